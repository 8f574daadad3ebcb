/*
 * Shows a fixed list of three image entries and routes taps on them to other screens. The list is
 * rebuilt through `loadDefaultItems` whenever the fragment becomes visible or resumes, when a
 * user-info event arrives, and when that event stream fails. Taps are handled by position:
 * position 1 opens the exercise home, position 2 checks login and user level, and every other
 * position opens the question dictionary.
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
import com.prisarel.LandKing.adapter.KnowledgeAdapter;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class KnowledgeFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.myrecyclerview)
    EasyRecyclerView mRecyclerView;
    private KnowledgeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {

        adapter = new KnowledgeAdapter(getActivity());
        mRecyclerView.setAdapterWithProgress(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        subscribeUserInfo();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Clearing before adding keeps the list at exactly three items however often this runs.
     */
    private void loadDefaultItems(){
        adapter.clear();
        adapter.addAll(Arrays.asList(R.mipmap.estate, R.mipmap.deliberate, R.mipmap.guru));
    }

    private void subscribeUserInfo(){
        // `throttleFirst` passes the first user-info event in each five-second window and drops
        // the rest of that window.
        EventBus.getInstance().observe(UserInfoEntity.class).toFlowable(BackpressureStrategy.LATEST)
                .throttleFirst(5, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((value)->{this.onUserInfoLoaded(value);}, new ErrorConsumer(){
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onError((Throwable) throwable);
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        // A failed stream still fills the list, so the screen is not left empty.
                        loadDefaultItems();
                    }
                });

    }

    private void onUserInfoLoaded(UserInfoEntity value) throws Exception {
        loadDefaultItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refills on every visible call, not only when the list is empty; the null checks cover
        // calls made before `initViews`.
        if (isVisibleToUser && mRecyclerView != null && adapter != null) {
            loadDefaultItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the visibility path so that each resume rebuilds the list.
        setUserVisibleHint(true);
    }

    @Override
    public void onItemClick(int position) {
        // Positions follow the order of the images added in `loadDefaultItems`.
        switch (position){
            case 1 :
                CommonUtils.startIntentInApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("exerciseHome"))));
                break;
            case 2:
                // Without login credentials, or with credentials but no user info, the login
                // dialog is shown; with user info a level of 7 or more opens "factoryHome", so
                // level 6 only shows a toast while level 7 opens the page.
                if(!AppState.hasLoginCredentials()){
                    showLoginDialog();
                    return;
                }
                if(AppState.getUserInfo() !=null){
                    if(AppState.getUserInfo().getLevel()>=7){
                        CommonUtils.openUrl(activity, "factoryHome");
                    }else{
                        showToast("该功能仅对【全知宗师】及以上段位开放");
                    }
                }else{
                    showLoginDialog();
                }
                break;
            default:
                CommonUtils.openUrl(activity, "quesDictionaries");
                break;
        }
    }
}
