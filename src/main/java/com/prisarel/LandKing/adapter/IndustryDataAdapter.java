/*
 * Turns a mixed list of industry-data entries, package entries and other items into rows of four
 * layouts inside a RecyclerView. getViewType inspects each item's class and flags to pick a
 * numeric type, and OnCreateViewHolder maps that number to one of the nested holders. Each holder
 * receives its item through setData and fills its views in bindEntity or bindUrl. Most click
 * handlers pass the clicked control, the row's data position and the entity to the shared
 * ItemClickCallback instead of acting themselves. The bottom holder loads images asynchronously
 * and checks its last bound URL before applying any result.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.entity.MaterialCollsEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.glidemodel.GlideWith;
import com.prisarel.glidemodel.base.AppState;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

public class IndustryDataAdapter extends BaseEntityAdapter {

    /**
     * The listener is handed to every holder created below. It may be null, which each
     * callback-based click handler checks.
     */
    public IndustryDataAdapter(Context context, ItemClickCallback<IndustryDataEntity> listener) {
        super(context, listener);
    }

    /**
     * Flags are tested in order, so an entity that is both a collect package and isPackageX gets
     * 3, not 4. Any item that is neither entity class gets -1, which OnCreateViewHolder sends to
     * the default BottomViewHolder.
     */
    @Override
    public int getViewType(int position) {

        Object obj = getItem(position);
        if (obj instanceof IndustryDataEntity) {
            IndustryDataEntity entity = (IndustryDataEntity) obj;
            if (entity.isCollectPackage()) {
                return 3;
            }
            if (entity.isPackageX()) {
                return 4;
            }
            return 1;
        }

        if (obj instanceof MaterialCollsEntity) {
            return 2;
        }


        return -1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 4 share one holder class and differ only in vipMode: true for plain entries
        // and false for isPackageX entries. vipMode decides whether the collect area shows and
        // whether the header opens a dialog.
        switch (viewType) {

            case 1: {
                return new IndustryDataViewHolder(parent, listener, true);
            }
            case 3: {
                return new IndustryDataViewHolder1(parent, listener);
            }
            case 4: {
                return new IndustryDataViewHolder(parent, listener, false);
            }
            case 2: {
                return new IndustryPackageHolder(parent, listener);
            }
            // Covers -1 and any other value. This holder's setData casts its item to String.
            default: {
                return new BottomViewHolder(parent, listener);
            }
        }

    }

    /**
     * Shows a single image from a URL in a scaled image view with touch turned off. The row's name
     * and line2 views stay hidden.
     */
    static class BottomViewHolder extends BindingViewHolder {


        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_content)
        SubsamplingScaleImageView mImgContent;
        @BindView(R.id.line2)
        TextView mLine2;

        /**
         * URL of the current binding. The async callbacks compare against it so that a recycled
         * row never shows an image requested for an earlier item.
         */
        private String boundUrl;

        @Override
        public void setData(Object obj) {
            bindUrl((String) obj);
        }

        public BottomViewHolder(ViewGroup parent, ItemClickCallback listener) {
            super(parent, R.layout.item_bottom, listener);
            // Hidden once at construction; nothing in this holder makes them visible again.
            mLine2.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
        }

        public void bindUrl(String url) {
            super.setData(url);
            boundUrl = url;
            // A null URL still records null as boundUrl, so pending loads for the previous URL are
            // ignored when they finish.
            if (url == null) return;

            // Pan, touch and zoom are turned off, and the bundled ic_default_vertical image is
            // shown until the download completes.
            mImgContent.setPanEnabled(false);
            mImgContent.setEnabled(false);
            mImgContent.setMaxScale(10f);
            mImgContent.setZoomEnabled(false);
            mImgContent.setImage(ImageSource.resource(R.mipmap.ic_default_vertical));


            // Glide downloads the URL to a file so that the view can decode it from a path.
            GlideWith.with(getContext()).asFile()
                    .load(url)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<File>() {

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {

                            // If the holder was rebound meanwhile, for example from A to B, a late
                            // result for A is dropped here. url is non-null because null returned
                            // earlier.
                            if (!url.equals(boundUrl)) return;
                            // The scale from FileUtils becomes the starting zoom, with the image's
                            // corner at the view origin and no rotation.
                            float scale = FileUtils.getScaleToScreen(getContext(), resource.getAbsolutePath());
                            mImgContent.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        }


                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            super.onLoadFailed(placeholder);
                            // On failure for the still-current URL, the remote default image is
                            // tried next.
                            if (!url.equals(boundUrl)) return;
                            loadPlaceholder();
                        }
                    });
        }

        /**
         * Loads a default remote image, falling back to the bundled one.
         */
        private void loadPlaceholder() {
            // Captured so both callbacks can tell whether the row was rebound while this fallback
            // loaded. TextUtils.equals tolerates boundUrl becoming null.
            final String expected = boundUrl;
            GlideWith.with(getContext()).asFile()
                    .load("https://image.example/scroll/default.jpg?x-oss-process=image/format,jpg/quality,Q_90/resize,m_mfit,w_750")
                    .into(new com.bumptech.glide.request.target.SimpleTarget<File>() {

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                            if (!TextUtils.equals(expected, boundUrl)) return;
                            float scale = FileUtils.getScaleToScreen(getContext(), resource.getAbsolutePath());

                            mImgContent.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        }


                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            super.onLoadFailed(placeholder);
                            if (!TextUtils.equals(expected, boundUrl)) return;
                            // Last resort after both downloads fail: the bundled image, placed at
                            // the origin like the downloaded ones.
                            float scale = FileUtils.getScaleToScreen(getContext(), "");
                            mImgContent.setImage(ImageSource.resource(R.mipmap.ic_default_vertical), new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        }
                    });
        }
    }

    /**
     * Row for an ordinary or isPackageX entry showing file name, type, size, relative time and the
     * mTvTopnew marker, plus four controls whose clicks go to the listener.
     */
    static class IndustryDataViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_ghtj)
        TextView mTvGhtj;
        @BindView(R.id.tv_vip_collect)
        ImageView mTvVipCollect;
        @BindView(R.id.tv_header)
        TextView mTvHeader;
        @BindView(R.id.ll_root)
        LinearLayout mLayoutRoot;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.tv_collect)
        TextView mTvCollect;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.tv_feature)
        TextView mTvFeature;
        @BindView(R.id.tv_topnew)
        TextView mTvTopnew;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_data)
        TextView mTvData;
        @BindView(R.id.line1)
        TextView mLine1;
        @BindView(R.id.btn_download)
        ImageView mBtnDownload;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        /**
         * True for type 1 rows and false for type 4. The constructor always overwrites this
         * default.
         */
        private boolean vipMode = true;

        @Override
        public void setData(Object obj) {
            bindEntity((IndustryDataEntity) obj);
        }



        public IndustryDataViewHolder(ViewGroup parent, ItemClickCallback<IndustryDataEntity> listener, boolean vipMode) {
            super(parent, R.layout.item_industrydata, listener);
            this.vipMode = vipMode;
        }

        public void bindEntity(final IndustryDataEntity data) {
            super.setData(data);
            if (data == null) return;

            // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds, which
            // drive both the mTvTopnew marker and the relative time text.
            long creatTime = DateUtils.parseDateMillis(data.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
            // The marker stays visible while daysSince is at most AppState.getPageSize(). With a
            // value of 10, a daysSince of 12 hides it and 10 keeps it.
            if(DateUtils.daysSince(creatTime)>AppState.getPageSize()){
                mTvTopnew.setVisibility(View.GONE);
            }else{
                mTvTopnew.setVisibility(View.VISIBLE);
            }
            mTvTime.setText(DateUtils.formatRelativeTime(new Date(creatTime)));
            // The collect area shows on every vipMode row, but on a type 4 row only if the entry
            // was bought.
            mLayoutCollect.setVisibility(vipMode || data.isBought() ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(data.getTag())) {
                mLayoutRoot.setVisibility(View.GONE);
            } else {
                mLayoutRoot.setVisibility(View.VISIBLE);
                mTvHeader.setText(data.getTag());
            }

            // Both branches run on every bind because holders are recycled. Without setting the
            // listener to null, a row that lost its tag or vipMode would still open the dialog.
            if (vipMode && !TextUtils.isEmpty(data.getTag())) {
                mTvHeader.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 5));
                Drawable d = getContext().getResources().getDrawable(R.mipmap.icon_help);
                if (d != null) {
                    // The icon_help drawable is sized to 14dp square in pixels, and
                    // setCompoundDrawables needs these bounds to draw it.
                    d.setBounds(0, 0, DensityUtils.dp2px(getContext(),14), DensityUtils.dp2px(getContext(),14));
                    mTvHeader.setCompoundDrawables(null, null, d, null);
                }
                mTvHeader.setOnClickListener(v -> showNotifyDialog(v));
            }else{
                mTvHeader.setOnClickListener(null);
            }
            // isPackageX rows hide only the icon. The label's text is left as it was, unlike
            // IndustryDataViewHolder1, which hides both.
            if (data.isPackageX()) {
                mImgCollect.setVisibility(View.GONE);
            } else {
                mImgCollect.setVisibility(View.VISIBLE);
                if (data.isCollect()) {
                    // Labels read "Collected" and "Collect".
                    mTvCollect.setText("已收藏");
                    mImgCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    mTvCollect.setText("收藏");
                    mImgCollect.setImageResource(R.mipmap.ic_industry_vip2);
                }
            }


            mTvType.setText(String.format("%s", data.getTypeTitle()));
            mTvFeature.setVisibility(data.isIsFeatured() ? View.VISIBLE : View.GONE);
            // Removes the type title wrapped in 【】 from the name: with type "Report",
            // "【Report】Land prices" becomes "Land prices".
            mTvContent.setText(data.getFileName().replace("【" + (data.getTypeTitle() + "】"), ""));

            // An empty size counts as 0 bytes. Any other value must parse as a long, or parseLong
            // throws NumberFormatException.
            mTvData.setText(String.format("%s",
                    CommonUtils.formatFileSize(Long.parseLong(TextUtils.isEmpty(data.getFileSize()) ? "0" : data.getFileSize()))));

            // Listeners are reattached on each bind so that they capture this row's entity, not
            // one from an earlier binding.
            mBtnDownload.setOnClickListener(v -> {
                onDownloadClick(data, v);
            });
            mLayoutCollect.setOnClickListener(v -> onCollectClick(data, v));
            mTvGhtj.setOnClickListener(v -> onGhtjClick(data, v));
            mTvVipCollect.setOnClickListener(v -> onVipCollectClick(data, v));

        }

        /**
         * Notice dialog opened from the header, with a single confirm button that only dismisses
         * it.
         */
        private void showNotifyDialog(View v) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.notify)
                    .content(R.string.industry_notify)
                    .positiveText(R.string.comfirm)
                    .onPositive((dialog, which) -> dismissDialog(dialog, which))
                    .build()
                    .show();
        }

        private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
        }

        /**
         * 下载
         *
         * @param view
         */
        private void onDownloadClick(final IndustryDataEntity data, View view) {
            if (listener != null) {
                // Each handler passes its own field as the view, so the callback gets the same
                // object for a given control. The position is read from getDataPosition at click
                // time.
                listener.onClickLisntenCallBack(mBtnDownload, getDataPosition(), data);
            }
        }

        /**
         * 收藏
         */
        private void onCollectClick(final IndustryDataEntity data, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutCollect, getDataPosition(), data);
            }
        }


        private void onGhtjClick(final IndustryDataEntity data, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvGhtj, getDataPosition(), data);
            }
        }


        private void onVipCollectClick(final IndustryDataEntity data, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvVipCollect, getDataPosition(), data);
            }
        }

    }

    /**
     * Row for collect-package entries (type 3). It shows the update time instead of the creation
     * time, and only the collect area reports clicks.
     */
    static class IndustryDataViewHolder1 extends BindingViewHolder {

        @BindView(R.id.tv_header)
        TextView mTvHeader;
        @BindView(R.id.ll_root)
        LinearLayout mLayoutRoot;
        @BindView(R.id.img_feature)
        ImageView mImgFeature;
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.tv_collect)
        TextView mTvCollect;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        @Override
        public void setData(Object obj) {
            bindEntity((IndustryDataEntity) obj);
        }

        public IndustryDataViewHolder1(ViewGroup parent, ItemClickCallback<IndustryDataEntity> listener) {
            super(parent, R.layout.item_industrydata1, listener);

        }

        public void bindEntity(final IndustryDataEntity data) {
            super.setData(data);
            if (data == null) return;
            // The dot is hidden, yet its image still alternates by data position: even positions
            // get icon_circle and odd ones get icon_circle1.
            mViewPoint.setVisibility(View.GONE);
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }

            if (TextUtils.isEmpty(data.getTag())) {
                mLayoutRoot.setVisibility(View.GONE);
            } else {
                mLayoutRoot.setVisibility(View.VISIBLE);
                mTvHeader.setText(data.getTag());
            }
            // Package entries hide both the collect icon and its label.
            if (data.isPackageX()) {
                mTvCollect.setVisibility(View.GONE);
                mImgCollect.setVisibility(View.GONE);
            } else {
                mImgCollect.setVisibility(View.VISIBLE);
                mTvCollect.setVisibility(View.VISIBLE);
                if (data.isCollect()) {
                    // Collected rows read "Cancel collect" here, where the other holder says
                    // "Collected".
                    mTvCollect.setText("取消收藏");
                    mImgCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    mTvCollect.setText("收藏");
                    mImgCollect.setImageResource(R.mipmap.ic_industry_vip2);
                }
            }

            // Uses the update time, parsed with the same pattern the other holder uses for the
            // creation time.
            mTvTime.setText(DateUtils.formatRelativeTime(DateUtils.parseDateMillis(data.getUpdateTime(),"yyyy-MM-dd HH:mm:ss")));
            mTvType.setText(String.format("%s", data.getTypeTitle()));
            mImgFeature.setVisibility(data.isIsFeatured() ? View.VISIBLE : View.GONE);
            mTvContent.setText(data.getFileName().replace("【" + (data.getTypeTitle() + "】"), ""));
            mLayoutCollect.setOnClickListener(v -> onCollectClick(data, v));
        }

        /**
         * 收藏
         */
        private void onCollectClick(final IndustryDataEntity data, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutCollect, getDataPosition(), data);
            }
        }

    }

    /**
     * Row showing a package's materials in a nested list, with a tv_industry_more link below.
     */
    static class IndustryPackageHolder extends BindingViewHolder {
        @BindView(R.id.rv)
        RecyclerView mRecyclerView;

        @BindView(R.id.tv_industry_more)
        TextView mTvIndustryMore;

        /**
         * One nested adapter per holder, created in the constructor and refilled on each bind.
         */
        PackMaterialAdapter materialAdapter;

        @Override
        public void setData(Object obj) {
            bindEntity((MaterialCollsEntity) obj);
        }

        public IndustryPackageHolder(ViewGroup parent, ItemClickCallback listener) {
            super(parent, R.layout.item_industrypackage, listener);
            materialAdapter = new PackMaterialAdapter(getContext());
            mRecyclerView.setAdapter(materialAdapter);
            // Adds 10dp gaps between nested items, with no padding on the outer edges.
            SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtils.dp2px(getContext(), 10));
            itemDecoration.setPaddingEdgeSide(false);
            mRecyclerView.addItemDecoration(itemDecoration);

            mTvIndustryMore.setOnClickListener(v -> {
                onMoreClick(v);
            });

        }

        /**
         * Passes the key "infoPack" to CommonUtils.openUrl rather than going through the listener.
         */
        private void onMoreClick(View view) {
            CommonUtils.openUrl(getContext(), "infoPack");
        }

        public void bindEntity(MaterialCollsEntity data) {
            // super.setData is called before the null check, so it receives null items too.
            super.setData(data);
            // A null entity or list leaves the nested list empty.
            materialAdapter.clear();
            if (data == null || data.getList() == null) return;
            // Show at most the first four materials
            if (data.getList().size() > 4) {
                materialAdapter.addAll(Arrays.asList(data.getList().get(0),
                        data.getList().get(1), data.getList().get(2), data.getList().get(3)));
            } else {
                materialAdapter.addAll(data.getList());
            }
        }
    }

}
