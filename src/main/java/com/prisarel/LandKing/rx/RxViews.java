/*
 * Adapts list widgets into RxJava streams: refresh, load-more and error-retry callbacks become
 * Boolean events, clicks on the error or empty view come from RxBinding, and constantSelector maps
 * any stream to a fixed Boolean. Each callback stream is a cold Observable whose subscribe step
 * must run on the main thread, registers one listener, and on disposal runs its cancellable.
 */
package com.prisarel.LandKing.rx;

import android.support.annotation.CheckResult;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.trello.rxlifecycle2.internal.Preconditions;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

public  final class RxViews {

    /**
     * Applies the given refresh colors right away, then, for each subscription, installs a refresh
     * listener that emits true on every pull to refresh while subscribed.
     */
    @CheckResult
    @NonNull
    public static Observable<Boolean> refreshEvents(
            @NonNull EasyRecyclerView view, @ColorRes int... colors) {
        Preconditions.checkNotNull(view, "view == null");
        view.setRefreshingColorResources(colors);
        RefreshSubscribe subscribe = new RefreshSubscribe(view);
        return Observable.create(subscribe);
    }

    /**
     * Each subscription registers a load-more listener with the adapter for the given view type
     * and emits true whenever more items are requested; disposing calls stopMore.
     */
    @CheckResult
    @NonNull
    public static Observable<Boolean> loadMoreEvents(
            @NonNull BaseEntityAdapter adapter,int viewType) {
        Preconditions.checkNotNull(adapter, "mAdapter == null");
        LoadMoreSubscribe subscribe = new LoadMoreSubscribe(adapter,viewType);
        return Observable.create(subscribe);
    }

    /**
     * Each subscription registers error listeners for the given view type; both showing and
     * clicking the error item call resumeMore, and only a click emits true.
     */
    @CheckResult
    @NonNull
    public static Observable<Boolean> errorClickEvents(
            @NonNull BaseEntityAdapter adapter,int viewType) {
        Preconditions.checkNotNull(adapter, "mAdapter == null");
        ErrorSubscribe subscribe = new ErrorSubscribe(adapter,viewType);
        return Observable.create(subscribe);
    }


    /**
     * A viewId of -1 selects the whole error view, any other id a child found inside it; a missing
     * view or child fails the precondition check at call time, not at subscription.
     */
    public static Observable<?> errorViewClicks(
      @NonNull EasyRecyclerView view,int viewId) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(view.getErrorView(), "view.getErrorView() == null");
        View clickView;
        if (viewId==-1)
            clickView=view.getErrorView();
        else
            clickView=view.getErrorView().findViewById(viewId);
        Preconditions.checkNotNull(clickView, "view1 == null");
        return com.jakewharton.rxbinding2.view.RxView.clicks(clickView);
    }
    /**
     * Same selection rule as errorViewClicks, applied to the empty view: -1 for the whole view,
     * otherwise the child with that id.
     */
    public static Observable<?> emptyViewClicks(
            @NonNull EasyRecyclerView view,int viewId) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(view.getEmptyView(), "view.getEmptyView() == null");
        View clickView;
        if (viewId==-1)
            clickView=view.getEmptyView();
        else
            clickView=view.getEmptyView().findViewById(viewId);
        Preconditions.checkNotNull(clickView, "view1 == null");
        return com.jakewharton.rxbinding2.view.RxView.clicks(clickView);
    }


    /**
     * Keeps the view so the listener can be set on subscribe and cleared on dispose.
     */
    static final class RefreshSubscribe implements ObservableOnSubscribe<Boolean> {
        final EasyRecyclerView refreshLayout;

        RefreshSubscribe(EasyRecyclerView refreshLayout) {
            this.refreshLayout = refreshLayout;
        }

        @Override
        public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
            // Throws when subscribed off the main thread, since the listener is set on a view.
            MainThreadDisposable.verifyMainThread();

            final SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (emitter.isDisposed()){
                        emitter.onNext(null);
                    }else {
                        emitter.onNext(true);
                    }
                }
            };
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() throws Exception {
                    // Clearing the listener on dispose stops refreshes from reaching a finished
                    // emitter and lets the view drop its reference to it.
                    refreshLayout.setRefreshListener(null);
                }
            });
            refreshLayout.setRefreshListener(listener);
        }
    }

    /**
     * Holds the adapter and view type that setMore needs when the stream is subscribed.
     */
    static final class LoadMoreSubscribe implements ObservableOnSubscribe<Boolean> {
        final BaseEntityAdapter adapter;
        final int viewType;

        LoadMoreSubscribe(BaseEntityAdapter adapter, int viewType) {
            this.adapter = adapter;
            this.viewType = viewType;
        }

        @Override
        public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
            MainThreadDisposable.verifyMainThread();

            final RecyclerArrayAdapter.OnLoadMoreListener listener = new RecyclerArrayAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (emitter.isDisposed()){
                        emitter.onNext(false);
                    }else {
                        emitter.onNext(true);
                    }
                }
            };
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() throws Exception {
                    // On dispose only stopMore is called on the adapter.
                    adapter.stopMore();
                }
            });
            adapter.setMore(viewType,listener);
        }
    }

    static final class ErrorSubscribe implements ObservableOnSubscribe<Boolean> {
        final BaseEntityAdapter adapter;
        final int viewType;

        ErrorSubscribe(BaseEntityAdapter adapter, int viewType) {
            this.adapter = adapter;
            this.viewType = viewType;
        }

        @Override
        public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
            MainThreadDisposable.verifyMainThread();

            final RecyclerArrayAdapter.OnErrorListener listener = new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                    // Runs when the error item appears, with no event emitted, so subscribers hear
                    // only about clicks.
                    if (adapter!=null){
                        adapter.resumeMore();
                    }
                }

                @Override
                public void onErrorClick() {
                    if (adapter!=null){
                        adapter.resumeMore();
                    }
                    // Emits only while subscribed; resumeMore has already been called either way.
                    if (!emitter.isDisposed()){
                        emitter.onNext(true);
                    }
                }
            };
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() throws Exception {

                }
            });
            adapter.setError(viewType,listener);
        }
    }
    /**
     * Ignores its input and returns the fixed value.
     */
    private static Boolean returnValue(Boolean value, Object input) throws Exception {
        return value;
    }

    /**
     * Raw types let one helper map a stream of any item type to Booleans.
     */
    private static ObservableSource mapConstant(final Boolean value,
                                         Observable upstream) {
        return upstream.map(new Function() {
            @Override public Boolean apply(Object o) throws Exception {
                return returnValue(value, o);
            }
        });
    }
     /**
      * For example, composing constantSelector(true) onto a click stream turns each click into
      * true.
      */
     public static  <T> ObservableTransformer<T, Boolean> constantSelector(final Boolean value) {
        return new ObservableTransformer<T, Boolean>() {
            @Override public ObservableSource apply(Observable upstream) {
                return mapConstant(value, upstream);
            }
        };
    }

}
