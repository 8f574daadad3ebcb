/*
 * Lists the job posts of followed recruiters in a paged, pull-to-refresh list and handles taps on
 * each row's report, chat and tools views. initViews starts the first loadData, and each refresh
 * resets the inherited page counter and loads again. showList clears the adapter only when the
 * first page arrives, so later pages append. Chat requires a valid login and a user level at least
 * equal to the post's level. A lower level opens a dialog whose view, message view and dialog are
 * built once and kept in the three fields; only the message text is rebuilt on each call.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.LookJobAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyPositionFragment extends BaseCircleFragment<MyPositionEntity> implements ItemClickCallback{
    /**
     * Inflated dialog layout, created on the first showLevelDialog call and reused afterwards; its
     * close and next buttons are wired once, at creation.
     */
    private View dialogView;
    /**
     * Message view inside dialogView; the only part whose content changes between showings of the
     * dialog.
     */
    private TextView dialogMessage;
    /**
     * Dialog wrapping dialogView, built lazily on first show and closed by both dismissDialog and
     * openExerciseHome when it is showing.
     */
    private MaterialDialog dialog6;

    @Override
    public void onClickLisntenCallBack(View view, int position, Object obj) {
        // Rows come from this fragment's MyPositionEntity list, so the callback object is cast
        // back to that type before handling.
        handleClick(view, position, (MyPositionEntity) obj);
    }
    @Override
    public void initViews() {
        super.initViews();
        // This fragment starts its first load itself right after base setup, using the inherited
        // type.
        loadData(type);
    }

    @Override
    protected void loadData(int method) {
        super.loadData(method);

        // Only the first page replaces the list with a progress indicator; later pages load behind
        // the existing rows.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }

        // Fetches the current page on the io scheduler, turns it into a list, drops the result
        // once the view is destroyed, and delivers it on the main thread.
        ApiClient.getInstance().getService().listFollowedHrPosts(page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList, new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        // A failed later page leaves the existing rows in place; only a failed
                        // first page replaces the list with the error state.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private void showList(List<MyPositionEntity> list) throws Exception {
        // The first page replaces old rows, so a refresh does not duplicate them; an empty first
        // page shows the empty state and adds nothing.
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
        }
        adapter.addAll(list);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Each pull-to-refresh gesture is mapped to true and triggers a reload until the view is
        // destroyed.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());
    }

    private void onLoadMoreError(Boolean success) throws Exception {
        // Page is reset before loading so loadData treats the request as a first page, which
        // clears the rows and shows progress.
        resetPage();
        loadData(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new LookJobAdapter(activity, 3,this);
    }

    public void handleClick(View v, int position, MyPositionEntity item) {
        switch (v.getId()) {
            case R.id.tv_report:
                // Reporting needs a valid login; without one the login dialog is shown and no
                // complaint dialog opens.
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(item.getId()), 6);
                break;
            case R.id.img_comment:// 沟通
            case R.id.tv_comment:
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                // A post level above the user's level blocks the chat: with user level 2 and post
                // level 3, the level dialog opens instead.
                if (AppState.getUserInfo().getLevel() < item.getLevel()) {
                    showLevelDialog(item);
                    return;
                }
                // The chat opens with the post's shadow account, an opening text of HR name and
                // title joined by a space, and the title.
                String text = String.format("%s %s", item.getHrName(), item.getTitle());
                ChatMessageActivity.chatMessage(activity, item.getShadowAccount(), text, item.getTitle());
                break;
            case R.id.tv_post_tools:
                // The routed "hrdPost" URL is a format template filled with the post id; this
                // branch needs no login.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), item.getId())));
                break;
        }
    }

    private void showLevelDialog(MyPositionEntity item) {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_recruitment, null);
            TextView tvTitle = dialogView.findViewById(R.id.dialog_title);
            dialogMessage = dialogView.findViewById(R.id.dialog_message);
            dialogMessage.setGravity(17);
            tvTitle.setText("段位不够，无法联系");
            dialogView.findViewById(R.id.iv_clear).setOnClickListener(this::dismissDialog);
            dialogView.findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tv_next).setOnClickListener(this::openExerciseHome);
        }

        // The second and third format values are fixed strings, and the span offsets below depend
        // on their exact lengths.
        String text = String.format("伯乐设置了仅对“%s”段位的千里马可见\n请前往：%s 进行 %s\n达到要求段位后即可联系伯乐", item.getLevelCn(), "测试题 ", "趣味专业测试");

        SpannableString spannableString = new SpannableString(text);

        // 拿到重点字体颜色字符串下标
        int indexStartGray = 0;
        // Quote marks around the level name bound the highlighted span; indexStart skips past the
        // opening mark and indexEnd stops at the closing one.
        int indexStart = text.lastIndexOf("“") + 1;
        int indexEnd = text.lastIndexOf("”");

        int indexStartActionEnd = text.lastIndexOf("进行");

        /// 文本段
        ForegroundColorSpan span0 = new ForegroundColorSpan(getResources().getColor(R.color.text_color21));
        // Gray covers everything up to and including the opening quote.
        spannableString.setSpan(span0, indexStartGray, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /// 设置字体大小
        RelativeSizeSpan span = new RelativeSizeSpan(1.13f);
        spannableString.setSpan(span, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体加粗
        StyleSpan span3 = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(span3, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        spannableString.setSpan(span1, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置颜色
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.text_color21));
        // Gray resumes at the closing quote and runs to the end of the text.
        spannableString.setSpan(span2, indexEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /// 设置字体加粗
        StyleSpan span4 = new StyleSpan(Typeface.BOLD);
        // With "进行" at index k, the value "测试题 " plus the template's space puts its three
        // characters at k-5 to k-3, so this range bolds exactly them.
        spannableString.setSpan(span4, indexStartActionEnd - 5, indexStartActionEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan span5 = new StyleSpan(Typeface.BOLD);
        // After "进行" and one space, k+3 to k+8 hold the six characters of the third value, so end
        // k+9 bolds all of it.
        spannableString.setSpan(span5, indexStartActionEnd + 3, indexStartActionEnd + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialogMessage.setText(spannableString);
        // Built once; later calls reshow the same dialog with its updated message.
        if (dialog6 == null) {
            dialog6 = new MaterialDialog.Builder(activity)
                    .customView(dialogView, false)
                    .build();
        }
        dialog6.show();
    }

    private void dismissDialog(View view) {
        if (dialog6 != null && dialog6.isShowing()) {
            dialog6.dismiss();
        }
    }

    private void openExerciseHome(View v) {
        // Opens the routed exercise home URL inside the app, then closes the level dialog if it is
        // showing.
        CommonUtils.startIntentInApp(activity, new Intent(Intent.ACTION_VIEW
                , Uri.parse(UrlRouter.getUrl("exerciseHome"))));
        if (dialog6 != null && dialog6.isShowing()) {
            dialog6.dismiss();
        }
    }
}
