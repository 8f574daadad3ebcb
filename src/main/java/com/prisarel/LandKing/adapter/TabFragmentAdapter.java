/*
 * Holds the pages for a tabbed pager as two parallel lists, fragments and titles. Each add method
 * appends to both together, so index i is the fragment and title of tab i. Every add also replaces
 * the fragment's arguments with a Bundle carrying its title and any extra values. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages,
 * which is how title changes and cleared lists reach the pager.
 */
package com.prisarel.LandKing.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Every key and value is stored as its toString, so {title=News, id=3} gives the strings
     * "News" and "3". The map must contain a non-null title.
     */
    public void addFragmentWithParams(Fragment fragment, Map<?, ?> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> item : params.entrySet()) {
            bundle.putString(item.getKey().toString(), item.getValue().toString());
        }
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(params.get("title").toString());
    }

    /**
     * Does not notify; the pager picks this up on the next notifyDataSetChanged.
     */
    public void clearFragments() {
        if (fragments != null) {
            fragments.clear();
        }
        if (titles != null) {
            titles.clear();
        }
    }


    public void addFragmentWithType(Fragment fragment, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }


    public void setTitle(int position, String title) {
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
