/*
 * Shows a paged list of the users a profile follows, or of its fans, chosen by the launch Uri:
 * host "myFansList" gives fans, and any other host gives follows; the userId query parameter names
 * the profile. A refresh first loads the ids the logged-in user follows into followMap, then
 * requests page 0; each page passes through filterSelf and fillFollowState so every row carries a
 * follow flag before it reaches the adapter. Pull-to-refresh, load-more and error-retry events
 * from the recycler call refresh or loadList, and page is the cursor they all share. Tapping a
 * row's follow button toggles the follow on the server and then flips that row's flag locally.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.HotAutherAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AboutFollowActivity extends BaseActivity implements ItemClickCallback<AutherFollowEntity> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private HotAutherAdapter adapter;                //适配器对象
    /**
     * Zero-based page cursor: load-more raises it before loading, a failed later page lowers it
     * again, and isFirstPage decides clearing and error handling from it.
     */
    private int page = 0;                            //默认页面0
    private int listType;                            //type参数，决定点击条目后的打开方式
    private String title;                            //标题

    /**
     * Author id to whether the logged-in user follows them; replaced on every refresh and extended
     * by fillFollowState.
     */
    private HashMap<Integer, Boolean> followMap;
    private boolean followList;  // true为关注列表，false为粉丝列表
    private String userId;       // profile对应的用户id
    /**
     * True when the Uri's userId equals the logged-in id; list requests then send AppState's id
     * and filterSelf drops the user's own row.
     */
    private boolean ownProfile;

    //通过getIntent来解析得到的intent数据
    private void parseIntent(Intent intent) {
        // Without a Uri every field keeps its earlier value, so on a first launch title stays
        // null.
        final Uri uri = intent.getData();
        if (uri != null) {
            final String type = uri.getHost();
            userId = uri.getQueryParameter("userId");

            try {
                // A missing or non-numeric type falls back to 0, which matches no case in
                // handleItemClick, so row clicks then do nothing.
                listType = Integer.parseInt(uri.getQueryParameter("type"));
            } catch (Exception ignored) {
                listType = 0;
            }

            // A missing userId parameter makes this comparison false, so the page is treated as
            // someone else's profile.
            if (AppState.getUserId().equals(userId)) {
                ownProfile = true;
                if ("myFansList".equals(type)) {
                    title = "我的渔粉";
                    followList = false;
                } else {
                    title = "我的关注";
                    followList = true;
                }
            } else {
                ownProfile = false;
                if ("myFansList".equals(type)) {
                    title = "TA的渔粉";
                    followList = false;
                } else {
                    title = "TA的关注";
                    followList = true;
                }
            }
        }
        // Runs whether or not a Uri was present.
        setToolBar(mToolbar, title, false);
    }


    /**
     * A reused activity receiving a new Uri re-reads it and reloads from page 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        refresh();
    }

    /**
     * 返回布局文件
     */
    @Override
    public int getLayout() {
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        parseIntent(getIntent());
        // The adapter must exist before bindEvents, which attaches the load-more and error-retry
        // listeners to it.
        adapter = new HotAutherAdapter(this, true, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager lManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lManager);
        adapter.setNoMore(R.layout.view_nomore);

        bindEvents();
    }

    private void bindEvents() {
        RxViews
                .refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        refresh();
                    }
                });
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Advanced before loadList; if this page fails, loadList's error handler
                        // steps it back.
                        page++;
                        loadList();
                    }
                });
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            loadList();
                        }
                    }
                });
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    /**
     * listType from the Uri chooses the last argument to openPersonalCenter, and the third is true
     * when the row is the logged-in user. Example: listType 10 with ffAuthorType 1 passes 2; with
     * ffAuthorType 0 it passes 10.
     */
    private void handleItemClick(int position) {
        final AutherFollowEntity item = adapter.getItem(position);
        final String mid = String.valueOf(item.getId());
        switch (listType) {
            case 5:
                DialogHelper.openPersonalCenter(this, mid, mid.equals(AppState.getUserId()), 5);
                break;
            case 8:
                DialogHelper.openPersonalCenter(this, mid, mid.equals(AppState.getUserId()), 8);
                break;
            case 10:
                if (item.getFfAuthorType() == 0) {
                    DialogHelper.openPersonalCenter(this, String.valueOf(item.getId()),
                            AppState.getUserId().equals(String.valueOf(item.getId())), 10);
                } else {
                    DialogHelper.openPersonalCenter(this, String.valueOf(item.getId()),
                            AppState.getUserId().equals(String.valueOf(item.getId())), 2);
                }
                break;
        }
    }

    // 先获取已关注的用户id，再加载第一页列表
    private void refresh() {
        // Reset before the request so isFirstPage holds when loadList and showList run, making
        // showList clear the old rows.
        resetPage();
        ApiClient
                .getInstance()
                .getService()
                .listFollowedIds()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<Integer>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(AboutFollowActivity::toFollowMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap>() {
                    @Override
                    public void accept(HashMap onnect) throws Exception {
                        AboutFollowActivity.this.onFollowMapLoaded(onnect);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // On failure an empty map is used, so fillFollowState marks every row not
                        // followed and the list still loads.
                        followMap = new HashMap<>();
                        loadList();
                    }
                });
    }

    /**
     * Example: ids [3, 7] give {3=true, 7=true}; a repeated id collapses to one key.
     */
    private static HashMap toFollowMap(List<Integer> followIds) throws Exception {
        HashMap map = new HashMap();
        for (int i = 0; i < followIds.size(); i++) {
            map.put(followIds.get(i), true);
        }
        return map;
    }

    private void onFollowMapLoaded(HashMap map) throws Exception {
        followMap = map;
        loadList();
    }

    private void resetPage() {
        page = 0;
    }

    private void loadList() {
        // Only the first page switches the container to the recycler view before requesting.
        if (isFirstPage()) {
            showRecyclerView(mRecyclerView);
        }

        ApiClient
                .getInstance()
                .getService()
                .listUserFollows(ownProfile ? AppState.getUserId() : userId, followList, page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<AutherFollowEntity>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(AboutFollowActivity.this::filterSelf)
                .map(AboutFollowActivity.this::fillFollowState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AutherFollowEntity>>() {
                    @Override
                    public void accept(List<AutherFollowEntity> AutherFollowEntities) throws Exception {
                        AboutFollowActivity.this.showList(AutherFollowEntities);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Page 0 failing replaces the list with the error view; a later page
                        // pauses load-more and steps page back to the last one that loaded.
                        // Example: page 2 loaded, load-more makes it 3, the request fails, page
                        // returns to 2.
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            page--;
                        }
                    }
                });
    }

    /**
     * On the user's own profile, removes the row whose id equals the logged-in id; on any other
     * profile, every row passes through.
     */
    private List<AutherFollowEntity> filterSelf(List<AutherFollowEntity> list) throws Exception {
        List<AutherFollowEntity> tmp = new ArrayList<>();
        for (AutherFollowEntity follow : list) {
            if (!ownProfile || !AppState.getUserId().equals(String.valueOf(follow.getId()))) {
                tmp.add(follow);
            }
        }
        return tmp;
    }

    private List<AutherFollowEntity> fillFollowState(List<AutherFollowEntity> list) throws Exception {
        for (AutherFollowEntity follow : list) {
            // Authors missing from the followed-id set are recorded as not followed, so the map
            // grows with each page. followMap must already be set here; both outcomes in
            // refresh assign it before calling loadList.
            if (!followMap.containsKey(follow.getId())) {
                followMap.put(follow.getId(), false);
            }
            follow.setFollow(followMap.get(follow.getId()));
        }
        return list;
    }

    /**
     * On page 0 the adapter is cleared first, so a refresh replaces old rows; an empty first page
     * shows the empty view and adds nothing. Later pages append, and an empty later page adds
     * nothing.
     */
    private void showList(List<AutherFollowEntity> list) throws Exception {
        if (isFirstPage()) {
            adapter.clear();
            if (!list.isEmpty()) {
                showRecyclerView(mRecyclerView);
            } else {
                showEmptyView(mRecyclerView);
                return;
            }
        }
        adapter.addAll(list);
    }

    private boolean isFirstPage() {
        return page == 0;
    }

    @Override
    public void initData() {
        refresh();
    }

    /**
     * Acts only on the follow button; a null view or entity is ignored. Without login credentials
     * the login dialog opens, and the user's own row only shows a toast.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, AutherFollowEntity autherHotEntity) {
        if (autherHotEntity == null || view == null) {
            return;
        }
        if (view.getId() == R.id.tv_follow) {
            if (AppState.hasLoginCredentials()) {
                if (!AppState.getUserId().equals(String.valueOf(autherHotEntity.getId()))) {
                    toggleFollow(autherHotEntity, position);
                } else {
                    toast("不能关注自己哦");
                }
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * Sends the row's current flag along with the id, and the local flag stays unchanged until a
     * response arrives.
     */
    private void toggleFollow(final AutherFollowEntity author, final int idx) {
        ApiClient
                .getInstance()
                .getService()
                .toggleFollow(author.isFollow(), author.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        onFollowResult(author, idx, o);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        toast("关注出错");
                    }
                });
    }

    /**
     * A null result leaves the row as it was. The toast is chosen from the flag before it flips,
     * so a row that was followed reports a cancel; the row at idx is then redrawn and syncFollow
     * runs.
     */
    private void onFollowResult(AutherFollowEntity author, int idx, Object o) throws Exception {
        if (o != null) {
            if (author.isFollow()) {
                toast("取消成功");
            } else {
                toast("关注成功");
            }
            author.setFollow(!author.isFollow());
            adapter.notifyItemChanged(idx);
            syncFollow();
        }
    }
}
