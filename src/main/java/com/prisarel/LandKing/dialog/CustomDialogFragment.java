/*
 * Shows a progress bar with a line of tip text, with a cancelable flag that can be switched off
 * for one showing. The flag is applied when the dialog is created and again on every resume, so
 * setCancelable2 still takes effect after the dialog exists. Tip text falls back to a default when
 * empty and may be set before or after the views are bound.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseDialogFragment;

public class CustomDialogFragment extends BaseDialogFragment {
    /**
     * True by default; read in onCreateDialog and onResume and reset to true when the fragment is
     * being removed.
     */
    public boolean cancelable = true;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    private String tips;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom;
    }

    @Override
    protected void initView() {

    }

    /**
     * Only stores the flag; it takes effect at the next onCreateDialog or onResume, not at once.
     */
    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset when the dialog is dismissed, so a non-cancelable setting lasts only while it shows;
        // call setCancelable2 again before showing it anew.
        if (isRemoving()) cancelable = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        if (mTvTips != null) {
            mTvTips.setText(TextUtils.isEmpty(tips) ? "正在加载..." : tips);
        }
    }

    public void setTips(String tips) {
        this.tips = tips;
        // Before the view is bound this only stores the text, which onResume then shows.
        if (mTvTips != null) {
            mTvTips.setText(TextUtils.isEmpty(tips) ? "正在加载..." : tips);
        }
    }

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

    /**
     * Does not call super, so none of the base class's window setup runs for this dialog.
     */
    @Override
    protected void configureDialog(Dialog dialog) {
    }

}
