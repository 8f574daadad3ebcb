/*
 * Supplies leaderboard rows to an EasyRecyclerView list, drawing each LeaderBoardEntity.RowsBean
 * with one of two holders chosen once per adapter instance. The ranked holder shows rank, medal
 * images, avatar, nickname, level name, and either a star value or a practice count. It tints the
 * card when the row's user id matches the logged-in user read from AppState. The star holder hides
 * rank and instead draws up to nine star images; how many are filled is computed from the row's
 * level and the logged-in user's level and star total. Both holders route setData through
 * bindData, and the star holder writes its computed count back into the row.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * Typed on RowsBean, so each holder's setData casts its Object argument to that type.
 */
public class LeaderboardAdapter extends BaseEntityAdapter<LeaderBoardEntity.RowsBean> {

    /**
     * Layout variant handed to the ranked holder. It stays 0 when the boolean constructor is used.
     */
    private int viewType;
    /**
     * When true, the star holder is used for every row. It is false by default, so the int
     * constructor always produces ranked holders.
     */
    private boolean starLayout;

    /**
     * Ranked-row adapter: viewType is stored and passed to every LeaderboardViewHolder it creates.
     */
    public LeaderboardAdapter(Context context, int viewType) {
        super(context);
        this.viewType=viewType;
    }

    /**
     * Star-row adapter when starLayout is true; viewType is left at 0.
     */
    public LeaderboardAdapter(Context context,boolean starLayout) {
        super(context);
        this.starLayout=starLayout;
    }

    /**
     * The viewType argument from the list is not consulted. The choice rests only on the fields
     * set by the constructor, so one adapter never mixes the two row layouts.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (starLayout){
            return new LeaderboardViewHolder1(parent);
        }else {
            return new LeaderboardViewHolder(parent, this.viewType);
        }
    }

    /**
     * Row for the ranked list. It inflates item_leaderboard and stores the original look of the
     * star label, so a reused holder can switch between star and practice styles.
     */
    static class LeaderboardViewHolder extends BindingViewHolder {
        private int viewType;
        /**
         * The four compound drawables (left, top, right, bottom) that item_leaderboard gives
         * mTvStar, captured before any bind changes them.
         */
        private Drawable[] starDrawables;
        /**
         * mTvStar's background from the layout. It is restored for star rows after a practice row
         * has replaced it with shape_oval2.
         */
        private Drawable starBackground;
        @BindView(R.id.iv_grade)
        ImageView mIvGrade;
        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.iv_header)
        ImageView mIvHeader;
        @BindView(R.id.iv_circle)
        ImageView mIvCircle;
        @BindView(R.id.iv_circle2)
        ImageView mIvCircle2;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.status_cardview)
        CardView mStatusCardview;
        @BindView(R.id.layout_star)
        LinearLayout mLayoutStar;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        /**
         * Entry point from the adapter. The cast throws ClassCastException if an item is not a
         * RowsBean.
         */
        @Override
        public void setData(Object data) {
            bindData((LeaderBoardEntity.RowsBean) data);
        }

        public LeaderboardViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_leaderboard);
            this.viewType = viewType;
            // These reads need mTvStar to be bound already, so they rely on the super constructor
            // having bound the views. Capturing them here, before any setData, keeps the layout's
            // own drawables rather than ones set by an earlier row.
            starDrawables = mTvStar.getCompoundDrawables();
            starBackground = mTvStar.getBackground();
        }

        /**
         * Resets the star widgets first because holders are reused across positions. It then fills
         * text and images from data and from the row's position.
         */
        public void bindData(LeaderBoardEntity.RowsBean data) {
            // super.setData passes the row to the parent holder. Calling the overridden setData
            // here would loop back into bindData.
            super.setData(data);
            mLayoutStar.setVisibility(View.GONE);
            mTvStar.setVisibility(View.VISIBLE);
            // A null row only resets the avatar to the launcher icon. Text, colors and medal
            // images keep whatever the previous row left.
            if (data == null) {
                ImageLoader.loadGifResource(getContext(), mIvHeader, R.mipmap.ic_launcher);
                return;
            }
            // Both ids are compared as strings; for example, a row userId of 42 becomes "42". A
            // match gives the card bg_color_2, and any other row gets bg_color_1.
            // AppState.getUserId() must not return null, or equals throws.
            if (AppState.getUserId().equals(String.valueOf(data.getUserId()))){
                mStatusCardview.setCardBackgroundColor(getContext().getResources().getColor(R.color.bg_color_2));
            }else {
                mStatusCardview.setCardBackgroundColor(getContext().getResources().getColor(R.color.bg_color_1));
            }
            if (data.isStar()) {
                mTvName.setText(data.getLevelCn());
                // Restoring all four saved drawables and the saved background undoes the practice
                // style that a reused holder may still carry.
                mTvStar.setCompoundDrawables(starDrawables[0], starDrawables[1], starDrawables[2], starDrawables[3]);
                mTvStar.setBackgroundDrawable(starBackground);
                // String.format turns the star value into text. Passing a bare int to setText
                // would be read as a string resource id.
                mTvStar.setText(String.format("%s",data.getLevelStar()));
                mTvStar.setVisibility(View.VISIBLE);
            } else {
                mTvName.setText(data.getLevelCn());
                // Non-star rows drop the icons and show the practice count as label text on
                // shape_oval2. For example, a practice count of 5 reads 练习：5次.
                mTvStar.setCompoundDrawables(null,null,null,null);
                mTvStar.setText("练习："+data.getPracticeNum()+"次");
                mTvStar.setVisibility(View.VISIBLE);
                mTvStar.setBackgroundResource(R.drawable.shape_oval2);
            }
            ImageLoader.loadGif(getContext(), mIvHeader, data.getAvatar());
            mTvContent.setText(data.getModelName());
            mTvTitle.setText(data.getNickName());
            // Rank is the zero-based data position plus one, so position 0 shows "1".
            mTvRank.setText(String.valueOf(getDataPosition() + 1));
            // Positions 0, 1 and 2 each get their own circle and grade images in mIvCircle. Every
            // later position hides mIvCircle and shows the shared shape_oval4 in mIvCircle2 with
            // leader_fourth. Each case sets the visibility of both circles, so a reused holder
            // does not keep the other style.
            switch (getDataPosition()) {
                case 0:
                    mIvCircle2.setVisibility(View.GONE);
                    mIvCircle.setVisibility(View.VISIBLE);
                    mIvCircle.setImageResource(R.mipmap.leader_one);
                    mIvGrade.setImageResource(R.mipmap.leader_first);
                    break;
                case 1:
                    mIvCircle2.setVisibility(View.GONE);
                    mIvCircle.setVisibility(View.VISIBLE);
                    mIvCircle.setImageResource(R.mipmap.leader_two);
                    mIvGrade.setImageResource(R.mipmap.leader_second);
                    break;
                case 2:
                    mIvCircle2.setVisibility(View.GONE);
                    mIvCircle.setVisibility(View.VISIBLE);
                    mIvCircle.setImageResource(R.mipmap.leader_three);
                    mIvGrade.setImageResource(R.mipmap.leader_third);
                    break;
                default:
                    mIvCircle.setVisibility(View.GONE);
                    mIvCircle2.setVisibility(View.VISIBLE);
                    mIvCircle2.setImageResource(R.drawable.shape_oval4);
                    mIvGrade.setImageResource(R.mipmap.leader_fourth);
                    break;
            }
        }
    }

    /**
     * Row for the star-level list. It inflates item_leaderboard1, hides rank and grade, and either
     * fills a row of star images or, at level 9, shows a numeric star count.
     */
    static class LeaderboardViewHolder1 extends BindingViewHolder {
        @BindView(R.id.iv_grade)
        ImageView mIvGrade;
        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.iv_header)
        ImageView mIvHeader;
        @BindView(R.id.iv_circle)
        ImageView mIvCircle;
        @BindView(R.id.iv_circle2)
        ImageView mIvCircle2;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_star)
        TextView mTvStar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.status_cardview)
        CardView mStatusCardview;
        @BindView(R.id.img_star_eight)
        ImageView mImgStarEight;
        @BindView(R.id.img_star_seven)
        ImageView mImgStarSeven;
        @BindView(R.id.img_star_six)
        ImageView mImgStarSix;
        @BindView(R.id.img_star_five)
        ImageView mImgStarFive;
        @BindView(R.id.img_star_four)
        ImageView mImgStarFour;
        @BindView(R.id.img_star_three)
        ImageView mImgStarThree;
        @BindView(R.id.img_star_two)
        ImageView mImgStarTwo;
        @BindView(R.id.img_star_one)
        ImageView mImgStarOne;
        @BindView(R.id.layout_star)
        LinearLayout mLayoutStar;
        @BindView(R.id.img_star_nine)
        ImageView mImgStarNine;

        /**
         * Same cast as the ranked holder: an item that is not a RowsBean throws here.
         */
        @Override
        public void setData(Object data) {
            bindData((LeaderBoardEntity.RowsBean) data);
        }

        /**
         * No original drawables are saved here, because this holder changes only the visibility
         * and text of mTvStar.
         */
        public LeaderboardViewHolder1(ViewGroup parent) {
            super(parent, R.layout.item_leaderboard1);
        }

        /**
         * A null row returns before any view is touched, leaving the previous row's content on a
         * reused holder.
         */
        public void bindData(LeaderBoardEntity.RowsBean data) {
            super.setData(data);
            if (data == null) {
                return;
            }

            // Rank and grade are bound from the shared ids but hidden for every non-null row.
            mTvRank.setVisibility(View.GONE);
            mIvGrade.setVisibility(View.GONE);
            // For levels 1 to 8, the first level images are made visible and the rest, including
            // the ninth, are hidden, so the visible row is as long as the level. For example,
            // level 3 shows images one to three. applyStars then decides how many of the visible
            // images are filled.
            switch (data.getLevel()) {
                case 1:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.GONE);
                    mImgStarThree.setVisibility(View.GONE);
                    mImgStarFour.setVisibility(View.GONE);
                    mImgStarFive.setVisibility(View.GONE);
                    mImgStarSix.setVisibility(View.GONE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 2:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.GONE);
                    mImgStarFour.setVisibility(View.GONE);
                    mImgStarFive.setVisibility(View.GONE);
                    mImgStarSix.setVisibility(View.GONE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 3:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.VISIBLE);
                    mImgStarFour.setVisibility(View.GONE);
                    mImgStarFive.setVisibility(View.GONE);
                    mImgStarSix.setVisibility(View.GONE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 4:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.VISIBLE);
                    mImgStarFour.setVisibility(View.VISIBLE);
                    mImgStarFive.setVisibility(View.GONE);
                    mImgStarSix.setVisibility(View.GONE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 5:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.VISIBLE);
                    mImgStarFour.setVisibility(View.VISIBLE);
                    mImgStarFive.setVisibility(View.VISIBLE);
                    mImgStarSix.setVisibility(View.GONE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 6:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.VISIBLE);
                    mImgStarFour.setVisibility(View.VISIBLE);
                    mImgStarFive.setVisibility(View.VISIBLE);
                    mImgStarSix.setVisibility(View.VISIBLE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 7:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.VISIBLE);
                    mImgStarFour.setVisibility(View.VISIBLE);
                    mImgStarFive.setVisibility(View.VISIBLE);
                    mImgStarSix.setVisibility(View.VISIBLE);
                    mImgStarSeven.setVisibility(View.VISIBLE);
                    mImgStarEight.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
                case 8:
                    mImgStarNine.setVisibility(View.GONE);
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.VISIBLE);
                    mImgStarThree.setVisibility(View.VISIBLE);
                    mImgStarFour.setVisibility(View.VISIBLE);
                    mImgStarFive.setVisibility(View.VISIBLE);
                    mImgStarSix.setVisibility(View.VISIBLE);
                    mImgStarSeven.setVisibility(View.VISIBLE);
                    mImgStarEight.setVisibility(View.VISIBLE);
                    applyStars(data, data.getLevelStar());
                    break;
                // Level 9 skips applyStars. showStarCount hides the image row and prints the
                // user's reduced star total instead, and the star images keep their previous
                // visibility and drawables.
                case 9:
                    showStarCount(AppState.getUserInfo().getLevelStar());
                    break;
                // Any other level, including 0 or negative values, shows a single star image and
                // still runs applyStars with that level in its arithmetic.
                default:
                    mImgStarOne.setVisibility(View.VISIBLE);
                    mImgStarTwo.setVisibility(View.GONE);
                    mImgStarThree.setVisibility(View.GONE);
                    mImgStarFour.setVisibility(View.GONE);
                    mImgStarFive.setVisibility(View.GONE);
                    mImgStarSix.setVisibility(View.GONE);
                    mImgStarSeven.setVisibility(View.GONE);
                    mImgStarEight.setVisibility(View.GONE);
                    mImgStarNine.setVisibility(View.GONE);
                    applyStars(data, data.getLevelStar());
                    break;
            }
            // Here the avatar comes from a resource id rather than a URL. The title shows the
            // level name and the name field shows the nickname, the reverse of the ranked holder.
            ImageLoader.loadGifResource(getContext(), mIvHeader, data.getAvatarId());
            mTvTitle.setText(data.getLevelCn());
            mTvName.setText(data.getNickName());
            // Every star row gets the same card color; no row is highlighted for the logged-in
            // user.
            mStatusCardview.setCardBackgroundColor(getContext().getResources().getColor(R.color.background_color8));
        }

        /**
         * Computes how many of the visible images to fill from the row's level and the logged-in
         * user's profile. It then switches the row to image mode, paints the images and writes the
         * count into the row.
         */
        private void applyStars(LeaderBoardEntity.RowsBean data, int levelStar) {
            // starCount starts from the user's total star value. AppState.getUserInfo() is read
            // again for each comparison, so it must return a non-null object every time.
            int starCount = AppState.getUserInfo().getLevelStar();
            // A row at or below the user's level is either fully filled or reduced. A row above it
            // can only be reduced.
            if(data.getLevel() <= AppState.getUserInfo().getLevel()){
                // L(L+1)/2 is 1 + 2 + … + L, and reaching it fills the whole row. For example,
                // level 3 needs 6, so a total of 7 gives starCount 3 with all three images filled.
                if (AppState.getUserInfo().getLevelStar() >= data.getLevel() * (data.getLevel() + 1) / 2) {
                    starCount = data.getLevel();
                } else if (starCount >= 1) {
                    // subtract 0 + 1 + ... + (level - 1)
                    for (int i = 0; i < data.getLevel(); i++) {
                        // Example: level 3 with a total of 4 leaves 4 - 3 = 1 filled star.
                        starCount -= i;
                    }
                }
            } else if (starCount >= 1){
                int num = data.getLevel();
                for (int i = 0; i < num; i++) {
                    // Same reduction for rows above the user's level. For example, level 4 with a
                    // total of 5 gives 5 - 6 = -1, which draws as no filled stars.
                    starCount -= i;
                }
            }


            // Image mode hides the text label so that only the star row shows.
            mTvStar.setVisibility(View.GONE);
            mLayoutStar.setVisibility(View.VISIBLE);
            setStarImages(starCount);
            // The computed count overwrites the row's practice number, so the RowsBean itself
            // changes each time it is bound.
            data.setPracticeNum(starCount);
        }

        /**
         * Sets the first starCount images to star and the rest to unstar1; counts 1 to 9 map
         * directly. How many images actually show is decided only by the visibility set in
         * bindData.
         */
        private void setStarImages(int starCount) {
            switch (starCount) {
                case 1:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.unstar1);
                    mImgStarThree.setImageResource(R.mipmap.unstar1);
                    mImgStarFour.setImageResource(R.mipmap.unstar1);
                    mImgStarFive.setImageResource(R.mipmap.unstar1);
                    mImgStarSix.setImageResource(R.mipmap.unstar1);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 2:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.unstar1);
                    mImgStarFour.setImageResource(R.mipmap.unstar1);
                    mImgStarFive.setImageResource(R.mipmap.unstar1);
                    mImgStarSix.setImageResource(R.mipmap.unstar1);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 3:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.unstar1);
                    mImgStarFive.setImageResource(R.mipmap.unstar1);
                    mImgStarSix.setImageResource(R.mipmap.unstar1);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 4:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.star);
                    mImgStarFive.setImageResource(R.mipmap.unstar1);
                    mImgStarSix.setImageResource(R.mipmap.unstar1);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 5:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.star);
                    mImgStarFive.setImageResource(R.mipmap.star);
                    mImgStarSix.setImageResource(R.mipmap.unstar1);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 6:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.star);
                    mImgStarFive.setImageResource(R.mipmap.star);
                    mImgStarSix.setImageResource(R.mipmap.star);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 7:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.star);
                    mImgStarFive.setImageResource(R.mipmap.star);
                    mImgStarSix.setImageResource(R.mipmap.star);
                    mImgStarSeven.setImageResource(R.mipmap.star);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 8:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.star);
                    mImgStarFive.setImageResource(R.mipmap.star);
                    mImgStarSix.setImageResource(R.mipmap.star);
                    mImgStarSeven.setImageResource(R.mipmap.star);
                    mImgStarEight.setImageResource(R.mipmap.star);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
                case 9:
                    mImgStarOne.setImageResource(R.mipmap.star);
                    mImgStarTwo.setImageResource(R.mipmap.star);
                    mImgStarThree.setImageResource(R.mipmap.star);
                    mImgStarFour.setImageResource(R.mipmap.star);
                    mImgStarFive.setImageResource(R.mipmap.star);
                    mImgStarSix.setImageResource(R.mipmap.star);
                    mImgStarSeven.setImageResource(R.mipmap.star);
                    mImgStarEight.setImageResource(R.mipmap.star);
                    mImgStarNine.setImageResource(R.mipmap.star);
                    break;
                // Zero, a negative count, or any count above 9 leaves all nine images unfilled.
                default:
                    mImgStarOne.setImageResource(R.mipmap.unstar1);
                    mImgStarTwo.setImageResource(R.mipmap.unstar1);
                    mImgStarThree.setImageResource(R.mipmap.unstar1);
                    mImgStarFour.setImageResource(R.mipmap.unstar1);
                    mImgStarFive.setImageResource(R.mipmap.unstar1);
                    mImgStarSix.setImageResource(R.mipmap.unstar1);
                    mImgStarSeven.setImageResource(R.mipmap.unstar1);
                    mImgStarEight.setImageResource(R.mipmap.unstar1);
                    mImgStarNine.setImageResource(R.mipmap.unstar1);
                    break;
            }
        }

        /**
         * 显示所有星数
         *
         * @param levelStar 星数
         */
        private void showStarCount(int levelStar) {
            // Reverses the image mode that applyStars sets, so a holder reused for level 9 hides
            // the star row again.
            mLayoutStar.setVisibility(View.GONE);
            mTvStar.setVisibility(View.VISIBLE);
            // subtract 0 + 1 + ... + 8
            for (int i = 0; i < 9; i++) {
                levelStar -= i;
            }
            // For example, a total of 40 minus 36 prints "×4"; a total under 36 prints a negative
            // number.
            mTvStar.setText(String.format("×%d", levelStar));
        }


    }
}
