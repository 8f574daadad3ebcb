/*
 * Shows the questions a user has asked, fetched page by page from the "ask" list for userId, with
 * a per-row refresh action. initViews builds the adapter and loads at once when the tab is
 * visible. loadData merges cached question status from DbService before showData fills the list. A
 * click on a row's tv_fresh view reaches onFreshClick, which asks for login or calls
 * refreshQuestion. refreshQuestion either opens the VIP limit dialog, shows a toast, or calls
 * refreshAsk and stores the server's answer through DbService. The limit dialog and its views are
 * created once and reused on later calls.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.MyProfessionalQuestionAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import java.util.List;

public class MyQuestionListFragment extends MyProfessionalBaseFragment<PopularRecommendationEntity> implements ItemClickCallback {

    /**
     * The dialog views are filled in by initDialog on the first showTopLimitDialog call and reused
     * afterwards.
     */
    private View dialogView;
    private TextView titleView;
    private TextView cancelView;
    private TextView contentView;
    private TextView openView;
    /**
     * Built once from dialogView and shown again on later calls; the click handlers only dismiss
     * it if it exists and is showing.
     */
    private com.afollestad.materialdialogs.MaterialDialog dialog5;

    @Override
    public void initViews() {
        super.initViews();
        // The fragment passes itself as the ItemClickCallback, so row button clicks arrive in
        // onClickLisntenCallBack.
        adapter = new MyProfessionalQuestionAdapter(activity, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        bindEvents();
        // Loads here only if the tab is already visible; otherwise setUserVisibleHint does it when
        // the tab is shown.
        if (getUserVisibleHint()) loadData();
    }

    /**
     * The list loads on first show; a tab shown before its views exist loads in initViews. The
     * empty check stops a reload each time the tab comes back into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mRecyclerView != null && adapter != null && adapter.getAllData().isEmpty()) {
                loadData();
            }
        }
    }

    @Override
    protected void initAdapter() {
        // The empty view and both of its child views may be absent, and then nothing is
        // configured.
        if (mRecyclerView.getEmptyView() == null)
            return;
        final TextView tvEmpty = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
        ImageView ivEmpty = mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
        if (tvEmpty == null || ivEmpty == null)
            return;
        tvEmpty.setVisibility(View.VISIBLE);
        // On the user's own list the text depends on whether the login is valid. Another user's
        // list always shows a text-only message with the image hidden.
        if (isSelf) {
            if (!AppState.isLoginValid()) {//未登录
                tvEmpty.setText("您都不登录，怎么提问呢~");
                ivEmpty.setVisibility(View.VISIBLE);
                ivEmpty.setImageResource(R.mipmap.ic_login_notify);
            } else {
                tvEmpty.setText("您还没有提过问题哦");
                ivEmpty.setImageResource(R.mipmap.ic_post_question);
                ivEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            tvEmpty.setText("TA还没有提过问题哦");
            ivEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onEmptyClick() {
        // Without credentials the login screen opens; with them, the "userAskQues" route opens so
        // the user can post a question.
        if (!AppState.hasLoginCredentials()) {//未登录
            startActivity(new Intent(activity, LoginPassActivity.class));
        } else {
            CommonUtils.openUrl(activity, "userAskQues");
        }
    }


    //点击list的问题item，要跳转至问题内容
    @Override
    protected void onItemClick(int position) {
        // The "askDetail" route is a format template; the row's question id is substituted into it
        // to build the detail URI.
        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("askDetail"), adapter.getItem(position).getId())));
    }

    @Override
    protected void loadData() {
        // On page 0 the old rows are cleared and the spinner is shown before the request starts.
        if (isFirstPage()) {
            adapter.clear();
            showRecyclerProgress(mRecyclerView);
        }

        ApiClient.getInstance().getService()
                .listMyAskQuestions("ask", page, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .map(list -> {
                    // Runs on the io thread. A non-null list passes through
                    // DbService.getQuestionStatus before it reaches the main thread.
                    if (list != null) {//更新缓存状态
                        DbService.shareInstance().getQuestionStatus(list, 8);
                    }
                    return list;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(questionList -> {
                    showData(questionList);
                }, new ErrorConsumer() {

                    @Override
                    public void onError(Throwable obj) {
                        super.onError(obj);
                        // On the user's own list without credentials, an error shows the empty
                        // view, which initAdapter set up as a login prompt. Otherwise only page 0
                        // switches to the error view, and later pages leave the list as it is.
                        if (isSelf && !AppState.hasLoginCredentials()) {
                            showRecyclerEmpty(mRecyclerView);
                        } else if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }

                    }
                });
    }

    private void showData(List<PopularRecommendationEntity> list) throws Exception {
        // An empty first page shows the empty view and adds nothing. A non-empty first page clears
        // again and shows the content; later pages only append.
        if (isFirstPage()) {
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            adapter.clear();
            showRecyclerContent(mRecyclerView);
        }
        adapter.addAll(list);
    }

    //adapter的刷新点击事件
    @Override
    public void onClickLisntenCallBack(View v, int position, Object obj) {
        // Every callback from the adapter is treated as a refresh click, with obj cast to
        // PopularRecommendationEntity.
        onFreshClick(v, position, (PopularRecommendationEntity) obj);
    }

    public void onFreshClick(View v, int position, final PopularRecommendationEntity item) {
        // Only the tv_fresh view reacts; a user without credentials gets the login dialog instead.
        if (v.getId() == R.id.tv_fresh) {
            if (!AppState.hasLoginCredentials()) {
                showLoginDialog();
            } else {
                refreshQuestion(position, item);
            }
        }
    }

    private void showTopLimitDialog(String title) {
        // Builds the dialog views on first use; the texts are set again on every call.
        if (dialogView == null) {
            initDialog();
        }
        titleView.setText(title);
        cancelView.setText(getString(R.string.str_notopen));
        openView.setText(getString(R.string.str_rightaway));
        String text = "今日刷新置顶的次数已用完哦\n你可以通过开通VIP会员，来获取更多的次数\n是否开通会员？";
        SpannableString sp = new SpannableString(text);
        // The highlight starts at the first "开". The first line has 13 characters and then a
        // newline, so start is 19. Characters 19 to 25 ("开通VIP会员", 7 characters) are bold in
        // main_color, and everything before and after them uses text_color21.
        int start = text.indexOf("开");
        sp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), start, start + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)), start, start + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), start + 7, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(sp);
        if (dialog5 == null) {
            // The builder runs once and wraps the same dialogView, so later calls only update the
            // texts and show it again.
            dialog5 = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).customView(dialogView, false).build();
        }
        dialog5.show();
    }

    private void initDialog() {
        // The layout is inflated with a null parent, because MaterialDialog attaches it as the
        // custom view.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_comment, null);
        View closeView = dialogView.findViewById(R.id.iv_clear);
        titleView = dialogView.findViewById(R.id.tv_title);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
        contentView = dialogView.findViewById(R.id.tv_content);
        openView = dialogView.findViewById(R.id.tv_open_verification);
        // The close and cancel buttons both just dismiss the dialog.
        closeView.setOnClickListener(v -> onClearClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
        openView.setOnClickListener(v -> onOpenVipClick(v));
    }


    //关闭
    private void onClearClick(View view) {
        if (dialog5 != null && dialog5.isShowing()) {
            dialog5.dismiss();
        }
    }

    //取消
    private void onCancelClick(View view) {
        if (dialog5 != null && dialog5.isShowing()) {
            dialog5.dismiss();
        }
    }

    //开通会员
    private void onOpenVipClick(View view) {
        if (dialog5 != null && dialog5.isShowing()) {
            dialog5.dismiss();
        }
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        // The VIP recharge page opens only while the dialog carries the str_refres_function title,
        // which is the title refreshQuestion passes. The user id is substituted into the
        // "vipRecharge" route template.
        if (getString(R.string.str_refres_function).equals(titleView.getText().toString())) {
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        }
    }

    private void refreshQuestion(int position, final PopularRecommendationEntity item) {
        // A row whose refresh flag is false makes no request. A non-VIP user sees the upgrade
        // dialog, and a VIP user gets a toast.
        if (!item.isRefresh()) {
            if (!AppState.isVip2()) {
                showTopLimitDialog(getString(R.string.str_refres_function));
            } else {
                showToast(getString(R.string.str_refreshed));
            }
        } else {
            // The loading dialog is dismissed in both the success and the error callbacks.
            DialogHelper.showLoading(getChildFragmentManager(), false, "正在刷新...");
            ApiClient.getInstance().getService()
                    .refreshAsk(String.valueOf(item.getId()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(obj -> {
                        DialogHelper.dismissLoading();
                        // A code of 0 means the refresh went through. If the response has no data,
                        // an entity with unused "0" is stored in its place and the row is marked
                        // as no longer refreshable.
                        if (obj.getCode() == 0) {//刷新成功
                            showToast("刷新成功");
                            if (obj.getData() == null) {
                                QuestionEntity data = new QuestionEntity();
                                data.setUnused("0");
                                obj.setData(data);
                                DbService.shareInstance().updateQuestionRefresh(obj.getData(), String.valueOf(item.getId()), 8);
                                adapter.getItem(position).setRefresh(false);
                                adapter.notifyItemChanged(position);
                            } else {
                                // With data present, the row is disabled only when unused is "0".
                                // The data is stored in DbService either way.
                                if ("0".equals(obj.getData().getUnused())) {
                                    adapter.getItem(position).setRefresh(false);
                                    adapter.notifyItemChanged(position);
                                }
                                DbService.shareInstance().updateQuestionRefresh(obj.getData(), String.valueOf(item.getId()), 8);
                            }
                        } else {
                            String msg = obj.getMessage();
                            if (obj.getData() == null) {
                                // Without data, the cached state is written only when the message
                                // contains the marker text; in that case the same "0" entity is
                                // stored as on success.
                                if (!TextUtils.isEmpty(msg) && msg.contains("已刷新")) {
                                    QuestionEntity data = new QuestionEntity();
                                    data.setUnused("0");
                                    obj.setData(data);
                                    DbService.shareInstance().updateQuestionRefresh(obj.getData(), String.valueOf(item.getId()), 8);
                                }
                            } else {
                                DbService.shareInstance().updateQuestionRefresh(obj.getData(), String.valueOf(item.getId()), 8);
                            }
                            // On a non-zero code the row is always disabled and the server message
                            // is shown, whatever the data held.
                            adapter.getItem(position).setRefresh(false);
                            adapter.notifyItemChanged(position);
                            showToast(msg);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable obj) {
                            super.onError(obj);
                            // The row stays unchanged on a failed request; only the loading dialog
                            // is closed.
                            DialogHelper.dismissLoading();
                        }
                    });

        }
    }
}
