/*
 * Builds one banner page and fills it from either a BannerEntity or a
 * CourseResourceEntity.SlideEntity. createView inflates item_banner and caches its child views in
 * the fields, so it must run before onBind, which only restyles those cached views for the item at
 * a position. Banner items show a poster in a flat card with rounded corners and route taps
 * through onBannerClick by their schema. Slide items show a lock or a position counter, depending
 * on whether the slide is bought. A null item or any other type leaves the view unchanged.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.BannerEntity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.GlideWith;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.base.ImageLoader;

import java.lang.ref.WeakReference;

public class BannerHolder implements com.ms.banner.holder.BannerViewHolder {

    ImageView image;
    View lockImage;
    ViewGroup positionLayout;
    ViewGroup alphaLayout;
    TextView positionText;
    CardView card;
    /**
     * Used only for the slide counter text; with position 0 and a total of 5 it reads "1 / 5".
     */
    private int totalCount;

    /**
     * Receives report-detail banner taps; other banner schemas are opened directly.
     */
    private ItemClickCallback<String> clickListener;

    public BannerHolder(int totalCount) {
        this.totalCount = totalCount;
    }

    public BannerHolder(ItemClickCallback<String> callback) {
        clickListener = callback;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        image = view.findViewById(R.id.iv_img);
        lockImage = view.findViewById(R.id.img_lock);
        positionLayout = (ViewGroup) view.findViewById(R.id.layout_position);
        positionText = (TextView) view.findViewById(R.id.tv_position);
        alphaLayout = (ViewGroup) view.findViewById(R.id.layout_alpha);
        card = view.findViewById(R.id.cardView);

        return view;
    }

    @Override
    public void onBind(Context context, int position, Object object) {
        if (object == null) return;
        if (object instanceof BannerEntity) {
            // Banners never show the slide overlay or counter, so both are hidden before the
            // poster loads.
            alphaLayout.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
            BannerEntity banner = (BannerEntity) object;
            if (null == object) return;
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            GlideWith.with(context).load(banner.getPoster()).placeholder(R.mipmap.ic_default_horizontal)
                    .error(R.mipmap.ic_default_horizontal)
                    .dontAnimate()
                    .into(image);

            // 8dp converted to pixels; the radius is only reset when it differs, so a recycled
            // card keeps its current value.
            int value = DensityUtils.dp2px(context, 8.0f);
            if (card.getRadius() != value)
                card.setRadius(value);

            // Zero elevation, plus zero translationZ on API 21+ (the property only exists from
            // that level), keeps the card flat with no shadow.
            card.setCardElevation(0);
            card.setMaxCardElevation(0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                card.setTranslationZ(0.0f);
            }

            card.setOnClickListener(v -> onBannerClick(banner, context, position, v));
        } else if (object instanceof CourseResourceEntity.SlideEntity) {
            CourseResourceEntity.SlideEntity slide = (CourseResourceEntity.SlideEntity) object;
            // Unbought slides show the lock over a translucent dark fill; bought ones get the
            // gradient instead.
            lockImage.setVisibility((!slide.isBuy()) ? View.VISIBLE : View.GONE);
            if (slide.isBuy()) {
                alphaLayout.setBackground(context.getResources().getDrawable(R.drawable.gradient_alpha1));
            } else {
                alphaLayout.setBackgroundColor(context.getResources().getColor(R.color.color_4a000000));
            }

            if (null == slide) return;
            // The counter appears only for bought slides; the gradient is set again with it, and
            // the text uses the one-based position.
            positionLayout.setVisibility(slide.isBuy() ? View.VISIBLE : View.GONE);
            if (positionLayout.getVisibility() == View.VISIBLE) {
                alphaLayout.setBackground(context.getResources().getDrawable(R.drawable.gradient_alpha1));
                positionText.setText(String.format("%s / %s", position + 1, totalCount));
            }

            ImageLoader.loadPlain(context, image, slide.getUrl());

        }

    }

    /**
     * Routes a banner tap by its schema. An empty schema does nothing. A login prompt appears when
     * the session is invalid and UrlRouter marks the schema special. Report-detail pages go to the
     * callback, and everything else goes to CommonUtils.openUri. Any exception is logged and
     * swallowed, so a bad schema cannot crash the tap.
     */
    private void onBannerClick(BannerEntity banner, Context context, int position, View v) {
        try {
            if (TextUtils.isEmpty(banner.getSchema())) return;
            if (!AppState.isLoginValid() && UrlRouter.isSpecialUrl(banner.getSchema())) {
                // With no live current activity to host the login dialog, the schema is opened
                // directly instead.
                WeakReference<BaseActivity> weakReference = BaseApplication.getInstance().getCurrentActivity();
                if (null == weakReference || null == weakReference.get()) {
                    CommonUtils.openUri(context, Uri.parse(banner.getSchema()));
                    return;
                }

                weakReference.get().showLoginDialog();
                return;
            }

            int queryStart = banner.getSchema().indexOf('?');
            String page = queryStart >= 0 ? banner.getSchema().substring(0, queryStart) : banner.getSchema();
            if (page.contains("reportDetail")) {
                String id = Uri.parse(banner.getSchema()).getQueryParameter("id");
                if (clickListener != null) {
                    clickListener.onClickLisntenCallBack(v, position, id);
                }
            } else {
                CommonUtils.openUri(context, Uri.parse(banner.getSchema()));
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }
}
