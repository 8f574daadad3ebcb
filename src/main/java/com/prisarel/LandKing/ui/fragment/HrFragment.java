/*
 * Shows the signed-in user's own job postings as a paged list and lets them toggle, refresh,
 * delete, edit or open each posting. Each page is fetched on an IO thread. City names and question
 * status are filled in from the local database, and the page is then appended to the adapter. The
 * shared page counter is reset by pull-to-refresh and rolled back when a later page fails. Taps on
 * the empty view are routed by login and HR verification state, and user info is fetched again on
 * resume and on matching bus events. Every subscription ends when the fragment's view is
 * destroyed.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.LookJobAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.PostJobActivity;
import com.prisarel.LandKing.ui.activity.PropertyVerificationActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.CityEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements ItemClickCallback so the adapter can send clicks on views inside each row back to
 * this fragment.
 */
public class HrFragment extends BaseFragment implements ItemClickCallback{


    /**
     * Filled by HrFragment_ViewBinding from the layout's recycler view, and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.recycler)
    EasyRecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView, and holds every loaded page in order. Row indices in the
     * handlers below refer to its data list.
     */
    private LookJobAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void onClickLisntenCallBack(View view, int pos, Object action) {
        // The adapter must pass the clicked MyPositionEntity as the action, because any other type
        // fails this cast.
        onItemAction(view, pos,(MyPositionEntity) action);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void initViews() {
        // The order matters: the adapter and the empty view must exist before reload, bindEvents
        // and updateEmptyView use them, since the load-more and error-footer streams attach to the
        // adapter.
        setupRecyclerView();
        reload();
        bindEvents();
        updateEmptyView();
    }

    private void setupRecyclerView() {
        adapter = new LookJobAdapter(activity, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setNoMore(R.layout.view_nomore);
        // 设置自定义的EmptyView
        mRecyclerView.setEmptyView(R.layout.view_empty1);
    }

    protected void updateEmptyView() {
        // Returns without changes when no empty view is set, or when its layout lacks either the
        // text or the image child.
        if (mRecyclerView.getEmptyView() == null) return;
        TextView tv = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
        ImageView iv = (ImageView) mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
        if (tv == null || iv == null) return;
        tv.setVisibility(View.VISIBLE);
        iv.setVisibility(View.VISIBLE);
        // The text and icon depend on whether the login is valid. This runs only from initViews,
        // so it shows the login state at the time the view was built.
        if (!AppState.isLoginValid()) {
            tv.setText("您都不登录，怎么获取自己发布的职位呢");
            iv.setImageResource(R.mipmap.ic_login_notify);
        } else {
            tv.setText("暂无数据");
            iv.setImageResource(R.mipmap.ic_publish);
        }
    }

    private void bindEvents() {
        // A tap on the empty view's image passes through ThrottleTransformer before it reaches
        // onAddClicked.
        RxViews.emptyViewClicks(mRecyclerView,R.id.img_empty_content).compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.<Object>create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onAddClicked();
                    }
                });
        // Pull-to-refresh events are mapped to a constant true, and onRefresh then starts again
        // from page 0.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());
        // Each load-more event from the adapter footer moves the counter on to the next page.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshRequested, new ErrorConsumer());
        // The retry button in the error view reloads the current page, and errors in this stream
        // are only logged.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClicked, HrFragment::logError);
        // Keeps only the latest event under backpressure, and throttleFirst lets at most one event
        // through in any 5-second window.
        EventBus.getInstance().observe(EventBase.class).toFlowable(BackpressureStrategy.LATEST)
                .throttleFirst(5L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived, new ErrorConsumer());
    }

    /**
     * Zero-based index of the last page requested. Page 0 means that results replace the list, and
     * any later page appends to it.
     */
    private int page = 0;

    private void onRefresh(Boolean event) throws Exception {
        // After pages 0, 1 and 2 have loaded, a refresh sets this back to 0, so showPositions
        // clears the adapter before adding.
        page = 0;
        loadPositions();
    }

    private void onLoadMore(Boolean event) throws Exception {
        // Incremented before the request. The error handler in loadPositions decrements it again,
        // so the next load-more asks for the same page.
        page++;
        loadPositions();
    }

    private void onRefreshRequested(Boolean requested) throws Exception {
        // Loads only when the emitted value is true.
        if (requested) {
            loadPositions();
        }
    }

    private void onRetryClicked(Object event) throws Exception {
        loadPositions();
    }

    private static void logError(Throwable throwable) throws Exception {
        com.orhanobut.logger.Logger.e(throwable.getMessage());
    }

    private void onEventReceived(EventBase event) throws Exception {
        if (event == null) return;
        // isAssignableFrom is true when the event's receiver class is this fragment's class or a
        // subclass of it, so events meant for other screens are ignored.
        if (getClass().isAssignableFrom(event.getReceiver())) {
            loadUserInfo();
        }
    }
    private void onAddClicked() {
        // Without credentials the login screen opens. Otherwise hrState 0 or 3 shows the
        // verification dialog, 1 opens the posting screen and 2 shows an "under review" toast,
        // while any other value does nothing.
        if (!AppState.hasLoginCredentials()) {
            startActivity(new Intent(activity, LoginPassActivity.class));
        } else {
            // Reads the cached user info that loadUserInfo refreshes on each resume.
            int state = AppState.getUserInfo().getHrState();
            switch (state) {
                case 0:
                    showPropertyDialog();
                    break;

                case 1:
                    startActivity(new Intent(activity, PostJobActivity.class));
                    break;

                case 2:
                    ToastUtil.showText("正在审核中...");
                    break;
                case 3:
                    showPropertyDialog();
                    break;
            }
        }
    }

    private void showPropertyDialog() {
        // The dialog view and the dialog are each built on first use and then reused.
        if (propertyDialogView == null) {
            initPropertyDialog();
        }
        if (propertyDialog == null) {
            propertyDialog = new MaterialDialog.Builder(activity)
                    .customView(propertyDialogView, false)
                    .build();
        }
        propertyDialog.show();
    }

    private void loadPositions() {
        // Only the first page shows the full-screen progress, and later pages rely on the
        // adapter's footer.
        if (page == 0) showRecyclerProgress(mRecyclerView);
        // The two map steps run before observeOn, so the database lookups run on the IO thread
        // rather than the main thread.
        ApiClient.getInstance().getService().getMyHrPosts(page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<MyPositionEntity>create())
                .map(HrFragment::fillCityNames)
                .map(HrFragment::fillQuestionStatus)
                .compose(this.<List<MyPositionEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPositions, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Reads page at the time of the error. A failed first page shows the error
                        // view, while a failed later page pauses the footer and steps back one
                        // page.
                        if (page == 0) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            page--;
                        }
                    }
                });
    }

    private static List<MyPositionEntity> fillCityNames(List<MyPositionEntity> list) throws Exception {
        // An entity whose city code is not found in the local database keeps its province and city
        // names unchanged.
        for (MyPositionEntity entity : list) {
            CityEntity cityEntity = DbService.shareInstance().getPositionData(entity.getCity());
            if (cityEntity != null) {
                entity.setProvinceCn(cityEntity.getpName());
                entity.setCityCn(cityEntity.getName());
            }
        }
        return list;
    }

    private static List<MyPositionEntity> fillQuestionStatus(List<MyPositionEntity> list) throws Exception {
        if (list != null) {
            // Updates the entities through DbService with type 6, the same type used by the
            // refresh-status updates further down.
            DbService.shareInstance().getQuestionStatus(list, 6);
        }
        return list;
    }

    private void showPositions(List<MyPositionEntity> positionEntities) throws Exception {
        // On page 0 the adapter is cleared, and an empty result shows the empty view. An empty
        // later page adds nothing.
        if (page == 0) {
            adapter.clear();
            if (positionEntities.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
        }
        adapter.addAll(positionEntities);
    }

    private void reload() {
        loadPositions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches user info again on every resume, so hrState is current when onAddClicked reads
        // it.
        loadUserInfo();
    }

    private void loadUserInfo() {
        if (AppState.hasLoginCredentials()) {
            // Skipped completely when there are no login credentials, so a signed-out user keeps
            // the cached info.
            ApiClient.getInstance().getService().getMyInfoWithToken(AppState.getToken())
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.<UserInfoEntity>create())
                    .compose(HrFragment.this.<UserInfoEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HrFragment::saveUserInfo, new ErrorConsumer());
        }
    }

    private static void saveUserInfo(UserInfoEntity userInfoEntity) throws Exception {
        if (userInfoEntity != null) {
            // The bus post happens before the cache update, so subscribers that react to the post
            // and then read AppState may still see the previous info.
            EventBus.getInstance().post(userInfoEntity);
            AppState.setUserInfo(userInfoEntity);
        }
    }

    /**
     * Both fields are built lazily by showPropertyDialog and reused for every later showing.
     */
    private MaterialDialog propertyDialog;
    private View propertyDialogView;
    private void initPropertyDialog() {
        // Inflated with no parent because the dialog hosts it as its custom view.
        propertyDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_comment, null);
        View mClearView = propertyDialogView.findViewById(R.id.iv_clear);
        View mCancelView = propertyDialogView.findViewById(R.id.tv_cancel);
        View openVerificationView = propertyDialogView.findViewById(R.id.tv_open_verification);
        // The close icon and the cancel text only dismiss the dialog, while the verification
        // action opens the verification screen and then dismisses.
        mClearView.setOnClickListener(HrFragment.this::onPropertyClearClicked);
        mCancelView.setOnClickListener(HrFragment.this::onPropertyCancelClicked);
        openVerificationView.setOnClickListener(HrFragment.this::onOpenVerificationClicked);
        ((TextView) propertyDialogView.findViewById(R.id.tv_content)).setText(R.string.str_hr_certification_notify);
    }

    private void onPropertyClearClicked(View view) {
        if (propertyDialog != null && propertyDialog.isShowing()) {
            propertyDialog.dismiss();
        }
    }

    private void onPropertyCancelClicked(View view) {
        if (propertyDialog != null && propertyDialog.isShowing()) {
            propertyDialog.dismiss();
        }
    }

    private void onOpenVerificationClicked(View view) {
        startActivity(new Intent(activity, PropertyVerificationActivity.class));
        if (propertyDialog != null && propertyDialog.isShowing()) {
            propertyDialog.dismiss();
        }
    }

    /**
     * Holds the last row tapped by the user, because the delete confirmation is built once and
     * reads this when the user confirms.
     */
    private int clickedPosition;
    public void onItemAction(View view, int pos, MyPositionEntity entity) {
        clickedPosition = pos;
        switch (view.getId()) {
            // Toggle, refresh and delete require credentials and show the login dialog otherwise.
            // Edit and the tools link do not check.
            case R.id.layout_switch:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                updateState(entity, false);
                break;

            case R.id.img_fresh:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                refreshPosition(entity);
                break;

            case R.id.tv_delete:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (deleteDialog == null) {
                    // Built once and reused. Its positive callback reads clickedPosition at
                    // confirm time, so it acts on the most recently tapped row.
                    deleteDialog = new MaterialDialog.Builder(activity)
                            .title(R.string.notify)
                            .content(R.string.string_delete_position)
                            .negativeText(R.string.no)
                            .positiveText(R.string.yes)
                            .onPositive(HrFragment.this::dismissLoginDialog)
                            .build();
                }
                deleteDialog.show();
                break;

            case R.id.tv_post_edit:
                Intent intent = new Intent(activity, PostJobActivity.class);
                // The whole entity goes to PostJobActivity under the "data" key, so the posting
                // screen opens with this posting's data.
                intent.putExtra("data", entity);
                startActivity(intent);
                break;

            case R.id.tv_post_tools:
                // Fills the URL template registered under "hrdPost" with the posting id and opens
                // it.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), entity.getId())));
                break;
        }
    }

    private MaterialDialog deleteDialog;
    // 确认后删除当前点击的职位
    private void dismissLoginDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Passing true makes updateState send state 2 for the confirmed row.
        updateState(adapter.getItem(clickedPosition), true);
    }

    /**
     * 刷新
     */
    private void refreshPosition(MyPositionEntity entity) {
        // A false isRefresh means no refresh is allowed. Non-VIP2 users get the upgrade dialog and
        // VIP2 users get a toast, and no request is sent.
        if (!entity.isRefresh()) {
            if (!AppState.isVip2()) {
                showToastNow(getString(R.string.str_refres_function));
            } else {
                showToast(getString(R.string.str_refreshed));
            }
            return;
        }
        // The server result is handled in onRefreshResult, and the error handler does no more than
        // its parent class.
        ApiClient.getInstance().getService().refreshHrPost(AppState.getUserId(), entity.getId())
                .subscribeOn(Schedulers.io())
                .compose(HrFragment.this.<BaseEntity<QuestionEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> onRefreshResult(entity, baseEntity), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    private void onRefreshResult(MyPositionEntity entity, BaseEntity<QuestionEntity> baseEntity) throws Exception {
        // Code 0 means success. Without data, a placeholder with unused "0" is stored and the row
        // is marked not refreshable. With data, the row is marked only when unused is "0", and the
        // data is stored in either case.
        if (baseEntity.getCode() == 0) {
            showToast(getString(R.string.str_refresh_success));
            if (baseEntity.getData() == null) {
                QuestionEntity questionEntity = new QuestionEntity();
                questionEntity.setUnused("0");
                baseEntity.setData(questionEntity);
                DbService.shareInstance().updateQuestionRefresh(baseEntity.getData(), String.valueOf(entity.getId()), 6);
                entity.setRefresh(false);
                notifyEntityChanged(entity);
                return;
            }
            if("0".equals(baseEntity.getData().getUnused())) {
                entity.setRefresh(false);
                notifyEntityChanged(entity);
            }
            DbService.shareInstance().updateQuestionRefresh(baseEntity.getData(), String.valueOf(entity.getId()), 6);
        } else {
            // On failure with no data, a placeholder is stored only when the message mentions
            // already refreshed, and any returned data is stored as it is. In every failure case
            // the row is marked not refreshable and the server message is shown.
            String msg = baseEntity.getMessage();
            QuestionEntity questionEntity1 = baseEntity.getData();
            if (null == questionEntity1) {
                if (!TextUtils.isEmpty(msg) && msg.contains("已刷新")) {

                    QuestionEntity questionEntity = new QuestionEntity();
                    questionEntity.setUnused("0");
                    baseEntity.setData(questionEntity);
                    DbService.shareInstance().updateQuestionRefresh(baseEntity.getData(), String.valueOf(entity.getId()), 6);
                }
            }else {
                DbService.shareInstance().updateQuestionRefresh(baseEntity.getData(), String.valueOf(entity.getId()), 6);
            }
            entity.setRefresh(false);
            notifyEntityChanged(entity);
            showToast(msg);
        }
    }

    private void notifyEntityChanged(MyPositionEntity entity) {
        // indexOf relies on equals. An entity that has left the list, for example after a delete,
        // causes no redraw.
        int index = adapter.getAllData().indexOf(entity);
        if (index >= 0) adapter.notifyItemChanged(index);
    }

    /**
     * @param isDelete 是否是删除
     */
    private void updateState(MyPositionEntity entity, boolean isDelete) {
        // Sends 2 for a delete. Otherwise it toggles the state, where 0 becomes 1 and any other
        // value becomes 0, so state 1 sends 0.
        ApiClient.getInstance().getService().updateHrState(entity.getId(), isDelete ? 2 : entity.getState() == 0 ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onStateToggled(entity, isDelete, obj), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (isDelete){
                            showToast("删除失败");
                        }else {
                            showToast("修改失败");
                        }
                    }
                });
    }

    private void onStateUpdated(int position, boolean isDelete, Object obj) throws Exception {
        // A null result from the transformer changes nothing and shows no toast.
        if (obj != null) {
            if (isDelete) {
                showToast("删除成功");
                // Removes the row by index and redraws the whole list, which shifts the rows after
                // it up by one.
                adapter.getAllData().remove(position);
                adapter.notifyDataSetChanged();
            } else {
                MyPositionEntity entity = adapter.getItem(position);
                // Matches the value sent in updateState, so the local state agrees with the server
                // after a successful toggle.
                if (entity.getState() == 0) {
                    entity.setState(1);
                } else {
                    entity.setState(0);
                }
                adapter.notifyItemChanged(position);
                showToast("修改成功");
            }
        }
    }

    private void onStateToggled(MyPositionEntity entity, boolean isDelete, Object obj) throws Exception {
        int index = adapter.getAllData().indexOf(entity);
        // The row was removed or replaced during the request, so the result is ignored.
        if (index < 0) return;
        onStateUpdated(index, isDelete, obj);
    }

    private void showToastNow(String title) {
        // Built from the same layout as the verification dialog, but with different views wired,
        // and created only once.
        if (refreshDialogView == null) {
            initRefreshDialog();
        }
        titleView.setText(title);
        hintView.setText(getString(R.string.str_notopen));
        actionView.setText(getString(R.string.str_rightaway));
        SpannableString hintString = new SpannableString("今日刷新置顶的次数已用完哦\n你可以通过开通VIP会员，来获取更多的次数\n是否开通会员？");
        // The text is split at the first "开". Text before it takes text_color21, the seven
        // characters from it are bold in main_color, and the rest takes text_color21.
        int index = hintString.toString().indexOf("开");
        hintString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)),0,index,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintString.setSpan(new StyleSpan(Typeface.BOLD),index,index + 7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)),index,index + 7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)),index + 7,hintString.toString().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(hintString);
        if (refreshDialog == null) {
            refreshDialog = new MaterialDialog.Builder(activity)
                    .customView(refreshDialogView, false)
                    .build();
        }
        refreshDialog.show();
    }

    private MaterialDialog refreshDialog;
    private View refreshDialogView;
    private TextView titleView;
    private TextView contentView;
    private TextView hintView;
    private TextView actionView;
    /**
     * hintView is the layout's cancel view and serves as the dismiss button. actionView is the
     * verification view and serves as the VIP action.
     */
    private void initRefreshDialog() {
        refreshDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_comment, null);
        View mClearView = refreshDialogView.findViewById(R.id.iv_clear);
        titleView = refreshDialogView.findViewById(R.id.tv_title);
        hintView = refreshDialogView.findViewById(R.id.tv_cancel);
        contentView = refreshDialogView.findViewById(R.id.tv_hint);
        actionView = refreshDialogView.findViewById(R.id.tv_open_verification);
        mClearView.setOnClickListener(HrFragment.this::onRefreshDialogClose);
        hintView.setOnClickListener(HrFragment.this::onRefreshDialogCancel);
        actionView.setOnClickListener(HrFragment.this::onVipClicked);
    }

    private void onRefreshDialogClose(View view) {
        if (refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
    }

    private void onRefreshDialogCancel(View view) {
        if (refreshDialog != null && refreshDialog.isShowing()){
            refreshDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog first, then checks login. The VIP recharge page opens only when the
     * title equals str_refres_function, which refreshPosition passes for non-VIP2 users.
     */
    private void onVipClicked(View view) {
        if (refreshDialog != null && refreshDialog.isShowing()){
            refreshDialog.dismiss();
        }
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        if (getString(R.string.str_refres_function).equals(titleView.getText().toString())) {
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        }
    }
}
