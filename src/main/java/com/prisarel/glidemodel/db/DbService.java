package com.prisarel.glidemodel.db;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio3.Optional;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.entity.BaseRefresh;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.entity.MsgCommentEntity;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.entity.MsgFollowEntity;
import com.prisarel.LandKing.entity.MsgPrivateCommentEntity;
import com.prisarel.LandKing.entity.MsgStarEntity;
import com.prisarel.LandKing.entity.MsgTopWallEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.entities.CityEntity;
import com.prisarel.glidemodel.db.entities.DbModel;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;
import com.prisarel.glidemodel.db.entities.GuideEntity;
import com.prisarel.glidemodel.db.entities.MessageEntity;
import com.prisarel.glidemodel.db.entities.QuestionRefreshEntity;
import com.prisarel.glidemodel.db.entities.ShadowEntity;
import com.prisarel.glidemodel.db.entities.WageEntity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DbService {

    private static DbService instance;
    /**
     * The database handle is read once, when the singleton is built, and later changes to the
     * application's handle are not seen.
     */
    private StorIOSQLite mStorIOSQLite = BaseApplication.getInstance().getStorIOSQLite();

    private DbService() {

    }

    /**
     * This is a lazy singleton; synchronized keeps concurrent first calls from building two
     * instances.
     */
    public static synchronized DbService shareInstance() {
        if (instance == null) {
            instance = new DbService();
        }
        return instance;
    }

    public StorIOSQLite getStorIOSQLite() {
        return mStorIOSQLite;
    }

    /** 插入消息 */
    public PutResult insertMessageReturn(MessageEntity messageEntity) {
        return getStorIOSQLite().put().object(messageEntity)
                .prepare()
                .executeAsBlocking();
    }

    public void insertMessage(MessageEntity messageEntity) {
        getStorIOSQLite().put().object(messageEntity)
                .prepare()
                .asRxSingle()
                .subscribe(putResult -> Logger.e(putResult.toString()), new ErrorConsumer());
    }

    /**
     * 插入薪资数据
     */
    public Observable<PutResults<WageEntity>> insertWageEntity() {
        return Observable.just("")
                .map(it -> {
                    List<WageEntity> wageEntities = new ArrayList<>();
                    // Index 0 is the negotiable entry, and 1 to 50 give "1K" to "50K": 51 rows.
                    for (int i = 0; i <= 50; i++) {
                        WageEntity wageEntity = new WageEntity();
                        if (i == 0) {
                            wageEntity.setWage("面议");
                        } else {
                            wageEntity.setWage(String.format("%dK", i));
                        }
                        wageEntities.add(wageEntity);
                    }
                    // Then 60 to 200 in steps of 10, another 15 rows, for 66 in total. The rows
                    // are built and written only when the Observable is subscribed.
                    for (int i = 60; i <= 200; i = i+10) {
                        WageEntity wageEntity = new WageEntity();
                        wageEntity.setWage(String.format("%dK", i));
                        wageEntities.add(wageEntity);
                    }
                    return mStorIOSQLite.put()
                            .objects(wageEntities)
                            .prepare()
                            .executeAsBlocking();
                })
                .subscribeOn(Schedulers.io());
    }

    /** 查询薪资 */
    public Single<List<WageEntity>> getWageData() {
        return mStorIOSQLite.get()
                .listOfObjects(WageEntity.class)
                .withQuery(Query.builder()
                        .table("wage_entity")
                        .build())
                .prepare()
                .asRxSingle();
    }

    /** 插入小号数据 */
    public void insertShadowEntity(LoginEntity loginEntity) {
        ShadowEntity shadowEntity = new ShadowEntity();
        shadowEntity.setId(loginEntity.getId());
        shadowEntity.setMobile(AppState.isSignedIn());
        shadowEntity.setShadowAccount(loginEntity.getShadowAccount());
        shadowEntity.setShadowPassword(loginEntity.getShadowPassword());
        shadowEntity.setToken(loginEntity.getToken());
        // getShadowEntity and deleteShadowEntity filter on this exact status string.
        shadowEntity.setStatus("online");
        shadowEntity.setTime(System.currentTimeMillis());
        // The in-memory state is set before the write, so it is already in place even if the put
        // fails.
        AppState.setShadowEntity(shadowEntity);

        mStorIOSQLite.put()
                .object(shadowEntity)
                .prepare()
                .asRxSingle()
                .subscribe(result -> {

                }, new ErrorConsumer());
    }

    /** 查询小号 */
    public Single<Optional<ShadowEntity>> getShadowEntity() {
        return mStorIOSQLite.get()
                .object(ShadowEntity.class)
                .withQuery(Query.builder()
                        .table("shadow_entity")
                        .where(String.format("%s = ?", "status"))
                        .whereArgs("online")
                        .build())
                .prepare()
                .asRxSingle();
    }

    /** 删除小号 */
    public Single<DeleteResult> deleteShadowEntity() {
        return mStorIOSQLite.delete()
                .byQuery(DeleteQuery.builder()
                        .table("shadow_entity")
                        .where(String.format("%s = ?", "status"))
                        .whereArgs("online")
                        .build()
                )
                .prepare()
                .asRxSingle();
    }

    /**
     * 插入城市列表
     */
    public void insertCityEntity(List<CityEntity> cityEntities) {
        mStorIOSQLite.put()
                .objects(cityEntities)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * 根据下标获取城市
     */
    public CityEntity getPositionData(int position) {
        // position is matched against _id, not used as a row offset.
        return mStorIOSQLite.get()
                .object(CityEntity.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select * from %s where %s = ?", "city_entity", "_id"))
                        .args(position)
                        .build())
                .prepare()
                .executeAsBlocking();


    }

    /**
     * 根据条件查询消息  包括 发送和接收
     */
    public Single<List<MessageEntity>> getChatMessage(String src, String des, int type) {
        // There are six placeholders and six values in this order: src, des, des, src, account,
        // type. ASC returns the oldest message first.
        final RawQuery query = RawQuery.builder()
                .query(String.format("select * from %s where (" +
                                "(%s = ? AND %s = ?) OR (%s = ? AND %s = ?)) AND %s = ? AND %s = ? " +
                                "ORDER BY %s ASC", "message_entity", "src", "des",
                        "src", "des", "currentAccount", "type", "ts"))
                .args(src, des, des, src, AppState.getPhoneNumber(), type)
                .build();
        Logger.e(query.toString());
        return mStorIOSQLite.get()
                .listOfObjects(MessageEntity.class)
                .withQuery(query)
                .prepare()
                .asRxSingle();
    }

    /**
     * 查询联系人列表
     */
    public Observable<List<MessageEntity>> getContactList() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    // The result can name the same contact twice, once as des and once as src.
                    // Duplicates are removed below with srcList.contains.
                    List<DbModel> allSrc = getDistinctModel(10000);

                    List<String> srcList = new ArrayList<>();
                    List<String> notCacheList = new ArrayList<>();
                    for (DbModel model : allSrc) {
                        // Rows from the first query carry only des and rows from the second only
                        // src, so an empty des means the row came from the src query.
                        String src = model.getString("des");
                        if (TextUtils.isEmpty(src)) {
                            src = model.getString("src");
                        }
                        if (!AppState.getPhoneNumber().equals(src)) {
                            if (!srcList.contains(src)) {
                                srcList.add(src);
                                // Cache keys are lower-cased, so the lookup lower-cases src as
                                // well.
                                if (!AppState.getOtherUsers().containsKey(CommonUtils.toLowerCaseSafe(src))) {
                                    notCacheList.add(src);
                                }
                            }
                        }
                    }
                    // This joins the uncached ids with commas and no trailing comma, e.g.
                    // ["a","b","c"] gives "a,b,c". The cache call is made only when at least one
                    // id is missing.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < notCacheList.size(); i++) {
                        if (i == notCacheList.size() - 1) {
                            stringBuffer.append(notCacheList.get(i));
                        } else {
                            stringBuffer.append(notCacheList.get(i)).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        CommonUtils.cacheUserInfos(stringBuffer.toString());
                    }
                    // Contacts keep the order of their first appearance. The user's own number is
                    // left out with a case-sensitive compare.
                    return srcList;
                })
                .map(list -> {
                    List<MessageEntity> messageEntities = new ArrayList<>();
                    for (String s : list) {
                        messageEntities.addAll(getContactFirstMessage(s, 10000));
                    }
                    return messageEntities;
                })
                .map(list -> {
                    for (MessageEntity messageEntity : list) {
                        messageEntity.setMsgEntity(UserManager.getInstance()
                                .getGson()
                                .fromJson(messageEntity.getContent(), MsgEntity.class));
                    }
                    return list;
                })
                .map(list -> {
                    for (MessageEntity messageEntity : list) {
                        DbModel unRead = getUnReadColomn("read", 10000,
                                messageEntity.getSrc(), messageEntity.getDes());
                        messageEntity.setUnRead(unRead.getString("read"));
                    }
                    return list;
                });

    }

    private List<DbModel> getDistinctModel(int type) {
        List<DbModel> allSrc = new ArrayList<>();
        // First the peers this account wrote to, newest first. The list can be null and is
        // replaced by an empty one.
        List<DbModel> allSrcList = mStorIOSQLite.get()
                .listOfObjects(DbModel.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("SELECT DISTINCT %s FROM %s WHERE %s = ? and %s = ? ORDER BY %s DESC", "des",
                                "message_entity",
                                "type",
                                "currentAccount",
                                "ts"))
                        .args(type, AppState.getPhoneNumber())
                        .build())
                .prepare()
                .executeAsBlocking();
        if (allSrcList == null) {
            allSrcList = new ArrayList<>();
        }

        // Then the peers that wrote to this account. They are appended after the des list, so the
        // combined list is not in overall time order.
        List<DbModel> allDesList = mStorIOSQLite.get()
                .listOfObjects(DbModel.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("SELECT DISTINCT %s FROM %s WHERE %s = ? and %s = ? ORDER BY %s DESC", "src",
                                "message_entity",
                                "type",
                                "currentAccount",
                                "ts"))
                        .args(type, AppState.getPhoneNumber())
                        .build())
                .prepare()
                .executeAsBlocking();

        if (allDesList == null) {
            allDesList = new ArrayList<>();
        }
        allSrc.addAll(allSrcList);
        allSrc.addAll(allDesList);
        return allSrc;

    }

    /**
     * 获取消息联系人列表根据时间查询
     */
    private List<MessageEntity> getContactFirstMessage(String src, int type) {
        // Bindings: (src = peer AND des = me) OR (src = me AND des = peer), then account and type.
        // DESC with LIMIT 1 keeps only the newest message of the conversation, so the list holds
        // zero or one entry and is never null.
        List<MessageEntity> messageEntities = mStorIOSQLite.get()
                .listOfObjects(MessageEntity.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select * from %s where (" +
                                        "(%s = ? AND %s = ?) OR (%s = ? AND %s = ?)) AND %s = ? AND %s = ? " +
                                        "ORDER BY %s DESC LIMIT 1", "message_entity",
                                "src", "des",
                                "src", "des", "currentAccount",
                                "type", "ts"))
                        .args(src, AppState.getPhoneNumber(), AppState.getPhoneNumber(), src, AppState.getPhoneNumber(), type)
                        .build())
                .prepare()
                .executeAsBlocking();
        if (messageEntities == null) {
            messageEntities = new ArrayList<>();
        }
        return messageEntities;
    }

    /**
     * 获取消息 多类型分组 - 10
     */
    public Single<List<MessageEntity>> getOtherTypeFirstMessage(int type, int page) {
        Single<List<MessageEntity>> messageEntities;
        // Type 40 ignores page. It builds one newest entry per contact, the same way
        // getContactList does for chat.
        if (type == 40) {
            messageEntities = Single.just("")
                    .subscribeOn(Schedulers.io())
                    .map(s -> {
                        List<DbModel> allSrc = getDistinctModel(40);

                        List<String> srcList = new ArrayList<>();
                        List<String> notCacheList = new ArrayList<>();
                        for (DbModel model : allSrc) {
                            String src = model.getString("des");
                            if (TextUtils.isEmpty(src)) {
                                src = model.getString("src");
                            }
                            if (!AppState.getPhoneNumber().equals(src)) {
                                if (!srcList.contains(src)) {
                                    srcList.add(src);
                                    if (!AppState.getOtherUsers().containsKey(CommonUtils.toLowerCaseSafe(src))) {
                                        notCacheList.add(src);
                                    }
                                }
                            }
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < notCacheList.size(); i++) {
                            if (i == notCacheList.size() - 1) {
                                stringBuffer.append(notCacheList.get(i));
                            } else {
                                stringBuffer.append(notCacheList.get(i)).append(",");
                            }
                        }
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            CommonUtils.cacheUserInfos(stringBuffer.toString());
                        }
                        return srcList;
                    })
                    .map(list -> {
                        List<MessageEntity> messageEntities1 = new ArrayList<>();
                        for (String s : list) {
                            messageEntities1.addAll(getContactFirstMessage(s, 40));
                        }
                        return messageEntities1;
                    })
                    .map(list -> {
                        for (MessageEntity messageEntity : list) {
                            DbModel unRead = getUnReadColomn("read", 40,
                                    messageEntity.getSrc(), messageEntity.getDes());
                            messageEntity.setUnRead(unRead.getString("read"));
                        }
                        return list;
                    });
        } else {
            // Pages start at 1 and hold 10 rows each: page 1 gives LIMIT 0,10 and page 3 gives
            // LIMIT 20,10. The offset is formatted into the SQL text.
            messageEntities = mStorIOSQLite.get()
                    .listOfObjects(MessageEntity.class)
                    .withQuery(RawQuery.builder()
                            .query(String.format("select * from %s where %s = ? AND %s = ? ORDER BY %s DESC LIMIT %d,%d", "message_entity",
                                    "currentAccount", "type", "ts"
                                    , (page - 1) * 10, 10))
                            .args(AppState.getPhoneNumber(), type)
                            .build())
                    .prepare()
                    .asRxSingle();
        }
        // Both branches end in the same per-type decoration. For type 40 this runs after the
        // unread counts have been set.
        return messageEntities.map(list -> {
            return getMessageEntities(type, list);
        });
    }

    private List<MessageEntity> getOtherTypeFirstMessage(int type) {
        List<MessageEntity> messageEntities = mStorIOSQLite.get()
                .listOfObjects(MessageEntity.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select * from %s where %s = ? AND %s = ? ORDER BY %s DESC LIMIT 1", "message_entity",
                                "currentAccount", "type", "ts"))
                        .args(AppState.getPhoneNumber(), type)
                        .build())
                .prepare()
                .executeAsBlocking();
        if (messageEntities == null) {
            messageEntities = new ArrayList<>();
            return messageEntities;
        }
        // This query returns at most one row, so at most one id is sent to the cache. The peer is
        // taken from des only.
        if (type == 40) {
            List<String> notCacheList = new ArrayList<>();
            for (MessageEntity entity : messageEntities) {
                String src = entity.getDes();
                if (!AppState.getPhoneNumber().equals(src)) {
                    if (!AppState.getOtherUsers().containsKey(CommonUtils.toLowerCaseSafe(src))) {
                        notCacheList.add(src);
                    }
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < notCacheList.size(); i++) {
                if (i == notCacheList.size() - 1) {
                    stringBuffer.append(notCacheList.get(i));
                } else {
                    stringBuffer.append(notCacheList.get(i)).append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                CommonUtils.cacheUserInfos(stringBuffer.toString());
            }
        }
        return getMessageEntities(type, messageEntities);
    }

    @NonNull
    private List<MessageEntity> getMessageEntities(int type, List<MessageEntity> messageEntities) {
        for (MessageEntity msg : messageEntities) {
            switch (type) {
                case 50:
                    msg.setResource(R.mipmap.icon_notify_share);
                    msg.setTitle("分享与收藏");
                    msg.setContentStr("");
                    break;
                case 30:
                    msg.setMsgCommentEntity(UserManager.getInstance().getGson()
                            .fromJson(msg.getContent(), MsgCommentEntity.class));
                    MsgCommentEntity msgCommentEntity = msg.getMsgCommentEntity();
                    msg.setResource(R.mipmap.icon_notify_comment);
                    msg.setTitle("评论与回答");
                    // The verb depends on the decoded business name: "短视频" gets the comment
                    // wording, and anything else gets the answer wording.
                    String bizCn = CommonUtils.base64Decode(msgCommentEntity.getMsgBizCn());
                    if ("短视频".equals(bizCn)) {
                        msg.setContentStr(String.format("%s  评论了你的%s", CommonUtils.base64Decode(msgCommentEntity.getSrcName()), bizCn));
                    } else {
                        msg.setContentStr(String.format("%s  回答了你的%s", CommonUtils.base64Decode(msgCommentEntity.getSrcName()), bizCn));
                    }
                    break;
                // Type 80 only gets its wall payload. Title, icon and content text are left as
                // they are.
                case 80:
                    MsgTopWallEntity msgTopWallEntity = UserManager.getInstance().getGson()
                            .fromJson(msg.getContent(), MsgTopWallEntity.class);
                    msg.setWallEntity(msgTopWallEntity);
                    break;
                case 10:
                    msg.setResource(R.mipmap.icon_notify_system);
                    msg.setTitle("系统通知");
                    msg.setContentStr("");
                    break;
                case 70:
                    msg.setResource(R.mipmap.icon_notify_trend);
                    msg.setTitle("好友动态");
                    msg.setContentStr("");
                    break;
                case 40:
                    msg.setMsgPrivateCommentEntity(UserManager.getInstance().getGson()
                            .fromJson(msg.getContent(), MsgPrivateCommentEntity.class));
                    MsgPrivateCommentEntity msgPrivateCommentEntity = msg.getMsgPrivateCommentEntity();
                    msg.setResource(R.mipmap.icon_notify_privatemessage);
                    msg.setTitle("纸条");
                    String srcName = CommonUtils.base64Decode(msgPrivateCommentEntity.getSrcName());
                    // This branch applies when the account is the shadow one named in the payload
                    // and the peer is cached. The payload's avatar and srcName are replaced by the
                    // cached peer values, base64-encoded again.
                    if (msg.getCurrentAccount().equals(CommonUtils.base64Decode(msgPrivateCommentEntity.getShadow()))) {
                        OtherUserInfoEntity otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(msg.getDes()));
                        if (otherUserInfoEntity != null) {
                            msgPrivateCommentEntity.setAvatar(CommonUtils.base64Encode(otherUserInfoEntity.getAvatar()));
                            if (srcName.equals(AppState.getUserInfo().getNickName())) {
                                msg.setContentStr(String.format("你给 %s 传了纸条", otherUserInfoEntity.getNickName()));
                            } else {
                                msg.setContentStr(String.format("%s 给你传了纸条", srcName));
                            }
                            msgPrivateCommentEntity.setSrcName(CommonUtils.base64Encode(otherUserInfoEntity.getNickName()));
                            // This skips the generic text below, which would otherwise overwrite
                            // the content just set.
                            continue;
                        }
                    }
                    // Without a cached peer, a message sent by the user still falls back to the
                    // "给你" wording with the user's own name.
                    if (srcName.equals(AppState.getUserInfo().getNickName())) {
                        OtherUserInfoEntity otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(msg.getDes()));
                        if (otherUserInfoEntity != null) {
                            msg.setContentStr(String.format("你给 %s 传了纸条", otherUserInfoEntity.getNickName()));
                        } else {
                            msg.setContentStr(String.format("%s 给你传了纸条", srcName));
                        }
                    } else {
                        msg.setContentStr(String.format("%s 给你传了纸条", srcName));
                    }
                    break;
                case 60:
                    msg.setMsgFollowEntity(UserManager.getInstance().getGson()
                            .fromJson(msg.getContent(), MsgFollowEntity.class));
                    MsgFollowEntity msgFollowEntity = msg.getMsgFollowEntity();
                    msg.setResource(R.mipmap.icon_notify_follow);
                    msg.setTitle("关注");
                    // srcName is the variable declared under case 40. All cases of a switch share
                    // one scope, so here it is only assigned, and it is assigned before it is
                    // read.
                    srcName = msgFollowEntity.getSrcName();
                    String nickName = CommonUtils.base64Decode(srcName);
                    msg.setContentStr(String.format("%s  关注了你", nickName));
                    break;
                case 20:
                    msg.setMsgStarEntity(UserManager.getInstance().getGson().fromJson(msg.getContent(), MsgStarEntity.class));
                    MsgStarEntity msgStarEntity = msg.getMsgStarEntity();
                    msg.setResource(R.mipmap.icon_notify_star);
                    msg.setTitle("赞与喜欢");
                    // For biz 5, commentId 0 gives the short-video text and any other id gives the
                    // comment text. biz 8 gives the answer text, and every other biz reuses the
                    // comment text.
                    switch (msgStarEntity.getBiz()) {
                        case 5:
                            if (msgStarEntity.getCommentId() == 0) {
                                msg.setContentStr(String.format("%s  喜欢了你的短视频", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            } else {
                                msg.setContentStr(String.format("%s  赞了你的评论", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            }
                            break;
                        case 8: {
                            msg.setContentStr(String.format("%s  赞了你的回答", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            break;
                        }
                        default:
                            msg.setContentStr(String.format("%s  赞了你的评论", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            break;
                    }
                    break;
                // Unknown types are returned unchanged.
                default:
                    break;
            }
        }
        return messageEntities;
    }

    /**
     * 获取所有联系人第一条消息
     */
    public Observable<List<MessageEntity>> getMessage() {
        // Both sources are single-emission Observables, so zip emits one list: the grouped entries
        // first, then the chat entries.
        return Observable.zip(getOtherMessage(),
                getContactList()
                        .map(list -> {
                            List<MessageEntity> filterList = new ArrayList<>();
                            for (MessageEntity messageEntity : list) {
                                OtherUserInfoEntity otherUserInfoEntity;
                                // The peer is des when the user sent the message (case-insensitive
                                // compare), otherwise src. Chats whose peer is not in the user
                                // cache are dropped.
                                if (CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber()).equals(CommonUtils.toLowerCaseSafe(messageEntity.getSrc()))) {
                                    otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(messageEntity.getDes()));
                                } else {
                                    otherUserInfoEntity = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(messageEntity.getSrc()));
                                }
                                if (otherUserInfoEntity != null) {
                                    filterList.add(messageEntity);
                                }
                            }
                            return filterList;
                        })
                        .map(filterList -> {
                            // Unread counts are taken per conversation for the chats that survived
                            // the filter.
                            for (MessageEntity messageEntity : filterList) {
                                DbModel unRead = getUnReadColomn("read", 10000,
                                        messageEntity.getSrc(), messageEntity.getDes());
                                messageEntity.setUnRead(unRead.getString("read"));
                            }
                            return filterList;
                        }),
                (list, chat) -> {
                    List<MessageEntity> messageEntities = new ArrayList<>();
                    messageEntities.addAll(list);
                    messageEntities.addAll(chat);
                    return messageEntities;
                })
                .subscribeOn(Schedulers.io());
    }

    /** 更新总未读消息 */
    public void updateReadStatus(int type) {
        // The values are formatted into the statement text, not bound. There is no currentAccount
        // condition, so unread rows of this type are marked read for every account in the table.
        String sql = String.format("UPDATE %s SET %s = %s WHERE %s = %s AND %s = %s",
                "message_entity", "read", 1, "read",
                0, "type", type);
        mStorIOSQLite.executeSQL()
                .withQuery(RawQuery.builder()
                        .query(sql)
                        .build()
                )
                .prepare()
                .executeAsBlocking();
    }

    /** 更新总未读消息 */
    public void updateReadStatus(int type, String src, String des) {
        // Only src and des are bound, and they are bound in both directions so the conversation
        // matches either way. As above, there is no currentAccount condition.
        String sql = String.format("UPDATE %s SET %s = %s WHERE (" +
                        "(%s = ? AND %s = ?) OR (%s = ? AND %s = ?)) AND %s = %s AND %s = %s",
                "message_entity", "read", 1,
                "src", "des",
                "src", "des",
                "read", 0, "type", type);
        mStorIOSQLite.executeSQL()
                .withQuery(RawQuery.builder()
                        .query(sql)
                        .args(src, des, des, src)
                        .build()
                )
                .prepare()
                .executeAsBlocking();
    }

    private Observable<List<MessageEntity>> getOtherMessage() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    List<MessageEntity> messageEntities = new ArrayList<>();
                    // Only types 10 to 70 are grouped here. Type 80 is left out, as it is in the
                    // counters below.
                    messageEntities.addAll(getOtherTypeFirstMessage(10));
                    messageEntities.addAll(getOtherTypeFirstMessage(20));
                    messageEntities.addAll(getOtherTypeFirstMessage(30));
                    messageEntities.addAll(getOtherTypeFirstMessage(40));
                    messageEntities.addAll(getOtherTypeFirstMessage(50));
                    messageEntities.addAll(getOtherTypeFirstMessage(60));
                    messageEntities.addAll(getOtherTypeFirstMessage(70));
                    return messageEntities;
                })
                .map(list -> {
                    for (MessageEntity messageEntity : list) {
                        DbModel unRead = getUnReadColomn("read", messageEntity.getType());
                        messageEntity.setUnRead(unRead.getString("read"));
                    }
                    return list;
                })
                .map(list -> {
                    for (MessageEntity messageEntity : list) {
                        // The reset to 0 must stay after the unread map: getUnReadColomn above
                        // reads getType(), and getOtherTypeFirstMessage has already used the real
                        // type. The caller sees type 0 for every grouped entry.
                        messageEntity.setType(0);
                    }
                    return list;
                });
    }

    /**
     * 查询所有信息数量
     */
    public Single<Optional<DbModel>> getCountMessage() {
        // The total leaves out type 80 rows of the current account.
        return mStorIOSQLite.get()
                .object(DbModel.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select count(*) as count from %s where %s = ? AND %s != ?", "message_entity", "currentAccount", "type"))
                        .args(AppState.getPhoneNumber(), 80)
                        .build())
                .prepare()
                .asRxSingle();
    }

    /**
     * 查询所有未读信息数量
     */
    public DbModel getUnReadCoundMessage() {
        DbModel unRead = mStorIOSQLite.get()
                .object(DbModel.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select count(*) as read from %s where %s = ? AND %s = ? AND %s != ?", "message_entity", "currentAccount",
                                "read", "type"))
                        .args(AppState.getPhoneNumber(), 0, 80)
                        .build())
                .prepare()
                .executeAsBlocking();
        // With no row, "read" defaults to the string "0", the same form the count is read in.
        if (unRead == null) {
            unRead = new DbModel();
            unRead.add("read", "0");
        }
        // Type 80 and type 60 unread counts are added under the keys "top" and "follow". Type 60
        // is also included in the "read" total, since only 80 is excluded there.
        DbModel top = getUnReadColomn("top", 80);
        DbModel follow = getUnReadColomn("follow", 60);
        unRead.add("top", top.getString("top"));
        unRead.add("follow", follow.getString("follow"));
        return unRead;
    }

    public DbModel getUnReadColomn(String column, int type) {
        // column is formatted in as the result alias and is the key read back by callers, so it
        // must be a plain SQL identifier.
        DbModel unRead = mStorIOSQLite.get()
                .object(DbModel.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select count(*) as %s from %s where %s = ? AND %s = ? AND %s = ?", column, "message_entity", "currentAccount",
                                "read", "type"))
                        .args(AppState.getPhoneNumber(), 0, type)
                        .build())
                .prepare()
                .executeAsBlocking();
        if (unRead == null) {
            unRead = new DbModel();
            unRead.add(column, "0");
        }
        return unRead;
    }

    public DbModel getUnReadColomn(String column, int type, String src, String des) {
        // The bindings des, src, src, des match the symmetric condition, so the caller's src/des
        // order does not matter.
        final RawQuery query = RawQuery.builder()
                .query(String.format("select count(*) as %s  from %s where (" +
                                "(%s = ? AND %s = ?) OR (%s = ? AND %s = ?)) AND %s = ? AND %s = ? AND %s = ?", column, "message_entity",
                        "src", "des",
                        "src", "des", "currentAccount",
                        "type", "read"))
                .args(des, src, src, des, AppState.getPhoneNumber(), type, 0)
                .build();
        Logger.e(query.toString());
        DbModel unRead = mStorIOSQLite.get()
                .object(DbModel.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
        if (unRead == null) {
            unRead = new DbModel();
            unRead.add(column, "0");
        }
        return unRead;
    }

    /**
     * 删除聊天信息
     */
    public void deleteP2PCommentInfo(MessageEntity messageEntity) {
        // This removes both directions of the conversation, but only for the current account and
        // for the given message's type.
        mStorIOSQLite.delete()
                .byQuery(DeleteQuery.builder()
                        .table("message_entity")
                        .where(String.format("((%s = ? AND %s = ?) OR (%s = ? AND %s = ?)) AND %s = ? AND %s = ?",
                                "src", "des", "src", "des",
                                "currentAccount", "type"))
                        .whereArgs(messageEntity.getSrc(), messageEntity.getDes(),messageEntity.getDes(),messageEntity.getSrc(),
                                AppState.getPhoneNumber(), messageEntity.getType())
                        .build()
                )
                .prepare()
                .executeAsBlocking();
    }

    public MessageEntity getMessageByPacketId(String packetId) {
        // The lookup is scoped to the current account, so the same packetId under another account
        // is not found.
        MessageEntity query = mStorIOSQLite.get()
                .object(MessageEntity.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select * from %s where %s = ? AND %s = ?", "message_entity",
                                "currentAccount", "packetId"))
                        .args(AppState.getPhoneNumber(), packetId)
                        .build()
                )
                .prepare()
                .executeAsBlocking();
        return query;
    }

    /**
     * 查询问答刷新状态
     */
    public List<? extends BaseRefresh> getQuestionStatus(List<? extends BaseRefresh> datas, int module) {
        List<BaseRefresh> newData = new ArrayList<>();
        // The reads are grouped in one transaction. A row is keyed by item id, today's date as
        // yyyy-MM-dd, user and module, so rows from earlier days never match.
        try {
            mStorIOSQLite.lowLevel().beginTransaction();

            for (BaseRefresh baseRefresh : datas) {
                QuestionRefreshEntity refreshEntity = mStorIOSQLite.get()
                        .object(QuestionRefreshEntity.class)
                        .withQuery(RawQuery.builder()
                                .query(String.format("select * from %s where %s = ? AND %s = ? AND %s = ? AND %s = ?",
                                        "questionre_refresh_entity", "_id", "time", "userId",
                                        "module"))
                                .args(baseRefresh.getId(), DateUtils.formatMillis("yyyy-MM-dd", System.currentTimeMillis()), AppState.getUserId(), module)
                                .build())
                        .prepare()
                        .executeAsBlocking();
                // With no row for today the item defaults to refresh = true.
                if (refreshEntity != null) {
                    baseRefresh.setRefresh(refreshEntity.isStatus());
                } else {
                    baseRefresh.setRefresh(true);
                }
                newData.add(baseRefresh);
            }
            mStorIOSQLite.lowLevel().setTransactionSuccessful();
            mStorIOSQLite.lowLevel().endTransaction();
            return newData;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            mStorIOSQLite.lowLevel().endTransaction();
            return datas;
        }
    }

    public void updateQuestionRefresh(QuestionEntity alBum, String id, int module) {
        // status is true unless unused is exactly "0"; e.g. "0" gives false, "3" gives true, and
        // null gives true. The date is today's, so the row only affects today's getQuestionStatus.
        QuestionRefreshEntity refreshEntity = new QuestionRefreshEntity(id, DateUtils.formatMillis("yyyy-MM-dd", System.currentTimeMillis()),
                alBum.getUnused(), AppState.getUserId(), !"0".equals(alBum.getUnused()), module);
        mStorIOSQLite.put()
                .object(refreshEntity)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, new ErrorConsumer());
    }

    /**
     * 删除问答刷新记录
     */
    public void deleteQuestionRefresh() {
        Observable.just("")
                .map(s -> {
                    // Only modules 8, 7 and 6 of the current user are removed; other modules stay.
                    // The delete runs when the chain subscribes, on a background scheduler.
                    mStorIOSQLite.delete()
                            .byQuery(DeleteQuery.builder()
                                    .table("questionre_refresh_entity")
                                    .where(String.format("%s = ? AND ( %s = ? OR %s = ? OR %s = ? )",
                                            "userId", "module",
                                            "module", "module"))
                                    .whereArgs(AppState.getUserId(), 8, 7, 6)
                                    .build()
                            )
                            .prepare()
                            .executeAsBlocking();
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, new ErrorConsumer());
    }

    /**
     * The match is on the fixed version string "2.4.0", which updateGuide writes.
     */
    public Single<Optional<GuideEntity>> getShowGuide() {
        return mStorIOSQLite.get()
                .object(GuideEntity.class)
                .withQuery(RawQuery.builder()
                        .query(String.format("select * from %s where %s = ?", "guide_entity", "version"))
                        .args("2.4.0")
                        .build())
                .prepare()
                .asRxSingle();
    }

    public void updateGuide() {
        // A random id is generated on every call, so each call writes a new row rather than
        // replacing one.
        GuideEntity guideEntity = new GuideEntity(UUID.randomUUID().toString(), "2.4.0", false,
                "vivo");
        mStorIOSQLite.put()
                .object(guideEntity)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, new ErrorConsumer());
    }

    /**
     * 通过业务类型查询收藏
     */
    public Single<List<GeneralPurposeEntity>> getCollectDataByBiz(int biz) {
        return shareInstance().getStorIOSQLite()
                .get()
                .listOfObjects(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type"))
                        .whereArgs(AppState.getUserId(), biz, "collect")
                        .build())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通过业务类型和id查询收藏
     */
    public Single<Optional<GeneralPurposeEntity>> getCollectDataByBiz(int biz, int id) {
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type_id", "type"))
                        .whereArgs(AppState.getUserId(), biz, id, "collect")
                        .build())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通过业务类型和id查询单个收藏
     */
    public GeneralPurposeEntity getCollectDataByBizAsBlocking(int biz, int id) {
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type_id", "type"))
                        .whereArgs(AppState.getUserId(), biz, id, "collect")
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * 通过业务类型查询赞与喜欢
     */
    public Single<List<GeneralPurposeEntity>> getStarDataByBiz(int biz) {
        return shareInstance().getStorIOSQLite()
                .get()
                .listOfObjects(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type"))
                        .whereArgs(AppState.getUserId(), biz, "star")
                        .build())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通过业务类型查询评论点赞
     */
    public Single<List<GeneralPurposeEntity>> getCommentStarDataByBiz(int biz) {
        // sub = 1 narrows the star rows to comment stars.
        return shareInstance().getStorIOSQLite()
                .get()
                .listOfObjects(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type", "sub"))
                        .whereArgs(AppState.getUserId(), biz, "star", 1)
                        .build())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通过业务类型和id查询赞与喜欢
     */
    public Single<Optional<GeneralPurposeEntity>> getStarDataByBiz(int type, int biz) {
        // The parameters are bound in reverse order: the second parameter, biz, goes to biz, and
        // the first, type, goes to type_id.
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type_id", "type"))
                        .whereArgs(AppState.getUserId(), biz, type, "star")
                        .build())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通过业务类型和id查询单个赞与喜欢
     */
    public GeneralPurposeEntity getStarDataByBizAsBlocking(int type, int biz) {
        // Same reversed binding as getStarDataByBiz(int, int): biz is the second parameter, and
        // type fills type_id.
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type_id", "type"))
                        .whereArgs(AppState.getUserId(), biz, type, "star")
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * 通过业务类型和id获取评论点赞
     */
    public GeneralPurposeEntity getCommentStarDataByBizAsBlocking(int type, int biz) {
        // Again biz is the second parameter and type fills type_id; sub = 1 limits the match to
        // comment stars.
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ? AND %s = ? AND %s = ?", "user_id",
                                "biz", "type_id", "type",
                                "sub"))
                        .whereArgs(AppState.getUserId(), biz, type, "star", 1)
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * 通过用户id获取关注
     */
    public GeneralPurposeEntity getFollowDataByUserIdAsBlocking(int followId) {
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ?", "user_id",
                                "type_id", "type"))
                        .whereArgs(AppState.getUserId(), followId, "follow")
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    /**
     * 通过用户id获取全部关注
     */
    public Single<List<GeneralPurposeEntity>> getFollowDataAsBlocking() {
        // This returns a Single holding every follow row of the current user.
        return shareInstance().getStorIOSQLite()
                .get()
                .listOfObjects(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ?", "user_id",
                                "type"))
                        .whereArgs(AppState.getUserId(), "follow")
                        .build())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io());
    }

    public GeneralPurposeEntity getBallotDataByVoteId(int voteId) {
        // type_id is fixed at 13 here, and there is no type condition.
        return shareInstance().getStorIOSQLite()
                .get()
                .object(GeneralPurposeEntity.class)
                .withQuery(Query.builder()
                        .table("general_purpose_entity")
                        .where(String.format("%s = ? AND %s = ? AND %s = ?", "user_id",
                                "type_id", "ballot_id"))
                        .whereArgs(AppState.getUserId(), 13, voteId)
                        .build())
                .prepare()
                .executeAsBlocking();
    }
}
