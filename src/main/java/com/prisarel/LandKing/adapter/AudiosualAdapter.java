/*
 * Feeds a list of AudioVisiualEntity items into a RecyclerView, choosing among four row holders
 * and an empty row by item state and by the compact flag set at construction. getViewType maps
 * each item to -1, 0 or 1, OnCreateViewHolder turns that type into a holder, and each holder's
 * setData casts the item and fills its views. The entities' record flags are the shared state:
 * onRecyclerScrolled rewrites them so that at most one item is marked, then forces a full refresh
 * so the marked row is rebuilt with the type-1 layout. The trial helpers only read the current
 * data list.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.AppState;

public class AudiosualAdapter extends BaseEntityAdapter<AudioVisiualEntity> {

    private boolean compact;

    /**
     * Marks the item at position as the record item and clears the flag on every other item, after
     * letting the base class handle the scroll. For example, with three items and position 1 the
     * flags become false, true, false. A position outside 0..size-1 matches no index, so every
     * flag ends false.
     */
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int position) {
        super.onRecyclerScrolled(recyclerView, position);
        for (int i = 0; i < getAllData().size(); i++) {
            if (i == position) {
                getItem(i).setRecord(true);
            } else {
                getItem(i).setRecord(false);
            }
        }
        // The refresh rebinds every row, which re-runs getViewType. The newly marked item then
        // shows with the type-1 holder and the previously marked one returns to type 0.
        notifyDataSetChanged();
    }

    public AudiosualAdapter(Context context) {
        super(context);
    }

    public AudiosualAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

    /**
     * The id check comes first, so an entity with id -1 yields type -1 even when its record flag
     * is set. Otherwise a marked item gives 1 and any other gives 0. For example, ids 5, -1 and 7
     * with only the first marked give types 1, -1 and 0.
     */
    @Override
    public int getViewType(int position) {
        if (getItem(position).getId() == -1) {
            return -1;
        } else if (getItem(position).isRecord()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * In compact mode only type 0 gets AudiosualViewHolder3, and every other type, including -1,
     * gets AudiosualViewHolder2, so no empty row is built. In full mode -1 gives an
     * EmptyViewHolder wired to the inherited listener, 0 gives AudiosualViewHolder and anything
     * else gives AudiosualViewHolder1.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (compact) {
            if (viewType == 0) {
                return new AudiosualViewHolder3(parent);
            } else {
                return new AudiosualViewHolder2(parent);
            }
        } else {
            if (viewType == -1) {
                return new EmptyViewHolder(parent, listener);
            } else if (viewType == 0) {
                return new AudiosualViewHolder(parent);
            } else {
                return new AudiosualViewHolder1(parent);
            }
        }
    }

    /**
     * Returns true as soon as any item has its trial flag set; an empty list returns false.
     */
    public boolean hasTrialItem() {
        for (AudioVisiualEntity item : getAllData()) {
            if (item.isIsTrial()) {
                return true;
            }
        }
        return false;
    }

    public boolean isNotTrial(AudioVisiualEntity item) {
        return !item.isIsTrial();
    }

    /**
     * Scans from the start and returns the index of the first trial item, or -1 when none exists
     * or the list is empty. For trial flags false, true, true it returns 1.
     */
    public int findFirstTrialIndex() {
        for (int i = 0; i < getAllData().size(); i++) {
            if (getAllData().get(i).isIsTrial()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Full-size row for type 0, inflated from item_audiovisual. Its iv_img view is bound as a
     * TextView and shows the entity's label as text.
     */
    static class AudiosualViewHolder extends BindingViewHolder {

        @BindView(R.id.iv_img)
        TextView mTvImg;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_feature)
        TextView mTvFeature;
        @BindView(R.id.tv_topnew)
        TextView mTvTopnew;
        @BindView(R.id.layout_tag)
        LinearLayout mLayoutTag;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_update_time)
        TextView mTvUpdateTime;
        @BindView(R.id.tv_line1)
        TextView mTvLine1;

        /**
         * The cast throws ClassCastException for an item that is not an entity; a null item passes
         * through to bindEntity.
         */
        @Override
        public void setData(Object data) {
            bindEntity((AudioVisiualEntity) data);
        }

        public void bindEntity(AudioVisiualEntity entity) {
            // The base setData runs before the null check, so it is called even for a null entity,
            // after which nothing else is touched.
            super.setData(entity);
            if (entity == null) {
                return;
            }
            // The update time string is parsed with this exact pattern, and the resulting
            // millisecond value drives both the badge decision and the relative-time text below.
            long ltime = DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            mTvImg.setText(entity.getLabel());
            // An item whose last update is more days old than the value from
            // AppState.getPageSize() loses the top-new badge. For example, with that value at 7,
            // an item updated 10 days ago takes this branch and one updated 3 days ago takes the
            // else branch.
            if (DateUtils.daysSince(ltime) > AppState.getPageSize()) {
                mTvTopnew.setVisibility(View.GONE);
                // For an older item, a bought item hides both the feature label and the tag
                // container, a trial item shows them, and any other item hides only the container.
                if (entity.isBought()) {
                    mTvFeature.setVisibility(View.GONE);
                    mLayoutTag.setVisibility(View.GONE);
                } else if (entity.isIsTrial()) {
                    mLayoutTag.setVisibility(View.VISIBLE);
                    mTvFeature.setVisibility(View.VISIBLE);
                    // isType picks between the two trial captions; the recent-item branch repeats
                    // the same choice.
                    mTvFeature.setText(entity.isType() ? "试看" : "试听");
                } else {
                    mLayoutTag.setVisibility(View.GONE);
                }
            } else {
                // For a recent item the badge and tag container are always shown, and only the
                // feature label varies with the bought and trial flags.
                mTvTopnew.setVisibility(View.VISIBLE);
                mLayoutTag.setVisibility(View.VISIBLE);
                if (entity.isBought()) {
                    mTvFeature.setVisibility(View.GONE);
                } else if (entity.isIsTrial()) {
                    mTvFeature.setVisibility(View.VISIBLE);
                    mTvFeature.setText(entity.isType() ? "试看" : "试听");
                } else {
                    mTvFeature.setVisibility(View.GONE);
                }
            }
            mTvUpdateTime.setText(DateUtils.formatRelativeTime(ltime));
            mTvContent.setText(entity.getTitle());
            mTvTime.setText(entity.getDuration());
            // TextUtils.isEmpty treats both null and an empty string as no progress, and hides the
            // separator line together with the progress text.
            if (TextUtils.isEmpty(entity.getProgress1())) {
                mTvLine1.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
            } else {
                mTvLine1.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                mTvProgress.setText(entity.getProgress1());
            }
            // Both branches set the colour and background of the same views, so a recycled holder
            // never keeps the grey styling from an item it showed before.
            if (entity.getProgress2()) {//灰色
                mTvImg.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvContent.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvFeature.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvFeature.setBackground(getContext().getResources().getDrawable(R.drawable.shape_try_out1));
                mTvTopnew.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvTopnew.setBackground(getContext().getResources().getDrawable(R.drawable.shape_try_out1));
                mTvTime.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvProgress.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvUpdateTime.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
            } else {//正常
                mTvImg.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvContent.setTextColor(getContext().getResources().getColor(R.color.color_2e2e2e));
                mTvFeature.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvFeature.setBackground(getContext().getResources().getDrawable(R.drawable.shape_try_out));
                mTvTopnew.setTextColor(getContext().getResources().getColor(R.color.color_d60000));
                mTvTopnew.setBackground(getContext().getResources().getDrawable(R.drawable.shape_topnew));
                mTvUpdateTime.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvTime.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvProgress.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            }
        }

        public AudiosualViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_audiovisual);
        }

    }

    /**
     * Row used for the record item (type 1) in full mode, inflated from item_audiovisual1. Its
     * binding follows AudiosualViewHolder, except that iv_img is an ImageView that swaps play
     * icons instead of showing the label, and the normal title colour differs.
     */
    static class AudiosualViewHolder1 extends BindingViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_feature)
        TextView mTvFeature;
        @BindView(R.id.tv_topnew)
        TextView mTvTopnew;
        @BindView(R.id.layout_tag)
        LinearLayout mLayoutTag;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_update_time)
        TextView mTvUpdateTime;
        @BindView(R.id.tv_line1)
        TextView mTvLine1;
        @BindView(R.id.iv_img)
        ImageView mTvImg;

        @Override
        public void setData(Object data) {
            bindEntity((AudioVisiualEntity) data);
        }

        public void bindEntity(AudioVisiualEntity entity) {
            super.setData(entity);
            super.setData(entity);
            if (entity == null) {
                return;
            }
            long ltime = DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
            if (DateUtils.daysSince(ltime) > AppState.getPageSize()) {
                mTvTopnew.setVisibility(View.GONE);
                if (entity.isBought()) {
                    mTvFeature.setVisibility(View.GONE);
                    mLayoutTag.setVisibility(View.GONE);
                } else if (entity.isIsTrial()) {
                    mLayoutTag.setVisibility(View.VISIBLE);
                    mTvFeature.setVisibility(View.VISIBLE);
                    mTvFeature.setText(entity.isType() ? "试看" : "试听");
                } else {
                    mLayoutTag.setVisibility(View.GONE);
                }
            } else {
                mTvTopnew.setVisibility(View.VISIBLE);
                mLayoutTag.setVisibility(View.VISIBLE);
                if (entity.isBought()) {
                    mTvFeature.setVisibility(View.GONE);
                } else if (entity.isIsTrial()) {
                    mTvFeature.setVisibility(View.VISIBLE);
                    mTvFeature.setText(entity.isType() ? "试看" : "试听");
                } else {
                    mTvFeature.setVisibility(View.GONE);
                }
            }
            mTvUpdateTime.setText(DateUtils.formatRelativeTime(ltime));
            mTvContent.setText(entity.getTitle());
            mTvTime.setText(entity.getDuration());
            if (TextUtils.isEmpty(entity.getProgress1())) {
                mTvLine1.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
            } else {
                mTvLine1.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                mTvProgress.setText(entity.getProgress1());
            }
            // Here the grey/normal choice swaps the drawable between ic_courselist_play1 and
            // ic_courselist_play rather than recolouring text.
            if (entity.getProgress2()) {//灰色
                mTvImg.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_courselist_play1));
                mTvContent.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvFeature.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvFeature.setBackground(getContext().getResources().getDrawable(R.drawable.shape_try_out1));
                mTvTopnew.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvTopnew.setBackground(getContext().getResources().getDrawable(R.drawable.shape_try_out1));
                mTvTime.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvProgress.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
                mTvUpdateTime.setTextColor(getContext().getResources().getColor(R.color.color_bfbfbf));
            } else {//正常
                mTvImg.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_courselist_play));
                // In the normal state the title uses color_eda800, where AudiosualViewHolder uses
                // color_2e2e2e.
                mTvContent.setTextColor(getContext().getResources().getColor(R.color.color_eda800));
                mTvFeature.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvFeature.setBackground(getContext().getResources().getDrawable(R.drawable.shape_try_out));
                mTvTopnew.setTextColor(getContext().getResources().getColor(R.color.color_d60000));
                mTvTopnew.setBackground(getContext().getResources().getDrawable(R.drawable.shape_topnew));
                mTvUpdateTime.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvTime.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvProgress.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            }
        }

        public AudiosualViewHolder1(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_audiovisual1);
        }

    }

    /**
     * Compact row for every non-zero view type, inflated from item_audiovisual2. It shows only the
     * entity label and a tag.
     */
    static class AudiosualViewHolder2 extends BindingViewHolder {
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_position)
        TextView mTvPosition;

        @Override
        public void setData(Object data) {
            bindEntity((AudioVisiualEntity) data);
        }

        public void bindEntity(AudioVisiualEntity entity) {
            super.setData(entity);
            if (entity == null) {
                return;
            }
            mTvPosition.setText(entity.getLabel());
            // The tag shows only for an item that is not bought and has its trial flag set. A
            // bought trial item still hides it, because the bought check runs first.
            if (entity.isBought()) {
                mTvTag.setVisibility(View.GONE);
            } else if (entity.isIsTrial()) {
                mTvTag.setVisibility(View.VISIBLE);
            } else {
                mTvTag.setVisibility(View.GONE);
            }
        }

        public AudiosualViewHolder2(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_audiovisual2);
        }

    }

    /**
     * Compact row for type 0, inflated from item_audiovisual3. Its binding matches
     * AudiosualViewHolder2 and differs only in the layout it inflates.
     */
    static class AudiosualViewHolder3 extends BindingViewHolder {
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_position)
        TextView mTvPosition;

        @Override
        public void setData(Object data) {
            bindEntity((AudioVisiualEntity) data);
        }

        public void bindEntity(AudioVisiualEntity entity) {
            super.setData(entity);
            if (entity == null) {
                return;
            }
            mTvPosition.setText(entity.getLabel());
            if (entity.isBought()) {
                mTvTag.setVisibility(View.GONE);
            } else if (entity.isIsTrial()) {
                mTvTag.setVisibility(View.VISIBLE);
            } else {
                mTvTag.setVisibility(View.GONE);
            }
        }

        public AudiosualViewHolder3(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_audiovisual3);
        }

    }
}
