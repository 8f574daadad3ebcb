/*
 * Lets a logged-in user write a question title and an optional body, pick one category, and send
 * them to the server. initView styles the category row and wires Rx streams. Title and category
 * changes both recompute canSubmit and the send button colour. Clicks on the row open a lazily
 * built category dialog, and a send click validates the input and calls submitQuestion. initData
 * loads the category list into the adapter that the dialog shows. canSubmit is shared state that
 * also decides whether back needs confirmation and whether swipe-back is enabled.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.LayoutMineItem;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuestionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.layout_tag)
    LayoutMineItem mLayoutTag;

    @BindView(R.id.et_info)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * Plain TextView built in initView and placed into the send menu item's action view by
     * onCreateOptionsMenu; tapping it opens the personal center.
     */
    private TextView menuSendText;

    /**
     * True only while the title has at least 2 characters and a category name is shown; both text
     * observers keep it in sync, and onBackPressed and setSwipeBackEnable read it.
     */
    private boolean canSubmit = false;
    private IndustryTypeAdapter industryTypeAdapter;
    /**
     * Category picked in the dialog; its id is sent as the tag, and a send is refused while it is
     * null even if the row shows text.
     */
    private IndustryTypeEntity selectedIndustryType;
    /**
     * Inflated once by initTagDialog; showTagDialog uses its null check to know whether the dialog
     * views exist yet.
     */
    private View tagDialogView;
    private RecyclerView recyclerView;
    private TextView tagDialogTitle;
    private MaterialDialog tagDialog;
    private MaterialDialog exitDialog;

    @Override
    public int getLayout() {
        // The soft input mode is set here, before the layout id is returned, so the window pans
        // over the keyboard instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_question;
    }

    @Override
    public void initView() {
        menuSendText = new TextView(this);
        menuSendText.setGravity(Gravity.CENTER_VERTICAL);
        menuSendText.setTextColor(getResources().getColor(R.color.main_color));
        menuSendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        menuSendText.setText("问答管理");
        setToolBar(mToolbar, "提问", false);


        // The row's secondary text view holds the chosen category name; bindEvents observes it, so
        // its text is part of what unlocks sending.
        mLayoutTag.getmTvNextVersion().setVisibility(View.VISIBLE);
        //输入框文本

        mLayoutTag.getmTvNextVersion().setHint("选择一个问题类别");
        // Starting empty keeps canSubmit false until a category is chosen.
        mLayoutTag.getmTvNextVersion().setText("");
        mLayoutTag.getmTvNextVersion().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLayoutTag.getmTvNextVersion().setTextColor(getResources().getColor(R.color.text_color20));
        mLayoutTag.getmTvNextVersion().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // The adapter must exist before bindEvents sets its click listener, before initData fills
        // it and before initTagDialog attaches it to the list.
        industryTypeAdapter = new IndustryTypeAdapter(this, 1);
        bindEvents();
    }
    private void bindEvents() {
        //提问正文内容的编写
        TextViewRx.textChanges(mEtContent)
                .compose(this.<Editable>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Editable, String>() {
                    @Override
                    public String apply(Editable editable) throws Exception {
                        if (editable == null) {
                            return "";
                        }
                        return editable.toString();
                    }
                })
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String content) {
                    }
                });

        //提问标题编写
        TextViewRx.textChanges(mEtTitle)
                .compose(this.<Editable>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TextInputLimiter.withMaxLength(50))
                .subscribe(new SimpleObserver<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        String content = charSequence.toString();
                        // Titles shorter than 2 characters show a count of 0, so typing "a" shows
                        // 0/ while "ab" shows 2/.
                        if (TextUtils.isEmpty(content) || content.length() < 2) {
                            mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                            mTvNum.setText(String.format("%s/", 0));
                            canSubmit = false;
                        } else {
                            // With a long enough title, sending is enabled only once a category
                            // name is present; the counter is updated in both cases.
                            if(TextUtils.isEmpty(mLayoutTag.getmTvNextVersion().getText())){
                                mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                                canSubmit = false;
                            }else{
                                mBtnSend.setBackgroundColor(getResources().getColor(R.color.main_color));
                                canSubmit = true;
                            }
                            mTvNum.setText(String.format("%s/", content.length()));
                        }
                        // Swipe-back is allowed only while nothing is ready to send, matching the
                        // confirmation that onBackPressed asks for.
                        setSwipeBackEnable(!canSubmit);
                    }
                });
        //问题类别监听
        RxTextView.textChanges(mLayoutTag.getmTvNextVersion())
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String category) {
                        // Same rule as the title observer, run when the category text changes, for
                        // example after selectIndustryType sets it: a title of 2 or more
                        // characters plus a non-empty category gives true, anything else gives
                        // false.
                        if (TextUtils.isEmpty(mEtTitle.getText())
                                || TextUtils.isEmpty(category)
                                ||mEtTitle.getText().length()<2) {
                            mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                            canSubmit = false;
                        } else {
                            mBtnSend.setBackgroundColor(getResources().getColor(R.color.main_color));
                            canSubmit = true;
                        }
                        setSwipeBackEnable(!canSubmit);
                    }
                });


        RxView.clicks(mLayoutTag)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showTagDialog("问题类别");
                    }
                });

        RxView.clicks(menuSendText)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        DialogHelper.openPersonalCenter(QuestionActivity.this, AppState.getUserId(), true, 8, 0);
                    }
                });

        RxView.clicks(mBtnSend)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Checks run in order: login, non-empty title, title length of at least 2,
                        // then a chosen category; the first failure shows a message and stops.
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        String title = mEtTitle.getText().toString();
                        if (TextUtils.isEmpty(title)) {
                            toast("请输入问题的标题");
                            return;
                        }
                        if (title.length()<2) {
                            toast("标题长度必须大于2");
                            return;
                        }
                        // Both the shown name and selectedIndustryType are checked, because the
                        // row text alone does not prove that a category object was picked.
                        if (TextUtils.isEmpty(mLayoutTag.getmTvNextVersion().getText().toString()) || selectedIndustryType == null) {
                            toast("请选择问题的标签");
                            return;
                        }
                        // The category's numeric id is sent as a string tag.
                        submitQuestion(title, String.valueOf(selectedIndustryType.getId()));
                    }
                });

        industryTypeAdapter.setOnItemClickListener(position -> selectIndustryType(position));
    }
    /**
     * Called from the adapter's item click: it records the item at that position, closes the
     * dialog if open, then writes the name into the category row, which fires the category
     * observer and recomputes canSubmit.
     */
    private void selectIndustryType(int position) {
        industryTypeAdapter.toggleSelection(position);
        selectedIndustryType = industryTypeAdapter.getItem(position);
        if (tagDialog != null && tagDialog.isShowing()) {
            tagDialog.dismiss();
        }
        mLayoutTag.getmTvNextVersion().setText(selectedIndustryType.getName());
    }


    /**
     * Shows a loading dialog and sends title, body and tag; the loading dialog is hidden on both
     * the success and the failure path.
     */
    private void submitQuestion(String title, String tag) {
        DialogHelper.showLoading(getSupportFragmentManager(), false);

        String content = mEtContent.getText().toString();
        // An empty body is allowed and sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        ApiClient.getInstance().getService()
                .askQuestion(title, content, tag)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object s) throws Exception {
                        onSubmitSuccess(s);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        // The untyped error is cast and routed to onError below, which adds hiding
                        // the loading dialog and a failure toast on top of the base handling.
                        onError((Throwable) throwable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("提交失败");
                    }
                });
    }
    /**
     * With a non-null result it toasts success, posts 8 on the app EventBus and finishes; a null
     * result only hides the loading dialog and leaves the screen open.
     */
    private void onSubmitSuccess(Object s) throws Exception {
        DialogHelper.dismissLoading();
        if (s != null) {
            toast("提交成功");
            EventBus.getInstance().post(new Integer(8));
            finish();
        }
    }

    @Override
    public void initData() {
        // Loads the category list when data is initialised; errors go to the shared ErrorConsumer
        // and leave the adapter unchanged.
        ApiClient.getInstance().getService()
                .listAskTypes()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<IndustryTypeEntity>create())
                .compose(this.<List<IndustryTypeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IndustryTypeEntity>>() {
                    @Override
                    public void accept(List<IndustryTypeEntity> list) throws Exception {
                        showIndustryTypes(list);
                    }
                }, new ErrorConsumer());
    }

    private void showIndustryTypes(List<IndustryTypeEntity> list) throws Exception {
        // Clearing first replaces any earlier list rather than appending to it; this relies on
        // initView having created the adapter.
        industryTypeAdapter.clear();
        industryTypeAdapter.addAll(list);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.send, menu);
        MenuItem menuItem = menu.findItem(R.id.action_send);
        FrameLayout actionView = (FrameLayout) menuItem.getActionView();
        // Android lets a view have only one parent, so menuSendText is attached only while it has
        // none.
        if( menuSendText != null && menuSendText.getParent()==null){
            actionView.addView(menuSendText);
            // addView into a FrameLayout gives the child FrameLayout.LayoutParams, which makes
            // this cast hold; the 10dp right margin spaces the text from the edge.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)menuSendText.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(this,10), 0);
        }

        return true;
    }
    @Override
    public void onBackPressed() {
        // Only a draft that is ready to send asks for confirmation; the dialog is built once and
        // reused, and choosing yes finishes the activity.
        if (canSubmit) {
            if (exitDialog == null) {
                exitDialog = new MaterialDialog.Builder(this)
                        .title(R.string.notify)
                        .content("还未发布，确定返回吗？")
                        .negativeText(getString(R.string.no))
                        .positiveText(R.string.yes)
                        .onPositive((dialog, which) -> onExitConfirm(dialog, which))
                        .build();
            }
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void onExitConfirm(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    private void initTagDialog() {
        // Inflated with no parent because the dialog later takes this view as its custom view.
        tagDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_problerm_list, null);
        View clear = tagDialogView.findViewById(R.id.iv_clear);
        tagDialogTitle = (TextView) tagDialogView.findViewById(R.id.tv_tags);
        recyclerView = (RecyclerView) tagDialogView.findViewById(R.id.rv_main_type);
        // The dialog list shares the adapter that initData fills and whose clicks reach
        // selectIndustryType.
        recyclerView.setAdapter(industryTypeAdapter);
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 10));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        recyclerView.addItemDecoration(itemDecoration);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
    }

    private void onCloseClick(View v) {
        if (tagDialog != null && tagDialog.isShowing()) {
            tagDialog.dismiss();
        }
    }

    private void showTagDialog(String content) {
        // initTagDialog must run before tagDialogTitle is used, since it assigns that field.
        if (tagDialogView == null) {
            initTagDialog();
        }
        tagDialogTitle.setText(content);
        // Built once around the same tagDialogView; later calls only retitle it and show it.
        if (tagDialog == null) {
            tagDialog = new MaterialDialog.Builder(this)
                    .customView(tagDialogView, false)
                    .build();
        }
        tagDialog.show();
    }
}
