/*
 * Lists bought items with a single holder type. bindEntity optionally shows a section header with
 * a "more" link, then fills the title, subtitle, relative time and poster. Tapping the content
 * opens a screen chosen by the item's type, and tapping "more" opens the item's step scheme.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.BoughtEntity;
import com.prisarel.LandKing.ui.activity.QuestionCollectionActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.ImageLoader;

import java.util.Date;

public class BoughtAdapter extends BaseEntityAdapter<BoughtEntity> {
    public BoughtAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same holder, whatever viewType is passed in.
        return new BoughtHolder(parent);
    }

    static class BoughtHolder extends BindingViewHolder {

        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.layout_title)
        LinearLayout mLayoutTitle;
        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title1)
        TextView mTvTitle1;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.layout_content)
        ViewGroup mLayoutContent;

        @Override
        public void setData(Object data) {
            bindEntity((BoughtEntity) data);
        }

        public BoughtHolder(ViewGroup parent) {
            // No click callback is passed; each click is handled inside the holder itself.
            super(parent, R.layout.item_bought);
        }

        public void bindEntity(final BoughtEntity item) {
            // The base setData gets the item before the null check. A null item leaves the views
            // unchanged.
            super.setData(item);
            if (item == null) {
                return;
            }
            // The header line and title are shown only when the show title is non-empty. This lets
            // one item start a section while the next items continue it.
            if (TextUtils.isEmpty(item.getShowTitle())) {
                mTvLine.setVisibility(View.GONE);
                mLayoutTitle.setVisibility(View.GONE);
            } else {
                // The "more" link appears only in rows that show a header and whose show flag is
                // set.
                mTvMore.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);

                mTvLine.setVisibility(View.VISIBLE);
                mLayoutTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(item.getShowTitle());
                mTvMore.setOnClickListener(v -> onMoreClick(item, v));
            }
            // The update time is parsed with the full date-time pattern and shown as a time
            // relative to now.
            mTvTime.setText(DateUtils.formatRelativeTime(new Date(DateUtils.parseDateMillis(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"))));
            mTvTitle1.setText(item.getTitle());
            mTvContent.setText(item.getSubtitle());
            ImageLoader.loadPlain(getContext(), mImgContent, item.getPoster());
            mLayoutContent.setOnClickListener(v -> onContentClick(item, v));
        }

        private void onMoreClick(BoughtEntity item, View v) {
            // Hands the item's step scheme to the shared URL opener.
            CommonUtils.openUrl(getContext(), item.getStepScheme());
        }

        // Type 1 opens a course, type 2 a question collection, type 5 an info pack
        private void onContentClick(BoughtEntity item, View v) {
            // The type is compared through its string form, so a type outside 1, 2 and 5 falls
            // through every branch and the click does nothing.
            if (String.valueOf(item.getType()).equals("1")) {
                // The router's course template is filled with the item id through String.format,
                // and the result is parsed as a Uri.
                CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), item.getId())));
            } else if (String.valueOf(item.getType()).equals("2")) {
                // The question collection screen receives the title and id as extras named "title"
                // and "id".
                Intent intent = new Intent(getContext(), QuestionCollectionActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("id", item.getId());
                getContext().startActivity(intent);
            } else if (String.valueOf(item.getType()).equals("5")) {
                CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("infoPackDetail"), item.getId())));
            }
        }

    }

}
