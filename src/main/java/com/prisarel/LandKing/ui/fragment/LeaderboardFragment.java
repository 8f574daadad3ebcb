/*
 * Shows a paged leaderboard whose kind comes from the "type" argument, sorted by level stars for
 * type 1 and by practice count for any other type. Each load runs `getRank` for the current `page`
 * through a chain of steps: `extractRows` records the user's rank, `attachModel` reads the current
 * user's model from the local database, `fillModelNames` marks rows, and `sortList` orders them
 * before `showRanking` runs on the main thread. Refresh and retry reset `page` to 0, load-more
 * raises it, and a failure with rows already shown steps it back. The hosting
 * `LeaderboardActivity` is told the type after each successful load.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.LeaderboardAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.LeaderboardActivity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.ModelsEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderboardFragment extends BaseFragment {


    @BindView(R.id.myrecyclerview)
    EasyRecyclerView mRecyclerView;
    /**
     * Replaced on every load by `attachModel` and null when no model row matches the user;
     * `fillModelNames` reads it.
     */
    private ModelsEntity currentModel;

    private LeaderboardAdapter adapter;
    private int type; //1:段位 2:练习
    private int page = 0;
    /**
     * Rank from the latest response, or 0 when the response is null; exposed through
     * `getUserRank`.
     */
    private int userRank;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {
        // Requires arguments to be set; the type defaults to 1.
        type = getArguments().getInt("type",1);

        mRecyclerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        adapter = new LeaderboardAdapter(getActivity(),type);
        mRecyclerView.setAdapterWithProgress(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setNoMore(R.layout.view_nomore);
        // Called here to start the first load, because the adapter and view now exist and the list
        // is still empty.
        setUserVisibleHint(true);
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary).compose(RxViews.constantSelector(true)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe((value)->{this.onRefreshed(value);}, new ErrorConsumer());
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore).compose(RxViews.constantSelector(false)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe((value)->{this.onVisibleRefresh(value);}, new ErrorConsumer());
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRetry, new ErrorConsumer());
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore).compose(RxViews.constantSelector(false)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe((value)->{this.onLoadMore(value);}, new ErrorConsumer());
    }

    private void onRefreshed(Boolean value) throws Exception {
        // Sets the first page directly, the same as `resetPage`.
        page =0;
        loadRanking(type);
    }

    private void onVisibleRefresh(Boolean value) throws Exception {
        // An error-footer click repeats the current page without resetting it, and only when the
        // value is true.
        if(value){
            loadRanking(type);
        }
    }

    private void onRetry(Object ignore) throws Exception {
        resetPage();
        loadRanking(type);
    }
    private void onLoadMore(Boolean value) throws Exception {
        ++this.page;
        this.loadRanking(type);
    }
    private void resetPage() {
        this.page = 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecyclerView != null && adapter != null) {
            if(adapter.getAllData().isEmpty()){
                loadRanking(type);
            }
        }
    }

    private void loadRanking(int type) {
        // Only page 0 shows the full-screen progress view.
        if(page==0)
            showRecyclerProgress(mRecyclerView);
        // The map steps come before the switch to the main thread, so the blocking database read
        // in `attachModel` does not run on the UI thread.
        ApiClient.getInstance().getService().getRank(String.valueOf(type),page).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(this::extractRows)
                .map((value)->{return this.attachModel(value);})
                .map((value)->{return this.fillModelNames(value);})
                .map((value)->{return this.sortList(value);})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((value)->{this.showRanking(value);}, new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onError((Throwable) throwable);
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        // The choice depends on whether rows are already shown, not on the page
                        // number: with no rows the error view appears, otherwise load-more pauses
                        // and `page` steps back so the same page is requested again.
                        if (adapter.getAllData().isEmpty()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            --page;
                        }
                    }
                });

    }

    /**
     * A null response gives rank 0 and no rows; a response with null rows keeps its rank but also
     * gives no rows, so the list step always receives a list.
     */
    private List extractRows(LeaderBoardEntity leaderBoardEntity) throws Exception {
        if(leaderBoardEntity==null || leaderBoardEntity.getRows()==null){
            if(leaderBoardEntity==null) {
                userRank = 0;
            }else{
                userRank = leaderBoardEntity.getUrank();
            }
            return new ArrayList();
        }
        userRank =leaderBoardEntity.getUrank();
        return leaderBoardEntity.getRows();
    }

    private List attachModel(List list) throws Exception {
        DbService dbService = DbService.shareInstance();
        // Blocking lookup of the `model_entity` row whose `userId` equals the current user id; the
        // result is null when none matches.
        currentModel = dbService.getStorIOSQLite().get().object(ModelsEntity.class).withQuery(Query.builder()
                .table("model_entity")
                .where(String.format("%s = ?", "userId"))
                .whereArgs(AppState.getUserId())
                .build()
        ).prepare().executeAsBlocking();
        return list;
    }

    private List fillModelNames(List list) throws Exception {
        for(LeaderBoardEntity.RowsBean bean :(List<LeaderBoardEntity.RowsBean>)list){
            // Only the current user's row gets the model name, every other row gets an empty one,
            // and type 1 marks every row with a star.
            if(AppState.getUserId().equals(String.valueOf(bean.getUserId())) && currentModel!=null){
                bean.setModelName(currentModel.getName());
            }else{
                bean.setModelName("");
            }
            if(type==1){
                bean.setStar(true);
            }
        }
        return list;
    }

    /**
     * Sorts only the rows of this response, so rows from different pages are never reordered
     * against each other.
     */
    private List sortList(List list) throws Exception {
        if(type==1){
            Collections.sort(list,(bean,nextBean)->{
                return _compareByLevel((LeaderBoardEntity.RowsBean) bean,(LeaderBoardEntity.RowsBean) nextBean);}
            );
        }else{
            Collections.sort(list,(bean,nextBean)->{
                return _compareByPractice((LeaderBoardEntity.RowsBean) bean,(LeaderBoardEntity.RowsBean) nextBean);}
            );
        }

        return list;
    }

    /**
     * Orders by level stars, highest first: 12 against 9 gives `compare(9, 12)` = -1, so the
     * 12-star row comes first. On a tie the current user's row moves ahead, and other ties return
     * 0, which the stable `Collections.sort` leaves in server order.
     */
    private static int _compareByLevel(LeaderBoardEntity.RowsBean bean, LeaderBoardEntity.RowsBean nextBean) {
        if (bean.getLevelStar() != nextBean.getLevelStar()) {
            return Integer.compare(nextBean.getLevelStar(), bean.getLevelStar());
        }
        if (AppState.getUserId().equals(String.valueOf(bean.getUserId()))) {
            return -1;
        }
        if(AppState.getUserId().equals(String.valueOf(nextBean.getUserId()))){
            return  1;
        }
        return 0;
    }

    /**
     * Same ordering as `_compareByLevel`, but by practice count: the highest count comes first and
     * the current user's row wins ties.
     */
    private static int _compareByPractice(LeaderBoardEntity.RowsBean bean, LeaderBoardEntity.RowsBean nextBean) {
        if (bean.getPracticeNum() != nextBean.getPracticeNum()) {
            return Integer.compare(nextBean.getPracticeNum(), bean.getPracticeNum());
        }
        if (AppState.getUserId().equals(String.valueOf(bean.getUserId()))) {
            return -1;
        }
        if(AppState.getUserId().equals(String.valueOf(nextBean.getUserId()))){
            return  1;
        }
        return 0;
    }

    /**
     * Page 0 replaces the rows and later pages append. After every result, empty or not, the
     * activity is told the type, which shows the rank only while this board is the selected one.
     */
    private void showRanking(List list) throws Exception {
        // Logs the whole received list at error level.
        com.orhanobut.logger.Logger.e(list.toString());
        // The empty view appears only when this response and the adapter are both empty; an empty
        // later page keeps the rows already shown.
        if (list.isEmpty() && adapter.getAllData().isEmpty()) {
            showRecyclerEmpty(mRecyclerView);
        } else {
            showRecyclerContent(mRecyclerView);
            if (page == 0) {
                adapter.clear();
            }
            adapter.addAll(list);
        }
        ((LeaderboardActivity)activity).setLevelContent(type);
    }

    /**
     * Returns the rank from the most recent response, read by callers outside this fragment.
     */
    public int getUserRank(){
        return userRank;
    }
}
