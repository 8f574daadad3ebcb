/*
 * Lists the job posts of the recruiter whose id arrives in the "userId" argument, paged with
 * pull-to-refresh, and handles row taps and clicks on views inside a row. Loading, refresh and
 * first-page handling follow the same steps as the followed-posts list, but initViews here does
 * not call loadData. A row tap opens the recruit detail dialog. A chat attempt by a user below the
 * post's level opens a vacancy dialog from the dialog helper rather than one built here.
 */
package com.prisarel.LandKing.ui.fragment;

import android.net.Uri;
import android.view.View;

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

/**
 * 伯乐的岗位列表
 **/
public class UserPositionFragment extends BaseCircleFragment<MyPositionEntity> implements ItemClickCallback{
    /**
     * Recruiter id taken from the fragment arguments and passed to every page request.
     */
    private String userId;

    @Override
    public void onClickLisntenCallBack(View view, int position, Object obj) {
        handleClick(view, position, (MyPositionEntity) obj);
    }

    @Override
    public void initViews() {
        // Read before super.initViews so the id is set before base setup runs; getArguments() is
        // dereferenced directly, so the fragment needs arguments carrying this key.
        userId = getArguments().getString("userId");

        super.initViews();
    }

    @Override
    protected void loadData(int method) {
        super.loadData(method);

        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }

        // The three leading arguments are empty strings; only userId and the page number vary
        // between requests.
        ApiClient.getInstance().getService().listMyHrPosts("", "", "", userId, page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList, new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private void showList(List<MyPositionEntity> list) throws Exception {
        // The first page clears old rows and may show the empty state; later pages only append.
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
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());

        // Row taps, as opposed to taps on views inside a row, go to handleItemClick.
        adapter.setOnItemClickListener(this::handleItemClick);
    }

    private void onLoadMoreError(Boolean success) throws Exception {
        // Resetting first makes the reload count as a first page, so the list is cleared and
        // refilled.
        resetPage();
        loadData(type);
    }

    private void handleItemClick(int position) {
        // Position indexes the adapter's current rows, so the item is the row that was tapped.
        MyPositionEntity item = adapter.getItem(position);
        com.prisarel.LandKing.dialog.DialogHelper dialogHelper = new com.prisarel.LandKing.dialog.DialogHelper(activity);
        dialogHelper.showRecruitDetail(item, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new LookJobAdapter(activity, 2,this);
    }

    public void handleClick(View v, int position, MyPositionEntity item) {
        switch (v.getId()) {
            case R.id.tv_report:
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

                // Same level rule as in the followed-posts list: a user level lower than the post
                // level blocks the chat and shows the vacancy dialog for this item.
                if (AppState.getUserInfo().getLevel() < item.getLevel()) {
                    com.prisarel.LandKing.dialog.DialogHelper dialogHelper = new com.prisarel.LandKing.dialog.DialogHelper(activity);
                    dialogHelper.showVacancyDialog(item);
                    return;
                }

                String text = String.format("%s %s", item.getHrName(), item.getTitle());
                ChatMessageActivity.chatMessage(activity, item.getShadowAccount(), text, item.getTitle());
                break;
            case R.id.tv_post_tools:
                // Opens the routed "hrdPost" template filled with the post id, without a login
                // check.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), item.getId())));
                break;
        }
    }
}
