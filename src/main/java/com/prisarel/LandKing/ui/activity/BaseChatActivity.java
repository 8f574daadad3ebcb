/*
 * Runs a one-to-one chat screen. initView reads the peer from the launching intent, sets up the
 * message list and the keyboard watcher, and wires the input box and send button through Rx
 * bindings that end at DESTROY. handleIntent fills account, position and userName and starts
 * loadUserInfo. Its result passes through handleUserInfoList into showUserInfo, which stores
 * userInfo, hands it to the adapter and then calls the subclass hook onUserInfoReady. Incoming
 * messages, timeouts and server acks arrive through the onHandle methods, which update the adapter
 * and scroll the list.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.xiaomi.mimc.common.MIMCConstant;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.listener.KeyboardVisibilityWatcher;
import com.prisarel.LandKing.adapter.ChatAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * Base chat screen. It reads the peer account from the intent and loads the peer's profile.
 * Sending is left to sendInput and follow-up work to onUserInfoReady.
 */
public abstract class BaseChatActivity extends BaseActivity implements ItemClickCallback<MessageEntity>, KeyboardVisibilityWatcher.KeyboardListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.layout_notify)
    LinearLayout mLayoutNotify;
    @BindView(R.id.layout_notify1)
    FrameLayout mLayoutNotify1;
    /**
     * Created in initView after handleIntent has already run, which is why handleIntent
     * null-checks it before clearing.
     */
    protected ChatAdapter adapter;
    /**
     * Read from the "position" extra; nothing in this class reads it afterwards.
     */
    protected String position;
    /**
     * Peer account from the "account" extra; loadUserInfo sends it to getImInfo, so it must be set
     * before that call.
     */
    protected String account;
    /**
     * Display name from the intent. When it is empty, the toolbar shows a fixed title first and
     * then the profile nickname once it loads.
     */
    private String userName;
    /**
     * Null until showUserInfo runs, so subclasses can rely on it only from onUserInfoReady
     * onwards.
     */
    protected OtherUserInfoEntity userInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_chatmessage;
    }


    @Override
    public void initView() {
        // The profile result is delivered later on the main thread, so the adapter created on the
        // next line exists by the time showUserInfo uses it.
        handleIntent(getIntent());
        adapter = new ChatAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Sets view_nomore as the adapter's end-of-list view.
        adapter.setNoMore(R.layout.view_nomore);

        // Registers this activity as the keyboard listener, so a keyboard show event leads to a
        // scroll to the bottom.
        KeyboardVisibilityWatcher keyboardVisibilityWatcher = new KeyboardVisibilityWatcher(this);
        keyboardVisibilityWatcher.setKeyboardListener(this);

        // Runs last, once the views and the adapter are ready.
        bindEvents();
    }

    @Override
    public void initData() {

    }


    /**
     * Drives the send button from the input text and sends throttled clicks to sendInput.
     * Both subscriptions end at DESTROY.
     */
    protected void bindEvents() {

        // Each text change is turned into a String and toggles the send button. Empty text (as
        // TextUtils.isEmpty judges it) disables the button with ic_send, and any other text
        // enables it with ic_send1.
        RxTextView.textChanges(mEtInput)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(BaseChatActivity::charSequenceToString)
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        updateSendButton((String) value);
                    }

                    public void updateSendButton(String charSequence) {
                        if (TextUtils.isEmpty(charSequence)) {
                            mImgSend.setEnabled(false);
                            mImgSend.setImageResource(R.drawable.ic_send);
                        } else {
                            mImgSend.setEnabled(true);
                            mImgSend.setImageResource(R.drawable.ic_send1);
                        }
                    }
                });
        // Taps pass ThrottleTransformer before reaching sendInput. While the box is empty the
        // button is disabled, so it produces no clicks.
        RxView.clicks(mImgSend)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        sendInput();
                    }
                });
    }

    private static String charSequenceToString(CharSequence sequence) throws Exception {
        return sequence.toString();
    }

    /**
     * Subclasses read mEtInput and send its content. It is called from the click stream set up in
     * bindEvents.
     */
    abstract protected void sendInput();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches to a new peer: handleIntent resets the fields, starts a new profile load and
        // clears the adapter. Then initData, which is empty here, lets subclasses reload.
        handleIntent(intent);
        initData();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    protected void handleIntent(Intent intent) {
        // A missing extra yields null, and a null account is passed unchanged to getImInfo.
        account = intent.getStringExtra("account");
        position = intent.getStringExtra("position");
        userName = intent.getStringExtra("userName");
        // The title shown until the profile arrives. showUserInfo may replace it with the
        // nickname.
        setToolBar(mToolbar, TextUtils.isEmpty(userName) ? "聊天" : userName, false);

        loadUserInfo();
        // Null on the first call from initView, so only a later intent clears old messages.
        if (adapter != null)
            adapter.clear();
    }

    /**
     * Loads the profile for account on a background scheduler and delivers it on the main thread,
     * disposed at DESTROY. An error shows a toast and, through showToastAndExit, leaves the screen.
     */
    protected void loadUserInfo() {
        // ListTransformer is applied before lifecycle binding; what it emits is the List handled
        // by handleUserInfoList.
        ApiClient.getInstance().getService()
                .getImInfo(account)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserInfoList, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any load error closes the screen, because showToastAndExit calls
                        // onBackPressed.
                        showToastAndExit("获取用户数据失败");
                    }
                });
    }

    private void handleUserInfoList(List list) throws Exception {
        // Only the first element is used. An empty list gets the same toast and exit as a network
        // error.
        if (!list.isEmpty()) {
            OtherUserInfoEntity userInfo = (OtherUserInfoEntity) list.get(0);
            showUserInfo(userInfo);
        } else {
            showToastAndExit("获取用户数据失败");
        }
    }

    protected void showUserInfo(OtherUserInfoEntity userInfo) {
        this.userInfo = userInfo;
        adapter.setOtherUserInfo(this.userInfo);
        // Example: a userName of "Ann" keeps "Ann" as the title; an empty userName switches the
        // title to userInfo.getNickName().
        setToolBar(mToolbar, TextUtils.isEmpty(userName) ? userInfo.getNickName() : userName, false);
        // Called last, so the subclass sees both userInfo and the adapter already updated.
        onUserInfoReady();
    }

    abstract protected void onUserInfoReady();

    protected void showToastAndExit(String message) {
        toast(message);
        // Leaves through onBackPressed, so any override of it also runs.
        onBackPressed();
    }

    public void onHandleMessage(MessageEntity messageEntity) {
        if (messageEntity.getType() == 10000 && messageEntity.getType() == 40) {
            showRecyclerView(mRecyclerView);
            // Parses the message's JSON content into a MsgEntity with the shared Gson from
            // UserManager and attaches it before adding, so the adapter receives a parsed message.
            MsgEntity msgEntity = UserManager.getInstance().getGson().fromJson(messageEntity.getContent(), MsgEntity.class);
            messageEntity.setMsgEntity(msgEntity);
            adapter.addAll(Arrays.asList(messageEntity));
            mRecyclerView.scrollToPosition(adapter.getCount());
        }
    }


    public void onHandleStatusChanged(MIMCConstant.OnlineStatus status) {
        // Returns early once unbind has set the view fields to null.
        if (mLayoutNotify == null)
            return;
        // Any status other than ONLINE shows the notify bar.
        if (status == MIMCConstant.OnlineStatus.ONLINE) {
            mLayoutNotify.setVisibility(View.GONE);
        } else {
            mLayoutNotify.setVisibility(View.VISIBLE);
        }
    }

    public void onHandleTimeOutMessage(MessageEntity messageEntity) {
        if (messageEntity.getType() == 10000 && messageEntity.getType() == 40) {
            showRecyclerView(mRecyclerView);
            MsgEntity msgEntity = UserManager.getInstance().getGson().fromJson(messageEntity.getContent(), MsgEntity.class);
            messageEntity.setMsgEntity(msgEntity);
            // Same parsing as onHandleMessage, but marks the matching entry as failed instead of
            // adding a new one.
            adapter.markMessageFailed(messageEntity);
            mRecyclerView.scrollToPosition(adapter.getCount());
        }
    }

    public void onHandleServerAck(String packetId, boolean ackType) {
        // The adapter matches the entry by packetId; ackType is passed through unchanged.
        adapter.updateMessageStatus(packetId, ackType);
        mRecyclerView.scrollToPosition(adapter.getCount());
    }

    private void scrollToBottom() {
        mRecyclerView.scrollToPosition(adapter.getCount());
    }


    @Override
    public void keyBoardShow(int height) {
        // The scroll is posted through messageHandler instead of run inline, which defers it past
        // the current callback.
        messageHandler.post(this::scrollToBottom);
    }

    @Override
    public void keyBoardHide(int height) {

    }

}
