/*
 * Shows a reusable level-up dialog with the signed-in user's avatar and nickname, a rank name and
 * image, and a row of up to nine star images. showLevelDialog inflates the layout and looks up the
 * views once. It then works out, from the entry's level, level star and practice count, what to
 * display, and passes that to bindLevel. bindLevel picks the rank text and image and a visibility
 * helper that decides how many star slots appear; each helper ends in updateStarRating, which
 * fills the first N slots through setStarImagesForLevel. Views and dialog are cached in fields and
 * reused across calls, so every call resets each star's visibility and image rather than relying
 * on layout defaults.
 */
package com.prisarel.LandKing.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.LandKing.entity.LevelEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

public class LevelUpDialog {

    /**
     * Star slots, ordered one to nine. The number made visible equals the rank level (one at level
     * 1, all nine at level 9), and the first N of them get the filled image.
     */
    ImageView avatar, levelImage, starOne, starTwo, starThree, starFour, starFive, starSix, starSeven,
            starEight, starNine;
    /**
     * starCountText is the "X<n>" label. It is shown only when a level-9 star total passes nine;
     * otherwise updateStarRating hides it.
     */
    TextView levelName, nickName, resultText, starCountText;
    Button confirmButton;
    private Context context;
    /**
     * Created lazily on the first showLevelDialog call and kept; a non-null rootView also means
     * every view field above is bound.
     */
    private View rootView;
    private MaterialDialog dialog;

    public LevelUpDialog(Context context) {
        this.context = context;
    }

    public void showLevelDialog(LeaderBoardEntity.RowsBean nowEntity, LevelEntity levelEntity) {
        // Only the first call inflates, binds fields and attaches the click listener; later calls
        // just rebind data into the same views.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_upgradlevel, null);
            avatar = rootView.findViewById(R.id.img_head);
            nickName = rootView.findViewById(R.id.tv_user_nick_name);
            levelName = rootView.findViewById(R.id.tv_level_name);
            levelImage = rootView.findViewById(R.id.img_level);
            confirmButton = rootView.findViewById(R.id.btn_confirm);
            resultText = rootView.findViewById(R.id.tv_result);
            starOne = rootView.findViewById(R.id.img_star_one);
            starTwo = rootView.findViewById(R.id.img_star_two);
            starThree = rootView.findViewById(R.id.img_star_three);
            starFour = rootView.findViewById(R.id.img_star_four);
            starFive = rootView.findViewById(R.id.img_star_five);
            starSix = rootView.findViewById(R.id.img_star_six);
            starSeven = rootView.findViewById(R.id.img_star_seven);
            starEight = rootView.findViewById(R.id.img_star_eight);
            starNine = rootView.findViewById(R.id.img_star_nine);
            starCountText = rootView.findViewById(R.id.tv_star_size);
            confirmButton.setOnClickListener(this::onConfirmClicked);
        }
        // Level 9 has no higher rank, so a full practice count raises the star total past nine
        // instead of promoting. Example: levelStar 9, practiceNum 9 gives bindLevel(false, 9, 10,
        // 10), which shows "X10".
        if (nowEntity.getLevel() == 9 ){
            if (nowEntity.getPracticeNum() == nowEntity.getLevelStar()){
                bindLevel(false, nowEntity.getLevel(), nowEntity.getLevelStar()+1, nowEntity.getPracticeNum()+1);
            } else {
                bindLevel(false, nowEntity.getLevel(), nowEntity.getLevelStar(), nowEntity.getPracticeNum()+1);
            }
        } else {
            // Below level 9, a practice count equal to levelStar promotes. Example: level 3 at 3
            // of 3 gives bindLevel(false, 4, 4, 0), with four slots and none filled. Otherwise the
            // count advances by one: level 3 with practiceNum 1 shows three slots, two filled.
            if ((nowEntity.getPracticeNum() == nowEntity.getLevelStar())) {
                bindLevel(false, nowEntity.getLevel() + 1, nowEntity.getLevel() + 1, 0);
            } else {
                bindLevel(false, nowEntity.getLevel(), nowEntity.getLevelStar(), nowEntity.getPracticeNum()+1);
            }
        }

        // Built once around the cached rootView; later calls reuse the same dialog instance.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context).customView((View) rootView, false).build();
        }
        // Applied on every show so the custom view's own background is what appears.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Opens the "rankGameVC" route through CommonUtils, then closes the dialog.
     */
    private void onConfirmClicked(View view) {
        CommonUtils.openUrl(context, "rankGameVC");
        dismissDialog(dialog);
    }

    /**
     * levelType true takes filled stars from the user's profile; false uses practiceNum. Every
     * call from showLevelDialog passes false.
     */
    private void bindLevel(boolean levelType, int level, int levelStar, int practiceNum) {
        UserInfoEntity userInfo = AppState.getUserInfo();
        // Without user info this returns before touching any view. showLevelDialog still goes on
        // to show the dialog, holding whatever the views last displayed.
        if (userInfo == null) {
            dismissDialog(dialog);
            return;
        }

        ImageLoader.loadGif(context, avatar, userInfo.getAvatar());
        // Needs both level 9 and levelStar of at least 9. A promotion from level 8
        // (bindLevel(false, 9, 9, 0)) therefore already gets the first text.
        if (level == 9 && levelStar >= 9) {
            resultText.setText("登顶成功");
        } else {
            resultText.setText("挑战成功");
        }
        nickName.setText(userInfo.getNickName());
        // Each case sets the rank name, makes exactly `level` star slots visible through one
        // helper, and loads that rank's image.
        switch (level) {
            case 1:
                levelName.setText("机灵青铜");
                applyStarVisibility(levelType, level, practiceNum, View.GONE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_one);
                break;
            case 2:
                levelName.setText("机智白银");
                applyStarVisibilityMixed(levelType, level, practiceNum, View.GONE, View.GONE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_two);
                break;
            case 3:
                levelName.setText("伶俐黄金");
                applyStarVisibilityMixed(levelType, level, practiceNum, View.GONE, View.VISIBLE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_three);
                break;
            case 4:
                levelName.setText("聪慧铂金");
                applyStarVisibility(levelType, level, practiceNum, View.VISIBLE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_four);
                break;
            case 5:
                levelName.setText("睿智钻石");
                // Arguments map straight onto the parameters: starNine hidden, starOne through
                // starFive visible, starSix to starEight hidden, giving five slots.
                applyNineStarVisibility(levelType, level, practiceNum, starNine, View.GONE,
                        starOne, View.VISIBLE, starTwo, starThree, starFour, starFive, starSix, starSeven, starEight);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_five);
                break;
            case 6:
                applyTitleStarVisibility(levelType, level, practiceNum, "博学大师", View.GONE, View.GONE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_six);
                break;
            case 7:
                applyTitleStarVisibility(levelType, level, practiceNum, "全职宗师", View.VISIBLE, View.GONE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_seven);
                break;
            case 8:
                applyTitleStarVisibility(levelType, level, practiceNum, "地产传说", View.VISIBLE, View.VISIBLE);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_eight);
                break;
            case 9:
                levelName.setText("地产王者");
                // This checks the levelStar argument. Above 9 it
                // switches to the numeric label. updateStarRating is not reached on this branch,
                // so the label stays visible.
                if (levelStar > 9) {
                    showStarCountText(levelStar);
                } else {
                    applyStarVisibilityMixed(levelType, level, practiceNum, View.VISIBLE, View.VISIBLE);
                }
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_nine);
                break;
            // Used for level 0, negatives or anything above 9. The arguments are shifted one view
            // along, so starOne gets VISIBLE and starTwo through starNine all get GONE, giving a
            // single slot as at level 1.
            default:
                levelName.setText("机灵青铜");
                applyNineStarVisibility(levelType, level, practiceNum, starOne, View.VISIBLE, starTwo, View.GONE,
                         starThree, starFour, starFive, starSix, starSeven, starEight, starNine);
                ImageLoader.loadGifResource(context, levelImage, R.mipmap.icon_level_one);
                break;
        }
    }

    /**
     * starOne is always shown, starTwo to starFour follow codedVisibility, and the rest are
     * hidden. GONE gives one slot (level 1) and VISIBLE gives four (level 4).
     */
    private void applyStarVisibility(boolean levelType, int level, int practiceNum, int codedVisibility) {
        starNine.setVisibility(View.GONE);
        starOne.setVisibility(View.VISIBLE);
        starTwo.setVisibility(codedVisibility);
        starThree.setVisibility(codedVisibility);
        starFour.setVisibility(codedVisibility);
        starFive.setVisibility(View.GONE);
        starSix.setVisibility(View.GONE);
        starSeven.setVisibility(View.GONE);
        starEight.setVisibility(View.GONE);

        updateStarRating(levelType, level, practiceNum);
    }

    /**
     * The ImageView parameters shadow the fields, so the caller decides which view gets each
     * setting. The first view takes visibility, the next five take codedVisibility and the last
     * three are hidden. updateStarRating still works on the fields.
     */
    private void applyNineStarVisibility(boolean levelType, int level, int practiceNum, @NonNull ImageView starNine, int visibility, @NonNull ImageView starOne,
            int codedVisibility, @NonNull ImageView starTwo, @NonNull ImageView starThree, @NonNull ImageView starFour,
            @NonNull ImageView starFive, @NonNull ImageView starSix, @NonNull ImageView starSeven, @NonNull ImageView starEight) {
        starNine.setVisibility(visibility);
        starOne.setVisibility(codedVisibility);
        starTwo.setVisibility(codedVisibility);
        starThree.setVisibility(codedVisibility);
        starFour.setVisibility(codedVisibility);
        starFive.setVisibility(codedVisibility);
        starSix.setVisibility(View.GONE);
        starSeven.setVisibility(View.GONE);
        starEight.setVisibility(View.GONE);

        updateStarRating(levelType, level, practiceNum);
    }

    /**
     * starOne and starTwo are always shown, starThree follows codedVisibility, and starFour to
     * starNine follow visibility. (GONE, GONE) gives 2 slots, (GONE, VISIBLE) gives 3 and
     * (VISIBLE, VISIBLE) gives 9.
     */
    private void applyStarVisibilityMixed(boolean levelType, int level, int practiceNum, int visibility, int codedVisibility) {
        starNine.setVisibility(visibility);
        starOne.setVisibility(View.VISIBLE);
        starTwo.setVisibility(View.VISIBLE);
        starThree.setVisibility(codedVisibility);
        starFour.setVisibility(visibility);
        starFive.setVisibility(visibility);
        starSix.setVisibility(visibility);
        starSeven.setVisibility(visibility);
        starEight.setVisibility(visibility);

        updateStarRating(levelType, level, practiceNum);
    }

    /**
     * Sets the rank name and shows starOne to starSix; starSeven and starEight follow the two
     * arguments and starNine is hidden, giving 6, 7 or 8 slots.
     */
    private void applyTitleStarVisibility(boolean levelType, int level, int practiceNum, String title, int visibility, int codedVisibility) {
        levelName.setText(title);

        starNine.setVisibility(View.GONE);
        starOne.setVisibility(View.VISIBLE);
        starTwo.setVisibility(View.VISIBLE);
        starThree.setVisibility(View.VISIBLE);
        starFour.setVisibility(View.VISIBLE);
        starFive.setVisibility(View.VISIBLE);
        starSix.setVisibility(View.VISIBLE);
        starSeven.setVisibility(visibility);
        starEight.setVisibility(codedVisibility);

        updateStarRating(levelType, level, practiceNum);
    }

    /**
     * With levelType true, curLevelStar is the smaller of the user's levelStar and level. A bound
     * level at or above the user's level fills that many; a lower one fills all of its own `level`
     * slots. Example: user level 5, levelStar 7 gives 5; bound level 3 fills 3.
     */
    private void updateStarRating(boolean levelType, int level, int practiceNum) {
        if (levelType) {
            int curLevelStar = AppState.getUserInfo().getLevelStar() > AppState.getUserInfo().getLevel()
                 ? AppState.getUserInfo().getLevel() : AppState.getUserInfo().getLevelStar();
            if (level >= AppState.getUserInfo().getLevel()) {
                setStarImagesForLevel(curLevelStar);
            } else {
                setStarImagesForLevel(level);
            }
        } else {
            setStarImagesForLevel(practiceNum);
        }

        // 关闭数字模式
        starCountText.setVisibility(View.GONE);
    }

    /**
     * Fills the first starCount slots and leaves the rest empty, whether or not a slot is visible.
     * Any value outside 1 to 9, including the 0 passed on promotion, leaves every star empty.
     */
    private void setStarImagesForLevel(int starCount) {
        switch (starCount) {
            case 1:
                setStarImagesPair(R.mipmap.unstart, R.mipmap.unstart);
                break;
            case 2:
                setStarImagesPair(R.mipmap.star, R.mipmap.unstart);
                break;
            case 3:
            case 4:
                // 3 fills stars one to three; 4 also fills the fourth.
                setStarImagesPartial(starCount == 3 ? R.mipmap.unstart : R.mipmap.star);
                break;
            case 5:
            case 6:
                setStarImagesTail(starCount == 5 ? R.mipmap.unstart : R.mipmap.star,
                        R.mipmap.unstart);
                break;
            case 7:
                // Both arguments filled, so stars one to seven are filled and eight and nine stay
                // empty.
                setStarImagesPair(R.mipmap.star, R.mipmap.star);
                break;
            case 8:
                // Fills one to eight; setAllStarImages always leaves starNine empty.
                setAllStarImages(R.mipmap.star);
                break;
            case 9:
                // Both tail arguments filled, so all nine are filled.
                setStarImagesTail(R.mipmap.star, R.mipmap.star);
                break;
            default:
                setAllStarImages(R.mipmap.unstart);
                break;
        }
    }

    /**
     * Stars one to three are filled, the fourth takes the argument, and five to nine are empty.
     */
    private void setStarImagesPartial(int imageResId) {
        starOne.setImageResource(R.mipmap.star);
        starTwo.setImageResource(R.mipmap.star);
        starThree.setImageResource(R.mipmap.star);
        starFour.setImageResource(imageResId);
        starFive.setImageResource(R.mipmap.unstart);
        starSix.setImageResource(R.mipmap.unstart);
        starSeven.setImageResource(R.mipmap.unstart);
        starEight.setImageResource(R.mipmap.unstart);
        starNine.setImageResource(R.mipmap.unstart);
    }

    /**
     * starOne is filled, starTwo takes the first argument, three to seven take the second, and
     * eight and nine are empty.
     */
    private void setStarImagesPair(int imageResId1, int imageResId2) {
        starOne.setImageResource(R.mipmap.star);
        starTwo.setImageResource(imageResId1);
        starThree.setImageResource(imageResId2);
        starFour.setImageResource(imageResId2);
        starFive.setImageResource(imageResId2);
        starSix.setImageResource(imageResId2);
        starSeven.setImageResource(imageResId2);
        starEight.setImageResource(R.mipmap.unstart);
        starNine.setImageResource(R.mipmap.unstart);
    }

    /**
     * Applies the image to one through eight only; starNine is always set empty.
     */
    private void setAllStarImages(int imageResId) {
        starOne.setImageResource(imageResId);
        starTwo.setImageResource(imageResId);
        starThree.setImageResource(imageResId);
        starFour.setImageResource(imageResId);
        starFive.setImageResource(imageResId);
        starSix.setImageResource(imageResId);
        starSeven.setImageResource(imageResId);
        starEight.setImageResource(imageResId);
        starNine.setImageResource(R.mipmap.unstart);
    }

    /**
     * Stars one to five are filled, six takes the first argument, and seven to nine take the
     * second.
     */
    private void setStarImagesTail(int imageResId1, int imageResId2) {
        starOne.setImageResource(R.mipmap.star);
        starTwo.setImageResource(R.mipmap.star);
        starThree.setImageResource(R.mipmap.star);
        starFour.setImageResource(R.mipmap.star);
        starFive.setImageResource(R.mipmap.star);
        starSix.setImageResource(imageResId1);
        starSeven.setImageResource(imageResId2);
        starEight.setImageResource(imageResId2);
        starNine.setImageResource(imageResId2);
    }

    /**
     * Collapses the row to one filled star next to "X" plus the count; for example 12 becomes
     * "X12". It does its own visibility settings instead of calling a helper.
     */
    private void showStarCountText(int starCount) {
        starOne.setImageResource(R.mipmap.star);
        starOne.setVisibility(View.VISIBLE);
        starTwo.setVisibility(View.GONE);
        starThree.setVisibility(View.GONE);
        starFour.setVisibility(View.GONE);
        starFive.setVisibility(View.GONE);
        starSix.setVisibility(View.GONE);
        starSeven.setVisibility(View.GONE);
        starEight.setVisibility(View.GONE);
        starNine.setVisibility(View.GONE);

        starCountText.setVisibility(View.VISIBLE);
        starCountText.setText(String.format("X%d", starCount));
    }

    /**
     * Does nothing when the dialog is not yet built or not showing, so it can be called at any
     * point.
     */
    private void dismissDialog(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
