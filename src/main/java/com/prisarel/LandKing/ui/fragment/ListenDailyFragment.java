/*
 * Shows one user's activity feed as a list, pages through it with a timestamp cursor and inserts
 * day headers between items from different days. The adapter from createAdapter is wired up in
 * bindEvents, where load-more, retry and pull-to-refresh events all lead to loadData. loadData
 * asks the API for items after lastTimestamp, converts them, adds date headers on the main thread
 * and appends them to the adapter. Item buttons arrive in onClickLisntenCallBack, which stores the
 * clicked row in position; the like, recommend, share, complaint, chat and job-detail calls answer
 * later, and the like callbacks read that stored row to flip the star flag.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.DynamicAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.BaseRecommendEntity;
import com.prisarel.LandKing.entity.DynamicAnswerEntity;
import com.prisarel.LandKing.entity.DynamicArticleEntity;
import com.prisarel.LandKing.entity.DynamicDemandEntity;
import com.prisarel.LandKing.entity.DynamicTimeEntity;
import com.prisarel.LandKing.entity.HrdShareEntity;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.ui.activity.ProQuestionPostActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW;

public class ListenDailyFragment extends BaseCircleFragment implements ItemClickCallback {


    /**
     * Read from the fragment arguments in createAdapter and sent with every feed request, so the
     * fragment must be created with a "userId" argument.
     */
    private String userId;
    /**
     * Row of the most recent item-button click; the star result callbacks update the item at this
     * index, so a second click before a response arrives changes which row they touch.
     */
    private int position;
    /**
     * Level warning dialog, built on the first showLevelDialog call and reused after that;
     * dialogView and messageView are likewise inflated only once.
     */
    private MaterialDialog dialog4;
    private View dialogView;
    private TextView messageView;
    /**
     * The ts of the last loaded item, sent as the paging cursor. Empty means no cursor: refresh
     * resets it, and loadData logs it only when it is not empty.
     */
    private String lastTimestamp = "";//分页加载参数


    /**
     * Runs before loadData can use userId, because it is the place where the field is set.
     */
    @Override
    protected BaseEntityAdapter createAdapter() {
        userId = getArguments().getString("userId");
        return new DynamicAdapter(activity, this, userId);
    }

    @Override
    public void initViews() {
        super.initViews();

    }


    /**
     * Each subscription is bound to DESTROY_VIEW, so callbacks stop once the view is gone and
     * never touch a destroyed RecyclerView.
     */
    @Override
    protected void bindEvents() {
        // Load-more trigger: loadMore takes the cursor from the current last item and requests the
        // next batch.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadMore, new ErrorConsumer());

        // A tap on the load-more error footer retries with the unchanged lastTimestamp, because a
        // failed request does not move the cursor.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        // 第一次加载页面错误时，会显示这个view
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reloadOnError, new ErrorConsumer());

        adapter.setOnItemClickListener(this::handleItemClick2);

        // Pull-to-refresh goes to onLoadMoreError, which clears the cursor and page so the list
        // reloads from the start.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());

    }

    /**
     * Clears lastTimestamp before resetPage so that the reload asks for the feed with no cursor
     * and isFirstPage() makes loadData clear the adapter.
     */
    private void onLoadMoreError(Boolean aBoolean) throws Exception {
        lastTimestamp = "";
        resetPage();
        loadData(type);
    }

    private void handleItemClick2(int position) {
        onItemClick2(position);
    }

    private void reloadOnError(Object object) throws Exception {
        loadData(type);
    }

    private void onLoadMore(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            //加载下一页
            loadData(type);
        }
    }

    /**
     * With no items there is no timestamp to page from, so an empty batch is added instead of
     * making a request. Otherwise the last item's ts becomes the cursor and page advances before
     * the request.
     */
    private void loadMore(Boolean aBoolean) throws Exception {
        if (adapter.getAllData().isEmpty()) {
            adapter.addAll(new ArrayList());
        } else {
            // Assumes the last adapter item is a BaseRecommendEntity; addDateHeaders always ends a
            // batch with a feed item, never a header, which keeps that true.
            lastTimestamp = ((BaseRecommendEntity) adapter.getItem(adapter.getCount() - 1)).getTs();
            page++;
            loadData(type);
        }
    }


    /**
     * A tap on the whole row only does something for HR job shares: it fetches the post and shows
     * its recruit detail dialog.
     */
    @Override
    protected void onItemClick2(int position) {
        Object object = adapter.getItem(position);
        if (object instanceof HrdShareEntity) {
            HrdShareEntity hrdShareEntity = (HrdShareEntity) object;
            ApiClient.getInstance()
                    .getService()
                    .getHrPost(String.valueOf(hrdShareEntity.getD().getId()))
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(bindUntilEvent(DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPositionDialogChecked, new ErrorConsumer());

        }
    }

    private void showPositionDialogChecked(MyPositionEntity response) throws Exception {
        if (response != null) {
            com.prisarel.LandKing.dialog.DialogHelper positionDialog = new com.prisarel.LandKing.dialog.DialogHelper(activity);
            positionDialog.showRecruitDetail(response, true);
        }
    }

    /**
     * The request position comes from userId and lastTimestamp. On the first page the list is
     * cleared and a progress view is shown before the call.
     */
    @Override
    protected void loadData(int page) {
        if (isFirstPage()) {
            adapter.clear();
            showRecyclerProgress(mRecyclerView);
        }
        if (!TextUtils.isEmpty(lastTimestamp)) {
            com.orhanobut.logger.Logger.e(lastTimestamp);
        }
        // toDynamicList runs before observeOn, so the conversion happens on the IO thread.
        // addDateHeaders runs after it on the main thread because it reads the adapter's current
        // contents.
        ApiClient.getInstance()
                .getService()
                .listUserFlow(userId, lastTimestamp)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .map(ListenDailyFragment::toDynamicList)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::addDateHeaders)
                .subscribe(this::onDataLoaded, new ErrorConsumer() {
                    // The error arrives as an Object and is cast and passed to onError, so the UI
                    // recovery below runs for every failure.
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page shows the full error view. A failed later page steps
                        // page back and pauses load-more, and lastTimestamp stays unchanged, so
                        // the error footer retries the same batch.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            ListenDailyFragment.this.page--;
                            adapter.pauseMore();
                        }
                    }
                });

    }

    /**
     * Converts the raw response list into feed entities through BaseRecommendEntity.getDynamaic; a
     * failure here reaches the error consumer.
     */
    private static List toDynamicList(List list) throws Exception {
        return BaseRecommendEntity.getDynamaic(list);
    }

    //塞入时间头
    private List addDateHeaders(List list) throws Exception {
        // An empty batch stays empty with no header, and onDataLoaded then shows the empty view if
        // this was the first page.
        if (list.isEmpty()) {
            return new ArrayList<>();
        }
        // Builds a new list with a DynamicTimeEntity header before each item that starts a new
        // calendar day. Example: with an empty adapter and items on days A, A, B, the result is
        // header(A, no line), item, item, header(B, line), item.
        List<Object> pagedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BaseRecommendEntity baseRecommendEntity = (BaseRecommendEntity) list.get(i);
            String timestamp = baseRecommendEntity.getTs();
            // ts must be a decimal millisecond string; a non-numeric value throws here and ends
            // the batch through the error consumer.
            long timeStamp = Long.parseLong(timestamp);
            String year = DateUtils.yearOf(timeStamp);
            // The first item of the first batch always gets a header, with no divider line.
            if (adapter.getAllData().isEmpty() && i == 0) {
                addDateHeader(pagedList, timeStamp, year, false);
            } else if (!adapter.getAllData().isEmpty() && i == 0) {
                String lastDayMills = ((BaseRecommendEntity) adapter.getItem(adapter.getCount() - 1)).getTs();
                String compareDateStr = DateUtils.formatMillis("yyyy-MM-dd", Long.parseLong(lastDayMills));
                String startDateStr = DateUtils.formatMillis("yyyy-MM-dd", Long.parseLong(baseRecommendEntity.getTs()));
                if (compareDateStr.equals(startDateStr)) {
                    pagedList.add(list.get(i));
                    continue;
                } else {
                    addDateHeader(pagedList, timeStamp, year, true);
                }
            } else {
                // Later items are compared with the previous entry in pagedList; that entry is
                // always a feed item because every header is followed by its item at the bottom of
                // the loop.
                String lastDayMills = ((BaseRecommendEntity) pagedList.get(pagedList.size() - 1)).getTs();
                String compareDateStr = DateUtils.formatMillis("yyyy-MM-dd", Long.parseLong(lastDayMills));
                String startDateStr = DateUtils.formatMillis("yyyy-MM-dd", Long.parseLong(baseRecommendEntity.getTs()));
                if (compareDateStr.equals(startDateStr)) {
                    pagedList.add(list.get(i));
                    continue;
                } else {
                    addDateHeader(pagedList, timeStamp, year, true);
                }
            }
            // Reached only after a header was added, so the item follows its header.
            pagedList.add(list.get(i));
        }
        return pagedList;
    }

    /**
     * On the first page the adapter is cleared again before the content or empty view is chosen;
     * later pages are only appended.
     */
    private void onDataLoaded(List list) throws Exception {
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                showRecyclerContent(mRecyclerView);
            }
        }
        adapter.addAll(list);
    }

    /**
     * Fills a day header: the year is left blank when it matches the current year, and the day
     * becomes the today or yesterday label when the date matches the current date or the date one
     * day before. Any other date gets month and day-of-month text from DateUtils. isShowLine is
     * passed on unchanged.
     */
    private void addDateHeader(List<Object> pagedList, long timeMillis, String year, boolean isShowLine) {
        String currentYear = DateUtils.currentYear();
        // Each header is created with the same "-100" constructor value.
        DynamicTimeEntity dynamicTimeEntity = new DynamicTimeEntity("-100");
        if (currentYear.equals(year)) {
            dynamicTimeEntity.setYear("");
        } else {
            dynamicTimeEntity.setYear(year);
        }
        dynamicTimeEntity.setShowLine(isShowLine);
        String compareDateStr = DateUtils.formatMillis("yyyy-MM-dd", timeMillis);
        String currentDate = DateUtils.formatMillis("yyyy-MM-dd", System.currentTimeMillis());
        if (compareDateStr.equals(currentDate)) {
            dynamicTimeEntity.setDay("今天");
            dynamicTimeEntity.setMonth("");
        } else {
            String yesterdayDate = DateUtils.formatDateAfterDays(-1, "yyyy-MM-dd");
            if (compareDateStr.equals(yesterdayDate)) {
                dynamicTimeEntity.setDay("昨天");
                dynamicTimeEntity.setMonth("");
            } else {
                String monthLabel = DateUtils.monthLabel(timeMillis);
                String dayOfMonthText = DateUtils.dayOfMonthText(timeMillis);
                dynamicTimeEntity.setMonth(monthLabel);
                dynamicTimeEntity.setDay(dayOfMonthText);
            }
        }
        pagedList.add(dynamicTimeEntity);
    }

    /**
     * Dispatches a button tap by view id and then by the entity type and its t code. Several of
     * these actions depend on position being recorded first.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, final Object object) {
        this.position = position;
        switch (view.getId()) {
            case R.id.layout_like://点赞
                // For answer items, the t code picks the integer type sent to the like call, for
                // example "900004" gives 4. The resource id and item id are passed as adoptId and
                // cmtId.
                if (object instanceof DynamicAnswerEntity) {
                    DynamicAnswerEntity dynamicAnswerEntity = (DynamicAnswerEntity) object;
                    switch (dynamicAnswerEntity.getT()) {
                        case "900004":
                            toggleCommentStar(dynamicAnswerEntity.getD().isStar(), 4, dynamicAnswerEntity.getD().getResId(), dynamicAnswerEntity.getD().getId());
                            break;
                        case "900002":
                            toggleCommentStar(dynamicAnswerEntity.getD().isStar(), 2, dynamicAnswerEntity.getD().getResId(), dynamicAnswerEntity.getD().getId());
                            break;
                        case "900005":
                            toggleCommentStar(dynamicAnswerEntity.getD().isStar(), 5, dynamicAnswerEntity.getD().getResId(), dynamicAnswerEntity.getD().getId());
                            break;
                    }

                } else if (object instanceof DynamicDemandEntity) {
                    DynamicDemandEntity dynamicDemandEntity = (DynamicDemandEntity) object;
                    switch (dynamicDemandEntity.getT()) {
                        case "7":
                            toggleStarRequest(dynamicDemandEntity.getD().isStar(), 7, dynamicDemandEntity.getD().getId());
                            break;
                    }
                }
                break;
            case 2131296548://回答点赞
                if (object instanceof DynamicAnswerEntity) {
                    DynamicAnswerEntity dynamicAnswerEntity = (DynamicAnswerEntity) object;
                    switch (dynamicAnswerEntity.getT()) {
                        case "900008":
                            // Only these three a values allow a like. In this case adoptId is the
                            // item id and cmtId is the id of its nested comment.
                            if ("5".equals(dynamicAnswerEntity.getA()) || "1".equals(dynamicAnswerEntity.getA()) || "2".equals(dynamicAnswerEntity.getA())) {
                                toggleCommentStar(dynamicAnswerEntity.getD().isStar(), 8, dynamicAnswerEntity.getD().getId(), dynamicAnswerEntity.getD().getCmt().getId());
                            }
                            break;
                    }
                }
                break;
            case 2131296573://需求举报
                if (object instanceof DynamicDemandEntity) {
                    DynamicDemandEntity dynamicDemandEntity = (DynamicDemandEntity) object;
                    // Opens the complaint dialog for the demand with category 7; HR shares use 2
                    // further down.
                    DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(dynamicDemandEntity.getD().getId()), 7);
                }
                break;
            case R.id.img_share://分享
                if (object instanceof DynamicAnswerEntity) {
                    DynamicAnswerEntity dynamicAnswerEntity = (DynamicAnswerEntity) object;
                    switch (dynamicAnswerEntity.getT()) {
                        case "900008":
                            // Copies the answer text and the nested comment author's nickname and
                            // avatar into an ArticleCommentEntity. ProQuestionPostActivity
                            // receives it as "data", along with the "type" and "title" extras.
                            ArticleCommentEntity articleCommentEntity = new ArticleCommentEntity();
                            articleCommentEntity.setId(dynamicAnswerEntity.getD().getId());
                            articleCommentEntity.setContent(dynamicAnswerEntity.getD().getContent());
                            articleCommentEntity.setNickName(dynamicAnswerEntity.getD().getCmt().getUser().getNickName());
                            articleCommentEntity.setAvatar(dynamicAnswerEntity.getD().getCmt().getUser().getAvatar());
                            Intent intent = new Intent(activity, ProQuestionPostActivity.class);
                            intent.putExtra("type", dynamicAnswerEntity.getD().getType());
                            intent.putExtra("title", dynamicAnswerEntity.getD().getTitle());
                            intent.putExtra("data", articleCommentEntity);
                            startActivity(intent);
                            break;
                    }
                }
                break;
            case 2131296741://文章、需求分享
                if (object instanceof DynamicArticleEntity) {
                    DynamicArticleEntity dynamicArticleEntity = (DynamicArticleEntity) object;
                    switch (dynamicArticleEntity.getT()) {
                        case "2":
                            DialogHelper.showShare(getChildFragmentManager(), dynamicArticleEntity.getD().getTitle(), dynamicArticleEntity.getD().getDescription(), dynamicArticleEntity.getD().getUrlActive(), dynamicArticleEntity.getD().getShareUrl(), getClass());
                            break;
                    }
                } else if (object instanceof DynamicDemandEntity) {
                    DynamicDemandEntity dynamicDemandEntity = (DynamicDemandEntity) object;
                    // The shareDemand URL template is filled with the current user's id and then
                    // the demand id, in that order.
                    CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), dynamicDemandEntity.getD().getId())));
                }
                break;
            case R.id.img_comment:
                // Chat needs a login; without one a login prompt is shown and nothing else
                // happens.
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (object instanceof HrdShareEntity) {
                    HrdShareEntity hrdShareEntity = (HrdShareEntity) object;
                    // A user whose level is below the post's required level gets the level warning
                    // dialog instead of a chat.
                    if (AppState.getUserInfo().getLevel() < hrdShareEntity.getD().getLevel()) {
                        showLevelDialog(hrdShareEntity);
                    } else {
                        // Chatting with yourself is blocked by comparing your user id with the
                        // post's hr id as text.
                        if (AppState.getUserId().equals(String.valueOf(hrdShareEntity.getD().getHr()))) {
                            showToast("不能给自己聊天");
                            return;
                        }
                        // The view is recorded on the server with fire-and-forget, and the chat
                        // opens without waiting for that response; the chat title is the HR
                        // nickname followed by the post title.
                        handleItemClick(hrdShareEntity.getD().getId());
                        String user = hrdShareEntity.getD().getHrUser().getShadowAccount();
                        ChatMessageActivity.chatMessage(activity, user, String.format("%s %s", hrdShareEntity.getD().getHrUser().getNickName(), hrdShareEntity.getD().getTitle()), hrdShareEntity.getD().getTitle());
                    }
                }

                break;
            case R.id.tv_comment:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (object instanceof DynamicDemandEntity) {
                    DynamicDemandEntity dynamicDemandEntity = (DynamicDemandEntity) object;
                    // The demand is marked as viewed without waiting, then a chat opens with its
                    // owner, titled by nickname and category name.
                    ApiClient.getInstance().getService().markChainViewed(String.valueOf(dynamicDemandEntity.getD().getId()))
                            .subscribeOn(Schedulers.io())
                            .compose(EntityTransformer.create())
                            .compose(bindUntilEvent(DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ListenDailyFragment::onRetry, new ErrorConsumer());
                    String user = dynamicDemandEntity.getD().getUser().getShadowAccount();
                    ChatMessageActivity.chatMessage(activity, user, String.format("%s %s", dynamicDemandEntity.getD().getUser().getNickName(), dynamicDemandEntity.getD().getCtgCn()), dynamicDemandEntity.getD().getCtgCn());
                }
                break;
            case R.id.tv_post_tools:
                if (object instanceof HrdShareEntity) {
                    HrdShareEntity hrdShareEntity = (HrdShareEntity) object;
                    // Opens the hrdPost URL template filled with the post id.
                    CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), hrdShareEntity.getD().getId())));
                }
                break;
            case R.id.tv_report://举报
                if (object instanceof HrdShareEntity) {
                    HrdShareEntity hrdShareEntity = (HrdShareEntity) object;
                    DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(hrdShareEntity.getD().getId()), 2);
                }
                break;
            case R.id.view_type:
                // Fetches the full HR post and shows the same recruit detail dialog as a whole-row
                // tap.
                if (object instanceof HrdShareEntity) {
                    HrdShareEntity hrdShareEntity = (HrdShareEntity) object;
                    ApiClient.getInstance()
                            .getService()
                            .getHrPost(String.valueOf(hrdShareEntity.getD().getId()))
                            .subscribeOn(Schedulers.io())
                            .compose(EntityTransformer.create())
                            .compose(bindUntilEvent(DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showPositionDialog, new ErrorConsumer());
                }

                break;
        }
    }

    private void showPositionDialog(MyPositionEntity response) throws Exception {
        if (response != null) {
            com.prisarel.LandKing.dialog.DialogHelper positionDialog = new com.prisarel.LandKing.dialog.DialogHelper(activity);
            positionDialog.showRecruitDetail(response, true);
        }
    }


    /**
     * The dialog view, its listeners and the MaterialDialog are created once. Only the message
     * text is rebuilt on each call, because the required level name changes from post to post.
     */
    private void showLevelDialog(HrdShareEntity hrdShareEntity) {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_recruitment, null);
            TextView textView = (TextView) dialogView.findViewById(R.id.tv_title);
            messageView = (TextView) dialogView.findViewById(R.id.tv_message);
            messageView.setGravity(Gravity.CENTER);
            textView.setText("段位不够，无法联系");
            dialogView.findViewById(R.id.iv_clear).setOnClickListener(this::dismissDialog);
            dialogView.findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tv_next).setOnClickListener(this::goToExerciseHome);
        }
        String courseName="课程-题库 ";
        String mName="专业测评";
        String preMessage = "伯乐设置了仅对“%s”段位的千里马可见\n请前往：%s 进行 %s\n达到要求段位后即可联系伯乐";
        // Fills the template with the post's level name, then the course name, then the test name,
        // in that order.
        String message = String.format(preMessage, hrdShareEntity.getD().getLevelCn(), courseName, mName);
        SpannableString spannableString = new SpannableString(message);
        // The quote marks around the level name give the span bounds; lastIndexOf finds the pair
        // that the template adds.
        int lastIndexOfStart = message.lastIndexOf("“");
        int lastIndexOfEnd = message.lastIndexOf("”");
        int indexPos21 = message.lastIndexOf("进行");
        // Text up to and including the opening quote uses text_color21. The level name between the
        // quotes is enlarged 1.13 times, bold and in main_color. The text from the closing quote
        // to the end uses text_color21 again.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color21)), 0, lastIndexOfStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.13f), lastIndexOfStart + 1, lastIndexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), lastIndexOfStart + 1, lastIndexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), lastIndexOfStart + 1, lastIndexOfEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color21)), lastIndexOfEnd, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are counted back from the start of "进行": one space, then courseName's full
        // length, including its trailing space, so the bold covers exactly courseName. Changing
        // the template or courseName moves these bounds.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexPos21 - courseName.length() - 1, indexPos21 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts three characters after "进行" (its two characters and the space), where mName
        // begins; the bold covers eight minus three, that is five, characters.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexPos21 + 3, indexPos21 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
        if (dialog4 == null)
            dialog4 = new MaterialDialog.Builder(activity).customView(dialogView, false).build();


        dialog4.show();
    }


    private void dismissDialog(View view) {
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }
    }

    /**
     * Opens the exerciseHome URL in the app with a VIEW intent, then closes the warning dialog if
     * it is still showing.
     */
    private void goToExerciseHome(View view) {
        CommonUtils.startIntentInApp(activity, new Intent("android.intent.action.VIEW", Uri.parse(UrlRouter.getUrl("exerciseHome"))));
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }

    }

    /**
     * The parameter is the HR post id from the caller, not a list row; the server response is
     * ignored.
     */
    private void handleItemClick(final int position) {
        ApiClient.getInstance()
                .getService()
                .markHrViewed(position)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListenDailyFragment::onRetry, new ErrorConsumer());
    }

    /**
     * Success handler for fire-and-forget calls; it ignores the payload, and only ErrorConsumer
     * reacts to failures.
     */
    private static void onRetry(Object object) throws Exception {
    }

    /**
     * The star argument is the current state, so the server is told which way to toggle; the
     * result callback also receives it to pick its message.
     */
    private void toggleCommentStar(boolean star, final int type, int adoptId, int cmtId) {
        ApiClient.getInstance()
                .getService()
                .toggleLike(star, type, adoptId, String.valueOf(cmtId))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> onCommentStarResult(star, type, object), new ErrorConsumer());
    }

    /**
     * A null result changes nothing. Otherwise the message depends on the state before the toggle,
     * and the row at position has its star flag inverted in place. That row must still be the
     * DynamicAnswerEntity that was clicked, because it is cast without a check.
     */
    private void onCommentStarResult(boolean isStared, final int type, Object object) throws Exception {
        if (object != null) {
            if (!isStared) {
                showToast("点赞成功");
            } else {
                showToast("取消成功");
            }
            DynamicAnswerEntity starAnswerEntity = (DynamicAnswerEntity) adapter.getItem(position);
            starAnswerEntity.getD().setStar(!starAnswerEntity.getD().isStar());
            // Passes the entity as the change payload so that only that row is rebound.
            adapter.notifyItemChanged(position, starAnswerEntity);
            syncStarredWithSub(type, 2);
        }
    }

    private void toggleStarRequest(final boolean start, final int type, int resId) {
        ApiClient.getInstance()
                .getService()
                .toggleLikeSimple(start, type, resId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> onStarRequestResult(start, type, object), new ErrorConsumer());

    }

    /**
     * Unlike onCommentStarResult, this checks whether the row at position is a demand or an answer
     * before flipping its star flag. Type 7 chooses the recommend messages over the like ones.
     */
    private void onStarRequestResult(boolean isStared, int type, Object object) throws Exception {
        if (object != null) {
            if (!isStared) {
                showToast(type == 7 ? "推荐成功" : "点赞成功");
            } else {
                showToast(type == 7 ? "推荐取消" : "取消成功");
            }

            if (adapter.getItem(position) instanceof DynamicDemandEntity) {
                DynamicDemandEntity starDemandEntity = (DynamicDemandEntity) adapter.getItem(position);
                starDemandEntity.getD().setStar(!starDemandEntity.getD().isStar());
                adapter.notifyItemChanged(position, starDemandEntity);
            } else if (adapter.getItem(position) instanceof DynamicAnswerEntity) {
                DynamicAnswerEntity starAnswerEntity = (DynamicAnswerEntity) adapter.getItem(position);
                starAnswerEntity.getD().setStar(!starAnswerEntity.getD().isStar());
                adapter.notifyItemChanged(position, starAnswerEntity);
            }

            // Runs only after the local item has been updated and only for a non-null result.
            syncStar(type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }
}
