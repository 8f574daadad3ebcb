/*
 * Lists course collections as one flat list. loadData fetches the "2" listing for the current type
 * and page, merges each collection's courses into one list with the collection name stamped on its
 * first course, drops null entries, and binds the result. An empty first page becomes a single
 * null row, which onCourseClick ignores. Pull-to-refresh resets paging and reloads, and tapping a
 * "more" item swaps it in the adapter for its getMoreList contents.
 */
package com.prisarel.LandKing.ui.fragment;

import android.net.Uri;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.CourseCollsEntity;
import com.prisarel.LandKing.entity.HomeListEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseListFragment2 extends BaseLisDailyFragment {

    @Override
    protected void loadData(int type) {
        // Only the first page shows the full-list progress.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // Both map steps come before observeOn, so the flattening and null removal run on the io
        // thread, not the main thread.
        ApiClient.getInstance().getService().listCourseCollections("2", String.valueOf(type), page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .map(CourseListFragment2::flattenCourses)
                .map(CourseListFragment2::removeNullItems)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCoursesLoaded, new ErrorConsumer() {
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
     * Removes null entries in place through the iterator, which avoids a
     * ConcurrentModificationException, and returns the same list instance.
     */
    private static List removeNullItems(List<HomeListEntity> list) throws Exception {
        Iterator<HomeListEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Example: collection A with courses [a1, a2] and collection B with [b1] give [a1, a2, b1]. a1
     * and b1 get their collection's name as recommend title and setRecommend(1). b1 alone also
     * gets setRecommend(true), because B is not the first collection. Collections whose course
     * list is null are skipped.
     */
    private static List flattenCourses(List<CourseCollsEntity> list) throws Exception {
        List<HomeListEntity> dataList = new ArrayList<>();
        for(int m=0 ;m<list.size();m++){
            if(list.get(m).getCourses()!=null){
                if(list.get(m).getCourses().size()!=0){
                    list.get(m).getCourses().get(0).setRecommendTitle(list.get(m).getName());
                    list.get(m).getCourses().get(0).setRecommend(1);
                    if(m != 0){
                        list.get(m).getCourses().get(0).setRecommend(true);
                    }
                }
                dataList.addAll(list.get(m).getCourses());
            }
        }
        return dataList;
    }

    /**
     * Page one clears the adapter first. An empty page one then adds one null element, which
     * leaves a single row while the content view stays shown instead of the empty view.
     */
    private void onCoursesLoaded(List<HomeListEntity> list) throws Exception {
        if (isFirstPage()) {
            showRecyclerContent(mRecyclerView);
            adapter.clear();
            if (list.isEmpty()) {
                List<HomeListEntity> nullList = new ArrayList();
                nullList.add(null);
                adapter.addAll(nullList);
                return;
            }
        }
        adapter.addAll(list);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Every refresh event is mapped to true and reloads from page one. The subscription ends
        // when the view is destroyed.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());
        // This uses adapter, so the adapter must already exist when bindEvents runs.
        adapter.setOnItemClickListener(this::onCourseClick);
    }

    /**
     * Reached from pull-to-refresh: it resets to the first page and reloads the current type.
     */
    private void onLoadMoreError(Boolean refresh) throws Exception {
        resetPage();
        loadData(type);
    }

    private void onCourseClick(int position) {
        Object object = adapter.getItem(position);
        // Null rows, such as the placeholder from an empty first page, are ignored.
        if (object == null) return;
        if (object instanceof HomeListEntity) {
            HomeListEntity item = (HomeListEntity) object;
            // A "more" item is replaced in place by its list; any other item opens the
            // courseDetail route formatted with its id.
            if (item.isMore()) {
                adapter.replaceItem(item.getMoreList(), position);
            } else {
                Uri uri = Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), item.getId()));
                CommonUtils.openUri(activity, uri);
            }
        }
    }


}
