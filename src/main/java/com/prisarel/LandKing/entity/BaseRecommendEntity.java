/*
 * Holds the fields every feed item shares: a type code in t, an action code in a, and ts, which is
 * copied through unchanged. Its two static methods turn raw StringRecommendEntity items, whose
 * payload d is untyped, into typed subclasses. Each method re-serialises the payload with one Gson
 * instance and parses it into the bean class chosen by the type code. getDynamaic also looks at
 * the action code when choosing. Both copy ts and a onto the new object, and some branches read
 * star or vote state from the local database. All of this happens inside one database transaction
 * that is opened before the loop and closed in a finally block.
 */
package com.prisarel.LandKing.entity;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *  推荐列表基类
 */
public class BaseRecommendEntity implements Serializable{
    /**
     * 课程
     */
    public static final String COURSE = "1";
    /**
     * 栏目
     */
    public static final String COLUMN = "2";
    /**
     * 材料
     */
    public static final String MATERIAL = "3";
    /**
     * 到市
     */
    public static final String COMECITY = "4";
    /**
     * 短视频
     */
    public static final String SHORTVIDEO = "5";
    /**
     * 爱上头条
     */
    public static final String HRD = "6";
    /**
     * 供需
     */
    public static final String CHAIN = "7";
    /**
     * 问答
     */
    public static final String ASK = "8";
    /**
     * 分享
     */
    public static final String DICTIONARY = "9";
    /**
     * 用户
     */
    public static final String USER = "10";
    /**
     * 峰会
     */
    public static final String SUMMIT = "11";
    /**
     * 速读
     */
    public static final String FASTNEWS = "12";
    /**
     * 投票
     */
    public static final String BALLOT = "13";
    /**
     * 荣誉
     */
    public static final String HONOR = "14";
    /**
     * 默认
     */
    public static final String DEFAULT = "-100";
    /**
     * 短视频内容
     */
    public static final String SHORTVIDEOITEM = "-1";

    /**
     * Action codes, which are kept in field a and compared through getA(). Their strings overlap
     * with the type codes above, for example PUBLISH and COURSE are both "1". They never clash
     * because type codes are read from t and action codes from a.
     */
    public static final String PUBLISH = "1";
    public static final String LIKE = "2";
    public static final String SHARE = "3";
    public static final String GAIN = "4";
    public static final String TOP = "5";
    public static final String FOLLOW = "6";
    /***
     * 子课程音频
     */
    public static final  String SUB_COURSE_AUDIO ="100101";
    /***
     * 子课程视频
     */
    public static final  String SUB_COURSE_VIDEO ="100102";
    /**
     * 短视频评论
     */
    public static final String SHORTVIDEO_COMMENT = "900005";

    /**
     * 到市评论
     */
    public static final String COMECITYE_COMMENT = "900004";

    /**
     * 文章评论
     */
    public static final String ARTICLE_COMMENT = "900002";

    /**
     * 其他评论
     */
    public static final String OTHER_COMMENT = "900008";

    /**
     * Field a holds one of the action codes, which getStatus and getDynamaic compare against.
     * Field t holds one of the type codes and is the value both factory methods switch on. Field
     * ts is only stored and copied.
     */
    private String a;
    private String ts;
    private String t;

    public BaseRecommendEntity(){
    }

    /**
     * Sets only the type code. The factory methods pass data.getT() here and then set ts and a
     * separately through the setters.
     */
    public BaseRecommendEntity(String t){
        this.t = t;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    /**
     * Maps the action code to a display label using String switch equality. For example, a = "5"
     * (TOP) gives the wall-posting label. Any code outside PUBLISH..FOLLOW falls out of the switch
     * and returns "".
     */
    public String getStatus(){
        switch (a){
            case PUBLISH:
                return "发布";
            case LIKE:
                return "喜欢";
            case SHARE:
                return "分享";
            case GAIN:
                return "获得成就";
            case TOP:
                return "上墙";
            case FOLLOW:
                return "关注或订阅";
        }
        return "";
    }

    @Override
    public String toString() {
        // Prints t, ts and a in that order, each in single quotes, so a null field shows as
        // 'null'.
        return "BaseRecommendEntity{" +
                "t='" + t + '\'' +
                ", ts='" + ts + '\'' +
                ", a='" + a + '\'' +
                '}';
    }


    /**
     * 获取对象内容
     */
    @NonNull
    public static List<? super BaseRecommendEntity> getObjects(List<StringRecommendEntity> datas) {
        // The lower-bounded wildcard lets the list accept any subclass instance built below. A
        // null or empty input returns this empty list without opening a transaction.
        List<? super BaseRecommendEntity> result = new ArrayList<>();
        if (datas == null) return result;
        if (datas.isEmpty()) return result;
        // A single transaction covers every star and vote lookup in the loop. If any step throws,
        // for example in Gson parsing, setTransactionSuccessful is skipped, endTransaction still
        // runs in finally, and the exception reaches the caller.
        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        try {
        // Gson is created on the first pass and reused for every later item.
        Gson gson = null;
        for (StringRecommendEntity data : datas) {
            if (null == gson) {
                gson = new Gson();
            }
            // Items with no payload are skipped before the type code is looked at.
            if (null == data.getD()) {//验证数据有效性
                continue;
            }
            // Type codes with no case, and USER and ASK, which only break, add nothing to the
            // result.
            switch (data.getT()) {
                case USER:
                    break;
                case ASK:
                    break;
                case COMECITY:
                    // The toJson/fromJson round trip converts the untyped payload into the typed
                    // bean. If the bean comes back null the item is dropped before any field is
                    // copied.
                    ComeCityEntity comeCityEntity = new ComeCityEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), ComeCityEntity.DBean.class));
                    if (null == comeCityEntity.getD()) continue;//验证数据有效性
                    comeCityEntity.setTs(data.getTs());
                    comeCityEntity.setA(data.getA());
                    // The star flag comes from the local record for this id under business type
                    // Integer.parseInt(COMECITY), which is 4. With no record the flag is false.
                    GeneralPurposeEntity comeCityInfo = DbService.shareInstance().getStarDataByBizAsBlocking(comeCityEntity.getD().getId(), Integer.parseInt(COMECITY));
                    comeCityEntity.getD().setStar(null != comeCityInfo ? comeCityInfo.isStar() : false);//获取收藏信息
                    result.add(comeCityEntity);
                    break;
                case FASTNEWS:
                    FastNewsEntity fastNewsEntity = new FastNewsEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), FastNewsEntity.DBean.class));
                    if (null == fastNewsEntity.getD()) continue;//验证数据有效性
                    fastNewsEntity.setTs(data.getTs());
                    fastNewsEntity.setA(data.getA());
                    result.add(fastNewsEntity);
                    break;
                case SHORTVIDEO:
                    // A TypeToken keeps the generic element type, so the payload is parsed as a
                    // JSON array of beans. A null or empty list drops the item.
                    Type shortVideoType = new TypeToken<List<ShVideoListEntity.DBean>>() {}.getType();
                    List<ShVideoListEntity.DBean> vList = (List<ShVideoListEntity.DBean>) gson.fromJson(gson.toJson(data.getD()), shortVideoType);
                    if (null == vList || vList.isEmpty()) continue;
                    ShVideoListEntity shortVideoList = new ShVideoListEntity(data.getT(), vList);
                    shortVideoList.setA(data.getA());
                    shortVideoList.setTs(data.getTs());
                    result.add(shortVideoList);
                    break;
                case BALLOT:
                    VoteEntity vote = new VoteEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), VoteEntity.DBean.class));
                    // A vote is kept only when it has a bean and at least two options.
                    if (null == vote.getD() || null == vote.getD().getItems() || vote.getD().getItems().size() < 2) continue;//验证数据有效性
                    vote.setTs(data.getTs());
                    vote.setA(data.getA());
                    // The locally stored choice for this vote id becomes selectId. It is -1 when
                    // nothing is stored.
                    GeneralPurposeEntity voteInfo = DbService.shareInstance().getBallotDataByVoteId(vote.getD().getId());
                    vote.getD().setSelectId(voteInfo == null ? -1 : voteInfo.getOptionId());
                    // When the user has already chosen and there are three or more options, the
                    // options are cut down to the first one plus the chosen one. For example, ids
                    // 10, 11, 12 with 12 chosen give [10, 12]. With 10 chosen they give [10],
                    // because the first option is added before any id is compared. With only two
                    // options the list is left whole.
                    if (null != vote.getD() && null != vote.getD().getItems() && vote.getD().getItems().size() >= 3 && vote.getD().getSelectId() != -1) {
                        List<VoteDataEntity.OptionsBean> voteDatas = new ArrayList<>();
                        for (VoteDataEntity.OptionsBean option : vote.getD().getItems()) {
                            if (voteDatas.isEmpty()) {
                                voteDatas.add(option);
                                continue;
                            }
                            if (option.getOptionId() == vote.getD().getSelectId()) {
                                voteDatas.add(option);
                            }
                        }
                        vote.getD().setItems(voteDatas);
                    }
                    result.add(vote);
                    break;
                case COLUMN:
                    // Column items get no star lookup; only the payload, ts and a are carried
                    // over.
                    ColumnEntity column =  new ColumnEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), ColumnEntity.DBean.class));
                    if (null == column.getD()) continue;//验证数据有效性
                    column.setTs(data.getTs());
                    column.setA(data.getA());
                    result.add(column);
                    break;
                // Only the other-comment type code (900008) becomes an AnswerEntity here. The
                // other comment codes have no case in this method and are dropped.
                case OTHER_COMMENT:
                    //增加其他评论
                    AnswerEntity answerEntity = new AnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), AnswerEntity.DBean.class));
                    if (null == answerEntity.getD()) continue;//验证数据有效性
                    answerEntity.setTs(data.getTs());
                    answerEntity.setA(data.getA());
                    result.add(answerEntity);
                    break;
            }
        }
            // Reached only when every item has been handled without an exception, so the
            // transaction is committed only in that case.
            DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        } finally {
            DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        }
        return result;
    }

    /**
     * 获取动态对象内容
     */
    @NonNull
    public static List<? super BaseRecommendEntity> getDynamaic(List<StringRecommendEntity> datas) {
        // Same empty-input and transaction handling as getObjects. Here the subclass depends on
        // both the type code and the action code, and any pair without a matching branch is
        // dropped. For example, HRD with LIKE ("2") adds nothing.
        List<? super BaseRecommendEntity> result = new ArrayList<>();
        if (datas == null) return result;
        if (datas.isEmpty()) return result;
        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        try {
        Gson gson = null;
        for (StringRecommendEntity data : datas) {
            if (null == gson) {
                gson = new Gson();
            }
            if (null == data.getD()) {//验证数据有效性
                continue;
            }
            switch (data.getT()) {
                case COLUMN:
                    // COLUMN items become DynamicArticleEntity whatever their action code is.
                    DynamicArticleEntity article = new DynamicArticleEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicArticleEntity.DBean.class));
                    if (null == article.getD()) continue;
                    article.setTs(data.getTs());
                    article.setA(data.getA());
                    result.add(article);
                    break;
                // PUBLISH and SHARE build the same HrdShareEntity; every other action is dropped.
                case HRD://爱上头条
                    if(PUBLISH.equals(data.getA())){
                        HrdShareEntity hrdDrend = new HrdShareEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), HrdShareEntity.DBean.class));
                        if (null == hrdDrend.getD()) continue;
                        hrdDrend.setTs(data.getTs());
                        hrdDrend.setA(data.getA());
                        result.add(hrdDrend);
                    }else if(SHARE.equals(data.getA())){
                        HrdShareEntity hrdDrend = new HrdShareEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), HrdShareEntity.DBean.class));
                        if (null == hrdDrend.getD()) continue;
                        hrdDrend.setTs(data.getTs());
                        hrdDrend.setA(data.getA());
                        result.add(hrdDrend);
                    }
                    break;
                // Only PUBLISH reads the star flag, under business type 7. SHARE and LIKE skip the
                // lookup, so their star value is whatever the parsed bean holds.
                case CHAIN://需求
                    if(PUBLISH.equals(data.getA())){
                        DynamicDemandEntity demand = new DynamicDemandEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicDemandEntity.DBean.class));
                        if (null == demand.getD()) continue;
                        demand.setTs(data.getTs());
                        demand.setA(data.getA());
                        GeneralPurposeEntity courseInfo = DbService.shareInstance().getStarDataByBizAsBlocking(demand.getD().getId(), Integer.parseInt(CHAIN));
                        demand.getD().setStar(null!=courseInfo?courseInfo.isStar():false);
                        result.add(demand);
                    }else if(SHARE.equals(data.getA())){
                        DynamicDemandEntity demand = new DynamicDemandEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicDemandEntity.DBean.class));
                        if (null == demand.getD()) continue;
                        demand.setTs(data.getTs());
                        demand.setA(data.getA());
                        result.add(demand);
                    }else if(LIKE.equals(data.getA())){
                        DynamicDemandEntity demand = new DynamicDemandEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicDemandEntity.DBean.class));
                        if (null == demand.getD()) continue;
                        demand.setTs(data.getTs());
                        demand.setA(data.getA());
                        result.add(demand);
                    }
                    break;
                // Unlike getObjects, this branch does no star lookup for come-city items.
                case COMECITY:
                    ComeCityEntity city = new ComeCityEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), ComeCityEntity.DBean.class));
                    if (null == city.getD()) continue;
                    city.setTs(data.getTs());
                    city.setA(data.getA());
                    result.add(city);
                    break;
                // PUBLISH or TOP reads the comment star flag under the literal business type 8.
                // LIKE and SHARE are added without a lookup, and any other action is dropped.
                case OTHER_COMMENT://其他评论
                    if(PUBLISH.equals(data.getA()) || TOP.equals(data.getA())){
                        DynamicAnswerEntity dynameic = new DynamicAnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicAnswerEntity.DBean.class));
                        if (null == dynameic.getD()) continue;
                        dynameic.setTs(data.getTs());
                        dynameic.setA(data.getA());
                        GeneralPurposeEntity dynamicInfo = DbService.shareInstance().getCommentStarDataByBizAsBlocking(dynameic.getD().getId(), 8);
                        dynameic.getD().setStar(dynamicInfo!=null?dynamicInfo.isStar():false);
                        result.add(dynameic);
                    }else if(LIKE.equals(data.getA())){
                        DynamicAnswerEntity dynameic = new DynamicAnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicAnswerEntity.DBean.class));
                        if (null == dynameic.getD()) continue;
                        dynameic.setTs(data.getTs());
                        dynameic.setA(data.getA());
                        result.add(dynameic);
                    }else if(SHARE.equals(data.getA())){
                        DynamicAnswerEntity dynameic = new DynamicAnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicAnswerEntity.DBean.class));
                        if (null == dynameic.getD()) continue;
                        dynameic.setTs(data.getTs());
                        dynameic.setA(data.getA());
                        result.add(dynameic);
                    }
                    break;
                // Only PUBLISH or TOP is kept, with the comment star flag read under the literal
                // 4.
                case COMECITYE_COMMENT:
                    if(PUBLISH.equals(data.getA()) || TOP.equals(data.getA())){
                        DynamicAnswerEntity dynameic = new DynamicAnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicAnswerEntity.DBean.class));
                        if (null == dynameic.getD()) continue;
                        dynameic.setTs(data.getTs());
                        dynameic.setA(data.getA());
                        GeneralPurposeEntity dynamicInfo = DbService.shareInstance().getCommentStarDataByBizAsBlocking(dynameic.getD().getId(), 4);
                        dynameic.getD().setStar(dynamicInfo!=null?dynamicInfo.isStar():false);
                        result.add(dynameic);
                    }
                    break;
                // Only PUBLISH or TOP is kept, with the comment star flag read under the literal
                // 2.
                case ARTICLE_COMMENT://文章评论
                    if(PUBLISH.equals(data.getA()) || TOP.equals(data.getA())){
                        DynamicAnswerEntity dynameic = new DynamicAnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicAnswerEntity.DBean.class));
                        if (null == dynameic.getD()) continue;
                        dynameic.setTs(data.getTs());
                        dynameic.setA(data.getA());
                        GeneralPurposeEntity dynamicInfo = DbService.shareInstance().getCommentStarDataByBizAsBlocking(dynameic.getD().getId(), 2);
                        dynameic.getD().setStar(dynamicInfo!=null?dynamicInfo.isStar():false);
                        result.add(dynameic);
                    }
                    break;
                // Only PUBLISH or TOP is kept, with the comment star flag read under
                // Integer.parseInt(SHORTVIDEO), which is 5.
                case SHORTVIDEO_COMMENT://短视频评论
                    if(PUBLISH.equals(data.getA()) || TOP.equals(data.getA())){
                        DynamicAnswerEntity dynameic = new DynamicAnswerEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicAnswerEntity.DBean.class));
                        if (null == dynameic.getD()) continue;
                        dynameic.setTs(data.getTs());
                        dynameic.setA(data.getA());
                        GeneralPurposeEntity dynamicInfo = DbService.shareInstance().getCommentStarDataByBizAsBlocking(dynameic.getD().getId(), Integer.parseInt(SHORTVIDEO));
                        dynameic.getD().setStar(dynamicInfo!=null?dynamicInfo.isStar():false);
                        result.add(dynameic);
                    }
                    break;
                // Fast-news items appear only when shared; every other action is dropped.
                case FASTNEWS://速读
                    if(SHARE.equals(data.getA())){
                        FastNewShareEntity fastNewShare = new FastNewShareEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), FastNewShareEntity.DBean.class));
                        if (null == fastNewShare.getD()) continue;
                        fastNewShare.setTs(data.getTs());
                        fastNewShare.setA(data.getA());
                        result.add(fastNewShare);
                    }
                    break;
                // User items appear only for the FOLLOW action ("6").
                case USER://用户
                    if(FOLLOW.equals(data.getA())){
                        DynamicFollowEntity follow = new DynamicFollowEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicFollowEntity.DBean.class));
                        if (null == follow.getD()) continue;
                        follow.setTs(data.getTs());
                        follow.setA(data.getA());
                        result.add(follow);
                    }
                    break;
                // Honor items reuse the article bean and are kept for any action code.
                case HONOR://荣誉
                    DynamicArticleEntity honor = new DynamicArticleEntity(data.getT(), gson.fromJson(gson.toJson(data.getD()), DynamicArticleEntity.DBean.class));
                    if (null == honor.getD()) continue;
                    honor.setTs(data.getTs());
                    honor.setA(data.getA());
                    result.add(honor);
                    break;
                // Here the payload is a single video object, not the list that getObjects expects
                // for the same type code. PUBLISH, SHARE and LIKE are kept and other actions are
                // dropped.
                case SHORTVIDEO:
                    if(PUBLISH.equals(data.getA())){
                        ShVideoEntity shortVideo = new ShVideoEntity(data.getT(),gson.fromJson(gson.toJson(data.getD()), ShVideoEntity.DBean.class));
                        if (null == shortVideo.getD()) continue;
                        shortVideo.setTs(data.getTs());
                        shortVideo.setA(data.getA());
                        result.add(shortVideo);
                    }else if (SHARE.equals(data.getA())){
                        ShVideoEntity shortVideo = new ShVideoEntity(data.getT(),gson.fromJson(gson.toJson(data.getD()), ShVideoEntity.DBean.class));
                        if (null == shortVideo.getD()) continue;
                        shortVideo.setTs(data.getTs());
                        shortVideo.setA(data.getA());
                        result.add(shortVideo);
                    }else if (LIKE.equals(data.getA())){
                        ShVideoEntity shortVideo = new ShVideoEntity(data.getT(),gson.fromJson(gson.toJson(data.getD()), ShVideoEntity.DBean.class));
                        if (null == shortVideo.getD()) continue;
                        shortVideo.setTs(data.getTs());
                        shortVideo.setA(data.getA());
                        result.add(shortVideo);
                    }
                    break;
            }
        }
            // As in getObjects, the commit is marked only after the whole loop finishes, and
            // endTransaction in finally closes the transaction either way.
            DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        } finally {
            DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        }
        return result;
    }
}
