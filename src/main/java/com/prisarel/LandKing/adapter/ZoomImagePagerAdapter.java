/*
 * Shows a swipeable set of zoomable images, one SubsamplingScaleImageView per URL, on a black
 * background. Each page starts with a placeholder drawable. Glide then downloads the URL to a
 * file, and the view switches to that file at the scale FileUtils.getScaleToScreen computes for
 * it. The page view itself is the key returned to the pager, matched by identity and removed on
 * destroy.
 */
package com.prisarel.LandKing.adapter;

import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.glidemodel.GlideWith;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZoomImagePagerAdapter extends PagerAdapter {

    /**
     * 图片地址
     */
    private List<String> urls = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, position);
    }

    /**
     * The given list replaces the default empty one and must not be null, since getCount reads its
     * size.
     */
    public ZoomImagePagerAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    public View createItem(final ViewGroup container, int position) {
        final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
        // Zoom is capped at scale 10, and the placeholder fills the page until the download
        // finishes.
        imageView.setMaxScale(10);
        imageView.setImage(ImageSource.resource(R.mipmap.ic_default_vertical));

        // A fixed transition name, available from API 21, lets a shared-element transition target
        // the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName(container.getResources().getString(R.string.app_name));
        }

        GlideWith.with(container.getContext()).asFile().load(urls.get(position)).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The file is shown at the computed scale with center point (0, 0) in source
                // coordinates and no rotation.
                float scale = FileUtils.getScaleToScreen(container.getContext(), resource.getAbsolutePath());
                imageView.setImage(ImageSource.uri(resource.getAbsolutePath()),
                        new ImageViewState(scale, new PointF(0, 0), 0));
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setBackgroundColor(container.getContext().getResources().getColor(android.R.color.black));
        return imageView;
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
