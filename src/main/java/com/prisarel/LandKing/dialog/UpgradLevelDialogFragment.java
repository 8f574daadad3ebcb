/*
 * Shows a dialog near the top of the screen, three fifths of the screen wide, with the user's
 * avatar, nickname, a level title, a level image and a row of nine star images for one leaderboard
 * row. onResume calls loadLevel, which shows a loading dialog and requests upgradeLevel for the
 * row's level. updateLevel either works out the next level and star state from rowData or copies
 * the server's level and star count into AppState's user info. It then calls showLevelInfo, which
 * sets star visibility per level through one of four helpers. Each helper finishes through
 * showStars and setStarImages, which decide how many shown stars are lit. Confirm calls
 * onConfirmListener, if set, and dismisses the dialog.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.LandKing.entity.LevelEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpgradLevelDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.img_level)
    ImageView mImgLevel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_level_name)
    TextView mTvLevelName;
    @BindView(R.id.img_star_nine)
    ImageView mImgStarNine;
    @BindView(R.id.img_star_one)
    ImageView mImgStarOne;
    @BindView(R.id.img_star_two)
    ImageView mImgStarTwo;
    @BindView(R.id.img_star_three)
    ImageView mImgStarThree;
    @BindView(R.id.img_star_four)
    ImageView mImgStarFour;
    @BindView(R.id.img_star_five)
    ImageView mImgStarFive;
    @BindView(R.id.img_star_six)
    ImageView mImgStarSix;
    @BindView(R.id.img_star_seven)
    ImageView mImgStarSeven;
    @BindView(R.id.img_star_eight)
    ImageView mImgStarEight;
    @BindView(R.id.tv_star_size)
    TextView mTvStarSize;

    /**
     * Called by onClick with the clicked view and this dialog when it is not null.
     */
    private PayNotifyDialogFragment.ClickListener onConfirmListener;
    /**
     * Must be set through setRowData before onResume, because loadLevel and updateLevel read it
     * with no null check.
     */
    private LeaderBoardEntity.RowsBean rowData;

    public void setRowData(LeaderBoardEntity.RowsBean rowData) {
        this.rowData = rowData;
    }

    @Override
    protected void initView() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLevel();
    }

    private void loadLevel() {
        // The loading dialog is dismissed at the start of updateLevel.
        DialogHelper.showLoading(getChildFragmentManager(), false);
        ApiClient.getInstance()
                .getService()
                .upgradeLevel(true, rowData.getLevel())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateLevel, new ErrorConsumer());
    }

    private void updateLevel(LevelEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        // Uses the local branch when there is no entity, no user, or the row's level is below the
        // user's level; otherwise the server values overwrite the user info.
        if (entity == null || AppState.getUserInfo() == null || rowData.getLevel() < (AppState.getUserInfo().getLevel())) {
            // Despite its name, level holds the row's star count, and progress holds its practice
            // count.
            int level = rowData.getLevelStar();
            int progress = rowData.getPracticeNum();
            // At level 9 the level stays the same and the star count can grow: with 5 stars and 5
            // practices, the call is showLevelInfo(false, 9, 6, 6).
            if (rowData.getLevel() == 9) {
                if (progress == level) {
                    showLevelInfo(false, rowData.getLevel(), level + 1, progress + 1);
                } else {
                    showLevelInfo(false, rowData.getLevel(), level, progress + 1);
                }
            } else {
                if (progress == level) {
                    // Below level 9, finishing the stars moves up a level with no lit stars: level
                    // 3 with 4 stars and 4 practices gives showLevelInfo(false, 4, 4, 0). With 2
                    // practices it gives (false, 3, 4, 3).
                    showLevelInfo(false, rowData.getLevel() + 1, rowData.getLevel() + 1, 0);
                } else {
                    showLevelInfo(false, rowData.getLevel(), level, progress + 1);
                }
            }
        } else {
            AppState.getUserInfo().setLevel(entity.getLevel());
            if (!TextUtils.isEmpty(entity.getLevelCn())) {
                AppState.getUserInfo().setLevelCn(entity.getLevelCn());
            }
            AppState.getUserInfo().setLevelStar(entity.getStarNum());
            // With forLevel true, showStars takes the lit count from the user info, so the 0 here
            // is not used for the images.
            showLevelInfo(true, AppState.getUserInfo().getLevel(), AppState.getUserInfo().getLevelStar(), 0);
        }
    }

    /**
     * isStar chooses the level case (1 to 9, with any other value going to default). count is used
     * only in the status-text test. position is passed to the star helpers, which use it as the
     * lit-star count when forLevel is false.
     */
    private void showLevelInfo(boolean forLevel, int isStar, int count, int position) {
        UserInfoEntity userInfo = AppState.getUserInfo();
        if (userInfo == null) {
            // With no user info there is nothing to show, so the dialog closes without filling any
            // views.
            dismiss();
            return;
        }
        ImageLoader.loadGif(activity, mImgHeader, userInfo.getAvatar());
        // Chooses between two status texts: one when the level is 9 and count is at least 9, the
        // other in every other case.
        if (isStar == 9 && count >= 9) {
            mTvStatus.setText("\u767b\u9876\u6210\u529f");
        } else {
            mTvStatus.setText("\u6311\u6218\u6210\u529f");
        }

        mTvName.setText(userInfo.getNickName());
        switch (isStar) {
            case 1:
                mTvLevelName.setText("\u673a\u7075\u9752\u94dc");
                // The last argument is a visibility: GONE here shows only star one.
                setStarsVisibility(forLevel, isStar, position, View.GONE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_one);
                break;
            case 2:
                mTvLevelName.setText("\u673a\u667a\u767d\u94f6");
                setStarViewsVisible(forLevel, isStar, position, View.GONE, View.GONE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_two);
                break;
            case 3:
                mTvLevelName.setText("\u4f36\u4fd0\u9ec4\u91d1");
                setStarViewsVisible(forLevel, isStar, position, View.GONE, View.VISIBLE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_three);
                break;
            case 4:
                mTvLevelName.setText("\u806a\u6167\u94c2\u91d1");
                // VISIBLE shows stars one to four.
                setStarsVisibility(forLevel, isStar, position, View.VISIBLE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_four);
                break;
            case 5:
                mTvLevelName.setText("\u777f\u667a\u94bb\u77f3");
                // Shows stars one to five and hides stars six to nine.
                setStarViews(forLevel, isStar, position, mImgStarNine, View.GONE, mImgStarOne, View.VISIBLE, mImgStarTwo
                        , mImgStarThree, mImgStarFour, mImgStarFive, mImgStarSix, mImgStarSeven, mImgStarEight);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_five);
                break;
            case 6:
                setLevelTitle(forLevel, isStar, position, "\u535a\u5b66\u5927\u5e08", View.GONE, View.GONE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_six);
                break;
            case 7:
                setLevelTitle(forLevel, isStar, position, "\u5168\u804c\u5b97\u5e08", View.VISIBLE, View.GONE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_seven);
                break;
            case 8:
                setLevelTitle(forLevel, isStar, position, "\u5730\u4ea7\u4f20\u8bf4", View.VISIBLE, View.VISIBLE);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_eight);
                break;
            case 9:
                mTvLevelName.setText("\u5730\u4ea7\u738b\u8005");
                // With more than nine stars, showStarCount replaces the row with one star and a
                // count label. It skips showStars, so the label stays visible.
                if (userInfo.getLevelStar() > 9) {
                    showStarCount(userInfo.getLevelStar());
                } else {
                    setStarViewsVisible(forLevel, isStar, position, View.VISIBLE, View.VISIBLE);
                }
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_nine);
                break;
            // Covers 0, negative values and values above 9, showing the same title and image as
            // level 1.
            default:
                mTvLevelName.setText("\u673a\u7075\u9752\u94dc");
                // Every image argument is shifted by one place, so star one takes ninePosition
                // (VISIBLE), and stars two to nine are hidden.
                setStarViews(forLevel, isStar, position, mImgStarOne, View.VISIBLE, mImgStarTwo, View.GONE, mImgStarThree
                        , mImgStarFour, mImgStarFive, mImgStarSix, mImgStarSeven, mImgStarEight, mImgStarNine);
                ImageLoader.loadGifResource(activity, mImgLevel, R.mipmap.icon_level_one);
                break;
        }
    }

    /**
     * 一级、四级星星显示
     */
    private void setStarsVisibility(boolean forLevel, int isStar, int count, int position) {
        // Stars two to four take the passed visibility, so level 1 shows one star and level 4
        // shows four. Stars five to nine are hidden.
        mImgStarNine.setVisibility(View.GONE);
        mImgStarOne.setVisibility(View.VISIBLE);
        mImgStarTwo.setVisibility(position);
        mImgStarThree.setVisibility(position);
        mImgStarFour.setVisibility(position);
        mImgStarFive.setVisibility(View.GONE);
        mImgStarSix.setVisibility(View.GONE);
        mImgStarSeven.setVisibility(View.GONE);
        mImgStarEight.setVisibility(View.GONE);
        showStars(forLevel, isStar, count);
    }

    /**
     * 五级及默认等级星星显示
     */
    private void setStarViews(boolean forLevel, int isStar, int count, @NonNull ImageView imgStarNine, int ninePosition, @NonNull ImageView imgStarOne
            , int oneposition, @NonNull ImageView imgStarTwo, @NonNull ImageView imgStarThree, @NonNull ImageView imgStarFour, @NonNull ImageView imgStarFive
            , @NonNull ImageView imgStarSix, @NonNull ImageView imgStarSeven, @NonNull ImageView imgStarEight) {
        // Each parameter is a star image and each int is its visibility. Stars six to eight are
        // always hidden; the callers' argument order decides which view gets which setting.
        imgStarNine.setVisibility(ninePosition);
        imgStarOne.setVisibility(oneposition);
        imgStarTwo.setVisibility(oneposition);
        imgStarThree.setVisibility(oneposition);
        imgStarFour.setVisibility(oneposition);
        imgStarFive.setVisibility(oneposition);
        imgStarSix.setVisibility(View.GONE);
        imgStarSeven.setVisibility(View.GONE);
        imgStarEight.setVisibility(View.GONE);
        showStars(forLevel, isStar, count);
    }

    /**
     * 二级、三级、九级星星显示
     */
    private void setStarViewsVisible(boolean forLevel, int isStar, int count, int position, int seventh) {
        // Stars one and two are always shown, star three takes seventh, and the rest take
        // position. Level 2 (GONE, GONE) shows two stars, level 3 (GONE, VISIBLE) shows three, and
        // level 9 (VISIBLE, VISIBLE) shows nine.
        mImgStarNine.setVisibility(position);
        mImgStarOne.setVisibility(View.VISIBLE);
        mImgStarTwo.setVisibility(View.VISIBLE);
        mImgStarThree.setVisibility(seventh);
        mImgStarFour.setVisibility(position);
        mImgStarFive.setVisibility(position);
        mImgStarSix.setVisibility(position);
        mImgStarSeven.setVisibility(position);
        mImgStarEight.setVisibility(position);
        showStars(forLevel, isStar, count);
    }

    /**
     * 六、七、八级：设置等级名称及星星显示
     */
    private void setLevelTitle(boolean forLevel, int isStar, int count, String index, int drawableEight, int position) {
        // Stars one to six are shown, star seven takes drawableEight, star eight takes position,
        // and star nine is hidden. Levels 6, 7 and 8 therefore show six, seven and eight stars.
        mTvLevelName.setText(index);
        mImgStarNine.setVisibility(View.GONE);
        mImgStarOne.setVisibility(View.VISIBLE);
        mImgStarTwo.setVisibility(View.VISIBLE);
        mImgStarThree.setVisibility(View.VISIBLE);
        mImgStarFour.setVisibility(View.VISIBLE);
        mImgStarFive.setVisibility(View.VISIBLE);
        mImgStarSix.setVisibility(View.VISIBLE);
        mImgStarSeven.setVisibility(drawableEight);
        mImgStarEight.setVisibility(position);
        showStars(forLevel, isStar, count);
    }

    /**
     * 显示星级
     */
    private void showStars(boolean forLevel, int isStar, int count) {
        // With forLevel true, size is the smaller of the user's star count and level. A level at
        // or above the user's level lights size stars; a lower level lights isStar stars. For
        // example, level 5 with 3 stars lights 3.
        if (forLevel) {
            int size;
            if (AppState.getUserInfo().getLevelStar() > AppState.getUserInfo().getLevel()) {
                size = AppState.getUserInfo().getLevel();
            } else {
                size = AppState.getUserInfo().getLevelStar();
            }
            if (isStar >= AppState.getUserInfo().getLevel()) {
                setStarImages(size);
            } else {
                setStarImages(isStar);
            }
        } else {
            // With forLevel false, count is the number of lit stars as passed in.
            setStarImages(count);
        }
        // Hidden here because the row uses images; only showStarCount shows it.
        mTvStarSize.setVisibility(View.GONE);
    }

    /**
     * 设置星级显示星级图片
     */
    private void setStarImages(int level) {
        // A value n from 1 to 9 lights the first n stars and unlights the rest; for example, 3
        // lights three stars through setStarFourImage(unstart). 0, negative values and values
        // above 9 light none.
        switch (level) {
            case 1:
                setStarTwoImages(R.mipmap.unstart, R.mipmap.unstart);
                break;
            case 2:
                setStarTwoImages(R.mipmap.star, R.mipmap.unstart);
                break;
            case 3:
                setStarFourImage(R.mipmap.unstart);
                break;
            case 4:
                setStarFourImage(R.mipmap.star);
                break;
            case 5:
                setStarSixImages(R.mipmap.unstart, R.mipmap.unstart);
                break;
            case 6:
                setStarSixImages(R.mipmap.star, R.mipmap.unstart);
                break;
            case 7:
                setStarTwoImages(R.mipmap.star, R.mipmap.star);
                break;
            case 8:
                setAllStarImages(R.mipmap.star);
                break;
            case 9:
                setStarSixImages(R.mipmap.star, R.mipmap.star);
                break;
            default:
                setAllStarImages(R.mipmap.unstart);
                break;
        }
    }

    /**
     * 前三颗亮星，第四颗由参数决定，其余为暗星
     */
    private void setStarFourImage(int id) {
        mImgStarOne.setImageResource(R.mipmap.star);
        mImgStarTwo.setImageResource(R.mipmap.star);
        mImgStarThree.setImageResource(R.mipmap.star);
        mImgStarFour.setImageResource(id);
        mImgStarFive.setImageResource(R.mipmap.unstart);
        mImgStarSix.setImageResource(R.mipmap.unstart);
        mImgStarSeven.setImageResource(R.mipmap.unstart);
        mImgStarEight.setImageResource(R.mipmap.unstart);
        mImgStarNine.setImageResource(R.mipmap.unstart);
    }

    /**
     * 第一颗亮星，第二颗及第三至七颗由参数决定，第八、九颗为暗星
     */
    private void setStarTwoImages(int id, int top) {
        mImgStarOne.setImageResource(R.mipmap.star);
        mImgStarTwo.setImageResource(id);
        mImgStarThree.setImageResource(top);
        mImgStarFour.setImageResource(top);
        mImgStarFive.setImageResource(top);
        mImgStarSix.setImageResource(top);
        mImgStarSeven.setImageResource(top);
        mImgStarEight.setImageResource(R.mipmap.unstart);
        mImgStarNine.setImageResource(R.mipmap.unstart);
    }

    /**
     * 前八颗星由参数决定，第九颗为暗星
     */
    private void setAllStarImages(int id) {
        mImgStarOne.setImageResource(id);
        mImgStarTwo.setImageResource(id);
        mImgStarThree.setImageResource(id);
        mImgStarFour.setImageResource(id);
        mImgStarFive.setImageResource(id);
        mImgStarSix.setImageResource(id);
        mImgStarSeven.setImageResource(id);
        mImgStarEight.setImageResource(id);
        mImgStarNine.setImageResource(R.mipmap.unstart);
    }

    /**
     * 前五颗亮星，第六颗及第七至九颗由参数决定
     */
    private void setStarSixImages(int id, int top) {
        mImgStarOne.setImageResource(R.mipmap.star);
        mImgStarTwo.setImageResource(R.mipmap.star);
        mImgStarThree.setImageResource(R.mipmap.star);
        mImgStarFour.setImageResource(R.mipmap.star);
        mImgStarFive.setImageResource(R.mipmap.star);
        mImgStarSix.setImageResource(id);
        mImgStarSeven.setImageResource(top);
        mImgStarEight.setImageResource(top);
        mImgStarNine.setImageResource(top);
    }

    /**
     * 九星以上只显示一个星并显示星数
     */
    private void showStarCount(int max) {
        mImgStarOne.setImageResource(R.mipmap.star);
        mImgStarOne.setVisibility(View.VISIBLE);
        mImgStarTwo.setVisibility(View.GONE);
        mImgStarThree.setVisibility(View.GONE);
        mImgStarFour.setVisibility(View.GONE);
        mImgStarFive.setVisibility(View.GONE);
        mImgStarSix.setVisibility(View.GONE);
        mImgStarSeven.setVisibility(View.GONE);
        mImgStarEight.setVisibility(View.GONE);
        mImgStarNine.setVisibility(View.GONE);
        mTvStarSize.setVisibility(View.VISIBLE);
        // For example, 12 stars gives "X12".
        mTvStarSize.setText(String.format("X%d", max));
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Multiplies before dividing, so a 1080-pixel-wide screen gives 1080 * 3 / 5 = 648.
            window.setLayout(CommonUtils.getScreenWidth(getContext()) * 3 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
            window.setGravity(Gravity.TOP);
        }
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgradlevel;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; the dialog is dismissed whether or not it is set.
        if (onConfirmListener != null) {
            onConfirmListener.onClick(v, this);
        }
        dismiss();
    }
}
