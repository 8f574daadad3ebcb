/*
 * Shows a paged, pull-to-refresh list of industry-chain demand entries fetched for the current
 * user id, and handles each row's actions: create, edit, refresh-to-top, state toggle, delete,
 * share and like. Loading runs in two stages. loadStarData builds starMap from the local database.
 * loadData then fetches a page from the API, stamps each row's star flag from starMap, records
 * question status in the database and hands the rows to the adapter. The page counter, lastId,
 * starMap and the clicked position are state shared with BaseChainFragment and read by several
 * handlers. Every Rx subscription here is bound to DESTROY_VIEW, so none outlives the view.
 */
package com.prisarel.LandKing.ui.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ChainPublishAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ChainPublishFragment extends BaseChainFragment<IndustryChainListEntity, Object> {

    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Created in initViews; the list, click and share handlers all read rows from it, so none of
     * them may run before initViews.
     */
    private ChainPublishAdapter adapter2;
    /**
     * Built on the first showToastNow call around dialogView and reused for every later prompt.
     */
    private MaterialDialog dialog2;
    private View dialogView;
    /**
     * Filled in by initDialogView. titleText also carries state, because onOpenVerificationClick
     * compares its text to decide whether to open the VIP page.
     */
    private TextView titleText, cancelText, contentText, openVerifyText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {
        adapter2 = new ChainPublishAdapter(activity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapterWithProgress(adapter2);
        adapter2.setNoMore(R.layout.view_nomore);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        // The empty view is set up once here; showData only switches to it when the first page
        // comes back empty.
        if (mRecyclerView.getEmptyView() != null) {
            TextView tv = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
            ImageView img = (ImageView) mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
            tv.setText("还没有发布过需求哦");
            tv.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.ic_publish);
        }
        // bindEvents must run after the adapter is attached, because the load-more and error-click
        // streams are built from adapter2. loadStarData then starts the first load, which reaches
        // loadData only after starMap is ready or reset.
        showRecyclerContent(mRecyclerView);
        bindEvents();
        loadStarData();
    }

    @Override
    protected void bindEvents() {
        // Tapping the empty-state image opens the publish page in create mode (edit flag false,
        // empty id), after passing through ThrottleTransformer.
        RxViews.emptyViewClicks(mRecyclerView, R.id.img_empty_content).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ThrottleTransformer.<Object>create()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("publishDemand"), false, AppState.getUserId(), AppState.getToken(), "")));
            }
        });

        // Refresh events pass through constantSelector(true), and the two footer streams below
        // pass through constantSelector(false), before they reach their handlers.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary).compose(RxViews.constantSelector(true)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(this::onRefresh, new ErrorConsumer());

        RxViews.loadMoreEvents(adapter2, R.layout.view_loadmore).compose(RxViews.constantSelector(false)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(this::onLoadMore, new ErrorConsumer());

        RxViews.errorClickEvents(adapter2, R.layout.view_error_loadmore).compose(RxViews.constantSelector(false)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(this::onLoadMoreError, new ErrorConsumer());

        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRetry, new ErrorConsumer());

        // Integer events from the shared EventBus become a Flowable that keeps only the latest
        // value, so a burst arriving while the main thread is busy collapses to the newest one.
        EventBus.getInstance().observe(Integer.class).compose(ThrottleTransformer.create()).toFlowable(BackpressureStrategy.LATEST).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(this::onQuestionStatusChanged, new ErrorConsumer());
    }

    /**
     * Resets paging and lastId, then reloads starMap. loadData runs from loadStarData's success or
     * error path, so the list is fetched only after the stars are ready. reloadData is empty here.
     */
    private void onRefresh(Boolean v) throws Exception {
        resetPage();
        lastId = "";
        loadStarData();
        reloadData();
    }

    /**
     * page is raised before the request. If the load fails on a later page, loadData's error path
     * lowers it again.
     */
    private void onLoadMore(Boolean v) throws Exception {
        page++;
        loadData();
    }

    private void onLoadMoreError(Boolean v) throws Exception {
        // Reloads only when the emitted value is true.
        if (v) {
            loadData();
        }
    }

    private void onRetry(Object v) throws Exception {
        loadData();
    }

    /**
     * Only the value 7 acts. requestShare uses the position stored by the most recent row click.
     */
    private void onQuestionStatusChanged(Integer refreshPosition) throws Exception {
        if (refreshPosition == 7) {
            requestShare();
        }
    }

    /**
     * Left empty: refreshing goes through loadStarData, which calls loadData itself.
     */
    @Override
    protected void reloadData() {
    }

    @Override
    protected void loadData() {
        // Only the first page swaps the list for a progress view; later pages keep their rows on
        // screen.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // applyStarState runs on the main thread, where starMap is read and replaced, and
        // fetchQuestionStatus runs off the main thread.
        ApiClient.getInstance().getService().listIndustryChainsFiltered(false, true, AppState.getUserId(), lastId, sortKey, title, subtitle, keyword, page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyStarState)
                .observeOn(Schedulers.io())
                .map(ChainPublishFragment::fetchQuestionStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, new ErrorConsumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        // On the first page the whole list becomes the error view with its retry
                        // button. On later pages the footer is paused and page-- undoes
                        // onLoadMore's increment; for example, a failure on page 3 sets page back
                        // to 2.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            adapter2.pauseMore();
                            page--;
                        }
                    }
                });
    }

    /**
     * Ids missing from starMap are stored as false. As a result, starMap holds an entry for every
     * listed id; refreshStarStates does the same for ids missing after a rebuild.
     */
    private List applyStarState(List<IndustryChainListEntity> entities) throws Exception {
        for (IndustryChainListEntity entity : entities) {
            if (!starMap.containsKey(entity.getId())) {
                starMap.put(entity.getId(), false);
            }
            entity.setStar(starMap.get(entity.getId()));
        }
        return entities;
    }

    /**
     * Runs on an io thread in the pipeline. It hands the page to the database helper with biz
     * value 7 and passes the list on unchanged. A null list skips the database call.
     */
    private static List fetchQuestionStatus(List data) throws Exception {
        if (data != null) {
            DbService.shareInstance().getQuestionStatus(data, 7);
        }
        return data;
    }

    private void showData(List<IndustryChainListEntity> data) throws Exception {
        // A first page clears the old rows before adding, so a refresh replaces the list rather
        // than appending to it. An empty first page shows the empty view and adds nothing; later
        // pages always append.
        if (isFirstPage()) {
            adapter2.clear();
            if (data.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                showRecyclerContent(mRecyclerView);
            }
        }
        adapter2.addAll(data);
    }

    @Override
    protected void loadStarData() {
        // Reads the stored star entries for biz 7 on an io thread and maps them to an id-to-true
        // map. On the main thread the map is swapped in and loadData starts.
        DbService.shareInstance().getStarDataByBiz(7)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map((Function<List, HashMap>) starEntities -> buildStarMap(starEntities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyStarMap, new ErrorConsumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        // If the stars can't be read, loading still goes on with an empty map, so
                        // every row starts unstarred once applyStarState fills each id with false.
                        starMap = new HashMap<>();
                        loadData();
                    }
                });
    }

    /**
     * Each stored entry becomes typeId -> true. Ids not stored are absent rather than false until
     * applyStarState or refreshStarStates adds them. Duplicate typeIds collapse to one entry.
     */
    private static HashMap buildStarMap(List<GeneralPurposeEntity> starEntities) throws Exception {
        HashMap map = new HashMap();
        for (int i = 0; i < starEntities.size(); i++) {
            map.put(starEntities.get(i).getTypeId(), true);
        }
        return map;
    }

    private void applyStarMap(HashMap map) throws Exception {
        // Replacing the map drops the false entries added for earlier rows; they are added back as
        // rows are processed again.
        starMap = map;
        loadData();
    }

    @Override
    public void onClickLisntenCallBack(View v, int p, Object t) {
        // position is shared. The share result below indexes the adapter by position as it
        // stands when the result arrives.
        position = p;
        // Create and edit require isLoginValid, and like requires hasLoginCredentials. Refresh,
        // toggle and delete check no login here and look the row up again through position instead
        // of using t.
        switch (v.getId()) {
            case R.id.btn_readthumb:
                // 创建需求
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                // Create mode. The format arguments are edit flag false, user id, token and an
                // empty id; the edit case below passes true and the row id.
                CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("publishDemand"), false, AppState.getUserId(), AppState.getToken(), "")));
                break;
            case R.id.tv_post_edit:
                // 编辑需求
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                if (!(t instanceof IndustryChainListEntity)) {
                    return;
                }
                IndustryChainListEntity entity = (IndustryChainListEntity) t;
                CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("publishDemand"), true, AppState.getUserId(), AppState.getToken(), entity.getId())));
                break;
            case R.id.img_fresh:
                // 刷新置顶
                refreshItem();
                break;
            case R.id.layout_switch:
                // 切换状态
                toggleState();
                break;
            case R.id.tv_delete:
                // 进行删除
                deleteItem();
                break;
            case R.id.layout_share:
                // 进行分享
                if (!(t instanceof IndustryChainListEntity)) {
                    return;
                }
                // 跳转到分享需求
                IndustryChainListEntity entity1 = (IndustryChainListEntity) t;
                // Opens the shareDemand page with the user id and the row id, with no login check.
                // The share count is raised only later, when an EventBus value 7 triggers
                // requestShare.
                CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), entity1.getId())));
                break;
            case R.id.layout_like:
                // 进行点赞
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (t instanceof IndustryChainListEntity) {
                    toggleLike((IndustryChainListEntity) t);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshStarStates() {
        List data = adapter2.getAllData();
        for (int i = 0; i < data.size(); i++) {
            if (!(data.get(i) instanceof IndustryChainListEntity)) {
                continue;
            }
            IndustryChainListEntity entity = (IndustryChainListEntity) data.get(i);
            // Ids never seen before are recorded as false, so unboxing starMap.get below never
            // meets null.
            if (!starMap.containsKey(entity.getId())) {
                starMap.put(entity.getId(), false);
            }
            // Only rows whose flag differs from starMap change, and likeNum moves with the flag.
            // For example, a row showing star false and likeNum 3 while starMap says true becomes
            // star true with likeNum 4; the reverse case gives 2.
            if (starMap.get(entity.getId()) != entity.isStar()) {
                ((IndustryChainListEntity) data.get(i)).setStar(starMap.get(((IndustryChainListEntity) data.get(i)).getId()));
                if (starMap.get(((IndustryChainListEntity) data.get(i)).getId())) {
                    ((IndustryChainListEntity) data.get(i)).setLikeNum(((IndustryChainListEntity) data.get(i)).getLikeNum() + 1);
                } else {
                    ((IndustryChainListEntity) data.get(i)).setLikeNum(((IndustryChainListEntity) data.get(i)).getLikeNum() - 1);
                }
            }
        }
        // One full notify after the loop redraws every row, changed or not.
        adapter2.notifyDataSetChanged();
    }

    private void showToastNow(String title) {
        if (dialogView == null) {
            initDialogView();
        }
        // The dialog texts are rewritten on every call. The title must be set before the dialog
        // shows, because onOpenVerificationClick later compares it.
        titleText.setText(title);
        cancelText.setText(getString(R.string.str_notopen));
        openVerifyText.setText(getString(R.string.str_rightaway));
        String content = "今日刷新置顶的次数已用完哦\n你可以通过开通VIP会员，来获取更多的次数\n是否开通会员？";
        SpannableString spannableString = new SpannableString(content);
        // The spans split the text at the first '开'. Text before it gets text_color21; the seven
        // characters from it (2 + 5) are bold in main_color; the rest gets text_color21. If the
        // content string changes, these indexes must be recounted, or setSpan can receive an end
        // past the string length.
        int lastIndex = content.indexOf("开");
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textView的字体颜色
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), lastIndex, lastIndex + 2 + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置字体形状
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)), lastIndex, lastIndex + 2 + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textView的字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), lastIndex + 2 + 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textView的字体颜色
        contentText.setText(spannableString);
        // The dialog wraps the single dialogView, so later calls only rewrite its texts and show
        // it again.
        if (dialog2 == null) {
            dialog2 = new MaterialDialog.Builder(activity).customView(dialogView, false).build();
        }
        dialog2.show();
    }

    private void initDialogView() {
        // Inflated with no parent, because MaterialDialog hosts it as its custom view.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_comment, null);
        View view_blank = dialogView.findViewById(R.id.iv_clear);
        titleText = (TextView) dialogView.findViewById(R.id.tv_title);
        cancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);
        contentText = (TextView) dialogView.findViewById(R.id.tv_tips);
        openVerifyText = (TextView) dialogView.findViewById(R.id.tv_open_verification);
        // All three buttons dismiss the dialog; only the confirm button goes on to login or the
        // VIP page.
        view_blank.setOnClickListener(v -> onClearClick(v));
        cancelText.setOnClickListener(v -> onCancelClick(v));
        openVerifyText.setOnClickListener(v -> onOpenVerificationClick(v));
    }

    private void onClearClick(View v) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    private void onCancelClick(View v) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    private void onOpenVerificationClick(View v) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        // The dialog is dismissed first, so a missing login replaces it with the login prompt.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        // Only a prompt whose title is str_refres_function, which refreshItem passes, leads to the
        // VIP recharge page. With any other title the button just closes the dialog.
        if (getString(R.string.str_refres_function).equals(titleText.getText().toString())) {
            // 跳转开通vip的页面
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        }
    }

    private void refreshItem() {
        // position is the row clicked last; an item that isn't an IndustryChainListEntity ends the
        // action here.
        if (!(adapter2.getItem(position) instanceof IndustryChainListEntity)) {
            return;
        }
        IndustryChainListEntity e = (IndustryChainListEntity) adapter2.getItem(position);
        // isRefresh false means the row can't be refreshed now. Non-isVip2 users get the
        // refresh-limit dialog, isVip2 users a plain toast, and no request is sent.
        if (!e.isRefresh()) {
            if (!AppState.isVip2()) {
                // 普通会员刷新完就显示
                showToastNow(getString(R.string.str_refres_function));
            } else {
                showToast(getString(R.string.str_refreshed));
            }
            return;
        }
        // The loading dialog is closed by handleRefreshResult or by the error consumer, whichever
        // ends the request.
        DialogHelper.showLoading(getChildFragmentManager(), false, getString(R.string.str_refreshing));
        // No EntityTransformer is applied here, so handleRefreshResult receives the raw BaseEntity
        // with its code and message.
        ApiClient.getInstance().getService().refreshIndustryChain(e.getId()).subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleRefreshResult(e, result), new ErrorConsumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    private void handleRefreshResult(IndustryChainListEntity e, BaseEntity result) throws Exception {
        DialogHelper.dismissLoading();
        // Code 0 means success. Null data is replaced by a QuestionEntity with unused "0", so the
        // database always receives an entity and the row is marked not refreshable. When data is
        // present, the row is marked only if the server's unused is "0".
        if (result.getCode() == 0) {
            showToast(getString(R.string.str_refresh_success));
            if (result.getData() == null) {
                QuestionEntity entity = new QuestionEntity();
                entity.setUnused("0");
                result.setData(entity);
                DbService.shareInstance().updateQuestionRefresh((QuestionEntity) result.getData(), String.valueOf(e.getId()), 7);
                // 更新数据
                e.setRefresh(false);
                notifyEntityChanged(e);
            } else {
                if ("0".equals(((QuestionEntity) result.getData()).getUnused())) {
                    // 更新数据
                    e.setRefresh(false);
                    notifyEntityChanged(e);
                }
                DbService.shareInstance().updateQuestionRefresh((QuestionEntity) result.getData(), String.valueOf(e.getId()), 7);
            }
        } else {
            // On any other code the row is always marked not refreshable and the message is
            // toasted. The database is updated when data is present, or when data is null and the
            // message contains the checked text; otherwise it is left unchanged.
            String msg = result.getMessage();
            if (result.getData() == null) {
                if (!TextUtils.isEmpty(msg) && msg.contains("已刷新")) {
                    // 如果解析出来result是null
                    QuestionEntity entity = new QuestionEntity();
                    entity.setUnused("0");
                    result.setData(entity);
                    DbService.shareInstance().updateQuestionRefresh((QuestionEntity) result.getData(), String.valueOf(e.getId()), 7);
                }
            } else {
                DbService.shareInstance().updateQuestionRefresh((QuestionEntity) result.getData(), String.valueOf(e.getId()), 7);
            }
            // 更新数据
            e.setRefresh(false);
            notifyEntityChanged(e);
            showToast(msg);
        }
    }

    private void notifyEntityChanged(IndustryChainListEntity entity) {
        // Finds the row by equals at result time, so rows added or removed since the click don't
        // redraw the wrong row. A row that is gone gives -1, and nothing is notified.
        int index = adapter2.getAllData().indexOf(entity);
        if (index >= 0) adapter2.notifyItemChanged(index);
    }

    private void deleteItem() {
        if (!(adapter2.getItem(position) instanceof IndustryChainListEntity)) {
            return;
        }
        // e is captured at click time, so the result acts on this row even if position changes
        // while the request runs.
        IndustryChainListEntity e = (IndustryChainListEntity) adapter2.getItem(position);
        DialogHelper.showLoading(getChildFragmentManager(), false, getString(R.string.str_delecting));
        ApiClient.getInstance().getService().deleteIndustryChain(e.getId()).subscribeOn(Schedulers.io()).compose(EntityTransformer.create()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(result -> onShareSuccess(e, result), new ErrorConsumer() {
            @Override
            public void accept(Object e) throws Exception {
                handleError((Throwable) e);
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                DialogHelper.dismissLoading();
            }
        });
    }

    /**
     * Removes by entity rather than by position. A null result only closes the loading dialog.
     */
    private void onShareSuccess(IndustryChainListEntity e, Object result) throws Exception {
        DialogHelper.dismissLoading();
        if (result != null) {
            showToast(getString(R.string.str_delect_success));
            adapter2.remove(e);
        }
    }

    private void toggleState() {
        if (!(adapter2.getItem(position) instanceof IndustryChainListEntity)) {
            return;
        }
        IndustryChainListEntity e = (IndustryChainListEntity) adapter2.getItem(position);
        DialogHelper.showLoading(getChildFragmentManager(), false, getString(R.string.str_updating));
        // Sends the flipped state (0 becomes 1, any other value becomes 0). The local state is
        // flipped only in onLikeResult, after success.
        ApiClient.getInstance().getService().updateIndustryChainState(e.getId(), e.getState() == 0 ? 1 : 0).subscribeOn(Schedulers.io()).compose(EntityTransformer.create()).compose(bindUntilEvent(
                FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onLikeResult(e, result), new ErrorConsumer() {
            @Override
            public void accept(Object e) throws Exception {
                handleError((Throwable) e);
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                DialogHelper.dismissLoading();
                // Redraws the row from the unchanged entity, so it shows the state that was kept.
                notifyEntityChanged(e);
            }
        });
    }

    private void onLikeResult(IndustryChainListEntity e, Object result) throws Exception {
        DialogHelper.dismissLoading();
        if (result != null) {
            // The same flip the request sent: 0 becomes 1 and any other value becomes 0.
            e.setState(e.getState() == 0 ? 1 : 0);
            notifyEntityChanged(e);
        }
    }

    @Override
    protected void requestShare() {
        if (!(adapter2.getItem(position) instanceof IndustryChainListEntity)) {
            return;
        }
        // e1 is captured now, so the count is raised on this row even if the list changes before
        // the result arrives.
        IndustryChainListEntity e1 = (IndustryChainListEntity) adapter2.getItem(position);
        ApiClient.getInstance().getService().shareIndustryChain(String.valueOf(e1.getId())).subscribeOn(Schedulers.io()).compose(EntityTransformer.create()).compose(bindUntilEvent(
                FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onShareResult(e1, result), new ErrorConsumer() {
            @Override
            public void accept(Object e) throws Exception {
                handleError((Throwable) e);
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
            }
        });
    }

    private void onShareResult(Object e1, Object result) throws Exception {
        if (result != null) {
            if (!(adapter2.getItem(position) instanceof IndustryChainListEntity)) {
                return;
            }
            IndustryChainListEntity entity = (IndustryChainListEntity) e1;
            // Only the local share count changes; nothing is written to the database here.
            entity.setShareNum(entity.getShareNum() + 1);
            adapter2.onRecyclerScrolled(mRecyclerView.getRecyclerView(), position);
        }
    }
}
