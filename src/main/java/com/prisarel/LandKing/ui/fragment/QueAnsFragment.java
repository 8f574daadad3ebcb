/*
 * Runs a question-and-answer screen with three linked parts. A row of industry types in
 * mRecyclerView1 acts as a filter, the inherited paged list in mRecyclerView shows "hot" questions
 * for the current tag, and a swipeable card stack in mRecyclerView2 is fed with "ans" questions
 * marked as waiting for an answer. Each request goes through ApiClient on the io scheduler and is
 * handled on the main thread, and every subscription ends at DESTROY_VIEW. The inherited page
 * counter drives the hot list, while page2 and tag2 drive the card stack; a pull-to-refresh resets
 * both.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.prisarel.LandKing.widget.cardswipe.CardSwipeCallback;
import com.prisarel.LandKing.widget.cardswipe.OverLayCardLayoutManager;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * The inherited adapter, page, tag and type fields belong to the hot list; ItemClickCallback
 * receives taps from inside the cards, because adapter2 is given this fragment as its callback.
 */
public class QueAnsFragment extends BaseCircleFragment<PopularRecommendationEntity> implements ItemClickCallback{


    @BindView(R.id.recyclerview1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.tv_fresh)
    TextView mTvFresh;
    @BindView(R.id.recyclerview2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.layout_waitans)
    LinearLayout mLayoutWaitans;
    /**
     * adapter2 backs the card stack only; the hot list uses the inherited adapter built by
     * createAdapter.
     */
    private PopularRecommendationAdapter adapter2;
    private IndustryTypeAdapter adapter1;
    /**
     * Kept so that img_clear taps can swipe the top card through the same callback the
     * ItemTouchHelper uses.
     */
    private CardSwipeCallback callback;
    /**
     * Zero-based page of the card-stack request, counted apart from the hot list's page; it is
     * reset to 0 on refresh and raised when the stack runs low.
     */
    private int page2;
    /** Filter the current card stack was started with; later card pages reuse it. */
    private String tag2;


    @Override
    public void onClickLisntenCallBack(View view, int position, Object obj) {
        // The cast assumes the adapter passes a PopularRecommendationEntity as obj; any other type
        // throws ClassCastException.
        PopularRecommendationEntity item = (PopularRecommendationEntity) obj;
        onItemChildClick(view, position, item);
    }

    @Override
    public void initViews() {

        mRecyclerView2.setLayoutManager(new OverLayCardLayoutManager(activity));
        adapter2 = new PopularRecommendationAdapter(activity,this);

        adapter1 = new IndustryTypeAdapter(activity,4);

        mRecyclerView1.setAdapter(adapter1);
        mRecyclerView2.setAdapter(adapter2);

        setupCardSwipe();

        // adapter1 and adapter2 are already set here, so anything the base setup calls, including
        // loadData, finds them.
        super.initViews();

    }

    private void setupCardSwipe() {
        callback = new CardSwipeCallback();
        callback.setSwipeListener(new CardSwipeCallback.CardSwipeListener() {
            @Override
            public void onSwiped(final int position, int direction) {

                // Fetch the next page of unanswered questions before the stack runs out
                if(adapter2.getAllData().size()==2){
                    page2++;

                    loadWaitAnswers();
                }
                // Removal happens at once; the fetched page arrives later and is appended by
                // showWaitAnswers.
                adapter2.remove(position);

            }
        });

        // ItemTouchHelper turns swipe gestures on mRecyclerView2 into onSwiped calls on the
        // callback.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView2);
    }


    @Override
    protected void bindEvents() {
        super.bindEvents();

        // Each pull-to-refresh on the hot list resets the filter and both page counters; disposal
        // at DESTROY_VIEW keeps callbacks from reaching views after they are unbound.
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
        // Picking a type changes only the tag and the hot list; the card stack keeps the filter
        // stored in tag2.
        adapter1.setOnItemClickListener(position -> handleItemClick(position));

    }

    private void onLoadMoreError(Boolean refresh) throws Exception {


        // Order matters: tag must be emptied and page2 zeroed before loadWaitAnswers, so that it
        // captures tag2 from the empty tag and replaces the stack instead of appending to it.
        adapter1.clearSelection();

        tag = "";

        page2 = 0;

        loadWaitAnswers();

        // reloadData goes back to the first hot page, so showHotList clears and refills the list.
        reloadData();
    }

    private void onRetry(Object event) throws Exception {
        // Opens the link registered under "afConfuse" through CommonUtils.
        CommonUtils.openUrl(activity, "afConfuse");
    }



    private void handleItemClick(int position) {

        IndustryTypeEntity item = adapter1.getItem(position);
        // isCheck is read before onRecyclerScrolled runs, so tapping the already checked type
        // clears the filter, while tapping another, say id 7, sets tag to "7".
        tag = item.isCheck() ? "" : String.valueOf(item.getId());
        adapter1.onRecyclerScrolled(mRecyclerView1, position);

        reloadData();
    }


    private void reloadData() {
        // Resetting the page first makes isFirstPage true, so the new response replaces the list
        // rather than being appended.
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

        // Industry types and the first card page load only on an unfiltered call while adapter1 is
        // still empty; the null check skips this block before initViews creates adapter1.
        if (adapter1 != null && TextUtils.isEmpty(tag) && adapter1.getAllData().isEmpty()) {
            loadIndustryTypes();
            loadWaitAnswers();
        }


        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }



        String name = "hot";

        // The hot list always asks for "hot" with the current page and tag; the code uses an empty
        // tag for "no type picked".
        ApiClient.getInstance().getService().listAskQuestions(name, page, "", tag)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<PopularRecommendationEntity>create())
                .compose(this.<List<PopularRecommendationEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PopularRecommendationEntity>>() {
                    @Override
                    public void accept(List<PopularRecommendationEntity> list) throws Exception {
                        showHotList(list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only a failed first page swaps in the error state; a failed later page
                        // leaves the shown items in place.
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
        // Pages after the first are appended to what is already shown.
        adapter.addAll(list);
    }

    private void loadWaitAnswers() {
        // tag2 is captured only when a fresh stack starts, so pages 1, 2 and later reuse the
        // filter of page 0 even if another type has been picked since.
        if (page2 == 0) {
            tag2 = tag;
        }
        ApiClient.getInstance().getService().listAskQuestions("ans", page2, "", tag2)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<PopularRecommendationEntity>create())
                .compose(this.<List<PopularRecommendationEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<List<PopularRecommendationEntity>, List<PopularRecommendationEntity>>() {
                    @Override
                    public List<PopularRecommendationEntity> apply(List<PopularRecommendationEntity> list) throws Exception {
                        for (PopularRecommendationEntity e : list) {
                            e.setWaitAns(true);
                        }
                        // Each page is reversed before it reaches adapter2, so the response's last
                        // item comes first in the stack's data.
                        Collections.reverse(list);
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
        // Page 0 replaces the stack and hides the whole section when nothing comes back. Later
        // pages append, and an empty later page only shows a toast saying there is no more data.
        if (page2 == 0) {
            if (list.isEmpty()) {
                mLayoutWaitans.setVisibility(View.GONE);
                return;
            }
            mLayoutWaitans.setVisibility(View.VISIBLE);
            adapter2.clear();
        } else {
            if (list.isEmpty()) {
                showToast("暂无更多数据");
            }
        }


        adapter2.addAll(list);
    }


    @Override
    protected void onItemClick2(int position) {
        super.onItemClick2(position);

        Object item = adapter.getItem(position);
        if (item instanceof PopularRecommendationEntity) {
            PopularRecommendationEntity entityEntity = (PopularRecommendationEntity) item;
            // The detail route is a format template from UrlRouter filled with the question id;
            // items of any other type are ignored.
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
        return R.layout.fragment_queans;
    }


    public void onItemChildClick(View view, int position, PopularRecommendationEntity entity) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_clear: {
                // The top card leaves through the swipe callback; the refresh that follows runs
                // even when callback is null.
                if (callback != null)
                    callback.swipeTopCard(mRecyclerView2);
                adapter2.notifyDataSetChanged();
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
                // The whole entity is passed to AskAnswerActivity under the "data" extra.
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


}
