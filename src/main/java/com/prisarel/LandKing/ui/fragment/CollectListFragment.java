/*
 * Shows a paged list of collected questions for userId, requesting the "col" listing. Loading is
 * lazy: initViews loads if the tab is already visible, and setUserVisibleHint loads once the tab
 * becomes visible while empty. On the user's own list, a tap on the collect area calls
 * toggleCollect to remove the item. A non-null response resets paging, posts 8 on the EventBus and
 * reloads from the first page. The empty-view action depends on whether the host is
 * MyOrderActivity or ProfessionalUserInfoActivity.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.MyProfessionalCollectAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.MyOrderActivity;
import com.prisarel.LandKing.ui.activity.ProfessionalUserInfoActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectListFragment extends MyProfessionalBaseFragment<PopularRecommendationEntity> implements ItemClickCallback {
    /**
     * Position from the last adapter callback, written by onCollectClick before it checks which
     * view was tapped.
     */
    private int clickedPosition;

    @Override
    public void onClickLisntenCallBack(View v, int position, Object object) {
        // The cast requires the adapter to pass PopularRecommendationEntity items.
        onCollectClick(v, position, (PopularRecommendationEntity) object);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter exists before bindEvents and the first load, since onCollectedLoaded and
        // onItemClick use it.
        adapter = new MyProfessionalCollectAdapter(activity, this, isSelf);
        mRecyclerView.setAdapterWithProgress(adapter);
        bindEvents();
        if (getUserVisibleHint()) loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily once visible with no data. A tab shown before its views exist loads in
        // initViews.
        if (isVisibleToUser && adapter != null && adapter.getAllData().isEmpty() && mRecyclerView != null) {
            loadData();
        }
    }

    /**
     * The logged-out prompt is chosen with AppState.isLoginValid, whereas onEmptyClick and the
     * loaders check AppState.hasLoginCredentials.
     */
    @Override
    protected void initAdapter() {
        //初始化空数据View
        if (mRecyclerView == null || mRecyclerView.getEmptyView() == null) return;
        TextView mTvContent = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
        ImageView mImgContent = mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
        if (mTvContent != null && mImgContent != null) {
            if (isSelf) {
                if (!AppState.isLoginValid()) {
                    mTvContent.setText("您都不登录，怎么收藏呢~");
                    mImgContent.setVisibility(View.VISIBLE);
                    mImgContent.setImageResource(R.mipmap.ic_login_notify);
                } else {
                    mTvContent.setText("暂无收藏的问题哦");
                    mImgContent.setVisibility(View.VISIBLE);
                    mImgContent.setImageResource(R.mipmap.ic_question_view);
                }
            } else {
                mTvContent.setText("暂无收藏的问题哦");
                mImgContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onEmptyClick() {
        // Logged-out users are sent to login and nothing else runs.
        if (!AppState.hasLoginCredentials()) {
            Intent intent = new Intent(activity, LoginPassActivity.class);
            startActivity(intent);
            return;
        }
        // 如果是在我的订单中
        if (activity instanceof MyOrderActivity) {
            // Both hosts open the estateCircle route formatted with 2. In any other host activity,
            // a click from a logged-in user does nothing.
            Uri uri = Uri.parse(String.format(UrlRouter.getUrl("estateCircle"), 2));
            CommonUtils.openUri(activity, uri);
        } else if (activity instanceof ProfessionalUserInfoActivity) {
            Uri uri = Uri.parse(String.format(UrlRouter.getUrl("estateCircle"), 2));
            CommonUtils.openUri(activity, uri);
        }
    }

    @Override
    protected void onItemClick(int position) {
        // The askDetail route is formatted with the tapped item's id; position must be a valid
        // adapter index.
        Uri uri = Uri.parse(String.format(UrlRouter.getUrl("askDetail"), adapter.getItem(position).getId()));
        CommonUtils.openUri(activity, uri);
    }

    @Override
    protected void loadData() {
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // userId is sent for both the own list and another user's list; the thread and lifecycle
        // handling match the answer tab.
        ApiClient.getInstance().getService().listMyAskQuestions("col", page, userId)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectedLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A logged-out user on their own list gets the empty view; otherwise only
                        // a first-page failure replaces the list with the error view.
                        if (isSelf && !AppState.hasLoginCredentials()) {
                            showRecyclerEmpty(mRecyclerView);
                        } else if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private void onCollectedLoaded(List<PopularRecommendationEntity> list) throws Exception {
        // A non-empty first page clears and replaces the rows. An empty first page switches to the
        // empty view and returns before any clear.
        if (isFirstPage()) {
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                adapter.clear();
            }
            showRecyclerContent(mRecyclerView);
        }
        adapter.addAll(list);
    }

    /**
     * Only the layout_collect area acts. On another user's list it shows a no-permission toast
     * instead of cancelling.
     */
    public void onCollectClick(View v, int position, PopularRecommendationEntity item) {
        this.clickedPosition = position;
        if (v.getId() == R.id.layout_collect) {
            if (isSelf) {
                cancelCollect(item);
            } else {
                showToast("您没有权限修改此项");
            }
        }
    }


    /**
     * Without login credentials the login dialog opens and no request is sent. toggleCollect gets
     * true, the item id and 8, the response passes through EntityTransformer, and any failure
     * shows a cancel-failed toast.
     */
    private void cancelCollect(PopularRecommendationEntity item) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        ApiClient.getInstance().getService()
                .toggleCollect(true, item.getId(), 8)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        CollectListFragment.this.showToast("取消失败");
                    }
                });
    }

    /**
     * Runs after a successful cancel. With a non-null result it resets paging, posts 8 on the
     * EventBus and reloads from page one, which clears and refills the rows in onCollectedLoaded.
     */
    private void onRetryClick(Object o) throws Exception {
        if (o != null) {
            resetPage();
            EventBus.getInstance().post(8);
            loadData();
        }
    }

}
