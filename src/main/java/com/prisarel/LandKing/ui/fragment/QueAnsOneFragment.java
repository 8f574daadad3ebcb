/*
 * Shows the same question-and-answer screen as QueAnsFragment: a type filter row, the inherited
 * paged question list and a stack of questions waiting for an answer. Here the stack is drawn with
 * StackCardsView and PopularStackAdapter. Dismissing a card removes the first item, and when three
 * remain the next wait-answer page is loaded. The main list switches to "ans" questions once a
 * type is picked, and it drops any response whose page or tag no longer matches the current one.
 * Pull-to-refresh clears the filter and both page counters and reloads both lists.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.adapter.PopularRecommendationAdapter;
import com.prisarel.LandKing.adapter.PopularStackAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.AskAnswerActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.widget.StackCardsView;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * As a dismiss listener, the fragment is registered in setupCardsView and removed again in
 * onDestroyView.
 */
public class QueAnsOneFragment extends BaseCircleFragment<PopularRecommendationEntity> implements ItemClickCallback, StackCardsView.OnCardDismissListener {


    @BindView(R.id.recyclerview1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.tv_fresh)
    TextView mTvFresh;
    /**
     * Bound from the recyclerview2 id but typed as StackCardsView.
     */
    @BindView(R.id.recyclerview2)
    StackCardsView mCardsView;
    @BindView(R.id.layout_waitans)
    LinearLayout mLayoutWaitans;
    private IndustryTypeAdapter adapter1;
    private PopularStackAdapter adapter2;
    /**
     * Zero-based page of the wait-answer stack, counted apart from the inherited page of the main
     * list.
     */
    private int page2 = 0;


    @Override
    public void onClickLisntenCallBack(View view, int position, Object obj) {
        // The cast assumes the adapter passes a PopularRecommendationEntity as obj; any other type
        // throws ClassCastException.
        PopularRecommendationEntity item = (PopularRecommendationEntity) obj;
        onItemChildClick(view, position, item);
    }

    @Override
    public void initViews() {

        adapter1 = new IndustryTypeAdapter(activity, 4);
        mRecyclerView1.setAdapter(adapter1);

        // The cards view and adapter2 are set up before super.initViews, so both exist before any
        // base setup runs.
        setupCardsView();


        super.initViews();

    }

    private void setupCardsView() {
        mCardsView.addOnCardDismissListener(this);
        // The adapter gets this fragment as its click callback, which routes taps inside cards to
        // onItemChildClick.
        adapter2 = new PopularStackAdapter(this);
        mCardsView.setAdapter(adapter2);
    }


    @Override
    protected void bindEvents() {
        super.bindEvents();

        // Each pull-to-refresh resets the filter and both page counters; disposal at DESTROY_VIEW
        // keeps callbacks from reaching views after they are unbound.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean refresh) throws Exception {
                        onLoadMoreError(refresh);
                    }
                }, new ErrorConsumer());


        RxView.clicks(mTvFresh)
                .compose(ThrottleTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onRetry(event);
                    }
                }, new ErrorConsumer());
        // Picking a type reloads the main list only; the stack is not reloaded, but its later
        // pages are requested with the new tag.
        adapter1.setOnItemClickListener(position -> onIndustrySelected(position));

    }

    private void onLoadMoreError(Boolean refresh) throws Exception {

        adapter1.clearSelection();

        tag = "";

        // page2 is zeroed before loadWaitAnswers so that the response replaces the stack instead
        // of being appended.
        page2 = 0;

        loadWaitAnswers();

        reloadData();
    }

    private void onRetry(Object event) throws Exception {
        // Opens the link registered under "afConfuse" through CommonUtils.
        CommonUtils.openUrl(activity, "afConfuse");
    }


    private void onIndustrySelected(int position) {

        IndustryTypeEntity item = adapter1.getItem(position);
        // isCheck is read before onRecyclerScrolled runs, so tapping the checked type clears the
        // filter, while tapping another, say id 7, sets tag to "7".
        tag = item.isCheck() ? "" : String.valueOf(item.getId());
        adapter1.onRecyclerScrolled(mRecyclerView1, position);

        reloadData();
    }


    private void reloadData() {
        resetPage();
        loadData(type);
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new PopularRecommendationAdapter(activity);
    }

    @Override
    protected void loadData(final int type) {
        super.loadData(type);

        // Types and the first stack page load only on an unfiltered call while adapter1 is still
        // empty; the null check skips this before initViews creates adapter1.
        if (adapter1 != null && TextUtils.isEmpty(tag) && adapter1.getAllData().isEmpty()) {
            loadIndustryTypes();
            loadWaitAnswers();
        }

        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }

        // With no type picked, the main list shows "hot" questions; with a tag such as "7", it
        // asks for "ans" questions of that type.
        String name = TextUtils.isEmpty(tag) ? "hot" : "ans";
        // Page and tag are snapshotted for the check in accept. For example, page 0 of "hot" is in
        // flight when type 7 is picked: tag becomes "7", so that older response is dropped.
        final int requested = page;
        final String requestedTag = tag;

        ApiClient.getInstance().getService().listAskQuestions(name, page, "", tag)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<PopularRecommendationEntity>create())
                .compose(this.<List<PopularRecommendationEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PopularRecommendationEntity>>() {
                    @Override
                    public void accept(List<PopularRecommendationEntity> list) throws Exception {
                        // An answer for a page or type that is no longer the current one is left out.
                        if (requested == page && TextUtils.equals(requestedTag, tag)) showHotList(list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors skip the staleness check; any failure while on the first page
                        // shows the error state.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });

    }

    private void showHotList(List<PopularRecommendationEntity> list) throws Exception {
        // An empty first page shows the empty state and returns before clear, so nothing is added.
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

    private void loadWaitAnswers() {
        // This uses the current tag on every page and keeps the server's order.
        ApiClient.getInstance().getService().listAskQuestions("ans", page2, "", tag)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<PopularRecommendationEntity>create())
                .compose(this.<List<PopularRecommendationEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<List<PopularRecommendationEntity>, List<PopularRecommendationEntity>>() {
                    @Override
                    public List<PopularRecommendationEntity> apply(List<PopularRecommendationEntity> list) throws Exception {
                        for (PopularRecommendationEntity e : list) {
                            // Items are marked as waiting for an answer off the main thread,
                            // before the list reaches the adapter.
                            e.setWaitAns(true);
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PopularRecommendationEntity>>() {
                    @Override
                    public void accept(List<PopularRecommendationEntity> list) throws Exception {
                        showWaitAnswers(list);
                    }
                }, new ErrorConsumer());
    }


    private void showWaitAnswers(List<PopularRecommendationEntity> list) throws Exception {
        // Page 0 replaces the stack and hides the section when nothing comes back; later pages
        // append, and an empty one only shows a toast saying there is no more data.
        if (page2 == 0) {
            if (list.isEmpty()) {
                mLayoutWaitans.setVisibility(View.GONE);
                return;
            } else {
                adapter2.clearItems();
            }
            mLayoutWaitans.setVisibility(View.VISIBLE);

        } else {
            if (list.isEmpty()) {
                showToast("暂无更多数据");
            }
        }
        adapter2.addItems(list);
    }


    @Override
    protected void onItemClick2(int position) {
        super.onItemClick2(position);

        Object item = adapter.getItem(position);
        if (item instanceof PopularRecommendationEntity) {
            PopularRecommendationEntity entityEntity = (PopularRecommendationEntity) item;
            // The detail route is a UrlRouter format template filled with the question id; items
            // of other types are ignored.
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("askDetail"), entityEntity.getId())));
        }
    }

    private void loadIndustryTypes() {
        ApiClient.getInstance().getService().listAskTypes()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<IndustryTypeEntity>create())
                .compose(this.<List<IndustryTypeEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IndustryTypeEntity>>() {
                    @Override
                    public void accept(List<IndustryTypeEntity> list) throws Exception {
                        setIndustryTypes(list);
                    }
                }, new ErrorConsumer());
    }

    private void setIndustryTypes(List<IndustryTypeEntity> list) throws Exception {
        // The type row is replaced, not merged.
        adapter1.clear();
        adapter1.addAll(list);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_queans_one;
    }

    public void onItemChildClick(View view, int position, PopularRecommendationEntity entity) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_clear: {
                // Clearing only asks mCardsView to dismiss its top card; nothing is removed from
                // adapter2 here.
                mCardsView.dismissTopCard(1);
                break;
            }
            case R.id.tv_ans: {

                // Answering needs login credentials; without them a login dialog shows and no
                // activity starts.
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                intent = new Intent(activity, AskAnswerActivity.class);
                intent.putExtra("data", entity);
                break;
            }
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCardScrolled(View view, float ratio, int position) {

    }

    @Override
    public void onCardDismissed(int position) {
        // The first item is removed whatever position is reported.
        adapter2.removeItem(0);

        // Fetch the next page of unanswered questions before the stack runs out
        int count = adapter2.getCount();
        // The count is read after removal. From five cards, the first dismissal leaves 4 and the
        // second leaves 3, which requests page2 + 1; only an exact count of 3 fetches again.
        if (count == 3) {
            page2++;
            loadWaitAnswers();
        }

    }


    @Override
    public void onDestroyView() {

        // The listener is removed before super.onDestroyView, so the cards view stops calling back
        // into this fragment once its views are torn down.
        mCardsView.removeOnCardDismissListener(this);

        super.onDestroyView();
    }
}
