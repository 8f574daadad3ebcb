/*
 * Shows a swipeable, full-screen gallery of the images carried in an ImageEvent, with a toolbar
 * counter that tracks the current page. The static launchers put the event into the intent under
 * the key "data". getLayout reads it back into imageEvent before returning the layout id. initView
 * either leaves the screen when there is nothing to show or builds the pager on the requested
 * page. initData keeps the toolbar counter in step as the user swipes.
 */
package com.prisarel.LandKing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ZoomImagePagerAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.event.ImageEvent;
import com.prisarel.LandKing.view.HackyViewPager;

public class ImageBrowseActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;
    /**
     * Assigned only in getLayout from the launching intent; initView and the page listener read
     * it.
     */
    private ImageEvent imageEvent;

    public static void lanuchImageBrowse(Context context, ImageEvent imageEvent) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        // Stored under "data", the same key getLayout reads with getSerializableExtra, so
        // ImageEvent must be Serializable for the cast there to work.
        intent.putExtra("data", imageEvent);
        context.startActivity(intent);
    }

    public static void lanuchImageBrowse(Activity activity, ImageEvent imageEvent) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra("data", imageEvent);
        activity.startActivity(intent);
    }

    /**
     * On Lollipop and later, the tapped view becomes a shared element whose transition name is the
     * app_name string. On older versions the options stay null and a plain start is used.
     */
    public static void lanuchImageBrowse(Activity activity, View view, ImageEvent imageEvent) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        ActivityOptionsCompat optionsCompat = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view,
                    activity.getResources().getString(R.string.app_name));
        }
        intent.putExtra("data", imageEvent);
        if (optionsCompat != null) {
            activity.startActivity(intent, optionsCompat.toBundle());
        } else {
            activity.startActivity(intent);
        }

    }

    @Override
    public int getLayout() {
        // The only place imageEvent is set, so anything that reads it depends on this having run
        // first.
        imageEvent = (ImageEvent) getIntent().getSerializableExtra("data");
        return R.layout.activity_image_browse;
    }

    @Override
    public void initView() {
        // A null event, a null list or an empty list closes the screen through onBackPressed, and
        // no adapter is attached.
        if (imageEvent == null || imageEvent.getImageList() == null || imageEvent.getImageList().isEmpty()) {
            onBackPressed();
        } else {
            // With more than one image the counter shows position + 1, e.g. position 2 of 5 gives
            // "3/5"; with a single image it shows the first page, since the pager opens on page 0.
            setToolBar(mToolbar, TextUtils.isEmpty(imageEvent.getTitle()) ? String.format("%d/%d", imageEvent.getImageList().size() != 1 ? imageEvent.getPosition() + 1 : 1, imageEvent.getImageList().size()) : String.format("%s %d/%d", imageEvent.getTitle(), imageEvent.getImageList().size() != 1 ? imageEvent.getPosition() + 1 : 1, imageEvent.getImageList().size()), false);
            ZoomImagePagerAdapter pagerAdapter = new ZoomImagePagerAdapter(imageEvent.getImageList());
            mViewpager.setAdapter(pagerAdapter);
            // A single-image list always opens on page 0 whatever position says, which keeps the
            // pager in line with the "1/1" title set above.
            mViewpager.setCurrentItem(imageEvent.getImageList().size() != 1 ? imageEvent.getPosition() : 0);
        }
    }

    @Override
    public void initData() {
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the counter from the selected page: position 0 of 3 gives "1/3", or
                // "Title 1/3" when a title is present.
                mToolbar.setTitle(TextUtils.isEmpty(imageEvent.getTitle()) ? String.format("%d/%d", position + 1, imageEvent.getImageList().size()) : String.format("%s %d/%d", imageEvent.getTitle(), position + 1, imageEvent.getImageList().size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
