/*
 * Shows a horizontal strip of up to ten authors above a paged vertical list that holds favorites
 * followed by articles. Becoming visible with an empty list, pulling to refresh and retrying all
 * reset both page counters and call reloadCollections. On favorites page 0, reloadCollections
 * clears the list and, whether the request succeeds or fails, chains loadNextPage for the current
 * article page. Load-more then steps articlePage, and a banner click steps collsPage. A child-view
 * click stores selectedPosition, which a later event-bus share event reads to act on that article.
 * The column dialog is built lazily on first use and then reused.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.FishAutherAdapter;
import com.prisarel.LandKing.adapter.FishCollsAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.entity.CollsEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.listener.NoMoreListenerAdapter;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.HotAutherActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW;

/**
 * Implements ItemClickCallback so collsAdapter can report clicks on child views (banner, avatar,
 * share) back to onClickLisntenCallBack with the row position and item.
 */
public class InterestFishFragment extends BaseFragment implements ItemClickCallback {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.header_recyclerView)
    RecyclerView mHeaderRecyclerView;
    @BindView(R.id.header_layout)
    LinearLayout mLayoutHeader;
    @BindView(R.id.img_)
    ImageView mImgHeader;
    @BindView(R.id.img_detail)
    ImageView mImgDetail;

    /**
     * Holds favorites added through addColls, article pages and blank-string placeholder rows, so
     * every getItem result is type-checked before use.
     */
    private FishCollsAdapter collsAdapter;
    private FishAutherAdapter autherAdapter;

    /**
     * Row of the last child-view click; toggleArticleCollect reads it when a later event arrives,
     * so it must still point at the same row.
     */
    private int selectedPosition;
    /**
     * Zero-based favorites page; while it is 0, reloadCollections clears the list and chains the
     * article load.
     */
    private int collsPage = 0;
    /**
     * Article page passed to listUserArticles; 0 also marks the first page for the error
     * placeholder.
     */
    private int articlePage = 0;
    /**
     * Inflated once in initViews and reused as the author strip's no-more footer whenever ten
     * authors arrive.
     */
    private View footerView;
    /**
     * These three views are created together by initDialog the first time showOpenColumnDialog
     * runs.
     */
    private View dialogView;
    private TextView dialogTitleText;
    private TextView dialogContentText;
    /**
     * Built on the first showOpenColumnDialog and reused, so later calls only replace the texts.
     */
    private MaterialDialog dialog3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interest;
    }

    @Override
    public void initViews() {
        // Kept hidden until onHeaderLoaded receives at least one author.
        mLayoutHeader.setVisibility(View.GONE);
        collsAdapter = new FishCollsAdapter(activity, this);
        autherAdapter = new FishAutherAdapter(activity);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        // 头部图片
        ImageLoader.loadResourceCropped(activity, mImgHeader, R.mipmap.icon_circle_logo);
        mRecyclerView.setAdapterWithProgress(collsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        collsAdapter.setNoMore(R.layout.view_nomore4);
        // 初始化FooterView
        footerView = getLayoutInflater().inflate(R.layout.view_nomore6, mHeaderRecyclerView, false);
        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(activity);
        headerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderRecyclerView.setLayoutManager(headerLayoutManager);
        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.text_color5), 0, 0, 0);
        // With last-item drawing off, no divider appears after the final author in the strip.
        divider.setDrawLastItem(false);
        mHeaderRecyclerView.addItemDecoration(divider);
        mHeaderRecyclerView.setAdapter(autherAdapter);
        // 监听器
        autherAdapter.setOnItemClickListener(this::openAutherPage);
        collsAdapter.setOnItemClickListener(this::openArticle);
        // RxBinding
        bindEvents();
    }

    /**
     * 打开用户个人主页
     */
    private void openAutherPage(int position) {
        // The item's id is converted to a string; the other arguments are passed unchanged.
        DialogHelper.openPersonalCenter(activity, String.valueOf(autherAdapter.getItem(position).getId()), false, 2);
    }

    /**
     * 查看文章详情
     *
     * @param position 点击条目位置
     */
    private void openArticle(int position) {
        // Rows can be favorites or blank placeholders, so only article rows open a detail page.
        if (collsAdapter.getItem(position) instanceof AuthorArticleEntity) {
            AuthorArticleEntity article = (AuthorArticleEntity) collsAdapter.getItem(position);
            // The URL template from UrlRouter is formatted with the article id.
            Uri uri = Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), article.getId()));
            CommonUtils.openUri(activity, uri);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before views are bound or after they are cleared, when these fields
        // are null, so nothing loads then.
        if (!isVisibleToUser || mHeaderRecyclerView == null || mRecyclerView == null) {
            return;
        }
        if (autherAdapter == null || collsAdapter == null) {
            return;
        }
        // Returns only when both lists already hold data, so switching back to the tab keeps
        // current content and paging; if either is empty, both reload.
        if (!collsAdapter.getAllData().isEmpty() && !autherAdapter.getAllData().isEmpty()) {
            return;
        }
        // Paging is reset first so that reloadCollections sees collsPage 0, clears the list and
        // chains the first article page.
        resetPaging();
        loadHeader();
        reloadCollections();
    }

    private void bindEvents() {
        // Every stream is bound until DESTROY_VIEW, so its subscription ends with the view, and
        // errors go to ErrorConsumer instead of crashing.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());
        RxViews.loadMoreEvents(collsAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());
        RxViews.errorClickEvents(collsAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSwipeRefresh, new ErrorConsumer());
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer());
        // LATEST backpressure keeps only the newest throttled event while the main thread is busy.
        EventBus.getInstance().observe(Integer.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshEvent, new ErrorConsumer());
        // 接收资讯收藏事件
        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived, new ErrorConsumer());
        // 头部图标点击事件
        RxView.clicks(mImgDetail)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The dialog title comes from a string resource; the body text is built
                        // inside showOpenColumnDialog.
                        showOpenColumnDialog(getString(R.string.str_open_zhuanlan));
                    }
                });
    }

    /**
     * 下拉刷新文章
     */
    private void onRefresh(Boolean value) throws Exception {
        // The reset comes before the reload so favorites restart at page 0; the author strip is
        // refetched as well.
        resetPaging();
        reloadCollections();
        loadHeader();
    }

    /**
     * 加载更多文章
     */
    private void onLoadMore(Boolean value) throws Exception {
        // 列表只有一项时不再加载下一页
        if (collsAdapter.getAllData().size() == 1) {
            return;
        }
        // The increment comes before loadNextPage reads the counter; the first load-more after a
        // reset asks for page 1, because page 0 came from the chained load.
        articlePage++;
        loadNextPage();
    }

    /**
     * 加载出错重新加载
     */
    private void onSwipeRefresh(Boolean value) throws Exception {
        // A false value returns without touching paging or data.
        if (!value) {
            return;
        }
        resetPaging();
        reloadCollections();
    }

    /**
     * 错误时重新加载
     */
    private void onRetryClick(Object value) throws Exception {
        // A retry restarts from favorites page 0, which clears the list and reloads articles too.
        resetPaging();
        reloadCollections();
    }

    /**
     * 接收整型事件，值为2且已登录时通知文章列表
     *
     * @param refreshType 事件类型
     */
    private void onRefreshEvent(Integer refreshType) throws Exception {
        // Only value 2 with a valid login acts, calling the adapter's scroll hook with a distance
        // of 0; paging counters stay unchanged.
        if (refreshType == 2 && AppState.isLoginValid()) {
            collsAdapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), 0);
        }
    }

    /**
     * 接收资讯收藏事件
     */
    private void onEventReceived(EventBase base) throws Exception {
        // Acts only when this fragment's class is assignable from DialogHelper's share target
        // class, which the share click sets by passing getClass().
        if (getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            toggleArticleCollect();
        }
    }

    /**
     * 收藏订阅资讯
     */
    private void toggleArticleCollect() {
        // Uses the row from the last click; placeholder and favorite rows are skipped, so no
        // request is sent.
        Object collection = collsAdapter.getItem(selectedPosition);
        if (!(collection instanceof AuthorArticleEntity)) {
            return;
        }
        AuthorArticleEntity article = (AuthorArticleEntity) collection;
        // shareContent is called with 2, the article id and false; the result is discarded through
        // ignore, and failures reach only ErrorConsumer.
        ApiClient.getInstance()
                .getService()
                .shareContent(2, article.getId(), false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InterestFishFragment::ignore, new ErrorConsumer());
    }

    /**
     * 重置文章分页信息
     */
    private void resetPaging() {
        // Both counters go back to 0; callers then call reloadCollections, which tests collsPage.
        articlePage = 0;
        collsPage = 0;
    }

    /**
     * 加载下一页文章
     */
    private void loadNextPage() {
        //获取文章集合
        ApiClient.getInstance()
                .getService()
                .listUserArticles(1, "", "", articlePage)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::appendData, new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        // The cast-and-forward makes this consumer run the overridden onError
                        // below.
                        onError((Throwable) throwable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If the first article page fails, one blank row is added, followed by an
                        // addAll of an empty list, which adds no rows.
                        if (isFirstPage()) {
                            collsAdapter.addAll(Arrays.asList(""));
                        }
                        collsAdapter.addAll(new ArrayList<>());
                    }
                });
    }

    /**
     * When the adapter holds exactly one item, a blank row goes in before the page. Example: one
     * item, then ten articles, gives 1 + 1 + 10 = 12 rows.
     */
    private void appendData(List entities) throws Exception {
        // 列表中只有一项时先补一个空白占位项
        if (collsAdapter.getAllData().size() == 1) {
            collsAdapter.addAll(Arrays.asList(""));
        }
        collsAdapter.addAll(entities);
    }

    private boolean isFirstPage() {
        // True only at article page 0; loadNextPage's error handler uses this to decide on the
        // placeholder.
        return articlePage == 0;
    }

    /**
     * 加载订阅作者
     */
    private void loadHeader() {
        // Always requests page 0; takeFirstTen caps the result before it reaches the main thread.
        ApiClient.getInstance()
                .getService()
                .listAuthors(0)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .map(InterestFishFragment::takeFirstTen)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHeaderLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mLayoutHeader.setVisibility(View.GONE);
                    }

                    @Override
                    public void accept(Object throwable) throws Exception {
                        onError((Throwable) throwable);
                    }
                });
    }

    /**
     * Example: 25 authors return a new list of the first 10; 7 authors return the same list
     * object, uncopied.
     */
    private static List takeFirstTen(List value) throws Exception {
        if (value.size() >= 10) {
            List data = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                data.add(value.get(i));
            }
            return data;
        }
        return value;
    }

    private void onHeaderLoaded(List authors) throws Exception {
        // An empty result removes the footer and hides the header. addAll of an empty array adds
        // nothing, so it does not clear authors already shown.
        if (authors.isEmpty()) {
            removeFooter();
            mLayoutHeader.setVisibility(View.GONE);
            autherAdapter.addAll(Arrays.asList(new AutherFollowEntity[]{}));
            return;
        }
        // 显示头部布局
        mLayoutHeader.setVisibility(View.VISIBLE);
        // Fewer than ten means the whole list is shown, with no footer. Exactly ten (the cap) adds
        // the footer that opens the hot-authors screen. The check runs before the current user is
        // filtered out, so nine names can show with the footer.
        if (authors.size() < 10) {
            removeFooter();
        } else {
            setupNoMore(footerView);
        }
        // 过滤掉当前用户自己
        List<AutherFollowEntity> showData = new ArrayList<>();
        for (Object object : authors) {
            AutherFollowEntity follow = (AutherFollowEntity) object;
            // Compares the logged-in user id with the author id as strings; a match is skipped.
            if (AppState.getUserId().equals(String.valueOf(follow.getId()))) {
                continue;
            }
            showData.add(follow);
        }
        // 清空后重新插入
        autherAdapter.clear();
        autherAdapter.addAll(showData);
    }

    /**
     * 重新装载文章列表
     */
    private void reloadCollections() {
        // Only page 0 clears the list and shows progress; later favorites pages append to the
        // list.
        if (isFirstCollsPage()) {
            collsAdapter.clear();
            showRecyclerProgress(mRecyclerView);
        }
        //获取收藏的文章
        ApiClient.getInstance()
                .getService()
                .listFishCollections(collsPage)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .map(InterestFishFragment::toCollsEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollsLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // On the first favorites page, the article page loads whether the favorites
                        // request succeeds or fails.
                        if (isFirstCollsPage()) {
                            loadNextPage();
                        }
                    }

                    @Override
                    public void accept(Object throwable) throws Exception {
                        onError((Throwable) throwable);
                    }
                });
    }

    /**
     * A null list becomes an empty one, so onCollsLoaded can call getList safely.
     */
    private static CollsEntity toCollsEntity(List results) throws Exception {
        CollsEntity entity = new CollsEntity();
        if (results != null) {
            entity.setList(results);
        } else {
            entity.setList(new ArrayList<>());
        }
        return entity;
    }

    private void onCollsLoaded(CollsEntity collectEntity) throws Exception {
        // Only non-empty lists are added, and addColls receives the inner RecyclerView from the
        // EasyRecyclerView.
        if (collectEntity.getList() != null && !collectEntity.getList().isEmpty()) {
            collsAdapter.addColls(mRecyclerView.getRecyclerView(), collectEntity);
        }
        // Articles follow favorites, so the first favorites load chains one article page at the
        // current articlePage. Later favorites pages keep the articles already shown.
        if (isFirstCollsPage()) {
            loadNextPage();
        }
    }

    private boolean isFirstCollsPage() {
        return collsPage == 0;
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, Object object) {
        // Stored for every click, matched or not, before the switch; toggleArticleCollect reads it
        // later.
        selectedPosition = position;
        switch (view.getId()) {
            // 加载更多
            case R.id.banner:
                // Once collsPage is above 0, reloadCollections neither clears the list nor chains
                // articles; it only appends favorites.
                collsPage++;
                reloadCollections();
                return;
            // 作者信息
            case R.id.img_header:
                if (object instanceof AuthorArticleEntity) {
                    AuthorArticleEntity authorArticleEntity = (AuthorArticleEntity) object;
                    // The author value, not the article id, is the id passed on to the personal
                    // center.
                    DialogHelper.openPersonalCenter(activity, String.valueOf(authorArticleEntity.getAuthor()), false, 2);
                }
                break;
            // 文章分享
            case R.id.layout_share:
                if (object instanceof AuthorArticleEntity) {
                    AuthorArticleEntity entity = (AuthorArticleEntity) object;
                    // Passing getClass() as the share target is what lets onEventReceived
                    // recognise events meant for this fragment.
                    DialogHelper.showShare(getChildFragmentManager(),
                            entity == null ? "" : entity.getTitle(),
                            entity == null ? "" : entity.getDescription(),
                            entity.getAvatar(), entity.getUrl(), getClass());
                }
                break;
        }
    }

    /**
     * 开通通知
     */
    private void showOpenColumnDialog(String text) {
        if (dialogView == null) {
            initDialog();
        }
        dialogTitleText.setText(text);
        //设置内容
        String dialogContent = "每一篇文章 都值得读三次\n\n开通条件：\n"
                + "1、房地产垂直领域企业或从业者个人、研究学者\n"
                + "2、以非信息流的内容创作为主，不求数量，但求专业质量\n"
                + "3、专栏仅针对某一行业板块进行内容创作，忌百家杂谈\n\n"
                + "开通联系：info@app.example\n\n"
                + "\u201c授渔计划\u201d会扶持优质行业内容原创者，进行回馈奖励。";
        SpannableString content = new SpannableString(dialogContent);
        //联系邮箱起始位置
        int emailStart = dialogContent.indexOf("i");
        //红色条件
        int conditionsStart = dialogContent.indexOf("条件") + 2;
        int conditionsEnd = dialogContent.indexOf("忌百家杂谈") + 5;
        content.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)),
                0, emailStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan emailBold = new StyleSpan(Typeface.BOLD);
        //邮箱长度为16
        int emailEnd = emailStart + 16;
        content.setSpan(emailBold, emailStart, emailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), conditionsStart, conditionsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range lies inside the earlier 0-to-emailStart colour span; because this span is set
        // later, its colour is drawn over the earlier one.
        content.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)),
                conditionsStart, conditionsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)),
                emailStart, emailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //邮箱之后到全文结尾
        content.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)),
                emailEnd, 146, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialogContentText.setText(content);
        // Left gravity keeps the multi-line body aligned to the left.
        dialogContentText.setGravity(Gravity.LEFT);
        if (dialog3 == null) {
            dialog3 = new MaterialDialog.Builder(activity)
                    .customView(dialogView, false)
                    .build();
        }
        dialog3.show();
    }

    private void initDialog() {
        // Inflated with no parent. The cancel and verification views are hidden, and the close
        // icon dismisses the dialog.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_comment, null);
        View closeIV = dialogView.findViewById(R.id.iv_clear);
        dialogTitleText = (TextView) dialogView.findViewById(R.id.tv_detail);
        dialogView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        dialogContentText = (TextView) dialogView.findViewById(R.id.tv_content);
        dialogView.findViewById(R.id.tv_open_verification).setVisibility(View.GONE);
        closeIV.setOnClickListener(this::onDialogCloseClick);
    }

    private void onDialogCloseClick(View view) {
        // Dismisses only when the dialog exists and is showing, so a stray close click does
        // nothing.
        if ((dialog3 != null) && (dialog3.isShowing())) {
            dialog3.dismiss();
        }
    }

    /**
     * 设置作者列表的NoMore视图，点击跳转热门专栏
     */
    private void setupNoMore(View footerView) {
        // Clicking the footer opens HotAutherActivity with a title extra.
        autherAdapter.setNoMore(footerView, new NoMoreListenerAdapter() {
            @Override
            public void onNoMoreClick() {
                //跳转热门专栏界面
                startActivity(new Intent(activity, HotAutherActivity.class).putExtra("title", "热门专栏"));
            }
        });
    }

    /**
     * 移除Footer
     */
    private void removeFooter() {
        // Removes every footer, including the no-more view, so a short author list shows no link.
        autherAdapter.removeAllFooter();
    }

    /**
     * A no-op success consumer, so shareContent results are dropped.
     */
    private static void ignore(Object o) throws Exception {

    }
}
