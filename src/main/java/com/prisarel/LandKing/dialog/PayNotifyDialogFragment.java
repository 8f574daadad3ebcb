/*
 * Shows a confirm dialog whose texts, button visibility, content color and gravity are kept in
 * fields with defaults and pushed into the bound views each time it resumes. The close icon and
 * both buttons report to one ClickListener, which receives the clicked view and this fragment and
 * decides what happens.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.support.annotation.ColorRes;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.utils.CommonUtils;

public class PayNotifyDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  @BindView(R.id.layout_content) public LinearLayout mLayoutContent;
  @BindView(R.id.tv_content) public TextView mTvContent;
  @BindView(R.id.iv_img) public ImageView mIvImg;
  @BindView(R.id.tv_notify) public TextView mTvNotify;
  @BindView(R.id.layout_bottom) public LinearLayout mLayloutBottom;
  @BindView(R.id.btn_cancel) public Button mBtnCancel;
  @BindView(R.id.btn_confirm) public Button mBtnConfirm;
  @BindView(R.id.iv_clear) public ImageView mIvClear;
  /**
   * While this is null, clicks on the close icon and the buttons do nothing, not even dismiss.
   */
  private PayNotifyDialogFragment.ClickListener clickListener;
  private String contentText = "该功能需要付费，是否购买【战略开发宝典】？";
  private String cancelText = "否";
  private String confirmText = "是";
  private boolean showCancel = true;
  private boolean showConfirm = true;
  @ColorRes private int contentColorRes = R.color.text_color2;
  private int contentGravity = Gravity.CENTER_VERTICAL;
  private boolean showNotify = false;
  private String notifyText = "答错了哦~";
  /**
   * Used only when boldContent is true. The unit is passed as the first argument of
   * TextView.setTextSize.
   */
  private int textSizeUnit;
  private int textSize;
  private boolean boldContent = false;

  @Override protected void initView() {
    mIvClear.setOnClickListener(this);
    mBtnCancel.setOnClickListener(this);
    mBtnConfirm.setOnClickListener(this);
  }

  /**
   * The setters only store values, so they must be called before the dialog resumes, or the change
   * shows on the next resume.
   */
  @Override public void onResume() {
    super.onResume();
    // contentColorRes is a color resource id resolved here, not a color value.
    mTvContent.setTextColor(getResources().getColor(contentColorRes));
    mTvContent.setText(contentText);
    mBtnConfirm.setText(confirmText);
    mBtnCancel.setText(cancelText);
    mBtnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    mBtnConfirm.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
    mTvContent.setGravity(contentGravity);
    mTvNotify.setVisibility(showNotify ? View.VISIBLE : View.GONE);
    mTvNotify.setText(notifyText);
    // The custom size and fake bold are applied together, and only when boldContent is set;
    // otherwise the layout's text size stays.
    if (boldContent) {
      mTvContent.setTextSize(textSizeUnit, textSize);
      mTvContent.getPaint().setFakeBoldText(boldContent);
    }
  }

  public void setClickListener(ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * The listener tells the views apart and is responsible for dismissing the fragment it receives.
   */
  @Override public void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v, this);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.dialog_paynotify;
  }

  public void setContentText(String content) {
    this.contentText = content;
  }

  public void setNotifyText(String notifyText) {
    this.notifyText = notifyText;
  }

  public void setConfirmText(String confirmText) {
    this.confirmText = confirmText;
  }

  public void setShowNotify(boolean showNotify) {
    this.showNotify = showNotify;
  }

  public void setShowCancel(boolean showCancel) {
    this.showCancel = showCancel;
  }

  public void setContentColor(@ColorRes int contentColorRes) {
    this.contentColorRes = contentColorRes;
  }

  public void setContentGravity(int contentGravity) {
    this.contentGravity = contentGravity;
  }

  @Override protected void configureDialog(Dialog dialog) {
    super.configureDialog(dialog);

    Window window = dialog.getWindow();
    if (window != null) {
      window.getDecorView().setPadding(0, 0, 0, 0);
      // Width is three fifths of the screen width (for example, 1080 gives 648), and the height
      // wraps its content.
      window.setLayout(CommonUtils.getScreenWidth(getContext()) * 3 / 5, -2);
      window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
    }
  }

  @Override public int getStyleRes() {
    return R.style.fragment_dialogstyle;
  }

  /**
   * Callback shared by the close icon and both buttons.
   */
  public interface ClickListener {
    void onClick(View view, DialogFragment fragment);
  }
}
