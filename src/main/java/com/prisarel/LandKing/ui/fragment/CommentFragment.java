/*
 * Shows the user's stored message threads in a pull-to-refresh list. It keeps only threads whose
 * other party is found in AppState.getOtherUsers(). loadComments reads the contact list from
 * DbService on an IO thread, filters it, and replaces the adapter contents on the main thread. It
 * runs on view setup, on each refresh gesture, on every onResume, through refresh(), and after a
 * confirmed delete. Tapping a row needs login credentials, marks the thread read, then opens the
 * chat screen, while a row's delete button stores its message for the shared confirmation dialog
 * to delete.
 */
package com.prisarel.LandKing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.PropertyCommentAdapter;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentFragment extends BaseFragment implements ItemClickCallback{


    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;

    /**
     * Created in initViews, and every load and click reads rows through it, so loadComments or
     * refresh() must not run before initViews.
     */
    private PropertyCommentAdapter adapter;

    /**
     * Written by onDeleteClick and read by the dialog's positive action; the dialog is built only
     * once, so the action must read this field rather than the entity of the click that built it.
     */
    private MessageEntity selectedMessage;

    /**
     * Built on the first delete click and reused for all later ones.
     */
    private MaterialDialog deleteDialog;


    /**
     * Receives clicks on views inside a row because initViews passes this fragment to the adapter;
     * the cast throws ClassCastException if anything but a MessageEntity is passed.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object object) {
        onDeleteClick(view, position, (MessageEntity) object);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }


    @Override
    public void initViews() {
        adapter = new PropertyCommentAdapter(activity,this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);

        adapter.setNoMore(R.layout.view_nomore);
        // The empty view, and the text view inside it, may be absent, so each is null-checked
        // before the text is set.
        if (mRecyclerView.getEmptyView() != null) {
            TextView textView = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
            if (textView != null) {
                textView.setText("你还没有与你的知音联系哦");
            }
        }
        showRecyclerEmpty(mRecyclerView);
        // Both the refresh stream and the first load are bound to DESTROY_VIEW, so they stop when
        // the view is torn down.
        subscribeEvents();
        loadComments();

    }

    private void subscribeEvents() {
        // Each refresh gesture is mapped to a constant true and reloads the whole list; errors in
        // this stream are only logged.
        RxViews.refreshEvents(mRecyclerView,R.color.main_color,R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshed -> onRefreshed(refreshed)
                        , throwable -> logError(throwable));
        adapter.setOnItemClickListener(positon -> onItemClick(positon));
    }

    private void onRefreshed(Boolean refreshed) throws Exception {
        loadComments();
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
    }

    private void onItemClick(int positon) {
        // Without credentials only the login dialog is shown; nothing is marked read or opened.
        if(!AppState.hasLoginCredentials()){
            showLoginDialog();
            return;
        }
        MessageEntity messageEntity = adapter.getItem(positon);
        OtherUserInfoEntity otherUserInfoEntity;
        // The counterpart is whichever side is not the current user, compared in lower case: with
        // phone "ABC", src "abc" and des "xyz", the lookup key is "xyz"; if src were "xyz", src
        // would be the key.
        if(CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber()).equals(CommonUtils.toLowerCaseSafe(messageEntity.getSrc()))){
            otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(messageEntity.getDes()));
        }else{
            otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(messageEntity.getSrc()));
        }
        // An unknown counterpart or a message without its inner entity ends the click silently.
        if(otherUserInfoEntity == null || messageEntity.getMsgEntity() == null){
            return;
        }
        // The read flag is cleared in the database and on the cached row, and only that row is
        // redrawn, so the list updates without a reload.
        DbService.shareInstance()
                .updateReadStatus(10000,otherUserInfoEntity.getShadowAccount(),AppState.getPhoneNumber());
        adapter.getItem(positon).setUnRead("0");
        adapter.notifyItemChanged(positon);
        // The stored title is base64; its decoded text is the chat title and also follows the
        // nickname in the header, e.g. nickname "Ann" and title "Math" give "Ann Math".
        String title = CommonUtils.base64Decode(messageEntity.getMsgEntity().getIMTitle());
        ChatMessageActivity.chatMessage(activity,
                otherUserInfoEntity.getShadowAccount(),
                String.format("%s %s",otherUserInfoEntity.getNickName(), title), title);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up database changes made while the fragment was paused.
        loadComments();
    }

    public void loadComments(){
        // The query and the filtering both run on the IO scheduler, since subscribeOn applies
        // upstream of map; only showComments runs on the main thread, and nothing is delivered
        // after DESTROY_VIEW.
        DbService.shareInstance().getContactList()
                .subscribeOn(Schedulers.io())
                .map(list -> filterVisibleComments(list))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showComments(list),new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.e(throwable.getMessage());
                    }
                });

    }

    // keeps only messages whose counterpart is a known user
    private static List filterVisibleComments(List list) throws Exception {
        List entities = new ArrayList();
        // Each element must be a MessageEntity; order is kept, and the counterpart is chosen by
        // the same rule as in onItemClick.
        for(MessageEntity messageEntity : (List<MessageEntity>)list){
            OtherUserInfoEntity otherUserInfoEntity;
            if(CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber()).equals(CommonUtils.toLowerCaseSafe(messageEntity.getSrc()))){
                otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(messageEntity.getDes()));
            }else{
                otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(messageEntity.getSrc()));
            }
            if(otherUserInfoEntity != null){
                entities.add(messageEntity);
            }
        }
        return entities;
    }

    private void showComments(List list) throws Exception {
        // Clearing first makes each load replace the rows instead of appending them, so repeated
        // refreshes never duplicate entries.
        adapter.clear();
        adapter.addAll(list);
    }

    public void refresh(){
       loadComments();
    }

    public void onDeleteClick(View view, int position, MessageEntity entity) {
        // Stored before the id check, so the dialog's positive action always deletes the most
        // recently clicked row.
        selectedMessage = entity;
        if(view.getId() == R.id.tv_delete){
                if(deleteDialog == null) {
                    deleteDialog = new MaterialDialog.Builder(activity)
                            .title(R.string.notify)
                            .content(R.string.string_delete_record)
                            .negativeText(R.string.no)
                            .positiveText(R.string.yes)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    dismissLoginDialog(dialog,action);
                                }
                            })
                            .build();
                }
                deleteDialog.show();
        }
    }

    private void dismissLoginDialog(MaterialDialog dialog, DialogAction action) {
        // Deletes the stored message and reloads; no negative callback is set, so choosing no only
        // closes the dialog.
        DbService.shareInstance().deleteP2PCommentInfo(selectedMessage);
        loadComments();
    }
}
