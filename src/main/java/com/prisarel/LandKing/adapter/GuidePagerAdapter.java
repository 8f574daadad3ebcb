/*
 * Pages through drawable resource ids for a guide screen, one full-size ImageView per page loaded
 * through GlideWith. Each page view is added to the container and also serves as the page key,
 * which isViewFromObject matches by identity and destroyItem removes. Only the last page reacts to
 * taps: it marks the guide as seen in the database, opens the charge center page and finishes the
 * host activity.
 */
package com.prisarel.LandKing.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.GlideWith;
import com.prisarel.glidemodel.db.DbService;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<Integer> images;
    private Activity activity;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, position);
    }

    public GuidePagerAdapter(List<Integer> images, Activity activity) {
        this.images = images;
        this.activity = activity;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Errors while loading or adding are logged, and the ImageView is returned either way.
     */
    public View createItem(final ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        try {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideWith.with(container.getContext()).load(images.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setBackgroundColor(container.getContext().getResources().getColor(android.R.color.transparent));
            // Only the final page, index size - 1, gets a click listener; with 3 images that is
            // position 2.
            if (position == images.size() - 1) {
                imageView.setOnClickListener(v -> onGuideClick(container, v));
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
        return imageView;
    }

    private void onGuideClick(ViewGroup container, View v) {
        DbService.shareInstance().updateGuide();
        CommonUtils.openUrl(container.getContext(), "chargeCenter");
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
