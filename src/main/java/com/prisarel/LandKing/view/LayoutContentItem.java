/*
 * Shows one content card that holds either an image or a text block under a title, with an
 * optional marker view. init styles the card, sizes the image to the card width, wires clicks and
 * applies the item_content_layout attributes. setPoster later downloads an image file through
 * Glide and shows it scaled to that width, while setContent fills the text. Clicks on the image or
 * detail view go to the ItemClickCallback set through setOnClickLisntener.
 */
package com.prisarel.LandKing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.glidemodel.GlideWith;

import java.io.File;

public class LayoutContentItem extends CardView {

    @BindView(R.id.view_point)
    ImageView mViewPoint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.img_content)
    SubsamplingScaleImageView mImgContent;

    /**
     * Null until setOnClickLisntener is called; clicks that arrive earlier are dropped.
     */
    private ItemClickCallback clickListener;

    public LayoutContentItem(Context context) {
        this(context, null);
    }

    public LayoutContentItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LayoutContentItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = inflate(context, R.layout.item_content, this);
        ButterKnife.bind(view);

        setCardElevation(DensityUtils.dp2px(context, 1));
        setMaxCardElevation(DensityUtils.dp2px(context, 1));
        // Compat padding makes the card reserve space for its shadow on every API level, so its
        // size matches across versions.
        setUseCompatPadding(true);
        setRadius(DensityUtils.dp2px(context, 3));
        setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
        // During construction the card usually has no layout params yet, so fresh MATCH_PARENT by
        // WRAP_CONTENT params are created; a parent inflating this view from XML can set its own
        // afterwards.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int margin = DensityUtils.dp2px(context, 15);
        layoutParams.setMargins(margin, margin, margin, margin);
        setLayoutParams(layoutParams);

        // The image spans the screen width minus both side margins; with a screen 1080 wide and a
        // margin of 45, it is 990.
        mImgContent.getLayoutParams().width = CommonUtils.getScreenWidth(getContext()) - margin * 2;
        mImgContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Listeners are wired before the attribute check so items built from code without
        // attributes still report clicks.
        bindClickListeners();

        if (attrs == null) {
            return;
        }
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.item_content_layout, 0, defStyleAttr);
        if (styledAttributes == null) {
            return;
        }

        // indices into R.styleable.item_content_layout: 0 show type, 1 point visible, 2 title
        setShowLayout(styledAttributes.getInteger(0, 0));
        String title = styledAttributes.getString(2);
        // An empty or missing title keeps the text from the inflated layout.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        // The marker is shown unless the attribute explicitly sets it to false.
        if (styledAttributes.getBoolean(1, true)) {
            mViewPoint.setVisibility(VISIBLE);
        } else {
            mViewPoint.setVisibility(GONE);
        }

        styledAttributes.recycle();
    }

    /**
     * Type 1 shows only the text block; 0 and any other value show only the image. The detail view
     * is hidden in every case.
     */
    private void setShowLayout(int sourceShowType) {
        switch (sourceShowType) {
            case 0:
                mImgContent.setVisibility(VISIBLE);
                mTvDetail.setVisibility(GONE);
                mTvContent.setVisibility(GONE);
                break;
            case 1:
                mImgContent.setVisibility(GONE);
                mTvDetail.setVisibility(GONE);
                mTvContent.setVisibility(VISIBLE);
                break;
            default:
                mImgContent.setVisibility(VISIBLE);
                mTvDetail.setVisibility(GONE);
                mTvContent.setVisibility(GONE);
        }
    }

    public void setOnClickLisntener(ItemClickCallback listener) {
        this.clickListener = listener;
    }

    private void bindClickListeners() {
        mImgContent.setOnClickListener(v -> onImageClicked(v));
        mTvDetail.setOnClickListener(v -> onDetailClicked(v));
    }

    private void onImageClicked(View view) {
        if (clickListener != null) {
            // The callback gets the clicked child with 0 and null as the other arguments, so a
            // listener tells the two sources apart only by the view.
            clickListener.onClickLisntenCallBack(mImgContent, 0, null);
        }
    }

    private void onDetailClicked(View view) {
        if (clickListener != null) {
            clickListener.onClickLisntenCallBack(mTvDetail, 0, null);
        }
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Downloads the image at url to a file and shows it asynchronously; the view keeps its
     * previous image until the file is ready, and also if loading fails.
     */
    public void setPoster(String url) {
        mImgContent.setMinimumScaleType(3);

        GlideWith.with(getContext())
                .download((Object) url)
                .into(new SimpleTarget<File>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                        // A failed load runs only the default handling, so no error is shown.
                        super.onLoadFailed(drawable);
                    }

                    @Override
                    public void onResourceReady(File file, Transition<? super File> transition) {
                        // Zoom is turned off so the user cannot change the scale computed below.
                        mImgContent.setZoomEnabled(false);

                        // minimum scale makes the image fill the card width
                        float scale = FileUtils.getScaleByWidth(getContext(), file.getAbsolutePath(), CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 15) * 2);
                        mImgContent.setMinScale(scale);
                        mImgContent.setMaxScale(10);

                        // The image is set after the scale limits so they already apply when it
                        // first appears.
                        mImgContent.setImage(ImageSource.uri(file.getAbsolutePath()));
                    }
                });
    }

    /**
     * Exposes the image child typed only as View.
     */
    public View getImgContent() {
        return mImgContent;
    }
}
