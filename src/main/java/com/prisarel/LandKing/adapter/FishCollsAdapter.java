/*
 * Shows a mixed list in a RecyclerView by picking a row layout from each item's runtime class:
 * fish-collection entries, a collection shown as a banner, author articles, and strings or any
 * other object. getViewType and OnCreateViewHolder must agree on the codes 1, 3, 4, 5 and 6.
 * Holders that display data route setData to a bind method that stores the item and fills the
 * views. Taps and last-page events go to an ItemClickCallback.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.entity.CollsEntity;
import com.prisarel.LandKing.entity.FishCollsEntity;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class FishCollsAdapter extends BaseEntityAdapter {
    public FishCollsAdapter(Context context, ItemClickCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getViewType(int position) {
        // The checks run in order on the item's class. An AuthorArticleEntity whose isCollect() is
        // true gets 6, otherwise 4. Strings and unmatched classes both get 5, so only codes
        // OnCreateViewHolder can build are returned.
        if (getItem(position) instanceof FishCollsEntity) {
            return 1;
        } else if (getItem(position) instanceof CollsEntity) {
            return 3;
        } else if (getItem(position) instanceof AuthorArticleEntity) {
            if (((AuthorArticleEntity) getItem(position)).isCollect()){
                return 6;
            }
            return 4;
        } else if (getItem(position) instanceof String) {
            return 5;
        }
        return 5;
    }

    /**
     * A null recyclerView makes this return without touching the data.
     */
    public void addColls(RecyclerView recyclerView, CollsEntity collsEntity) {
        if (recyclerView == null) {
            return;
        }
        boolean contains = false;
        int index = 0;
        // Scans the whole list and keeps the last CollsEntity position; for example, [FishColls,
        // Colls, String, Colls] gives index 3.
        for (int i = 0; i < getAllData().size(); i++) {
            if (getItem(i) instanceof CollsEntity) {
                index = i;
                contains = true;
            }
        }

        if (contains) {
            // The lookup returns null when that row has no laid-out holder, for example when it is
            // scrolled off-screen, and then nothing is changed.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder == null) {
                return;
            }

            if (holder instanceof FishCollsViewHlder) {
                FishCollsViewHlder holder1 = (FishCollsViewHlder) holder;

                // The new entries go into the banner's own page list and the banner is refreshed
                // from it; the adapter's items stay as they are.
                List list = holder1.mBanner.getmDatas();
                list.addAll(collsEntity.getList());
                holder1.mBanner.update(list);
            }

        } else {
            // With no CollsEntity present, the collection is appended as a single new item, which
            // getViewType maps to code 3.
            addAll(Arrays.asList(collsEntity));
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int scrollState) {
        super.onRecyclerScrolled(recyclerView, scrollState);

        if (recyclerView == null) {
            return;
        }

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Code 4 uses the author-article holder of AutherArticleAdapter, while code 6 uses this
        // class's own AuthorArticleViewHolder with layout item_authorarticle1.
        switch (viewType) {
            case 1:
                return new FishCollsViewHolder(parent);
            case 3:
                return new FishCollsViewHlder(parent, listener);
            case 4:
                return new AutherArticleAdapter.AuthorArticleViewHolder(parent, listener);
            case 5:
                return new StringViewHolder(parent);
            case 6:
                return new AuthorArticleViewHolder(parent, listener);
            default:
                break;

        }

        return null;
    }


    static class FishCollsViewHolder extends BindingViewHolder<FishCollsEntity> {

        @BindView(R.id.img_content)
        ImageView mImgContent;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_header)
        LinearLayout mTvHeader;
        @BindView(R.id.layout_root)
        LinearLayout mLayoutRoot;

        public FishCollsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_fishcolls);
        }

        /**
         * Stores the item through super.setData, because this class's setData calls back into this
         * method and would recurse. A null item is stored, but the method returns before any view
         * changes.
         */
        public void bindFishColls(FishCollsEntity fishCollsEntity) {
            super.setData(fishCollsEntity);
            if (fishCollsEntity == null) {
                return;
            }
            mTvHeader.setVisibility(View.GONE);

            ImageLoader.loadSimple(getContext(), mImgContent, fishCollsEntity.getCoverImg());
            mTvTitle.setText(fishCollsEntity.getTitle());
        }

        @Override
        public void setData(FishCollsEntity data) {
            bindFishColls(data);
        }
    }

    static class FishCollsViewHlder extends BindingViewHolder<CollsEntity> {


        @BindView(R.id.tv_header)
        LinearLayout mTvHeader;
        @BindView(R.id.banner)
        Banner mBanner;

        public FishCollsViewHlder(ViewGroup parent, ItemClickCallback<CollsEntity> listener) {
            super(parent, R.layout.item_colls, listener);
            // The callback is read from the holder when a page is selected, so a null callback at
            // that moment skips the notification. With four pages, only selecting position 3 fires
            // onLastPageSelected, passing the current data position.
            mBanner.setOnPageChangeListener(new BasePageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (FishCollsViewHlder.this.listener == null) {
                        return;
                    }
                    // notify the callback once the last banner page is shown
                    if (position + 1 == mBanner.getCount()) {
                        FishCollsViewHlder.this.listener.onLastPageSelected(mBanner, getDataPosition());
                    }
                }
            });
        }

        public void bindColls(CollsEntity collsEntity) {
            super.setData(collsEntity);
            // Reconfigures the banner on every bind: autoplay on and no looping. The offscreen
            // limit equals the entry count, so all pages stay created. Each page gets a fresh
            // FishCollsBannerHolder.
            mBanner.setAutoPlay(true)
                    .setBannerStyle(0)
                    .setBannerAnimation(Transformer.Scale)
                    .setLoop(false)
                    .setOffscreenPageLimit(collsEntity.getList().size())
                    .setPages(collsEntity.getList(), FishCollsViewHlder::createBannerCreator)
                    .start();
            // Sets the pager to item 0 when the collection has exactly one entry, and to item 1
            // for any other size. A three-entry collection therefore opens on its second pager
            // item.
            mBanner.getViewPager().setCurrentItem(collsEntity.getList().size() == 1 ? 0 : 1);
        }

        private static com.ms.banner.holder.BannerViewHolder createBannerCreator() {
            return new FishCollsBannerHolder();
        }


        @Override
        public void setData(CollsEntity data) {
            bindColls(data);
        }
    }

    static class StringViewHolder extends BindingViewHolder<String> {

        /**
         * Inflates item_string and binds no data of its own.
         */
        public StringViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_string);
        }
    }

    public static class AuthorArticleViewHolder extends BindingViewHolder<AuthorArticleEntity> {

        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        public AuthorArticleViewHolder(ViewGroup parent, ItemClickCallback<AuthorArticleEntity> listener) {

            super(parent, R.layout.item_authorarticle1, listener);

        }

        public void bindArticle(AuthorArticleEntity entity) {
            // Uses super.setData so storing the item does not re-enter this method; a null item
            // hides the whole row.
            super.setData(entity);
            if (entity == null) {
                mLayoutRoot.setVisibility(View.GONE);
                return;
            }
            // VIP level 2 shows the experience badge whatever the certification level. Otherwise,
            // a certification level of 0 hides the badge and any other value shows the tag icon.
            if (entity.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if (entity.getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
            }
            // Alternates the bullet by data position: positions 0, 2 and 4 get icon_circle, while
            // 1, 3 and 5 get icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }

            mLayoutRoot.setVisibility(View.VISIBLE);
            mTvTitle.setText(String.format("\t\t%s", entity.getTitle()));
            // Parses the update time with the full date-time pattern and reformats it to
            // year-month-day, dropping the time of day.
            mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getAvatar());
            mTvName.setText(entity.getNickName());
            // Listeners are reassigned on each bind, so a recycled holder reports the entity it
            // now shows. getDataPosition is read at tap time.
            mLayoutCollect.setOnClickListener(view -> onCollectClick(entity, view));
            mImgHeader.setOnClickListener(view -> onAvatarClick(entity, view));
            mTvName.setOnClickListener(view -> onNameClick(entity, view));
        }

        private void onCollectClick(AuthorArticleEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutCollect, getDataPosition(), entity);
            }
        }

        private void onAvatarClick(AuthorArticleEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
            }
        }

        /**
         * Passes mImgHeader, the same view as an avatar tap, so the callback handles a name tap
         * exactly like an avatar tap.
         */
        private void onNameClick(AuthorArticleEntity entity, View view) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
            }
        }

        @Override
        public void setData(AuthorArticleEntity data) {
            bindArticle(data);
        }
    }
}
