/*
 * Shows a paged list of collection entries fetched through ApiClient with type "2", and opens a
 * detail screen or a routed URL when an entry is tapped. initViews sets up the adapter and the Rx
 * streams for pull-to-refresh, load-more, error retry and purchase events, all disposed at
 * DESTROY_VIEW. Every list stream ends in loadData, which reads the shared page counter. Page 0
 * shows a progress view, replaces the adapter contents and prepends a placeholder row, while later
 * pages are appended. OrderEvents update the bought flag of matching entries in place.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.PropertyCollectionAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.PropertyCollectionEntity;
import com.prisarel.LandKing.event.OrderEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.QuestionCollectionActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectionFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {
  @BindView(R.id.recycler_view) EasyRecyclerView mRecyclerView;
  private PropertyCollectionAdapter adapter;
  private PropertyCollectionEntity selectedEntity;

  /**
   * Zero-based page counter: refresh and retry reset it to 0, and load-more increments it before
   * requesting.
   */
  protected int page = 0;

  @Override public int getLayoutId() {
    return R.layout.fragment_listendaily;
  }

  @Override public void initViews() {
    adapter = new PropertyCollectionAdapter(activity);
    mRecyclerView.setAdapterWithProgress(adapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    mRecyclerView.setLayoutManager(layoutManager);

    adapter.setNoMore(R.layout.view_nomore);
    adapter.setOnItemClickListener(this);
    showRecyclerEmpty(mRecyclerView);
    bindEvents();
    // Loads now only if already visible; otherwise setUserVisibleHint starts the first load when
    // the fragment becomes visible.
    if (getUserVisibleHint()) {
      loadData();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This hint can arrive before initViews, hence the null checks. Reloading only when the
    // adapter is empty keeps a revisit to a filled list from refetching.
    if ((mRecyclerView != null) && (adapter != null) && (adapter.getAllData().isEmpty()) && (
        isVisibleToUser)) {
      loadData();
    }
  }

  private void bindEvents() {
    RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
        .compose(RxViews.<Boolean> constantSelector(true))
        .compose(this.<Boolean> bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRefresh, new ErrorConsumer());

    RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
        .compose(RxViews.<Boolean> constantSelector(false))
        .compose(this.<Boolean> bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLoadMore, new ErrorConsumer());

    RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
        .compose(RxViews.<Boolean> constantSelector(false))
        .compose(this.<Boolean> bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLoadMoreToggle, new ErrorConsumer());

    RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
        .compose(this.<Object> bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRetryClick, new ErrorConsumer());

    // Purchase events are throttled, then buffered as a Flowable that keeps only the latest event
    // when the subscriber lags.
    EventBus.getInstance().observe(OrderEvent.class)
        .compose(ThrottleTransformer.<OrderEvent> create())
        .toFlowable(BackpressureStrategy.LATEST)
        .compose(this.<OrderEvent> bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onOrderEvent, new ErrorConsumer());
  }

  private void onRefresh(Boolean selected) throws Exception {
    resetPage();
    loadData();
  }

  private void onLoadMore(Boolean selected) throws Exception {
    page++;
    loadData();
  }

  private void onLoadMoreToggle(Boolean selected) throws Exception {
    if (selected) loadData();
  }

  private void onRetryClick(Object selected) throws Exception {
    resetPage();
    loadData();
  }

  private void onOrderEvent(OrderEvent event) throws Exception {
    //同步购买状态
    if ("2".equals(event.getGoodsType())) {
      // Scans every entry without stopping at the first match, so duplicate ids are all updated.
      for (int i = 0; i < adapter.getAllData().size(); i++) {
        if (adapter.getItem(i).getId() == event.getId()) {
          adapter.getItem(i).setIsBought(event.isStatus());
          adapter.notifyItemChanged(i);
        }
      }
    }
  }

  public void loadData() {
    // Only the first page shows the full progress view; later pages rely on the adapter's
    // load-more footer.
    if (isFirstPage()) {
      showRecyclerProgress(mRecyclerView);
    }
    ApiClient.getInstance()
        .getService()
        .listQuestionDictionaries("2", page)
        .subscribeOn(Schedulers.io())
        .compose(ListTransformer.<PropertyCollectionEntity>create())
        .compose(this.<List<PropertyCollectionEntity>> bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onDataLoaded, new ErrorConsumer() {

          // Forwards to onError so that the override below adds its first-page handling after the
          // base error handling.
          @Override public void accept(Throwable throwable) {
            onError(throwable);
          }

          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            // A failed later page leaves the list already shown in place.
            if (isFirstPage()) {
              showRecyclerError(mRecyclerView);
            }
          }
        });
  }

  private void onDataLoaded(List<PropertyCollectionEntity> data) throws Exception {
    if (isFirstPage()) {
      // An empty first page clears the old entries and shows the empty state, with nothing added.
      if (data.isEmpty()) {
        adapter.clear();
        showRecyclerEmpty(mRecyclerView);
        return;
      } else {
        //插入占位条目
        PropertyCollectionEntity entity = new PropertyCollectionEntity();
        entity.setOther(true);
        data.add(0, entity);
        showRecyclerContent(mRecyclerView);
        // Clearing just before addAll makes a refresh replace the old entries instead of appending
        // to them.
        adapter.clear();
      }
    }
    // Later pages are appended as received; an empty later page adds nothing.
    adapter.addAll(data);
  }

  private boolean isFirstPage() {
    return page == 0;
  }

  private void resetPage() {
    page = 0;
  }

  @Override public void onItemClick(int position) {
    // Ignores positions out of range and the placeholder row.
    if ((position >= adapter.getCount() || position < 0 || adapter.getItem(position).isOther())) {
      return;
    }
    selectedEntity = adapter.getItem(position);
    if (!AppState.hasLoginCredentials()) {
      showLoginDialog();
    } else {
      // Opens the detail screen directly in any of these cases: the entry is already bought; the
      // user is VIP2 and both the VIP discount ratio and the VIP price are at most 0; a discount
      // is in use with a price of at most 0; or the price is 0. For example, an unbought entry
      // priced 10 with no discount goes to the collectDetail URL, formatted with the entry's id.
      if (selectedEntity.isIsBought()) {
        openDetail();
      } else {
        if (AppState.isVip2() && selectedEntity.getVipDiscountRatio() <= 0
            && selectedEntity.getVipPrice() <= 0) {
          openDetail();
        } else if (selectedEntity.isIsUsingDiscount() && selectedEntity.getDiscountPrice() <= 0) {
          openDetail();
        } else if (selectedEntity.getPrice() == 0) {
          openDetail();
        } else {
          CommonUtils.openUri(activity,
              Uri.parse(String.format(UrlRouter.getUrl("collectDetail"), selectedEntity.getId())));
        }
      }
    }
  }

  /**
   * Reads selectedEntity, which onItemClick sets, so it must only be called after a valid tap.
   */
  private void openDetail() {
    Intent intent = new Intent(activity, QuestionCollectionActivity.class);
    intent.putExtra("title", selectedEntity.getName());
    intent.putExtra("id", selectedEntity.getId());
    startActivity(intent);
  }
}
