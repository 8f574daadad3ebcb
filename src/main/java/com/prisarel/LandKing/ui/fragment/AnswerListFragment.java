/*
 * Shows a paged list of answered questions, either the user's own (isSelf) or another user's
 * identified by userId. initViews installs MyProfessionalAnswerAdapter and loads at once if the
 * tab is already visible; otherwise setUserVisibleHint loads when the tab appears with no data.
 * loadData requests the "ans" listing for the current page, and onAnswersLoaded replaces the rows
 * on the first page and appends them on later pages. Item taps open the askDetail route, the edit
 * icon opens AskAnswerActivity for the owner, and onEmptyClick sends a logged-out user to
 * LoginPassActivity.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.MyProfessionalAnswerAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.ui.activity.AskAnswerActivity;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnswerListFragment extends MyProfessionalBaseFragment<PopularRecommendationEntity> implements ItemClickCallback {

    /**
     * Adapter callback: it casts the item to PopularRecommendationEntity, so the adapter must pass
     * entities of that type, and hands the click to onEditClick.
     */
    @Override
    public void onClickLisntenCallBack(View v, int position, Object object) {
        onEditClick(v, position, (PopularRecommendationEntity) object);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter is created before bindEvents and before any load, because onAnswersLoaded
        // and onItemClick dereference it.
        adapter = new MyProfessionalAnswerAdapter(activity, this, isSelf);
        mRecyclerView.setAdapterWithProgress(adapter);
        bindEvents();
        // When the fragment is not visible yet, the first load waits for setUserVisibleHint.
        if (getUserVisibleHint()) loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily once the tab becomes visible and holds no data. A tab shown before its views
        // exist loads in initViews.
        if (isVisibleToUser && mRecyclerView != null && adapter != null && adapter.getAllData().isEmpty()) {
            loadData();
        }
    }

    /**
     * Picks the empty-view text and icon for three cases: own list while logged out (login prompt
     * and icon), own list while logged in (write-answer icon), and another user's list (text only,
     * icon hidden).
     */
    @Override
    protected void initAdapter() {
        //初始化空数据View
        if (mRecyclerView.getEmptyView() == null) return;
        TextView mTvContent = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
        ImageView mImgContent = mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
        if (mTvContent != null && mImgContent != null) {
            // The text is forced visible here, so each of the three branches below only sets its
            // content.
            mTvContent.setVisibility(View.VISIBLE);
            if (isSelf) {
                if (!AppState.hasLoginCredentials()) {
                    mTvContent.setText("您都不登录，怎么回答问题呢~");
                    mImgContent.setVisibility(View.VISIBLE);
                    mImgContent.setImageResource(R.mipmap.ic_login_notify);
                } else {
                    mTvContent.setText("您还没有回答过问题哦");
                    mImgContent.setImageResource(R.mipmap.ic_write_answer);
                    mImgContent.setVisibility(View.VISIBLE);
                }
            } else {
                mTvContent.setText("TA还没有回答过问题哦");
                mImgContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logged-out users go to the password login screen first; logged-in users open the URL
     * registered under the "afConfuse" key through CommonUtils.openUrl.
     */
    @Override
    protected void onEmptyClick() {
        if (!AppState.hasLoginCredentials()) {
            // 如果没有登录，则先进行登录
            Intent intent = new Intent(activity, LoginPassActivity.class);
            startActivity(intent);
        } else {
            CommonUtils.openUrl(activity, "afConfuse");
        }
    }


    @Override
    protected void onItemClick(int position) {
        // The askDetail route from UrlRouter is used as a format string that receives the item id;
        // position must be a valid adapter index.
        Uri uri = Uri.parse(String.format(UrlRouter.getUrl("askDetail"), adapter.getItem(position).getId()));
        CommonUtils.openUri(activity, uri);
    }

    @Override
    protected void loadData() {
        // Only the first page shows the full-list progress; later pages keep the loaded rows
        // visible while they load.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // The third argument is empty for the own list and userId otherwise. The request runs on
        // the io scheduler and results arrive on the main thread; the subscription ends at
        // DESTROY_VIEW, so no callback reaches a destroyed view.
        ApiClient.getInstance().getService().listMyAskQuestions("ans", page, isSelf ? "" : userId)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswersLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A logged-out user on their own list sees the empty view with its login
                        // prompt instead of an error. Otherwise only a first-page failure shows
                        // the error view, so a failed later page leaves the loaded rows in place.
                        if (isSelf && !AppState.hasLoginCredentials()) {
                            showRecyclerEmpty(mRecyclerView);
                        } else if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private void onAnswersLoaded(List<PopularRecommendationEntity> list) throws Exception {
        // The adapter is cleared on every first page. An empty first page then shows the empty
        // view.
        if (isFirstPage()) {
            if (list.isEmpty()) {
                adapter.clear();
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                adapter.clear();
            }
            showRecyclerContent(mRecyclerView);
        }
        // Later pages are appended: for example, a first page of 10 items and then a second of 10
        // gives 20 rows.
        adapter.addAll(list);
    }

    /**
     * Only the re-edit icon reacts. The owner gets AskAnswerActivity with "status" set to true and
     * the item under "data"; anyone else gets a no-permission toast.
     */
    public void onEditClick(View v, int position, PopularRecommendationEntity item) {
        if (v.getId() == R.id.iv_re_edit) {
            if (isSelf) {
                Intent intent = new Intent(activity, AskAnswerActivity.class);
                intent.putExtra("status", true);
                intent.putExtra("data", item);
                startActivity(intent);
            } else {
                showToast("您没有权限修改此项");
            }
        }
    }


}
