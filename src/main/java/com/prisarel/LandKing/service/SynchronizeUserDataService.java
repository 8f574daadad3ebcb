/*
 * Mirrors a logged-in user's follows, collections, likes and ballots from the server into the
 * local general_purpose_entity table. Intent flags choose which kinds to sync, and the biz and sub
 * extras narrow collections and likes to particular biz values and sub variants. Each helper makes
 * a blocking request, deletes the user's matching local rows once a list comes back, and appends
 * new rows to its own buffer. onHandleWork then merges the buffers and writes them in one blocking
 * put; an error in one helper is logged and the others still run.
 */
package com.prisarel.LandKing.service;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BallotEntity;
import com.prisarel.LandKing.entity.BaseListEntity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SynchronizeUserDataService extends JobIntentService {


    /**
     * Intent extra keys; FOLLOW, COLLECT, STAR and BALLOT also serve as the type column value and
     * the id prefix of the stored rows.
     */
    public static final String SUB = "sub";
    public static final String BIZ = "biz";
    public static final String FOLLOW = "follow";
    public static final String COLLECT = "collect";
    public static final String STAR = "star";
    public static final String BALLOT = "ballot";

    /**
     * Per-run settings read from the intent; isSub is also read by setNotifyData, while the
     * helpers' own biz parameters shadow the biz field.
     */
    private boolean isFollow;
    private boolean isCollect;
    private boolean isBallot;
    private boolean isStar;
    private String biz;
    private int isSub;


    /**
     * Row buffers filled by the helpers; list is the merged batch written to the database at the
     * end of onHandleWork.
     */
    private List<GeneralPurposeEntity> list;
    private List<GeneralPurposeEntity> follow;
    private List<GeneralPurposeEntity> ballot;
    private List<GeneralPurposeEntity> collect;
    private List<GeneralPurposeEntity> star;


    /**
     * Fixed job id for this service class; the sibling services use 10112 to 10114.
     */
    static final int JOB_ID = 10111;


    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Intent work) {
        enqueueWork(BaseApplication.getInstance(), SynchronizeUserDataService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {


        try {

            // Returns before any network or database work when no user is logged in, because every
            // row is keyed by the current user id.
            if (!AppState.hasLoginCredentials()) return;

            // Buffers are rebuilt on each run so rows gathered for an earlier intent are not
            // written again.
            list = new ArrayList<>();
            follow = new ArrayList<>();
            ballot = new ArrayList<>();
            collect = new ArrayList<>();
            star = new ArrayList<>();

            //点赞同步范围：0 两种都同步，1 仅 sub=false，2 仅 sub=true
            isSub = intent.getIntExtra(SUB, 0);
            //是否同步关注
            isFollow = intent.getBooleanExtra(FOLLOW, false);
            // Follows ignore biz and sub and are fetched as one list.
            if (isFollow) setFollowData();

            // One biz string steers both collections and likes, so a biz such as "5", handled only
            // for likes, makes the collect branch sync nothing.
            biz = intent.getStringExtra(BIZ);
            //是否收藏
            isCollect = intent.getBooleanExtra(COLLECT, false);

            if (isCollect) {
                // An empty or missing biz syncs collections for biz 2, 3, 8 and 1; a non-empty biz
                // outside these four syncs none.
                if (TextUtils.isEmpty(biz)) {
                    setCollectData(2);
                    setCollectData(3);
                    setCollectData(8);
                    setCollectData(1);
                } else {
                    if (String.valueOf(2).equals(biz)) {
                        setCollectData(2);
                    } else if (String.valueOf(3).equals(biz)) {
                        setCollectData(3);
                    } else if (String.valueOf(8).equals(biz)) {
                        setCollectData(8);
                    } else if (String.valueOf(1).equals(biz)) {
                        setCollectData(1);
                    }
                }
            }

            isStar = intent.getBooleanExtra(STAR, false);

            if (isStar) {
                if (TextUtils.isEmpty(biz)) {
                    // With no biz, isSub picks the variants: 0 fetches biz 5, 2, 4 and 7 without
                    // sub plus 2, 5, 4, 7 and 8 with sub (nine requests), 1 keeps only the first
                    // four, 2 only the last five, and any other value fetches nothing.
                    if(isSub==0){
                        setStarData(5);
                        setStarData(2);
                        setStarData(4);
                        setStarData(7);
                        setStarData(2, true);
                        setStarData(5, true);
                        setStarData(4, true);
                        setStarData(7, true);
                        setStarData(8, true);
                    }else {
                        if(isSub ==1 ){
                            setStarData(5);
                            setStarData(2);
                            setStarData(4);
                            setStarData(7);
                        }else if(isSub ==2 ){
                            setStarData(2, true);
                            setStarData(5, true);
                            setStarData(4, true);
                            setStarData(7, true);
                            setStarData(8, true);
                        }
                    }
                } else {
                    // A single biz goes through setNotifyData, which applies the isSub choice; biz
                    // 8 is fetched with sub=true only, whatever isSub is.
                    if (String.valueOf(2).equals(biz)) {
                        setNotifyData(2);
                    } else if (String.valueOf(5).equals(biz)) {
                        setNotifyData(5);
                    } else if (String.valueOf(4).equals(biz)) {
                        setNotifyData(4);
                    } else if (String.valueOf(7).equals(biz)) {
                        setNotifyData(7);
                    } else if (String.valueOf(8).equals(biz)) {
                        setStarData(8, true);
                    }
                }
            }

            isBallot = intent.getBooleanExtra(BALLOT, false);
            if (isBallot) setUserBallotData();

            // Each kind has its own id prefix, so rows from the four buffers never share an id
            // within the batch.
            list.addAll(this.follow);
            list.addAll(this.ballot);
            list.addAll(this.collect);
            list.addAll(this.star);


            // The deletes already ran inside the helpers, so this single put writes the fresh set
            // of rows for every kind that was synced.
            PutResults result = (PutResults) DbService.shareInstance().getStorIOSQLite()
                    .put()
                    .objects(list)
                    .prepare().executeAsBlocking();

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Applies the isSub choice to one biz: 1 fetches only sub=false, 2 only sub=true, and 0 or any
     * other value fetches both, unlike the no-biz branch where other values fetch nothing.
     */
    private void setNotifyData(int biz) {
        switch (isSub) {
            default:
                setStarData(biz);
                setStarData(biz, true);
                break;
            case 1:
                setStarData(biz);
                break;
            case 2:
                setStarData(biz, true);
                break;
        }
    }


    /**
     * 同步用户的投票
     */
    private void setUserBallotData() {
        try {

            BaseListEntity<BallotEntity> data = ApiClient.getInstance().getService().listMyBallots().blockingFirst();

            // A non-null but empty list still clears the user's ballot rows, so ballots gone on
            // the server disappear locally.
            if (data != null && data.getData() != null){
                //清空用户已有的投票记录
                DbService.shareInstance().getStorIOSQLite().delete()
                        .byQuery(DeleteQuery
                                .builder().table("general_purpose_entity")
                                .where(String.format("%s = ? AND %s = ?",
                                        "type", "user_id"))
                                .whereArgs(new String[]{BALLOT, AppState.getUserId()})
                                .build())
                        .prepare().executeAsBlocking();

                // Row id is ballot_<current user id>_<item id>, e.g. user 42 and item 9 give
                // ballot_42_9; the stored user_id comes from the item, while the delete above
                // filtered on AppState's user id.
                for (BallotEntity item : data.getData()) {
                    GeneralPurposeEntity entity = new GeneralPurposeEntity();
                    entity.setId(String.format("%s_%s_%s", BALLOT, AppState.getUserId(),item.getId()));
                    entity.setType(BALLOT);
                    entity.setBallotId(item.getBallotId());
                    entity.setOptionId(item.getOptionId());
                    entity.setTypeId(13);
                    entity.setUserId(String.valueOf(item.getUserid()));
                    ballot.add(entity);
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * 同步用户的关注
     */
    private void setFollowData() {
        try {

            BaseListEntity<Integer> data = ApiClient.getInstance().getService().listFollowedIds().blockingFirst();
            if (data != null && data.getData() != null) {

                //清空用户已有的关注记录
                DbService.shareInstance().getStorIOSQLite().delete()
                        .byQuery(DeleteQuery
                                .builder().table("general_purpose_entity")
                                .where(String.format("%s = ? AND %s = ?",
                                        "type", "user_id"))
                                .whereArgs(new String[]{FOLLOW, AppState.getUserId()})
                                .build())
                        .prepare().executeAsBlocking();

                // Each followed id becomes one row keyed follow_<user>_<id>, e.g. follow_42_7,
                // with the followed id kept in typeId.
                for (Integer item : data.getData()) {
                    GeneralPurposeEntity entity = new GeneralPurposeEntity();
                    entity.setId(String.format("%s_%s_%s", FOLLOW, AppState.getUserId(), item));
                    entity.setType(FOLLOW);
                    entity.setFollow(true);
                    entity.setTypeId(item);
                    entity.setUserId(AppState.getUserId());
                    follow.add(entity);
                }
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * 同步用户的收藏
     *
     * @param biz biz
     */
    private void setCollectData(int biz) {
        try {
            BaseListEntity<Integer> data = ApiClient.getInstance().getService().listCollections(biz).blockingFirst();
            // This clear matches by type, biz and user, so only collect rows under this biz are
            // removed.
            if (data != null && data.getData() != null) {

                //清空用户已经收藏的记录
                DbService.shareInstance().getStorIOSQLite().delete()
                        .byQuery(DeleteQuery
                                .builder().table("general_purpose_entity")
                                .where("biz = ? AND user_id = ? AND type = ?")
                                .whereArgs(biz, AppState.getUserId(), COLLECT)
                                .build()
                        ).prepare().executeAsBlocking();

                // Ids include biz, so one item collected under two biz values gives two rows, such
                // as collect_42_2_7 and collect_42_3_7.
                for (Integer item : data.getData()) {
                    GeneralPurposeEntity entity = new GeneralPurposeEntity();
                    entity.setId(String.format("%s_%s_%s_%s", COLLECT, AppState.getUserId(), biz, item));
                    entity.setType(COLLECT);
                    entity.setFollow(true);
                    entity.setTypeId(item);
                    entity.setBiz(biz);
                    entity.setUserId(AppState.getUserId());
                    collect.add(entity);
                }
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * 同步用户的点赞
     *
     * @param biz biz
     */
    private void setStarData(int biz) {
        // Shorthand for the sub=false variant.
        setStarData(biz, false);

    }

    /**
     * 同步用户的点赞
     *
     * @param biz biz
     * @param sub sub
     */
    private void setStarData(int biz, boolean sub) {

        // Like follow and collect, rows are cleared only when a list comes back, so a failed
        // request keeps them. The clear matches type, biz, user and sub.
        try {

            // The second query argument is always an empty string here.
            BaseListEntity<Integer> data = ApiClient.getInstance().getService().listLikes(biz, "", sub).blockingFirst();

            if (data != null && data.getData() != null) {
                //清空用户在该 biz 下的记录
                DbService.shareInstance().getStorIOSQLite().delete()
                        .byQuery(DeleteQuery
                                .builder().table("general_purpose_entity")
                                .where("biz = ? AND user_id = ? AND type = ? AND sub = ?")
                                .whereArgs(biz, AppState.getUserId(), STAR, sub ? 1 : 0)
                                .build()
                        ).prepare().executeAsBlocking();

                for (Integer item : data.getData()) {
                    GeneralPurposeEntity entity = new GeneralPurposeEntity();
                    // The id holds sub as the text true or false, e.g. star_42_5_9_true, so sub
                    // and non-sub likes of one item stay separate rows.
                    entity.setId(String.format("%s_%s_%s_%s_%s", STAR, AppState.getUserId(), biz, item, sub));
                    entity.setType(STAR);
                    entity.setStar(true);
                    entity.setTypeId(item);
                    entity.setBiz(biz);
                    entity.setSub(sub ? 1 : 0);
                    entity.setUserId(AppState.getUserId());
                    star.add(entity);
                }
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
