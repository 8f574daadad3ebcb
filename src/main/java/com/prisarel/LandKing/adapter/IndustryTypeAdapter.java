/*
 * Shows a list of IndustryTypeEntity rows whose layout, width and selection style all depend on
 * one itemType fixed at construction. OnCreateViewHolder picks one of nine holder classes from
 * that itemType. Each holder's bindEntity restyles its row from the entity's check flag, title or
 * name, icon and, for some holders, showBottom or subtypes. Selection state lives in the entities
 * themselves: the toggle and clear methods rewrite check (and in one case showBottom) across
 * getAllData(), then call notifyDataSetChanged so every visible row rebinds. getCheckedItem reads
 * that shared state back.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class IndustryTypeAdapter extends BaseEntityAdapter<IndustryTypeEntity> {

    /**
     * Values 1 to 8 select the matching numbered holder; any other value, such as 0, selects the
     * plain IndustryTypeViewHolder.
     */
    private int itemType = 0;

    public IndustryTypeAdapter(Context context, int itemType) {
        super(context);
        this.itemType = itemType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (itemType == 3) {
            return new IndustryType3ViewHolder(parent);
        } else if (itemType == 2) {
            return new IndustryType2ViewHolder(parent);
        } else if (itemType == 1) {
            return new IndustryType1ViewHolder(parent);
        } else if (itemType == 4) {
            return new IndustryType4ViewHolder(parent);
        } else if (itemType == 5) {
            return new IndustryType5ViewHolder(parent);
        } else if (itemType == 6) {
            return new IndustryType6ViewHolder(parent);
        } else if (itemType == 7) {
            return new IndustryType7ViewHolder(parent);
        } else if (itemType == 8) {
            return new IndustryType8ViewHolder(parent);
        } else {
            return new IndustryTypeViewHolder(parent);
        }
    }


    // Types 1, 2 and 4 toggle the item at the given position and uncheck all others.
    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int scrollState) {
        super.onRecyclerScrolled(recyclerView, scrollState);
        // scrollState is compared with each index, so only the row whose index equals it flips its
        // check flag and all other rows are cleared. Example: with three items and scrollState 1,
        // item 1 flips while items 0 and 2 become unchecked. For itemType values other than 1, 2
        // and 4, only the base handling runs.
        if (itemType == 1 || itemType == 2) {
            for (int i = 0; i < getAllData().size(); i++) {
                if (i == scrollState) {
                    getItem(i).setCheck(getItem(i).isCheck() ? false : true);
                } else {
                    getItem(i).setCheck(false);
                }
            }
            // Any row may have changed, not just the flipped one, so the whole list is refreshed.
            notifyDataSetChanged();
        } else if (itemType == 4) {
            for (int i = 0; i < getAllData().size(); i++) {
                if (scrollState == i) {
                    getItem(i).setCheck(getItem(i).isCheck() ? false : true);
                } else {
                    getItem(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Single-choice toggle keyed by index. Afterwards at most one item is checked. Toggling the
     * already checked item again leaves none checked. A position outside 0 to size-1 matches no
     * index, so every item ends up unchecked.
     */
    public void toggleSelection(int position) { //单控
        for (int i = 0; i < getAllData().size(); i++) {
            if (i == position) {
                getItem(i).setCheck(getItem(i).isCheck() ? false : true);
            } else {
                // The guard only skips writing false onto items that are already false; the
                // outcome is the same as clearing unconditionally.
                if (getItem(i).isCheck()) {
                    getItem(i).setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked entity in list order, or null when the list is empty or nothing is
     * checked. After toggleSelection or onRecyclerScrolled, at most one item can be checked.
     */
    public IndustryTypeEntity getCheckedItem() {
        for (IndustryTypeEntity data : getAllData()) {
            if (data.isCheck())
                return data;
        }
        return null;
    }

    /**
     * Unchecks every item but leaves each showBottom flag as it was.
     */
    public void clearSelection() {
        for (int i = 0; i < getAllData().size(); i++) {
            getItem(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Works like toggleSelection but matches by id instead of index, and it also writes showBottom
     * onto every item; IndustryTypeViewHolder and IndustryType2ViewHolder read that flag to decide
     * whether the checked row shows the down arrow. Example: ids [7, 8, 7], none checked,
     * toggleItem(0, true) checks items 0 and 2, leaves item 1 unchecked, and sets showBottom true
     * on all three.
     */
    public void toggleItem(int position, boolean showBottom) {

        IndustryTypeEntity entity = getItem(position);

        for (IndustryTypeEntity data : getAllData()) {
            // Every entry whose id equals the chosen entity's id under == flips, so duplicate ids
            // flip together instead of staying single-choice.
            if (data.getId() == entity.getId()) {
                if (data.isCheck()) {
                    data.setCheck(false);
                } else {
                    data.setCheck(true);
                }
            } else {
                if (data.isCheck()) {
                    data.setCheck(false);
                }
            }

            // This is set inside the loop, so the flag ends up identical on every item, not only
            // on the toggled one.
            data.setShowBottom(showBottom);
        }
        notifyDataSetChanged();

    }

    /**
     * Default row showing an icon and a label, sized so that 4.3 cells fill the screen width minus
     * 20dp.
     */
    static class IndustryTypeViewHolder extends BindingViewHolder {

        @BindView(R.id.img_header)
        ImageView mImgHeader;

        @BindView(R.id.tv_type)
        TextView mTvType;

        @BindView(R.id.layout_shadow)
        ViewGroup mLayoutShadow;

        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        /**
         * Routes the base holder's untyped setData to bindEntity; the cast throws
         * ClassCastException for any object that is not an IndustryTypeEntity.
         */
        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mLayoutRoot.getLayoutParams();
            // The params object is changed in place. Example: a 1080 px screen with dp2px(20) = 60
            // gives (1080 - 60) / 4.3 = 237.2, truncated to 237 px.
            params.width = (int) ((CommonUtils.getScreenWidth(getContext())
                    - DensityUtils.dp2px(getContext(),
                    20)) / 4.3);
        }

        /**
         * Calls super.setData rather than setData, because this class's override would call
         * bindEntity again and recurse. Both branches set every style property, because a recycled
         * row keeps whatever the previous item set.
         */
        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            // A null item still reaches the base setData, but the row's views keep their previous
            // content.
            if (item == null) return;

            ImageLoader.loadPlain(getContext(), mImgHeader, item.getIcon());

            // All three padding combinations keep 18dp at the top; only the checked row with
            // showBottom drops the bottom padding to 0, to make room for the arrow.
            int padding = DensityUtils.dp2px(getContext(), 18);
            if (item.isCheck()) {
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                if (item.isShowBottom()) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_arrow_down);
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's own bounds, so they must
                        // be set first. The 50 here is in pixels, not dp.
                        drawable.setBounds(0, 0, 50, 50);
                        mTvType.setCompoundDrawables(null, null, null, drawable);
                    }
                    mLayoutRoot.setPadding(0, padding, 0, 0);

                } else {
                    mTvType.setCompoundDrawables(null, null, null, null);
                    mLayoutRoot.setPadding(0, padding, 0, padding);
                }

                mLayoutRoot.setBackgroundColor(getContext().getResources().getColor(R.color.color_f5f6fa));
            } else {
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mTvType.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvType.setCompoundDrawables(null, null, null, null);

                mLayoutRoot.setPadding(0, padding, 0, padding);
                mLayoutRoot.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
            }

            mTvType.setText(item.getTitle());
        }
    }


    /**
     * Text chip sized as (screen width - 50dp) / 5. It has two colour schemes, selected by whether
     * the entity has a title.
     */
    static class IndustryType1ViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_type)
        TextView mTvType;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryType1ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype1);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mTvType.getLayoutParams();
            params.width = (int) ((CommonUtils.getScreenWidth(getContext())
                    - DensityUtils.dp2px(getContext(),
                    50)) / 5);
        }

        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item == null) return;

            // A null or empty title selects the gray, name-based style; otherwise the title is
            // shown with the oval or main-colour style.
            if (TextUtils.isEmpty(item.getTitle())) {
                if (item.isCheck()) {
                    mTvType.setBackgroundResource(R.drawable.shape_gray9);
                    mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                } else {
                    mTvType.setBackgroundResource(R.drawable.shape_gray5);
                    mTvType.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                }

                mTvType.setText(item.getName());
            } else {
                if (item.isCheck()) {
                    mTvType.setBackgroundResource(R.drawable.shape_oval10);
                    mTvType.setTextColor(getContext().getResources().getColor(android.R.color.white));
                } else {
                    mTvType.setBackgroundResource(R.drawable.shape_gray6);
                    mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                }

                mTvType.setText(item.getTitle());
            }
        }
    }


    /**
     * Shares item_industrytype1 with IndustryType1ViewHolder, but its width is (screen width -
     * 60dp) / 4 and it always shows the title with no name fallback.
     */
    static class IndustryType8ViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_type)
        TextView mTvType;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryType8ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype1);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mTvType.getLayoutParams();
            params.width = (int) ((CommonUtils.getScreenWidth(getContext())
                    - DensityUtils.dp2px(getContext(),
                    60)) / 4);
        }

        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item == null) return;

            // Text size is reset on each bind, so a recycled view cannot keep a different size.
            mTvType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mTvType.setText(item.getTitle());
            if (item.isCheck()) {
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvType.setBackgroundResource(R.drawable.shape_comecity_type_select);
                mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
            } else {
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvType.setBackgroundResource(R.drawable.shape_comecity_type_unselect);
                mTvType.setTextColor(getContext().getResources().getColor(R.color.color_5c5c5c));
            }

        }
    }


    /**
     * Binds exactly like IndustryType1ViewHolder; only the width differs. Example: a 1080 px
     * screen with dp2px(60) = 180 gives (1080 - 180) / 5 = 180 px.
     */
    static class IndustryType7ViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_type)
        TextView mTvType;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryType7ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype1);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mTvType.getLayoutParams();
            params.width = (int) ((CommonUtils.getScreenWidth(getContext())
                    - DensityUtils.dp2px(getContext(),
                    60)) / 5);
        }

        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item == null) return;

            if (TextUtils.isEmpty(item.getTitle())) {
                if (item.isCheck()) {
                    mTvType.setBackgroundResource(R.drawable.shape_gray9);
                    mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                } else {
                    mTvType.setBackgroundResource(R.drawable.shape_gray5);
                    mTvType.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                }

                mTvType.setText(item.getName());
            } else {
                if (item.isCheck()) {
                    mTvType.setBackgroundResource(R.drawable.shape_oval10);
                    mTvType.setTextColor(getContext().getResources().getColor(android.R.color.white));
                } else {
                    mTvType.setBackgroundResource(R.drawable.shape_gray6);
                    mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                }

                mTvType.setText(item.getTitle());
            }
        }
    }


    /**
     * Title cell on item_industrytype5, with a width of screen width / 5.5. Example: 1080 / 5.5 =
     * 196.4, truncated to 196 px.
     */
    static class IndustryType6ViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }

        IndustryType6ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype5);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mTvTitle.getLayoutParams();
            params.width = (int) (CommonUtils.getScreenWidth(getContext()) / 5.5);
        }

        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item == null) return;

            if (item.isCheck()) {
                mTvTitle.setTextColor(getContext().getResources().getColor(android.R.color.white));
                // Among checked rows, a null or empty subtypes list gets shape_gray30; a non-empty
                // list gets the ic_industry_bottom image as background.
                if (item.getSubtypes() == null || item.getSubtypes().isEmpty()) {
                    mTvTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray30));
                } else {
                    mTvTitle.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_industry_bottom));
                }

            } else {
                mTvTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray5));
                mTvTitle.setTextColor(getContext().getResources().getColor(R.color.text_color18));
            }

            // Falls back to the name when the title is null or empty.
            mTvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        }
    }


    /**
     * Same binding as IndustryType6ViewHolder, but the width is screen width / 4.5, so 1080 px
     * gives 240 px.
     */
    static class IndustryType5ViewHolder extends BindingViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }

        IndustryType5ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype5);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mTvTitle.getLayoutParams();
            params.width = (int) (CommonUtils.getScreenWidth(getContext()) / 4.5);
        }

        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item == null) return;

            if (item.isCheck()) {
                mTvTitle.setTextColor(getContext().getResources().getColor(android.R.color.white));
                if (item.getSubtypes() == null || item.getSubtypes().isEmpty()) {
                    mTvTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray30));
                } else {
                    mTvTitle.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_industry_bottom));
                }
            } else {
                mTvTitle.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray5));
                mTvTitle.setTextColor(getContext().getResources().getColor(R.color.text_color18));
            }
            mTvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        }
    }


    /**
     * Icon-and-label cell on item_industrytype2, with a width of (screen width - 20dp) / 4.5.
     * Example: (1080 - 60) / 4.5 = 226.7, truncated to 226 px.
     */
    static class IndustryType4ViewHolder extends BindingViewHolder {

        @BindView(R.id.img_header)
        ImageView mImgHeader;

        @BindView(R.id.tv_type)
        TextView mTvType;

        @BindView(R.id.layout_shadow)
        ViewGroup mLayoutShadow;

        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryType4ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype2);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mLayoutRoot.getLayoutParams();
            params.width = (int) ((CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 20)) / 4.5);
        }

        /**
         * There is no null check, so item must be non-null before isCheck is called.
         */
        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item.isCheck()) {
                mLayoutRoot.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_3));
                mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mLayoutRoot.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
                mTvType.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The icon is loaded after the styling, on every bind, so a recycled row picks up the
            // new item's image.
            ImageLoader.loadAnimated(getContext(), mImgHeader, item.getIcon());
            mTvType.setText(TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        }

    }


    /**
     * Image-only cell whose width is an integer quarter of the screen. Example: 1081 / 4 = 270 px.
     */
    static class IndustryType3ViewHolder extends BindingViewHolder {

        @BindView(R.id.img_header)
        ImageView mImgHeader;

        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryType3ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype3);
            LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) mLayoutRoot.getLayoutParams();
            params.width = CommonUtils.getScreenWidth(getContext()) / 4;
        }

        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            if (item == null) return;

            // A checked item shows getIconResource, an unchecked one getIconResource1.
            mImgHeader.setImageResource(item.isCheck() ? item.getIconResource() : item.getIconResource1());
        }
    }


    /**
     * Icon-and-label cell that shares item_industrytype2 with IndustryType4ViewHolder but also
     * shows the arrow and padding changes driven by showBottom.
     */
    static class IndustryType2ViewHolder extends BindingViewHolder {

        @BindView(R.id.img_header)
        ImageView mImgHeader;

        @BindView(R.id.tv_type)
        TextView mTvType;

        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        @Override
        public void setData(Object o) {
            bindEntity((IndustryTypeEntity) o);
        }


        IndustryType2ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_industrytype2);
            // Only the width changes, so the plain LayoutParams type is enough and no margin cast
            // is needed. Example: (1080 - 60) / 4.7 = 217.0, giving 217 px.
            ViewGroup.LayoutParams params = mLayoutRoot.getLayoutParams();
            params.width = (int) ((CommonUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 20)) / 4.7);
        }

        /**
         * item must be non-null, because isCheck is called with no guard.
         */
        public void bindEntity(IndustryTypeEntity item) {
            super.setData(item);

            int padding = DensityUtils.dp2px(getContext(), 15);
            if (item.isCheck()) {
                // The showBottom branch below sets the padding again, so a checked row ends with a
                // bottom padding of 0 or 15dp.
                mLayoutRoot.setPadding(0, padding, 0, DensityUtils.dp2px(getContext(), 5));
                mLayoutRoot.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_3));
                mTvType.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                if (item.isShowBottom()) {
                    mLayoutRoot.setPadding(0, padding, 0, 0);
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_arrow_down);
                    if (drawable != null) {
                        // Bounds are required for setCompoundDrawables to draw the arrow; the size
                        // is 50 px.
                        drawable.setBounds(0, 0, 50, 50);
                        mTvType.setCompoundDrawables(null, null, null, drawable);
                    }

                } else {
                    mTvType.setCompoundDrawables(null, null, null, null);
                    mLayoutRoot.setPadding(0, padding, 0, padding);
                }

            } else {
                mLayoutRoot.setPadding(0, padding, 0, padding);
                mLayoutRoot.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
                mTvType.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                mTvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvType.setCompoundDrawables(null, null, null, null);
            }

            ImageLoader.loadAnimated(getContext(), mImgHeader, item.getIcon());
            mTvType.setText(TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        }

    }


}
