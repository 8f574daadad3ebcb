/*
 * Shows a paged list of locally stored messages of one type, chosen by the "type" intent extra
 * that getLayout reads before initView uses it for the toolbar title. initView builds the adapter
 * and bindEvents, which wires refresh, load-more and retry streams that all end on DESTROY. Each
 * of them leads to initData, which queries DbService for the current page, collapses duplicate
 * follow messages for type 60, and hands the batch to showData to replace or append rows. Tapping
 * a type-40 row marks it read and opens a private chat. Tapping the follow button calls the API,
 * then flips the stored follow flag and redraws that row.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.adapter.MessageAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.entity.MsgFollowEntity;
import com.prisarel.LandKing.entity.MsgPrivateCommentEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageInfoActivity extends BaseActivity implements ItemClickCallback<MessageEntity> {

    /**
     * Created in initView; both the paging streams and the item-click handlers read rows through
     * it.
     */
    private MessageAdapter messageAdapter;
    @BindView(R.id.mRecyclerView) EasyRecyclerView mRecyclerView;
    @BindView(R.id.mToolbar) Toolbar mToolbar;
    /**
     * One-based page index. The value 1 means the next batch replaces the list instead of being
     * appended.
     */
    private int page = 1;
    private int selectedPosition; //点击关注的item位置
    /**
     * Entity whose follow button was last tapped; onFollowResult mutates and persists this object.
     */
    private MessageEntity selectedMessage;
    /**
     * Read from the "type" extra and defaults to 0. Code 40 switches on private-chat behaviour and
     * code 60 switches on follow de-duplication.
     */
    private int messageType; //消息类型


    @Override
    public int getLayout() {
        // Read here rather than in initView, so the title switch in initView depends on getLayout
        // having run first.
        messageType = getIntent().getIntExtra("type",0);
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        // Each known code maps to a fixed title. Any other value, including the default 0, gets
        // the generic title.
        switch (messageType){
            case 10:
                setToolBar(mToolbar, "系统消息",false);
                break;
            case 20:
                setToolBar(mToolbar, "赞与喜欢",false);
                break;
            case 30:
                setToolBar(mToolbar, "评论与回答",false);
                break;
            case 40:
                setToolBar(mToolbar, "纸条",false);
                break;
            case 50:
                setToolBar(mToolbar, "分享与收藏",false);
                break;
            case 60:
                setToolBar(mToolbar, "关注",false);
                break;
            case 70:
                setToolBar(mToolbar, "好友动态",false);
                break;
            default:
                setToolBar(mToolbar, "消息",false);
                break;
        }

        // The activity is passed twice: as the context, and, since it implements
        // ItemClickCallback, as the receiver of per-view clicks such as the follow button.
        messageAdapter = new MessageAdapter(this, this);
        // EasyRecyclerView shows its progress view until the first batch switches it to the list.
        mRecyclerView.setAdapterWithProgress(messageAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        messageAdapter.setNoMore(R.layout.view_nomore);
        // Called after the adapter exists, because the load-more and footer-error streams attach
        // to the adapter.
        bindEvents();
    }

    //数据变更监听
    private void bindEvents() {
        //刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        //FootView加载更多
        RxViews.loadMoreEvents(messageAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        //FootView错误处理
        RxViews.errorClickEvents(messageAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        //错误点击重试
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer());

        // Whole-row taps go here, separately from the per-view callback onClickLisntenCallBack.
        messageAdapter.setOnItemClickListener(this::handleItemClick);
    }

    private void onRefresh(Boolean refresh) throws Exception {
        // Resetting to page 1 first makes showData clear the old rows instead of appending to
        // them.
        resetPage();
        initData();
    }

    private void onLoadMore(Boolean loadMore) throws Exception {
        //暂时不能加载更多
        if(messageType == 40){
            // Adds an empty batch and leaves page unchanged, so no database query runs for type
            // 40.
            messageAdapter.addAll(Arrays.asList());
            return;
        }
        // Advanced before the query so initData reads the next page. For example, page 1 becomes
        // 2, and showData then appends without clearing.
        page++;
        initData();
    }

    private void onLoadMoreRetry(Boolean retry) throws Exception {
        //暂时不能加载更多
        if(messageType == 40){
            return;
        }
        if (retry) {
            // Re-requests the current page, because page is not changed here.
            initData();
        }
    }

    private void onRetryClick(Object object) throws Exception {
        //暂时不能加载更多
        if(messageType == 40){
            return;
        }
        // Unlike a refresh, page is left as it was, so the retry repeats the last requested page.
        initData();
    }

    //跳转私聊页面
    private void handleItemClick(int position) {
        MessageEntity message = messageAdapter.getItem(position);
        if (messageType == 40) {
            MsgPrivateCommentEntity privateEntity = message.getMsgPrivateCommentEntity();
            if (privateEntity == null)  return;
            // The chat partner is des when the current phone number sent the message, and src
            // otherwise. The same choice is repeated for the chat target below.
            DbService.shareInstance().updateReadStatus(messageType, AppState.getPhoneNumber().equals(message.getSrc()) ? message.getDes() : message.getSrc(),AppState.getPhoneNumber());
            // Clears the in-memory flag too, so the redrawn row shows as read without reloading
            // from the database.
            message.setUnRead("0");
            messageAdapter.notifyItemChanged(position);
            PrivateMessageActivity.chatMessage(this,
                    AppState.getPhoneNumber().equals(message.getSrc()) ? message.getDes() : message.getSrc(),
                    CommonUtils.base64Decode(privateEntity.getSrcName()));
        }
    }

    private void resetPage(){
        page = 1;
    }

    @Override
    public void initData() {
        // Only the first page replaces the screen with a loading view; later pages rely on the
        // adapter footer.
        if (isFirstPage()) {
            showLoadingView(mRecyclerView);
        }

        // Loads one page for this type from the local database and, for follows, de-duplicates the
        // batch before it reaches the main thread.
        DbService.shareInstance()
                .getOtherTypeFirstMessage(messageType, page)
                .map((Function<List<MessageEntity>, List>) this::removeDuplicateFollows)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        Logger.e(throwable.getMessage());
                        // On a later page the error is only logged, so rows already shown stay
                        // visible.
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        }
                    }
                });
    }

    /**
     * For type 60, keeps the first message for each follow source in the batch and drops later
     * ones. For example, sources 5, 7, 5 become 5, 7. Each page is filtered on its own, so a
     * duplicate spanning two pages survives. Other types are returned unchanged.
     */
    private List removeDuplicateFollows(List messageEntities) throws Exception {
        if (messageType == 60) {
            List<MessageEntity> originEntities = messageEntities;
            List<MessageEntity> parsedEntities = new ArrayList<>();
            for (MessageEntity entity : originEntities) {
                MsgFollowEntity followEntity = entity.getMsgFollowEntity();
                boolean isContain = false;
                for (MessageEntity entity1 : parsedEntities) {
                    MsgFollowEntity followEntity1 = entity1.getMsgFollowEntity();
                    // The inner loop keeps scanning after a match; this only sets the flag again.
                    if (followEntity.getSrc() == followEntity1.getSrc()) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    parsedEntities.add(entity);
                }
            }
            return parsedEntities;
        }
        return messageEntities;
    }


    //显示数据
    private void showData(List list) throws Exception{
        // On the first page the list view replaces the loading or error view, and stale rows are
        // cleared before the batch is added.
        if (isFirstPage()){
            showRecyclerView(mRecyclerView);
            messageAdapter.clear();
        }
        messageAdapter.addAll(list);
    }

    //是否进行刷新数据页面
    private boolean isFirstPage() {
        return page == 1;
    }

    //点击关注
    @Override
    public void onClickLisntenCallBack(View it, int position, MessageEntity entity) {
        // Stored so toggleFollow and onFollowResult can find the row and entity after the
        // asynchronous request returns.
        selectedPosition = position;
        selectedMessage = entity;

        // Only the img_follow view is handled; clicks on other view ids fall through and do
        // nothing.
        switch (it.getId()) {
            case R.id.img_follow: //关注
                MsgFollowEntity followEntity = selectedMessage.getMsgFollowEntity();
                if (followEntity == null) return;
                // Passes the current followed state. The toasts below show that true leads to an
                // unfollow ("取消") and false to a follow.
                toggleFollow(followEntity.isFollowed(), followEntity.getSrc()); //关注地方
        }
    }

    //关注
    private void toggleFollow(boolean isFollow, int src) {
        // Without login credentials a login dialog is shown and no request is sent.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        // Captured locally and restored in the success callback, because another tap may overwrite
        // the fields before the response arrives.
        final int position = selectedPosition;
        final MessageEntity message = selectedMessage;
        ApiClient.getInstance()
                .getService()
                .toggleFollow(isFollow, src)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    selectedPosition = position;
                    selectedMessage = message;
                    onFollowResult(isFollow, it);
                }, new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // The error toast is chosen from the state the request started from, not
                        // from the current entity.
                        if (isFollow) {
                            toast("取消出错");
                        } else {
                            toast("关注出错");
                        }
                    }
                });
    }

    private void onFollowResult(boolean isFollow, Object it) throws Exception{
        // A null result skips the toast, the flag flip and the database write.
        if (it != null) {
            if (isFollow) {
                toast("取消成功");
            } else {
                toast("关注成功");
            }

            MsgFollowEntity followEntity = selectedMessage.getMsgFollowEntity();
            // The flag is flipped, then serialised back with Gson into the message content, so the
            // stored JSON matches what the row shows.
            followEntity.setFollowed(!followEntity.isFollowed());
            selectedMessage.setContent(UserManager.getInstance().getGson().toJson(followEntity));

            // Writes the updated message back to the database so a later reload keeps the new
            // follow state.
            DbService.shareInstance().insertMessage(selectedMessage);

            messageAdapter.notifyItemChanged(selectedPosition);
        }
    }

}
