/*
 * Shows collection items found by a search for the current keyWords and decides, on a tap, whether
 * to open QuestionCollectionActivity or a routed detail link. Loading follows the same pattern as
 * the course search: refresh and retry both call loadData, results replace the whole list, and
 * keyWords is copied onto each entity. A load fills the list only if keyWords is unchanged when
 * its results reach the main thread. A tap stores the entity in selectedEntity, checks login, and
 * then applies the purchase, VIP, discount and price rules in turn. openDetail reads that stored
 * entity.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.PropertyCollectionAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.PropertyCollectionEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.QuestionCollectionActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PropertyCollectFragment extends BaseCircleFragment<PropertyCollectionEntity> {


    private String keyWords;

    /**
     * Item from the last tap that passed the bounds check; openDetail reads it, so it must be set
     * before openDetail runs.
     */
    private PropertyCollectionEntity selectedEntity;


    @Override
    protected BaseEntityAdapter createAdapter() {
        return new PropertyCollectionAdapter((activity));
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
     * Runs on each pull-to-refresh: the progress view is shown before the reload, and the Boolean
     * is ignored.
     */
    private void onLoadMoreError(Boolean p1) throws Exception {
        showRecyclerProgress(mRecyclerView);
        loadData(type);
    }

    private void onRetry(Object p1) throws Exception {
        // Retry from the error view reloads without showing the progress view first.
        loadData(type);
    }

    private void handleItemClick(int position) {
        onItemClick2(position);
    }

    @Override
    public void loadData(final int adapterPosition) {
        super.loadData(type);
        // Copy of the search text taken when the request is made and compared with the field when
        // results arrive; TextUtils.equals treats two nulls as equal, so a search started with no
        // keywords still applies while none are set.
        final String words = keyWords;
        ApiClient.getInstance().getService().searchQuestions("2", keyWords)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<PropertyCollectionEntity>create())
                .compose(this.<List<PropertyCollectionEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<List<PropertyCollectionEntity>, List<PropertyCollectionEntity>>() {
                    @Override
                    public List<PropertyCollectionEntity> apply(List<PropertyCollectionEntity> bangumiEntities) throws Exception {
                        for (PropertyCollectionEntity bangumiEntity : bangumiEntities) {
                            // Tags each entity with the field's value at mapping time, not with
                            // the copy held in words.
                            bangumiEntity.setKeyWords(keyWords);
                        }
                        return bangumiEntities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PropertyCollectionEntity>>() {
                    @Override
                    public void accept(List<PropertyCollectionEntity> p1) throws Exception {
                        // An answer for words that are no longer the current ones is left out.
                        if (TextUtils.equals(words, keyWords)) onDataLoaded(p1);
                    }
                }, new ErrorConsumer() {
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The keyword check does not apply to errors, so a failure from an older
                        // search still shows the error view.
                        showRecyclerError(mRecyclerView);
                    }
                });
    }

    /**
     * 加载完成，填充数据
     *
     * @param p1
     */
    private void onDataLoaded(List<PropertyCollectionEntity> p1) throws Exception {
        // Always a full replacement: an empty result shows the empty view and adds nothing.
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
        // Positions outside 0 to count minus 1 and items flagged isOther are ignored, so such taps
        // change nothing, not even selectedEntity.
        if (adapterPosition >= adapter.getCount() || adapterPosition < 0 || adapter.getItem(adapterPosition).isOther()) {
            return;
        }

        // Stored before the login check, so after the login dialog appears the field still holds
        // this item.
        selectedEntity = adapter.getItem(adapterPosition);

        //首先判断是否登录
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        //已经购买进入详情页
        if (selectedEntity.isIsBought()) {
            openDetail();
        } else {
            if (AppState.isVip2()) {
                //判断是否是会员价格
                if (selectedEntity.getVipDiscountRatio() <= 0f && selectedEntity.getVipPrice() <= 0) {
                    openDetail();
                    return;
                }
            }

            //是否参与优惠活动
            if (selectedEntity.isIsUsingDiscount()) {
                if (selectedEntity.getDiscountPrice() <= 0) {
                    openDetail();
                    return;
                }
            }
            //是否需要付费
            if (selectedEntity.getPrice() == 0) {
                openDetail();
                return;
            }
            //打开详情链接
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("collectDetail"), selectedEntity.getId())));

        }
    }

    /**
     * Called only from onItemClick2 after selectedEntity has been set; passes the item's name as
     * "title" and its id as "id".
     */
    private void openDetail() {
        Intent intent = new Intent(activity, QuestionCollectionActivity.class);
        intent.putExtra("title", selectedEntity.getName());
        intent.putExtra("id", selectedEntity.getId());
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }
}
// END OF FILE [PropertyCollectFragment] ==================================
