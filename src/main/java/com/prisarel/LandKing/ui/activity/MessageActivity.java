/*
 * Lists messages read from the local database, reloads them on pull-to-refresh, and opens the
 * matching screen when one is tapped. initView sets up the adapter and a linear layout, then calls
 * bindEvents. initData loads every message through DbService, and showMessages replaces the
 * adapter contents. A tap requires login. A type-10000 private chat opens the chat with the other
 * party, found by comparing the sender to the user's own phone number. Any other entry maps its
 * icon resource to a numeric type, opens MessageInfoActivity and marks that type read. Pressing
 * back marks type 10000 as read.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.MessageAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity implements ItemClickCallback<MessageEntity> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    private MessageAdapter adapter;//RecyclerView适配器

    @Override
    public int getLayout() {
        // Shares its layout with the material pack list, so the same toolbar and recyclerView ids
        // are required.
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "消息", false);
        // The activity itself is passed as the adapter's ItemClickCallback.
        adapter = new MessageAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter.setNoMore(R.layout.view_nomore);
        bindEvents();
    }

    /**
     * 注册下拉刷新与列表点击事件
     */
    private void bindEvents() {
        // There is no paging here; each refresh reloads the whole message list.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> {
                            onRefresh(value);
                        },
                        new ErrorConsumer());
        // Taps arrive as adapter positions and are handled in handleItemClick.
        adapter.setOnItemClickListener((position) -> handleItemClick(position));
    }

    /**
     * 下拉刷新，重新读取消息
     *
     * @param value 事件值
     */
    private void onRefresh(Boolean value) throws Exception {
        initData();
    }

    /**
     * 列表点击
     *
     * @param position 点击位置
     */
    private void handleItemClick(int position) {
        // Fetched before the login check, so the adapter position must still be valid when the tap
        // arrives.
        MessageEntity entity = adapter.getItem(position);

        // Without login credentials a login dialog is shown, and nothing opens or is marked read.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }


        // 类型10000：私聊消息，打开聊天页面
        if (entity.getType() == 10000) {
            OtherUserInfoEntity info;
            // Lowercased on both sides. If the user sent the message, the other party is the
            // destination; otherwise it is the source. For example, own number "AB12" with src
            // "ab12" and des "cd34" looks up "cd34".
            String string = CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber());
            if (string.equals(CommonUtils.toLowerCaseSafe(entity.getSrc())))
                info = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(entity.getDes()));
            else
                info = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(entity.getSrc()));
            // Missing user info or a missing message body means nothing opens and the read state
            // stays unchanged.
            if (info != null) {
                if (entity.getMsgEntity() != null) {
                    // Marks the conversation read in the database, then updates the row locally so
                    // it redraws without a reload.
                    DbService.shareInstance().updateReadStatus(10000, info.getShadowAccount(), AppState.getPhoneNumber());
                    entity.setUnRead("0");
                    adapter.notifyItemChanged(position);
                    // The title is stored base64-encoded. Once decoded, it is appended after the
                    // nickname for the chat title and also passed on separately.
                    String title = CommonUtils.base64Decode(entity.getMsgEntity().getIMTitle());
                    ChatMessageActivity.chatMessage(this, info.getShadowAccount(), String.format("%s %s", info.getNickName(), title), title);
                    return;
                }
            }
            return;
        }
        Intent intent = new Intent(MessageActivity.this, MessageInfoActivity.class);
        // The row's icon resource decides the type; for example, icon_notify_comment becomes 30.
        // Any unlisted icon sets intent to null, so nothing happens.
        switch (entity.getResource()) {
            case R.mipmap.icon_notify_system:
                intent.putExtra("type", 10);
                break;
            case R.mipmap.icon_notify_star:
                intent.putExtra("type", 20);
                break;
            case R.mipmap.icon_notify_comment:
                intent.putExtra("type", 30);
                break;
            case R.mipmap.icon_notify_privatemessage:
                intent.putExtra("type", 40);
                break;
            case R.mipmap.icon_notify_share:
                intent.putExtra("type", 50);
                break;
            case R.mipmap.icon_notify_follow:
                intent.putExtra("type", 60);
                break;
            case R.mipmap.icon_notify_trend:
                intent.putExtra("type", 70);
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            startActivity(intent);
            // The type is read back from the intent so the read-status update below matches the
            // screen that was opened.
            int type = intent.getIntExtra("type", 0);
            // Type 40 is opened but not marked read here.
            if (type == 40)
                return;
            // Marks every message of this type read in the database, then refreshes the tapped
            // row.
            DbService.shareInstance().updateReadStatus(type);
            entity.setUnRead("0");
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void initData() {
        // Messages come from the local database, and results are delivered on the main thread
        // until DESTROY.
        DbService.shareInstance().getMessage()
                .compose(this.<List<MessageEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            showMessages(list);
                        },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onError((Throwable) o);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // Errors are only logged, so the list keeps whatever it showed
                                // before.
                                Logger.e(throwable.getMessage());
                            }
                        });
    }

    private void showMessages(List<MessageEntity> list) throws Exception {
        // Clearing before adding makes each load replace the list rather than append to it.
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    public void onBackPressed() {
        // Issued before super.onBackPressed, so the update starts before the activity finishes.
        DbService.shareInstance().updateReadStatus(10000);//消息更新已读
        super.onBackPressed();
    }
}
