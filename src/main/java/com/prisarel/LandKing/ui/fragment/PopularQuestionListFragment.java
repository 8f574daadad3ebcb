/*
 * Lists ask questions in one of three modes chosen by the inherited type field. Type 1 shows
 * recommended questions, type 3 shows questions waiting for answers, and type 2 shows questions
 * from followed content. Types 1 and 3 page with the page number plus the category ids. Type 2
 * instead pages with a time cursor, sinceTime, that updateLastTime moves back to the oldest update
 * time in each response. showData replaces the rows on the first page and appends on later ones.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.PopularRecommendationAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

public class PopularQuestionListFragment extends MyProfessionalBaseFragment<PopularRecommendationEntity> {

    /**
     * Time cursor used only for type 2, in "yyyy-MM-dd HH:mm:ss" format.
     */
    private String sinceTime = "";
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private String categoryId = "";
    private String subCategoryId = "";

    @Override
    public void initViews() {
        super.initViews();
        adapter = new PopularRecommendationAdapter(activity);
        mRecyclerView.setAdapterWithProgress(adapter);
        bindEvents();
        // Unlike MyQuestionListFragment, this loads as soon as the views exist, whatever the tab's
        // visibility.
        loadData();
    }

    @Override
    protected void initAdapter() {

        if (mRecyclerView.getEmptyView() == null)
            return;
        emptyTextView = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
        emptyImageView = mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);

        if (emptyTextView == null || emptyImageView == null)
            return;

        // Types 1 and 3 show only text. Any other type shows a login prompt with an image when
        // there are no credentials, and text only when there are.
        if (type == 1) {//热门推荐
            emptyTextView.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);
            emptyTextView.setText("暂时没有热门推荐内容哦");
        } else if (type == 3) {//待回答
            emptyTextView.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);
            emptyTextView.setText("还没有可以回答的问题哦");
        } else {
            if (!AppState.hasLoginCredentials()) {//未登录
                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView.setText("您都不登录，怎么回答问题呢～");
                emptyImageView.setImageResource(R.mipmap.ic_login_notify);
                emptyImageView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
                emptyImageView.setVisibility(View.GONE);
                emptyTextView.setText("还没有关注的内容哦");
            }

        }

    }

    @Override
    protected void onItemClick(int position) {
        // The base handling runs first; then the "askDetail" route template is filled with the
        // question id.
        super.onItemClick(position);
        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("askDetail"), adapter.getItem(position).getId())));
    }

    @Override
    protected void onEmptyClick() {
        // Only users without credentials react to the empty view, by going to the login screen;
        // otherwise the tap does nothing.
        if (!AppState.hasLoginCredentials()) {//未登录
            startActivity(new Intent(activity, LoginPassActivity.class));
        }
    }

    @Override
    protected void loadData() {
        if (isFirstPage()) {
            // For type 2 the first page starts its cursor at the current time, so the first
            // request asks for the newest entries.
            sinceTime = type == 2 ? DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") : "";
            showRecyclerProgress(mRecyclerView);
        }

        (type == 2 ? ApiClient.getInstance().getService().listFollowedAskQuestions(sinceTime) :

                ApiClient.getInstance().getService()
                        .listAskQuestions(type == 3 ? "ans" : "hot", page, categoryId, subCategoryId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .map(list -> updateLastTime(list))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(questionList -> {
                    showData(questionList);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable obj) {
                        super.onError(obj);
                        // For type 2 without credentials an error shows the empty view, which
                        // initAdapter set up as a login prompt. Otherwise only page 0 shows the
                        // error view, and only if the RecyclerView still exists.
                        if (type == 2 && !AppState.hasLoginCredentials()) {//未登录
                            showRecyclerEmpty(mRecyclerView);
                        } else if (isFirstPage()) {
                            if (mRecyclerView != null) {
                                showRecyclerError(mRecyclerView);
                            }
                        }
                    }
                });
    }


    /**
     * Runs on the io thread, and other types pass through untouched. A null list resets the cursor
     * to now. Otherwise the cursor becomes the earliest updateTime before now. Example: at 11:00,
     * entries at 10:05, 09:40 and 09:55 leave sinceTime at the 09:40 string.
     */
    private List<PopularRecommendationEntity> updateLastTime(List<PopularRecommendationEntity> questionList) throws Exception {
        if (type != 2) return questionList;
        if (questionList == null) {
            sinceTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        } else {
            // The search starts at the current time, so an entry whose time is now or later never
            // moves the cursor.
            long oldstamp = System.currentTimeMillis();
            long stamp;
            for (PopularRecommendationEntity entity : questionList) {
                stamp = DateUtils.parseDateMillis(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                if (stamp < oldstamp) {
                    sinceTime = entity.getUpdateTime();
                    oldstamp = stamp;
                }
            }
        }
        return questionList;
    }

    private void showData(List<PopularRecommendationEntity> list) throws Exception {
        // An empty first page shows the empty view and returns before the old rows are cleared.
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
}
