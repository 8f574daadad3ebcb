/*
 * Shows courses returned by a search for the current keyWords and opens a course's detail route
 * when a row is tapped. Pull-to-refresh and the error view's retry button both call loadData,
 * which calls searchCourses with the fixed value "2" and keyWords. It copies keyWords onto each
 * result and then replaces the whole adapter content in onDataLoaded. There is no paging, because
 * every successful load clears the list first. The owner sets keyWords through setKeyWords; if
 * that never happens, the field is still null when the request is built.
 */
package com.prisarel.LandKing.ui.fragment;

import android.net.Uri;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.ChargeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.HomeListEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CourseCollectFragment extends BaseCircleFragment<HomeListEntity> implements ItemClickCallback<HomeListEntity> {


    /**
     * Search text sent with each request and copied onto every result; it is read once when the
     * request is built and again when results are mapped, so a change in between tags results with
     * the newer text.
     */
    private String keyWords;


    @Override
    protected BaseEntityAdapter createAdapter() {
        return new ChargeAdapter(activity, this);
    }

    @Override
    protected void bindEvents() {
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        onLoadMoreError(b);
                    }
                }, new ErrorConsumer());
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRetry(o);
                    }
                }, new ErrorConsumer());
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    /**
     * Runs on each pull-to-refresh: the progress view is shown, then the list is reloaded; the
     * Boolean is ignored.
     */
    private void onLoadMoreError(Boolean p1) throws Exception {
        showRecyclerProgress(mRecyclerView);
        loadData(type);
    }

    /**
     * Retry from the error view reloads without showing the progress view first.
     */
    private void onRetry(Object p1) throws Exception {
        loadData(type);
    }

    private void handleItemClick(int position) {
         onItemClick2(position);
    }
    @Override
    public void loadData(final int adapterPosition) {
        // The adapterPosition argument is unused; the base class gets the type field and the
        // request depends only on keyWords.
        super.loadData(type);
        ApiClient.getInstance().getService().searchCourses("2", keyWords)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<HomeListEntity>create())
                .compose(this.<List<HomeListEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<List<HomeListEntity>, List<HomeListEntity>>() {
                    @Override
                    public List<HomeListEntity> apply(List<HomeListEntity> bangumiEntities) throws Exception {
                        for (HomeListEntity bangumiEntity : bangumiEntities) {
                            bangumiEntity.setKeyWords(keyWords);
                        }
                        return bangumiEntities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeListEntity>>() {
                    @Override
                    public void accept(List<HomeListEntity> p1) throws Exception {
                        onDataLoaded(p1);
                    }
                }, new ErrorConsumer() {
                    // Any failure replaces the list with the error view, since every load is a
                    // full reload rather than a later page.
                    public void onError(Throwable t) {
                        super.onError(t);
                        showRecyclerError(mRecyclerView);
                    }
                });
    }

    /**
     * 加载完成，填充数据
     *
     * @param p1
     */
    private void onDataLoaded(List<HomeListEntity> p1) throws Exception {
        // The adapter is cleared on every load, so results are never appended; an empty result
        // shows the empty view and adds nothing.
        adapter.clear();
        if (p1.isEmpty()) {
            showRecyclerEmpty(mRecyclerView);
            return;
        } else
            showRecyclerContent(mRecyclerView);
        adapter.addAll(p1);
    }

    public void setKeyWords(String key) {
        keyWords = key;
    }

    public String getKeyWords() {
        return keyWords;
    }


    @Override
    protected void onItemClick2(int adapterPosition) {

        // Formats the courseDetail route template with the tapped item's id and opens the
        // resulting Uri.
        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), adapter.getItem(adapterPosition).getId())));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }
}
// END OF FILE [CourseCollectFragment] ==================================
