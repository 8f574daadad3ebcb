/*
 * Lists the user's collected industry materials through IndustryDataAdapter. loadData fetches
 * listMaterials for the current page, prefixes each file name with its type title in 【】 brackets,
 * and flags every item as collected before binding. An item tap needs login and then starts a
 * document download with permission handling. A collect-area tap removes the item through
 * toggleCollect; on server code 0 it resets paging, posts 3 on the EventBus, reloads and calls
 * syncCollect(3). The empty view's image opens the report centre, or login for a logged-out user.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.IndustryDataAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DocumentDownloadUtils;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class IndustryDataFragment extends BaseCircleFragment<IndustryDataEntity> implements ItemClickCallback {

    @Override
    public void onClickLisntenCallBack(View v, int position, Object object) {
        // The cast requires the adapter to pass IndustryDataEntity items.
        onCollectClick(v, position, (IndustryDataEntity) object);
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new IndustryDataAdapter(activity, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The empty-view text is chosen once here, from the login state at the moment the views
        // are created.
        updateEmptyView();
    }

    /**
     * 更新空View
     */
    private void updateEmptyView() {
        // Needs both views. When they exist, the image is always shown: a login icon when
        // AppState.isLoginValid is false, and a question icon otherwise.
        if (mRecyclerView != null && mRecyclerView.getEmptyView() != null) {
            TextView mTvContent = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
            ImageView mImgContent = mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
            if (mTvContent != null && mImgContent != null) {
                mImgContent.setVisibility(View.VISIBLE);
                if (!AppState.isLoginValid()) {
                    mTvContent.setText("您都不登录，怎么收藏呢~");
                    mImgContent.setImageResource(R.mipmap.ic_login_notify);
                } else {
                    mTvContent.setText("暂无收藏的资料哦");
                    mImgContent.setImageResource(R.mipmap.ic_question_view);
                }
            }
        }
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Clicks on the empty-view image are throttled before they open the report centre, and the
        // subscription ends at DESTROY_VIEW.
        RxViews.emptyViewClicks(mRecyclerView, R.id.img_empty_content)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        openReportCenter();
                    }
                });
        // Pull-to-refresh events are mapped to true and reload from page one.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());
    }


    /**
     * Resets to the first page and reloads the current type.
     */
    private void onLoadMoreError(Boolean refresh) throws Exception {
        resetPage();
        loadData(type);
    }

    @Override
    protected void onItemClick2(int position) {
        // Without login credentials the login dialog opens and nothing downloads.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        handleItemClick(position);
    }

    private void handleItemClick(int position) {
        // A null item returns early. Otherwise the id is passed as a string, together with the
        // child fragment manager, this fragment and the permissions field, to
        // DocumentDownloadUtils.
        IndustryDataEntity item = (IndustryDataEntity) adapter.getItem(position);
        if (item == null) return;
        DocumentDownloadUtils.downloadFileWithPermission(String.valueOf(item.getId()), getChildFragmentManager(), this, permissions);
    }


    private void openReportCenter() {
        // Logged-out users go to the password login screen; logged-in users open the URL
        // registered under "reportCenter".
        if (!AppState.hasLoginCredentials()) {
            startActivity(new Intent(activity, LoginPassActivity.class));
            return;
        }
        CommonUtils.openUrl(activity, "reportCenter");
    }

    @Override
    protected void loadData(int type) {
        // super.loadData(type) runs first. The type does not reach the request, which sends true,
        // the page and three empty strings.
        super.loadData(type);
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        ApiClient.getInstance().getService().listMaterials(true, page, "", "", "")
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(IndustryDataFragment::prefixTypeTitle)
                .map(IndustryDataFragment::markAllCollected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    /**
     * Mutates each entity in place and returns the same list; for example, type title X and file
     * name Y become 【X】Y.
     */
    private static List prefixTypeTitle(List<IndustryDataEntity> list) throws Exception {
        for (IndustryDataEntity item : list) {
            item.setFileName("【" + item.getTypeTitle() + "】" + item.getFileName());
        }
        return list;
    }

    /**
     * Sets both collect flags to true on every item, so the adapter shows each row as collected.
     */
    private static List markAllCollected(List<IndustryDataEntity> list) throws Exception {
        for (IndustryDataEntity item : list) {
            item.setCollect(true);
            item.setCollectPackage(true);
        }
        return list;
    }

    private void onDataLoaded(List<IndustryDataEntity> list) throws Exception {
        // Page one always clears first, so an empty page one leaves no rows and shows the empty
        // view.
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            showRecyclerContent(mRecyclerView);
        }
        adapter.addAll(list);
    }


    /**
     * Without login credentials the login dialog opens instead. No transformer is applied, so
     * onCancelResult receives the raw BaseEntity and checks its code itself.
     */
    private void cancelCollect(IndustryDataEntity item) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        ApiClient.getInstance().getService().toggleCollect(true, item.getId(), 3)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelResult, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        IndustryDataFragment.this.showToast("取消失败");
                    }
                });
    }

    /**
     * Code 0 counts as success: paging resets, 3 is posted on the EventBus, page one reloads and
     * syncCollect(3) runs. Any other code shows the server message as a toast.
     */
    private void onCancelResult(BaseEntity entity) throws Exception {
        if (entity.getCode() == 0) {
            resetPage();
            EventBus.getInstance().post(Integer.valueOf(3));
            loadData(type);
            syncCollect(3);
        } else {
            showToast(entity.getMessage());
        }
    }

    /**
     * Only the collect area reacts, and no owner check applies here.
     */
    public void onCollectClick(View v, int position, IndustryDataEntity item) {
        if (v.getId() == R.id.layout_collect) {
            cancelCollect(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

}
