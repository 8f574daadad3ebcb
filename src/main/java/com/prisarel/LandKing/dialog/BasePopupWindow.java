/*
 * Base for full-screen filter popups over a list of FilterItem subtypes with a mode and a
 * callback. The main constructor wraps the subclass's content view in a dimmed, focusable
 * full-screen frame, configures the popup and then calls initViews. Showing calls prepareData,
 * sizes and places the popup below the anchor according to the platform version, and animates the
 * content sliding down while the frame fades in. createContentView runs inside the base
 * constructor, before the subclass's own field initializers have run.
 */
package com.prisarel.LandKing.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.FilterCallback;
import com.prisarel.LandKing.widget.filtertab.base.FilterItem;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopupWindow<T extends FilterItem> extends PopupWindow {

    public Context mContext;

    /**
     * Stored only to be read back through getMode.
     */
    private int mode;

    private View innerView;

    /**
     * Taken from the application's current-activity reference; the API 24 branch of showAsDropDown
     * shows the popup over its decor view.
     */
    public Activity activity;

    private List<T> items = new ArrayList<>();

    private FilterCallback<T>  callback;
    private FrameLayout rootLayout;

    /**
     * These two constructors skip the setup in the list-based constructor, leaving rootLayout and
     * innerView unset.
     */
    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopupWindow(Context context, List<T> items, int mode, FilterCallback<T> callback) {
        mContext = context;
        this.items = items;
        this.mode = mode;
        this.callback = callback;

        activity = (Activity) BaseApplication
                .getInstance()
                .getCurrentActivity()
                .get();

        // Called before rootLayout exists, so the subclass's view is created first and then
        // wrapped.
        innerView = createContentView();

        rootLayout = new FrameLayout(mContext);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The translucent colour dims the screen area around the content.
        rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_00000050));
        // Focus lets the frame receive key events, which handleKey needs to catch the back key.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.addView(innerView);

        setContentView(rootLayout);

        setupPopup();
        initViews();
    }

    public abstract View    createContentView();
    public abstract void    initViews();
    public abstract void    prepareData();

    /**
     * Both sizes fill the parent; measure(0, 0) passes UNSPECIFIED specs, so the content gets its
     * natural height, which showAsDropDown uses as the slide distance.
     */
    protected void setupPopup() {
        try {
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            if (getContentView() != null) {
                getContentView().measure(0, 0);
            }

            setTouchable(true);
            setFocusable(true);
            setOutsideTouchable(true);

            // A background drawable lets outside touches dismiss the popup on older Android
            // versions.
            setBackgroundDrawable(new ColorDrawable());
            // Style 0 turns off the window animation because animateIn supplies its own.
            setAnimationStyle(0);

            //键盘监听
            rootLayout.setOnKeyListener((view, keyCode, keyEvent) -> handleKey(view, keyCode, keyEvent));
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Dismisses on the back key's down event and returns false, so the event is not marked as
     * consumed.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // back pressed
                dismiss();
            }
        }
        return false;
    }

    public void show(View view) {
        showAsDropDown(view);
    }


    @Override
    public void showAsDropDown(View anchor) {

        // 设置PopupMenu弹窗位置
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        prepareData();

        // From API 25 the height is trimmed to the space below the anchor: a 1920-pixel screen
        // with the anchor's visible bottom at 300 gives a height of 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            int h = CommonUtils.getScreenHeight(mContext) - rect.bottom;
            setHeight(h);
            super.showAsDropDown(anchor);
        } else if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int yPos = anchor.getHeight() + location[1];
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, yPos);
            update();
        } else {
            super.showAsDropDown(anchor);
        }

        // The content starts one content height above its place and slides down to it, e.g. 600
        // pixels measured gives a start offset of -600; the popup height is used when the measure
        // gave 0.
        int distance = innerView.getMeasuredHeight() == 0 ? getHeight() : innerView.getMeasuredHeight();
        animateIn(mContext, -distance);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Both animations last 350 ms and keep their end state; with rootLayout present the content's
     * slide is attached with setAnimation while the frame fades from transparent to opaque.
     */
    private void animateIn(Context context, int offSet) {
        try {
            AnimationSet animationSet = new AnimationSet(context, null);
            animationSet.setFillAfter(true);

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offSet, 0);
            translateAnimation.setDuration(350);

            animationSet.addAnimation(translateAnimation);

            if (rootLayout != null) {

                innerView.setAnimation(animationSet);

                AnimationSet animationSet2 = new AnimationSet(mContext, null);
                animationSet2.setFillAfter(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(350);

                animationSet2.addAnimation(alphaAnimation);

                rootLayout.startAnimation(animationSet2);
            } else {
                innerView.startAnimation(animationSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FilterCallback getCallback() {
        return callback;
    }

    public int getMode() {
        return mode;
    }
}
