/*
 * Lets the user write a new answer to a question, or revise an existing one, and posts it to the
 * server. The launching Intent supplies the question entity under "data", and "status" selects
 * edit mode, which pre-fills the editor and sends taps to the edit endpoint instead of the add
 * endpoint. A text-change stream keeps hasContent and the send icon's image in step with the
 * editor. hasContent then decides whether Back asks for confirmation before leaving. The send icon
 * is created in initView, wired in initData and placed in the toolbar only once the options menu
 * is created.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AskAnswerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_content)
    EditText mTvContent;
    @BindView(R.id.switch_nimin)
    Switch mSwitchNimin;

    /**
     * Built in code rather than taken from the layout; it stays null when no entity arrived, and
     * initData and onCreateOptionsMenu test for that to skip their work.
     */
    private ImageView sendIcon;
    private PopularRecommendationEntity entity;
    /**
     * True when revising an existing answer: the editor is pre-filled and submitEdit runs instead
     * of submitComment.
     */
    private boolean isEdit;
    /**
     * Tracks whether the editor is non-empty and is updated on each text change; onBackPressed
     * reads it to choose between confirming and leaving.
     */
    private boolean hasContent;
    /**
     * Created on the first guarded Back press and reused after that.
     */
    private MaterialDialog exitDialog;

    @Override
    public int getLayout() {
        // Because the extras are read here, entity and isEdit are set during the layout step, and
        // initView and initData both rely on them. getSerializableExtra yields null when "data" is
        // absent, and initView handles that case.
        entity = (PopularRecommendationEntity) getIntent().getSerializableExtra("data");
        isEdit = getIntent().getBooleanExtra("status", false);
        return R.layout.activity_ask_answer;
    }

    @Override
    public void initView() {
        if (entity == null) {
            // Nothing has been typed yet, so hasContent is false and this goes straight to the
            // default back handling without the exit prompt.
            onBackPressed();
            return;
        }
        setToolBar(mToolbar, entity.getTitle(), false);
        if (isEdit) {
            //填入原文
            mTvContent.setText(entity.getAnswerContent());
        }

        sendIcon = new ImageView(this);
        sendIcon.setImageResource(R.drawable.ic_send);
    }

    @Override
    public void initData() {
        // initView already left the screen and built no send icon, so there is nothing to bind.
        if (sendIcon == null) {
            return;
        }
        // RxBinding's textChanges also emits the current text when subscribed. In edit mode the
        // pre-filled answer therefore sets hasContent to true and shows the active icon before any
        // typing.
        RxTextView.textChanges(mTvContent)
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String content) {
                        updateSendIcon(content);
                    }

                    // Example: "" gives ic_send and hasContent false; "a" gives ic_send1 and
                    // hasContent true.
                    private void updateSendIcon(String content) {
                        if (TextUtils.isEmpty(content)) {
                            hasContent = false;
                            sendIcon.setImageResource(R.drawable.ic_send);
                        } else {
                            hasContent = true;
                            sendIcon.setImageResource(R.drawable.ic_send1);
                        }
                    }
                });

        // Taps pass through the project's ThrottleTransformer and end with the activity's
        // destruction; each tap that gets through picks a submit path from isEdit.
        RxView.clicks(sendIcon)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (isEdit) submitEdit();
                        else submitComment();
                    }
                });

    }

    /**
     * Sends the editor text, the answer's own id and the switch state to editComment. The loading
     * dialog shown first is dismissed on both the success and error paths.
     */
    private void submitEdit() {
        String content = mTvContent.getText().toString();
        // The icon stays clickable when the editor is empty, so this check is what keeps empty
        // text from reaching the server.
        if (TextUtils.isEmpty(content)) {
            toast("请输入您对该问题的解答");
            return;
        }
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交,请稍等...");
        ApiClient.getInstance().getService()
                .editComment(
                        entity.getAnswerId(),
                        content,
                        mSwitchNimin.isChecked()
                )
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   onEditSuccess(o);
                               }
                           }, new ErrorConsumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // ErrorConsumer receives an Object; it is cast and routed into
                                   // onError so that the override below runs.
                                   onError((Throwable) o);
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   // The base error handling runs first; then the user is told and
                                   // the loading dialog is closed.
                                   super.onError(throwable);
                                   toast("修改失败");
                                   DialogHelper.dismissLoading();
                               }
                           }
                );
    }

    /**
     * A null result still closes the loading dialog but keeps the screen open with the typed text
     * intact.
     */
    private void onEditSuccess(Object object)throws Exception {
        DialogHelper.dismissLoading();
        if (object != null) {
            toast("修改成功");
            finish();
        }
    }

    /**
     * Same flow as submitEdit, but it posts a new answer to addComment under the question's id
     * (entity.getId(), not getAnswerId()), passing the fixed value 8 through unchanged.
     */
    private void submitComment() {
        String content = mTvContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入您对该问题的解答");
            return;
        }
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交,请稍等...");
        ApiClient.getInstance().getService()
                .addComment(
                        entity.getId(),
                        content,
                        8,
                        mSwitchNimin.isChecked()
                )
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   onCommentSuccess(o);
                               }
                           }, new ErrorConsumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   onError((Throwable) o);
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   toast("评论失败");
                                   DialogHelper.dismissLoading();
                               }
                           }
                );
    }

    private void onCommentSuccess(Object object)throws Exception {
        DialogHelper.dismissLoading();
        if (object != null) {
            toast("评论成功");
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.send, menu);
        MenuItem menuItem = menu.findItem(R.id.action_send);
        FrameLayout actionView = (FrameLayout) menuItem.getActionView();
        // A view can have only one parent and addView throws otherwise, so the parent check stops
        // the same icon being added again if the menu is rebuilt. A null icon means initView gave
        // up and there is nothing to show.
        if (sendIcon != null && sendIcon.getParent() == null) {
            actionView.addView(sendIcon);
            // After addView the FrameLayout has given the icon its own FrameLayout.LayoutParams,
            // so the cast holds; the margins put 10 dp on each side of the icon.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sendIcon.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(this, 10.0F), 0, DensityUtils.dp2px(this, 10.0F), 0);
        }
        return true;
    }

    @Override
    public boolean getSwipeBackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Any non-empty text triggers the prompt, including unchanged pre-filled text in edit
        // mode.
        if (hasContent) {
            if (exitDialog == null) {
                exitDialog = new MaterialDialog.Builder(this)
                        .title(R.string.notify)
                        .content(R.string.str_post_notify)
                        .negativeText(getString(R.string.no))
                        .positiveText(R.string.yes)
                        .onPositive((dialog, which) -> onExitConfirm(dialog, which))
                        .build();
            }
            exitDialog.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only the positive button is wired. It calls finish directly because going through
     * onBackPressed would show this dialog again while hasContent is still true.
     */
    private void onExitConfirm(MaterialDialog dialog, DialogAction which) {
        finish();
    }
}
