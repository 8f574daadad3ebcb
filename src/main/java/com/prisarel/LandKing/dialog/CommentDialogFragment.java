/*
 * Shows a bottom dialog with a text field and a send button that posts the typed comment as a
 * CommentEvent. Text changes switch the button between a clickable and a non-clickable icon, and
 * sending with empty text shows a toast instead. Each resume clears and focuses the field, and the
 * dialog closes itself 200 ms after the keyboard hides.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.event.CommentEvent;
import com.prisarel.LandKing.listener.KeyboardVisibilityWatcher;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.ToastUtil;

public class CommentDialogFragment extends BaseDialogFragment implements KeyboardVisibilityWatcher.KeyboardListener {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.img_send)
    ImageView mImgSend;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initView() {
        // The dialog window is made full width, transparent and bottom-aligned with the slide
        // animation before any listeners are attached.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // 键盘监听者
        new KeyboardVisibilityWatcher(this)
                .setKeyboardListener(this);
        // Each text change passes through TextInputLimiter with a limit of 200 before the send
        // button is updated.
        TextViewRx.textChanges(mEtInput)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(TextInputLimiter.withMaxLength(200))
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        // Empty text makes the button non-clickable with the ic_send icon; any
                        // text makes it clickable with ic_send1.
                        if (TextUtils.isEmpty(value)) {
                            mImgSend.setClickable(false);
                            mImgSend.setImageResource(R.drawable.ic_send);
                        } else {
                            mImgSend.setClickable(true);
                            mImgSend.setImageResource(R.drawable.ic_send1);
                        }
                    }
                });
        RxView.clicks(mImgSend)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                       String comment = mEtInput.getText().toString();
                       // Empty input shows a toast and keeps the dialog open; otherwise the dialog
                       // closes and the comment is posted.
                       if(TextUtils.isEmpty(comment)){
                           ToastUtil.showText("请输入评论");
                       }else{
                           dismiss();
                           EventBus.getInstance().post(CommentEvent.builder()
                                   .comment(comment)
                                   .build());
                       }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the CityPickerStyle theme.
        setStyle(STYLE_NO_TITLE, R.style.CityPickerStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null until the views are bound; clearing it on each resume means a reopened
        // dialog starts empty and focused.
        if (mEtInput != null) {
            mEtInput.setText("");
            mEtInput.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void keyBoardShow(int height) {
        Logger.e("keyBoardShow" + height);
    }

    @Override
    public void keyBoardHide(int height) {
        Logger.e("keyBoardHide" + height);
        // Closing 200 ms after the keyboard hides means dismissing the keyboard also dismisses the
        // dialog.
        handler.postDelayed(() -> dismissDialog(), 200);
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public int getStyleRes() {
        return R.style.CityPickerStyle;
    }
}
