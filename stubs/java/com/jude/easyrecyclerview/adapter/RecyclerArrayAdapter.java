// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview, not served): an array adapter with headers, footers, item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer: creates its view once and is told each time it is bound. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    // Each header or footer gets its own view type, counted up from far below any type an app
    // returns from getViewType.
    private final Map<ItemView, Integer> itemViewTypes = new IdentityHashMap<>();
    private final SparseArray<ItemView> itemViewsByType = new SparseArray<>();
    private int nextItemViewType = Integer.MIN_VALUE;

    protected List<T> mObjects;
    protected Context mContext;
    protected ArrayList<ItemView> headers = new ArrayList<>();
    protected ArrayList<ItemView> footers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private final Object mLock = new Object();
    private MoreFooter moreFooter;
    private RecyclerView attachedRecyclerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
        mObjects = new ArrayList<>();
    }

    public Context getContext() {
        return mContext;
    }

    // ---------------------------------------------------------------- data

    public void add(T object) {
        synchronized (mLock) {
            mObjects.add(object);
        }
        notifyItemInserted(headers.size() + getCount() - 1);
        onDataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int size = collection == null ? 0 : collection.size();
        if (size > 0) {
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
        }
        notifyItemRangeInserted(headers.size() + getCount() - size, size);
        onDataAdded(size);
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        notifyItemInserted(headers.size() + index);
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        int size = collection == null ? 0 : collection.size();
        if (size > 0) {
            synchronized (mLock) {
                mObjects.addAll(index, collection);
            }
        }
        notifyItemRangeInserted(headers.size() + index, size);
    }

    public void update(T object, int pos) {
        synchronized (mLock) {
            mObjects.set(pos, object);
        }
        notifyItemChanged(headers.size() + pos);
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) remove(position);
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        notifyItemRemoved(headers.size() + position);
    }

    /** Empties the list; load-more starts over when data comes again. */
    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        if (moreFooter != null) moreFooter.reset();
        notifyDataSetChanged();
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (mLock) {
            Collections.sort(mObjects, comparator);
        }
        notifyDataSetChanged();
    }

    /** The backing list itself: changes made to it show after a notify call. */
    public List<T> getAllData() {
        return mObjects;
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    // ---------------------------------------------------------------- headers and footers

    public void addHeader(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        // The load-more footer stays last.
        int index = moreFooter != null && footers.contains(moreFooter) ? footers.size() - 1 : footers.size();
        footers.add(index, view);
        notifyItemInserted(headers.size() + getCount() + index);
    }

    public void removeFooter(ItemView view) {
        int position = footers.indexOf(view);
        if (position < 0) return;
        footers.remove(position);
        notifyItemRemoved(headers.size() + getCount() + position);
    }

    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        notifyItemRangeRemoved(headers.size() + getCount(), count);
    }

    public ItemView getFooter(int index) {
        return footers.get(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }


    /** For a GridLayoutManager: headers and footers take maxCount spans, data items one. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < headers.size() || position >= headers.size() + getCount()) return maxCount;
                return 1;
            }
        };
    }

    // ---------------------------------------------------------------- load more

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        MoreFooter footer = moreFooter();
        footer.moreRes = res;
        footer.moreView = null;
        footer.moreListener = listener;
        footer.refresh();
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        MoreFooter footer = moreFooter();
        footer.moreView = view;
        footer.moreListener = listener;
        footer.refresh();
    }

    public void setNoMore(@LayoutRes int res) {
        setNoMore(res, null);
    }

    public void setNoMore(@LayoutRes int res, OnNoMoreListener listener) {
        MoreFooter footer = moreFooter();
        footer.noMoreRes = res;
        footer.noMoreView = null;
        footer.noMoreListener = listener;
        footer.refresh();
    }

    public void setNoMore(View view) {
        setNoMore(view, null);
    }

    public void setNoMore(View view, OnNoMoreListener listener) {
        MoreFooter footer = moreFooter();
        footer.noMoreRes = 0;
        footer.noMoreView = view;
        footer.noMoreListener = listener;
        footer.refresh();
    }

    public void setError(@LayoutRes int res) {
        setError(res, null);
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        MoreFooter footer = moreFooter();
        footer.errorRes = res;
        footer.errorView = null;
        footer.errorListener = listener;
        footer.refresh();
    }

    public void setError(View view, OnErrorListener listener) {
        MoreFooter footer = moreFooter();
        footer.errorRes = 0;
        footer.errorView = view;
        footer.errorListener = listener;
        footer.refresh();
    }

    /** Shows the no-more footer: no further pages are asked for. */
    public void stopMore() {
        // With no load-more footer set up yet this does nothing, whereas the library's adapter
        // throws a NullPointerException that asks for the load-more setup first; pauseMore and
        // resumeMore below behave the same way.
        if (moreFooter != null) moreFooter.setState(MoreFooter.NO_MORE);
    }

    /** Shows the error footer after a failed page. */
    public void pauseMore() {
        if (moreFooter != null) moreFooter.setState(MoreFooter.ERROR);
    }

    /** Back to load-more: the footer asks for the next page when it shows. */
    public void resumeMore() {
        if (moreFooter != null) moreFooter.setState(MoreFooter.MORE);
    }

    private MoreFooter moreFooter() {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            footers.add(moreFooter);
            notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
        }
        return moreFooter;
    }

    /** Data that arrive end a page: with no load-more listener there is none to ask for, so no-more shows. */
    private void onDataAdded(int size) {
        if (moreFooter == null) return;
        moreFooter.setState(size == 0 || moreFooter.moreListener == null ? MoreFooter.NO_MORE : MoreFooter.MORE);
    }

    private void notifyFooterChanged(ItemView footer) {
        final int index = footers.indexOf(footer);
        if (index < 0) return;
        if (attachedRecyclerView != null && attachedRecyclerView.isComputingLayout()) {
            mainHandler.post(() -> notifyFooterChanged(footer));
            return;
        }
        notifyItemChanged(headers.size() + getCount() + index);
    }

    /** The load-more footer: shows nothing, the more view (and asks for a page), the no-more view or the error view. */
    private class MoreFooter implements ItemView {
        static final int MORE = 1;
        static final int NO_MORE = 2;
        static final int ERROR = 3;

        int state = MORE;
        boolean loading;
        int moreRes, noMoreRes, errorRes;
        View moreView, noMoreView, errorView;
        OnLoadMoreListener moreListener;
        OnNoMoreListener noMoreListener;
        OnErrorListener errorListener;

        void reset() {
            state = MORE;
            loading = false;
        }

        void setState(int state) {
            this.state = state;
            loading = false;
            refresh();
        }

        void refresh() {
            notifyFooterChanged(this);
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return container;
        }

        @Override
        public void onBindView(View headerView) {
            FrameLayout container = (FrameLayout) headerView;
            View child = null;
            if (getCount() > 0 || state != MORE) {
                switch (state) {
                    case MORE:
                        child = moreView = inflate(container, moreView, moreRes);
                        if (moreListener != null && !loading) {
                            loading = true;
                            final OnLoadMoreListener listener = moreListener;
                            mainHandler.post(listener::onLoadMore);
                        }
                        break;
                    case NO_MORE:
                        child = noMoreView = inflate(container, noMoreView, noMoreRes);
                        if (noMoreListener != null) {
                            final OnNoMoreListener listener = noMoreListener;
                            mainHandler.post(listener::onNoMoreShow);
                            if (child != null) child.setOnClickListener(v -> listener.onNoMoreClick());
                        }
                        break;
                    case ERROR:
                        child = errorView = inflate(container, errorView, errorRes);
                        if (errorListener != null) {
                            final OnErrorListener listener = errorListener;
                            mainHandler.post(listener::onErrorShow);
                            if (child != null) child.setOnClickListener(v -> listener.onErrorClick());
                        }
                        break;
                }
            }
            if (child == null || child.getParent() != container) {
                container.removeAllViews();
                if (child != null) {
                    if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
                    container.addView(child);
                }
            }
        }

        private View inflate(ViewGroup container, View view, int res) {
            if (view == null && res != 0) {
                view = LayoutInflater.from(container.getContext()).inflate(res, container, false);
            }
            return view;
        }
    }

    // ---------------------------------------------------------------- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (attachedRecyclerView == recyclerView) attachedRecyclerView = null;
    }

    @Override
    public final int getItemCount() {
        return headers.size() + getCount() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) return typeOf(headers.get(position));
        int dataPosition = position - headers.size();
        if (dataPosition < getCount()) return getViewType(dataPosition);
        return typeOf(footers.get(dataPosition - getCount()));
    }

    /**
     * Types here come from a counter that starts at Integer.MIN_VALUE, unlike the library, which
     * uses the header or footer object's hashCode as its view type.
     */
    private int typeOf(ItemView itemView) {
        Integer type = itemViewTypes.get(itemView);
        if (type == null) {
            type = nextItemViewType++;
            itemViewTypes.put(itemView, type);
            itemViewsByType.put(type, itemView);
        }
        return type;
    }

    /** The view type of the data item at this position; 0 unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemView itemView = itemViewsByType.get(viewType);
        if (itemView != null) {
            return new BaseViewHolder(itemView.onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - headers.size();
                if (mItemClickListener != null && position >= 0) mItemClickListener.onItemClick(position);
            });
        }
        return holder;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= getCount()) {
            footers.get(dataPosition - getCount()).onBindView(holder.itemView);
            return;
        }
        OnBindViewHolder(holder, dataPosition);
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }
}
