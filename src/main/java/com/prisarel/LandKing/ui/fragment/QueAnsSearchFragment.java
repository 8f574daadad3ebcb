/*
 * Shows a paged list of question entries that match a keyword, with a strip of industry types
 * above it that narrows the list by tag. The page counter, list adapter, type and tag come from
 * the base class. loadData sends one listAskQuestions request per page with the current keyword
 * and tag and appends the results. When no tag is set and the strip is still empty, it also
 * fetches the industry types. Tapping an industry or a refresh event resets the page through
 * reload and queries again, while row taps open either the answer screen, which needs a login, or
 * a detail URL.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.adapter.PopularRecommendationAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.AskAnswerActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QueAnsSearchFragment extends BaseCircleFragment<PopularRecommendationEntity> implements ItemClickCallback {

    @BindView(R.id.recycler_view1)
    RecyclerView mRecyclerView1;
    
    /**
     * Holds the industry strip: its selection decides the tag, and while it is empty an unfiltered
     * loadData fetches the types again.
     */
    private IndustryTypeAdapter industryAdapter;
    /**
     * Empty means no keyword. It is set from the "keyword" argument or from setKeyword, and sent
     * as-is with every search request.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_queans_search;
    }

    /**
     * Casts without a check, so this callback must only receive PopularRecommendationEntity
     * objects or a ClassCastException follows.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object object) {
        onItemAction(view, position, (PopularRecommendationEntity) object);
    }

    @Override
    public void initViews() {
        // Missing arguments or a missing key leave the keyword empty, so it is never null after
        // this step.
        if (getArguments() != null)
            keyword = getArguments().getString("keyword", "");
        industryAdapter = new IndustryTypeAdapter(activity, 4);
        mRecyclerView1.setAdapter(industryAdapter);
        super.initViews();
    }

    /**
     * Only stores the keyword; the list is not queried again until reload or another loadData
     * call.
     */
    public void setKeyword(String content) {
        keyword = content;

    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Every refresh event on the main list is mapped to true and passed to onLoadMoreError,
        // which drops the industry filter and reloads from the first page; the subscription ends
        // with the view.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());

        industryAdapter.setOnItemClickListener(this::handleItemClick);
        // Loads the first page only after both listeners are in place.
        loadData(type);

    }

    private void onLoadMoreError(Boolean aBoolean) throws Exception {
        industryAdapter.clearSelection();
        // Clearing tag before reload makes the next request unfiltered, which also lets loadData
        // refetch an empty strip.
        tag = "";
        reload();
    }

    private void handleItemClick(int position) {
        IndustryTypeEntity entity = industryAdapter.getItem(position);
        // Reads the check state before the adapter handles the tap: a checked entry clears the
        // filter, any other sets it to its id, e.g. an unchecked entry with id 7 gives tag "7".
        tag = entity.isCheck() ? "" : String.valueOf(entity.getId());
        industryAdapter.onRecyclerScrolled(mRecyclerView1, position);
        reload();
    }

    public void reload() {
        // resetPage must run first so the next response counts as the first page and replaces the
        // list instead of appending to it.
        resetPage();
        loadData(type);
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new PopularRecommendationAdapter(activity);
    }

    @Override
    protected void loadData(int type) {
        super.loadData(type);
        // Types are fetched only when the strip exists, no filter is set and the strip holds
        // nothing, so an empty or failed types response is retried on the next unfiltered load.
        if (industryAdapter != null && TextUtils.isEmpty(tag) && industryAdapter.getAllData().isEmpty()) {
            loadRecommendations();
        }
        if (isFirstPage())
            showRecyclerProgress(mRecyclerView);

        // Sends "ans", page, keyword and tag in that order; results come back on the main thread
        // and stop when the view is destroyed.
        ApiClient.getInstance()
                .getService()
                .listAskQuestions("ans", page, keyword, tag)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::appendItems, new ErrorConsumer() {
                            @Override
                            public void handleError(Throwable e) {
                                super.handleError(e);
                                // A failing later page leaves the shown rows alone; only a failing
                                // first page switches to the error view.
                                if (isFirstPage())
                                    showRecyclerError(mRecyclerView);
                            }
                        }
                );
    }

    private void appendItems(List<PopularRecommendationEntity> entities) throws Exception {
        if (isFirstPage()) {
            // An empty first page shows the empty state and returns without clearing the adapter.
            if (entities.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                // Old rows are dropped only when a non-empty first page arrives, so the previous
                // list stays until then.
                adapter.clear();
                showRecyclerContent(mRecyclerView);
            }
        }
        // Later pages are appended to the rows already shown.
        adapter.addAll(entities);
    }

    @Override
    protected void onItemClick2(int position) {
        super.onItemClick2(position);
        // Items of any other type are ignored; the askDetail route is used as a format template
        // with the entry id filled in.
        Object object = adapter.getItem(position);
        if (object instanceof PopularRecommendationEntity) {
            PopularRecommendationEntity entity = (PopularRecommendationEntity) object;
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("askDetail"), entity.getId())));
        }
    }

    private void loadRecommendations() {
        ApiClient.getInstance().getService().listAskTypes()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::replaceItems, new ErrorConsumer());
    }

    private void replaceItems(List<IndustryTypeEntity> entities) throws Exception {
        industryAdapter.clear();
        industryAdapter.addAll(entities);
    }
    
    public void onItemAction(View view, int position, PopularRecommendationEntity entity) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_ans:

                // Answering needs a valid login; otherwise the login dialog appears and nothing
                // else happens.
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                intent = new Intent(activity, AskAnswerActivity.class);
                intent.putExtra("data", entity);
                break;
            case R.id.rl_item:
                // Opens the detail page directly and leaves intent null, so no activity is started
                // below.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("askDetail"), entity.getId())));
                break;
        }
        // Any other view id also leaves intent null and does nothing.
        if (intent != null)
            startActivity(intent);
    }
}
