// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview, not served): a RecyclerView host with progress/empty/error views.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prisarel.LandKing.R;

/**
 * A FrameLayout holding a pull-to-refresh RecyclerView and three containers (progress, empty,
 * error), of which one shows at a time. The containers are filled from app:layout_progress,
 * app:layout_empty and app:layout_error, or later through the set*View methods.
 */
public class EasyRecyclerView extends FrameLayout {
    protected SwipeRefreshLayout mPtrLayout;
    protected RecyclerView mRecycler;
    protected FrameLayout mProgressView;
    protected FrameLayout mEmptyView;
    protected FrameLayout mErrorView;
    private RecyclerView.AdapterDataObserver mObserver;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int emptyId = 0, errorId = 0, progressId = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
            try {
                emptyId = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
                errorId = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
                progressId = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
            } finally {
                a.recycle();
            }
        }
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressView = addContainer(context);
        mEmptyView = addContainer(context);
        mErrorView = addContainer(context);
        if (progressId != 0) {
            setProgressView(progressId);
        } else {
            // No layout given: a plain spinner in the middle.
            mProgressView.addView(new ProgressBar(context),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (emptyId != 0) setEmptyView(emptyId);
        if (errorId != 0) setErrorView(errorId);
        showRecycler();
    }

    private FrameLayout addContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setVisibility(GONE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return container;
    }

    // ---------------------------------------------------------------- the recycler

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    /** Shows the list at once; later changes of the adapter switch between list and empty view. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
        showRecycler();
    }

    /** Shows the progress view until the adapter reports a change; then the list or the empty view. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attachAdapter(adapter);
        if (adapter instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter) adapter).getCount() > 0) {
            showRecycler();
        } else {
            showProgress();
        }
    }

    private void attachAdapter(final RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null && mObserver != null) old.unregisterAdapterDataObserver(mObserver);
        mRecycler.setAdapter(adapter);
        mObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update(adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                update(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update(adapter);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                update(adapter);
            }
        };
        adapter.registerAdapterDataObserver(mObserver);
    }

    private void update(RecyclerView.Adapter adapter) {
        int count;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            // Headers and the app's own footers count as content; the load-more footer does not.
            count = arrayAdapter.getCount() + arrayAdapter.getHeaderCount() + ownFooterCount(arrayAdapter);
        } else {
            count = adapter.getItemCount();
        }
        setRefreshing(false);
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private static int ownFooterCount(RecyclerArrayAdapter adapter) {
        int count = adapter.getFooterCount();
        for (int i = 0; i < adapter.getFooterCount(); i++) {
            if (adapter.getFooter(i).getClass().getEnclosingClass() == RecyclerArrayAdapter.class) count--;
        }
        return count;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    // ---------------------------------------------------------------- refresh

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(listener != null);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean isRefreshing) {
        mPtrLayout.setRefreshing(isRefreshing);
    }

    public void setRefreshingColorResources(int... colRes) {
        mPtrLayout.setColorSchemeResources(colRes);
    }

    // ---------------------------------------------------------------- state views

    public View getEmptyView() {
        return mEmptyView.getChildCount() > 0 ? mEmptyView.getChildAt(0) : null;
    }

    public View getErrorView() {
        return mErrorView.getChildCount() > 0 ? mErrorView.getChildAt(0) : null;
    }

    /**
     * Private here, so a progress layout can come only from app:layout_progress, whereas the
     * library's EasyRecyclerView offers setProgressView as a public method.
     */
    private void setProgressView(@LayoutRes int res) {
        mProgressView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mProgressView);
    }

    public void setEmptyView(@LayoutRes int res) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mEmptyView);
    }

    public void setEmptyView(View view) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(view);
    }

    /**
     * Private here too, so an error layout can come only from app:layout_error, whereas the
     * library exposes setErrorView publicly.
     */
    private void setErrorView(@LayoutRes int res) {
        mErrorView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mErrorView);
    }

    private void hideAll() {
        mProgressView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mPtrLayout.setRefreshing(false);
        mRecycler.setVisibility(INVISIBLE);
    }

    public void showProgress() {
        if (mProgressView.getChildCount() == 0) {
            showRecycler();
            return;
        }
        hideAll();
        mProgressView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        if (mEmptyView.getChildCount() == 0) {
            showRecycler();
            return;
        }
        hideAll();
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showError() {
        if (mErrorView.getChildCount() == 0) {
            showRecycler();
            return;
        }
        hideAll();
        mErrorView.setVisibility(VISIBLE);
    }

    public void showRecycler() {
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }
}
