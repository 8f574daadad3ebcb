/*
 * Builds the app's HTTP stack. An OkHttp client is wrapped by Retrofit, which turns the ApiService
 * interface into RxJava 2 Observables (plus one plain Call) with JSON parsed by Gson. getInstance
 * creates one shared instance lazily; both its constructor and setBaseUrl run initClient, which
 * rebuilds the cookie manager, client, Retrofit and service. Services fetched before a base URL
 * change therefore keep the old stack. Every request from these clients passes through intercept,
 * which adds the _token header (and, for the default host, client query parameters) to non-GET
 * requests whose URL does not match skipSignUrls; static helpers build the multipart and text
 * bodies the upload endpoints take.
 */
package com.prisarel.LandKing.api;

import android.os.Build;
import android.text.TextUtils;

import com.prisarel.LandKing.entity.ActivityEntity;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.entity.BallotEntity;
import com.prisarel.LandKing.entity.BannerEntity;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.BaseListEntity;
import com.prisarel.LandKing.entity.BigVEntity;
import com.prisarel.LandKing.entity.BoughtEntity;
import com.prisarel.LandKing.entity.CalendarEntity;
import com.prisarel.LandKing.entity.CityInterpretateEntity;
import com.prisarel.LandKing.entity.CloudTokenEntity;
import com.prisarel.LandKing.entity.ComplaintEntity;
import com.prisarel.LandKing.entity.ConfigEntity;
import com.prisarel.LandKing.entity.CourseCollsEntity;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.entity.EstateNewsEntity;
import com.prisarel.LandKing.entity.FaqEntity;
import com.prisarel.LandKing.entity.FileDataEntity;
import com.prisarel.LandKing.entity.FishCollsEntity;
import com.prisarel.LandKing.entity.FmEntity;
import com.prisarel.LandKing.entity.HomeListEntity;
import com.prisarel.LandKing.entity.HonorEntity;
import com.prisarel.LandKing.entity.HotTagEntity;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.entity.InquireEntity;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.LandKing.entity.LevelEntity;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.entity.MaterialCollEntity;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.OrderEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.entity.PayEntity;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.entity.PricesEntity;
import com.prisarel.LandKing.entity.PropertyCollectionEntity;
import com.prisarel.LandKing.entity.ProvinceEntity;
import com.prisarel.LandKing.entity.PublishEntity;
import com.prisarel.LandKing.entity.QuesDgMdTpEntity;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.entity.RecentCourseEntity;
import com.prisarel.LandKing.entity.RecordInfoEntity;
import com.prisarel.LandKing.entity.RecordNewsEntity;
import com.prisarel.LandKing.entity.RedeemHistory;
import com.prisarel.LandKing.entity.ReviewDialyEntity;
import com.prisarel.LandKing.entity.ReviewQuesEntity;
import com.prisarel.LandKing.entity.SeasonInfoEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.entity.StringRecommendEntity;
import com.prisarel.LandKing.entity.UpdateInfoEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.entity.UserQuesEntity;
import com.prisarel.LandKing.entity.VoteDataEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.entities.ModelsEntity;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ConnectionPool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Instances come only from getInstance because the constructor is private; all state belongs to
 * the instance except multipartBuilder, which is static.
 */
public class ApiClient {
  private Retrofit retrofit;
  private ApiService apiService;
  /**
   * Replaced on every initClient call; createService builds its own separate client and leaves
   * this field alone.
   */
  private OkHttpClient okHttpClient;
  /**
   * A new manager is created on every initClient call, so cookies collected before setBaseUrl are
   * not carried into the rebuilt client; createService wraps whichever manager is current at the
   * moment it is called.
   */
  private CookieManager cookieManager;
  /**
   * volatile is required by the double-checked locking in getInstance, so a thread that sees a
   * non-null reference also sees a fully built client.
   */
  private static volatile ApiClient instance;
  /**
   * intercept tests this field, not the request URL, when deciding whether to add client query
   * parameters, so after setBaseUrl moves to another host those parameters stop being added.
   */
  private String baseUrl = "https://api.sample-app.example/";

  /**
   * 不附加公共参数和token的URL
   */
  private String[] skipSignUrls = {"dyncode", "applogin", "api/login/app", "api/user/regViaMobile"};

  /**
   * The first null check avoids taking the lock once the instance exists; the second, inside the
   * lock, stops two threads that both saw null from each building a client.
   */
  public static ApiClient getInstance() {
    if (null == instance) {
      synchronized (ApiClient.class) {
        if (null == instance) {
          instance = new ApiClient();
        }
      }
    }
    return instance;
  }

  /**
   * Rebuilds the whole stack for the new URL. Retrofit rejects a base URL whose path does not end
   * in a slash, and that exception escapes from here. Callers must call getService again
   * afterwards to reach the new host.
   */
  public void setBaseUrl(String url) {
    this.baseUrl = url;
    initClient();
  }

  /**
   * The constructor only builds the stack, so the first getInstance call pays the cost of creating
   * the client, Retrofit and the service proxy.
   */
  private ApiClient() {
    initClient();
  }

  /**
   * Order matters: the cookie manager must exist before the client wraps it in a cookie jar, and
   * the client must exist before Retrofit is built on it.
   */
  private void initClient() {
    // 日志拦截器
    okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
    // At level NONE the logging interceptor forwards requests without writing anything, so no
    // request content is logged from this client.
    logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    cookieManager = new CookieManager();
    // ACCEPT_ALL stores cookies from any host; the manager's default store keeps them in memory
    // only, so they are lost when the process ends or the client is rebuilt.
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    // Application interceptors run in the order added, so the logger sees each request before
    // intercept changes it. The client is limited to HTTP/1.1, retries failed connections, and
    // applies 60-second connect, read and write timeouts.
    okHttpClient = new OkHttpClient.Builder()
        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        .addInterceptor(logging)
        .addInterceptor(chain -> intercept(chain))
        .retryOnConnectionFailure(true)
        .connectionPool(new ConnectionPool())
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .connectTimeout(60L, TimeUnit.SECONDS)
        .cookieJar(new JavaNetCookieJar(cookieManager))
        .build();
    // Gson converts form results into the entity types, and the RxJava 2 adapter serves every
    // Observable return type; fetchUrl returns a Call, which Retrofit handles without that
    // adapter.
    retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build();
    // Creates the proxy that getService hands out; each annotated method in ApiService becomes an
    // HTTP call on the client above.
    apiService = retrofit.create(ApiService.class);
  }

  /**
   * 为非GET请求附加客户端参数和token，失败时异常交给调用方
   *
   * @param chain
   * @return
   */
  private Response intercept(Interceptor.Chain chain) throws IOException {
    // intercept runs once per request for both the main client and each client built by
    // createService, and always uses this instance's baseUrl and skip list.
    Request original = chain.request();
    // The whole URL string is searched, including host, path and query, so a skip fragment
    // appearing in any part of it is enough to pass the request through unchanged.
    String currentUrl = original.url()
        .toString();
    // The first fragment found ends the search. For example, a POST to api/user/regViaMobile
    // matches the last entry and gets neither the token header nor the client parameters.
    boolean skipSign = false;
    for (String s : skipSignUrls) {
      if (currentUrl.contains(s)) {
        skipSign = true;
        break;
      }
    }
    // Skipped requests go out exactly as built, which is how login and registration calls are sent
    // without a token.
    if (skipSign) {
      return chain.proceed(original);
    } else if ("GET".equals(original.method())) {
      // GET requests, fetchUrl among them, are also forwarded unchanged, so they never carry the
      // _token header or the client parameters.
      return chain.proceed(original);
    } else {
      // The builder starts from the original URL and sets the same scheme and host again, so path
      // and existing query parameters are kept as they were.
      HttpUrl.Builder httpUrl = original.url()
          .newBuilder()
          .scheme(original.url()
              .scheme())
          .host(original.url()
              .host());
      // This is a substring test on the configured base URL, so a service from createService
      // pointed at another host still gets these parameters while the singleton uses the default
      // base URL.
      if (baseUrl.contains("https://api.sample-app.example")) {
        // The parameters are appended to the query string even on POST requests; addQueryParameter
        // appends rather than replaces, so a URL that already has clientVersion would end up with
        // two of them.
        httpUrl.addQueryParameter("clientVersion", "2.4.0")
            .addQueryParameter("clientOS", "android")
            .addQueryParameter("clientModel", Build.MODEL);
      }

      // The original method and body are kept, so form fields and multipart parts pass through
      // untouched. All original headers are copied first; header() then sets _token, replacing any
      // value with that name already on the request.
      Request.Builder builder = original.newBuilder()
          .method(original.method(), original.body())
          .url(httpUrl.build())
          .headers(original.headers())
          .header("_token", AppState.getToken());
      // The rebuilt request replaces the original for the rest of the chain, so later interceptors
      // and the network layer see the added header and parameters.
      Request request = builder.build();
      // If sending the changed request throws, the exception reaches the caller and the request
      // is not sent again.
      return chain.proceed(request);
    }
  }

  /**
   * Builds a fresh client, connection pool and Retrofit on every call, so callers should keep the
   * returned service rather than calling this for each request.
   */
  public ApiService createService(String baseUrl) {
    // 日志拦截器
    okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
    logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    // The later setLevel call is the one that takes effect, so this client logs request and
    // response headers, including the _token header that intercept adds.
    logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);
    // The cookie jar wraps the current cookieManager, so cookies are shared with the main client
    // until the next initClient replaces that manager. intercept is the same method the main
    // client uses.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        .addInterceptor(logging)
        .addInterceptor(chain -> intercept(chain))
        .retryOnConnectionFailure(true)
        .connectionPool(new ConnectionPool())
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .cookieJar(new JavaNetCookieJar(cookieManager))
        .build();
    // The baseUrl parameter shadows the field here, so the new Retrofit targets the given URL
    // while intercept keeps testing the field.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build()
        .create(ApiService.class);
  }

  /**
   * Returns the default URL until setBaseUrl has been called, and the last value passed to it
   * after that.
   */
  public String getBaseUrl() {
    return baseUrl;
  }

  /**
   * Returns the service from the latest initClient. Every call also resets the static
   * multipartBuilder to null.
   */
  public ApiService getService() {
    multipartBuilder = null;
    return apiService;
  }

  /**
   * A null or empty link returns without starting a request, and the callback is never invoked in
   * that case.
   */
  public void loadUrl(String link, Callback<ResponseBody> callback) {
    if (!TextUtils.isEmpty(link)) {
      // fetchUrl is a GET with @Url, so a full link replaces the base URL and a relative one is
      // resolved against it. enqueue runs asynchronously, and on Android Retrofit delivers the
      // callback on the main thread.
      getService()
          .fetchUrl(link)
          .enqueue(callback);
    }
  }

  /**
   * Shared across all instances because it is static; getService sets it to null on every call.
   */
  private static MultipartBody.Builder multipartBuilder;

  /**
   * 创建MultipartBody的Part，文件名不可用时依次改用URL编码和CommonUtils转换后的文件名
   */
  public static MultipartBody.Part createFilePart(File file) {
    // The file is read only when the body is written during the request, so a file that is deleted
    // or unreadable by then fails the request, not this call.
    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), file);
    try {
      // The form field is always named "file". If OkHttp rejects the raw name while building the
      // Content-Disposition header, for example because of characters it does not allow in header
      // values, the exception moves on to the next attempt.
      return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    } catch (Exception e) {
      try {
        // URL encoding leaves only ASCII in the name; a name such as "a b.png" becomes "a+b.png",
        // and non-ASCII characters become percent sequences.
        return MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
      } catch (Exception e2) {
        // This is the last attempt; any exception thrown here is not caught and reaches the
        // caller.
        return MultipartBody.Part.createFormData("file", CommonUtils.base64Encode(file.getName()), requestBody);
      }
    }
  }

  /**
   * Used for text parts such as the biz part of uploadImage and uploadFile; the content type
   * carries charset=utf-8, so the text is encoded as UTF-8.
   */
  public static RequestBody createTextPart(String text) {
    return RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), text);
  }

  /**
   * MediaType.parse returns null for a malformed type string, and the body is then sent with no
   * content type. A well-formed type with no charset gets "; charset=utf-8" appended by OkHttp,
   * and the content is encoded as UTF-8.
   */
  public static RequestBody createRequestBody(
      String mediaType, String content
  ) {
    return RequestBody.create(MediaType.parse(mediaType), content);
  }

  public interface ApiService {
    /**
     * The path contains a skip fragment, so this call is sent without the _token header or client
     * parameters; arguments left null are simply absent from the form.
     */
    @FormUrlEncoded
    @POST("api/login/app")
    Observable<BaseEntity<LoginEntity>> loginApp(
        @Field("username") String username,
        @Field("password") String password,
        @Field("code") String code,
        @Field("type") String type,
        @Field("mobile") String mobile,
        @Field("validation") String validation,
        @Field("platform") String platform
    );


    /**
     * 查询用户基本信息
     */
    @POST("api/user/myInfo")
    Observable<BaseEntity<UserInfoEntity>> getMyInfo();

    /**
     * The tokens argument is sent under the form field name shadow.
     */
    @POST("api/user/imInfo")
    @FormUrlEncoded
    Observable<BaseListEntity<OtherUserInfoEntity>> getImInfo(@Field("shadow") String tokens);

    /**
     * 以指定token查询用户基本信息
     */
    @POST("api/user/myInfo")
    Observable<BaseEntity<UserInfoEntity>> getMyInfoWithToken(@Header("_token") String token);

    @POST("fileUpload/video2TmpOss")
    @Multipart
    Observable<BaseEntity<FileDataEntity>> uploadVideo(
        @Part() MultipartBody.Part fileParts
    );

    /**
     * model and level are sent as strings, unlike the int model and degree fields of
     * getQuestionDictionary.
     */
    @FormUrlEncoded
    @POST("api/ques/practiceFieldQues")
    Observable<BaseListEntity<RecordNewsEntity>> listPracticeQuestions(
        @Field("model") String model,
        @Field("level") String level
    );

    @FormUrlEncoded
    @POST("api/user/questions")
    Observable<BaseListEntity<InquireEntity>> listUserQuestions(
        @Field("pageNum") int pageNum,
        @Field("pageSize") int pageSize
    );

    /**
     * 排行榜
     */
    @FormUrlEncoded
    @POST("api/ques/rank")
    Observable<BaseEntity<LeaderBoardEntity>> getRank(@Field("type") String type,
                                             @Field("pageNum") int pageNum);

    /**
     * 收藏或取消收藏
     */
    @FormUrlEncoded
    @POST("api/collect/toggle")
    Observable<BaseEntity<Object>> toggleCollect(@Field("isCollected") boolean isCollected,
                                        @Field("res") int res,
                                        @Field("biz") int biz);

    /**
     * Shares its path with toggleLikeSimple; passing a null cmt leaves that field out, so the form
     * sent then matches what toggleLikeSimple sends.
     */
    @FormUrlEncoded
    @POST("api/like/toggle")
    Observable<BaseEntity<Object>> toggleLike(
        @Field("isLiked") boolean isLiked,
        @Field("biz") int biz,
        @Field("res") int res,
        @Field("cmt") String cmt
    );

    @FormUrlEncoded
    @POST("api/ques/dictionaries")
    Observable<BaseListEntity<PropertyCollectionEntity>> listQuestionDictionaries(
        @Field("platform") String platform,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/ques/search")
    Observable<BaseListEntity<PropertyCollectionEntity>> searchQuestions(
        @Field("platform") String platform,
        @Field("searchKey") String searchKey
    );

    @FormUrlEncoded
    @POST("api/ques/userReview")
    Observable<BaseEntity<ReviewDialyEntity>> getUserReview(
        @Field("id") int id,
        @Field("state") int state
    );

    @FormUrlEncoded
    @POST("api/ques/reviewQues")
    Observable<BaseEntity<ReviewQuesEntity>> getReviewQuestions(
        @Field("degrees") String degrees,
        @Field("models") String models
    );

    @FormUrlEncoded
    @POST("api/ques/userQues")
    Observable<BaseEntity<UserQuesEntity>> submitUserQuestion(
        @Field("type") int type,
        @Field("model") String model,
        @Field("degree") int degree,
        @Field("title") String title,
        @Field("selects") String selects,
        @Field("rightAnswer") String rightAnswer,
        @Field("analysis") String analysis
    );

    @FormUrlEncoded
    @POST("api/shortVideo/detail")
    Observable<BaseEntity<ShortVideoEntity.RowsBean>> getShortVideo(@Field("id") String shortId);

    /**
     * 删除投稿
     */
    @FormUrlEncoded
    @POST("api/shortVideo/delete")
    Observable<BaseEntity<Object>> deleteShortVideo(@Field("id") String videoId);

    @FormUrlEncoded
    @POST("api/shortVideo/played")
    Observable<BaseEntity<Object>> markShortVideoPlayed(@Field("id") String id);

    /**
     * The Java parameter pn is sent under the field name pageNum.
     */
    @FormUrlEncoded
    @POST("api/comment/list")
    Observable<BaseListEntity<ArticleCommentEntity>> listNewComments(
        @Field("res") int res,
        @Field("pageNum") int pn,
        @Field("biz") int biz,
        @Field("isTop") int isTop
    );

    /**
     * isAnon is sent as the text true or false, the form encoding of a boolean field.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseEntity<Object>> addComment(
        @Field("res") int res,
        @Field("content") String content,
        @Field("biz") int biz,
        @Field("isAnon") boolean isAnon
    );

    /**
     * 举报原因列表
     */
    @FormUrlEncoded
    @POST("api/complain/types")
    Observable<BaseListEntity<ComplaintEntity>> listComplaintTypes(
        @Field("biz") int sub
    );

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("api/complain/complain")
    Observable<BaseEntity<Object>> complain(
        @Field("res") String res,
        @Field("type") int type,
        @Field("biz") int biz
    );

    @FormUrlEncoded
    @POST("api/comment/edit")
    Observable<BaseEntity<Object>> editComment(@Field("id") int id,
                                      @Field("content") String content,
                                      @Field("isAnon") boolean isAnon);

    @FormUrlEncoded
    @POST("api/comment/shared")
    Observable<BaseEntity<Object>> markCommentShared(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/user/secretMsg")
    Observable<BaseEntity<Object>> sendSecretMessage(
        @Field("userid") String userid,
        @Field("content") String content
    );

    /**
     * keyword and id are optional in the sense that null values are omitted from the form.
     */
    @FormUrlEncoded
    @POST("api/shortVideo/flow")
    Observable<BaseEntity<ShortVideoEntity>> listVideoFlow(
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword,
        @Field("id") String id
    );

    @FormUrlEncoded
    @POST("api/tag/getTags")
    Observable<BaseListEntity<HotTagEntity>> listTags(
        @Field("type") int type
    );

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("api/share")
    Observable<BaseEntity<Object>> shareContent(
        @Field("biz") int biz,
        @Field("id") int id,
        @Field("isCmt") boolean isCmt
    );

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("api/share")
    Observable<BaseEntity<Object>> shareContentById(
        @Field("biz") int biz,
        @Field("id") String id,
        @Field("isCmt") boolean isCmt
    );

    /**
     * A POST with no parameters is sent with an empty body; it is still not a GET, so intercept
     * adds the token.
     */
    @POST("api/season/info")
    Observable<BaseEntity<SeasonInfoEntity>> getSeasonInfo();

    /**
     * 上传图片
     */
    @Multipart
    @POST("fileUpload/image2oss")
    Observable<BaseEntity<FileDataEntity>> uploadImage(
        @Part("biz") RequestBody biz,
        @Part MultipartBody.Part file
    );

    /**
     * Shares its path with upgradeLevelWithResource, which sends the extra isRsrct field.
     */
    @FormUrlEncoded
    @POST("api/user/upgradeLevel")
    Observable<BaseEntity<LevelEntity>> upgradeLevel(@Field("isPass") boolean isPass, @Field("quizLevel") int quizLevel);


    /**
     * The only GET in the interface and the only method returning a plain Call. Used by loadUrl
     * and left untouched by intercept.
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String link);

    @FormUrlEncoded
    @POST("api/user/upgradeLevel")
    Observable<BaseEntity<LevelEntity>> upgradeLevelWithResource(@Field("isPass") boolean isPass,
                                                        @Field("quizLevel") int quizLevel,
                                                        @Field("isRsrct") boolean isRsrct);

    /**
     * Same path as storeProgress, with an added sub field; restoreProgress reads progress back by
     * biz and id.
     */
    @FormUrlEncoded
    @POST("api/progress/store")
    Observable<BaseEntity<Object>> storeProgressWithSub(@Field("biz") int biz,
                                               @Field("sub") int sub,
                                               @Field("id") int id,
                                               @Field("progress") int progress);

    @FormUrlEncoded
    @POST("api/progress/store")
    Observable<BaseEntity<Object>> storeProgress(@Field("biz") int biz,
                                        @Field("id") int id,
                                        @Field("progress") int progress);

    @POST("api/user/certVipProgress")
    Observable<BaseListEntity<BigVEntity>> getVipProgress();

    @POST("api/user/updateCertVip")
    Observable<BaseEntity<Boolean>> updateCertVip();

    /**
     * The ids argument is passed through as a single form field; any joining of several ids into
     * that string is the caller's job.
     */
    @FormUrlEncoded
    @POST("api/ques/questions")
    Observable<BaseListEntity<RecordNewsEntity>> getQuestionsByIds(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("api/ques/userError")
    Observable<BaseEntity<Object>> reportQuestionError(@Field("id") int id, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/suggest/new")
    Observable<BaseEntity<Object>> submitSuggestion(@Field("content") String suggestContent,
                                           @Field("remark") String remark);


    /**
     * The declared Content-Type header overrides the media type of the form body, so the body goes
     * out as form-urlencoded with an explicit UTF-8 charset.
     */
    @FormUrlEncoded
    @POST("api/code/get")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseEntity<Object>> requestCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/changePassword")
    Observable<BaseEntity<Object>> changePassword(@Field("password") String password,
                                         @Field("code") String code);

    /**
     * isCollect is a boolean field, while type and subtype are strings and are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/material/list")
    Observable<BaseListEntity<IndustryDataEntity>> listMaterials(
        @Field("isCollect") boolean isCollect,
        @Field("pageNum") int pageNum,
        @Field("title") String title,
        @Field("type") String type,
        @Field("subtype") String subtype
    );

    @FormUrlEncoded
    @POST("api/material/colls")
    Observable<BaseListEntity<MaterialCollEntity>> listMaterialCollections(
        @Field("pageNum") int pageNum,
        @Field("platform") String platform
    );

    @FormUrlEncoded
    @POST("api/material/single")
    Observable<BaseEntity<IndustryDataEntity>> getMaterial(@Field("id") String updateId);

    @FormUrlEncoded
    @POST("api/material/publish")
    Observable<BaseEntity<Object>> publishMaterial(@Field("subtype") String subtype,
                                          @Field("type") String type,
                                          @Field("res") int res);

    @POST("api/material/types")
    Observable<BaseListEntity<IndustryTypeEntity>> listMaterialTypes();

    /**
     * 上传文件
     */
    @Multipart
    @POST("fileUpload/file2Oss")
    Observable<BaseEntity<FileDataEntity>> uploadFile(
        @Part("biz") RequestBody biz,
        @Part MultipartBody.Part file

    );

    @POST("api/fm/list")
    Observable<BaseListEntity<FmEntity>> listFm();

    /**
     * Shares its path with listBannersByType, which sends only type; calling this with a null
     * subtype produces the same form.
     */
    @FormUrlEncoded
    @POST("api/advertisement/getList")
    Observable<BaseListEntity<BannerEntity>> listBanners(
        @Field("type") String type,
        @Field("subtype") String subtype
    );

    /**
     * The classification value is inserted into the path after URL encoding; a null value makes
     * Retrofit throw instead of sending the request.
     */
    @FormUrlEncoded
    @POST("api/ask/ques/{classification}")
    Observable<BaseListEntity<PopularRecommendationEntity>> listAskQuestions(
        @Path("classification") String classification,
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword,
        @Field("type") String type
    );

    /**
     * Also fills the path from classification, so the same encoding and null rule apply here.
     */
    @FormUrlEncoded
    @POST("api/ask/my/{classification}")
    Observable<BaseListEntity<PopularRecommendationEntity>> listMyAskQuestions(
        @Path("classification") String classification,
        @Field("pageNum") int pageNum,
        @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("api/flow/list")
    Observable<BaseListEntity<StringRecommendEntity>> listFlow(
        @Field("ts") String ts
    );

    @FormUrlEncoded
    @POST("api/fastnews/getList")
    Observable<BaseEntity<EstateNewsEntity>> listEstateNews(
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword
    );

    @FormUrlEncoded
    @POST("api/flow/userList")
    Observable<BaseListEntity<StringRecommendEntity>> listUserFlow(
        @Field("userId") String userId,
        @Field("ts") String ts
    );

    /**
     * Shares its path with listUserFollowsByType, which adds an int type field that is always
     * sent.
     */
    @FormUrlEncoded
    @POST("api/follow/userFollows")
    Observable<BaseListEntity<AutherFollowEntity>> listUserFollows(
        @Field("user") String user,
        @Field("isFollow") boolean isFollow,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/follow/userFollows")
    Observable<BaseListEntity<AutherFollowEntity>> listUserFollowsByType(
        @Field("user") String user,
        @Field("isFollow") boolean isFollow,
        @Field("pageNum") int pageNum,
        @Field("type") int type
    );

    /**
     * Follow / Un-follow
     */
    @FormUrlEncoded
    @POST("api/follow/toggle")
    Observable<BaseEntity<Object>> toggleFollow(
        @Field("isFollowed") boolean isFollowed,
        @Field("followee") int followee
    );

    @POST("api/follow/followed")
    Observable<BaseListEntity<Integer>> listFollowedIds();

    /**
     * Only non-null arguments reach the server, so a caller can update one profile field by
     * passing null for the others.
     */
    @FormUrlEncoded
    @POST("api/user/updateInfo")
    Observable<BaseEntity<UpdateInfoEntity>> updateUserInfo(
        @Field("avatar") String avatar,
        @Field("nickName") String nickName,
        @Field("sex") String sex,
        @Field("signature") String signature
    );

    @POST("api/region/getAll")
    Observable<BaseListEntity<ProvinceEntity>> listRegions();

    /**
     * videoType is an int and is always sent; id is left out when null.
     */
    @FormUrlEncoded
    @POST("api/shortVideo/userVideo")
    Observable<BaseEntity<ShortVideoEntity>> listUserVideos(
        @Field("userid") String userid,
        @Field("pageNum") int pageNum,
        @Field("videoType") int videoType,
        @Field("id") String id
    );


    /**
     * 发布视频
     */
    @FormUrlEncoded
    @POST("api/shortVideo/new")
    Observable<BaseEntity<PublishEntity>> publishShortVideo(
        @Field("title") String title,
        @Field("url") String url
    );

    /**
     * The Java parameter srcId is sent under the field name src_id.
     */
    @FormUrlEncoded
    @POST("api/shortVideo/transfer")
    Observable<BaseEntity<Object>> transferShortVideo(
        @Field("type") String type,
        @Field("src_id") int srcId,
        @Field("title") String title
    );

    /**
     * Returns entities of a type from a separate module, parsed by the same Gson converter.
     */
    @POST("api/ques/models")
    Observable<BaseListEntity<ModelsEntity>> listModels();

    @POST("api/ques/attributes")
    Observable<BaseEntity<QuesDgMdTpEntity>> getQuestionAttributes();

    /**
     * Returns a list of Integer values, with model and degree sent as ints.
     */
    @FormUrlEncoded
    @POST("api/ques/dictionary")
    Observable<BaseListEntity<Integer>> getQuestionDictionary(
        @Field("platform") String platform,
        @Field("model") int model,
        @Field("degree") int degree
    );

    @FormUrlEncoded
    @POST("api/ques/dicDetail")
    Observable<BaseEntity<CourseInfoEntity>> getDictionaryDetail(
        @Field("platform") String platform,
        @Field("id") int id
    );

    @FormUrlEncoded
    @POST("api/material/collDetail")
    Observable<BaseEntity<CourseInfoEntity>> getCollectionDetail(
        @Field("platform") String platform,
        @Field("id") int id
    );

    @FormUrlEncoded
    @POST("api/course/details")
    Observable<BaseEntity<CourseInfoEntity>> getCourseDetails(
        @Field("platform") String platform,
        @Field("id") int id
    );

    /**
     * The field order differs from the neighbouring detail calls, which does not matter because
     * each value is sent under its own field name.
     */
    @FormUrlEncoded
    @POST("api/course/resource")
    Observable<BaseEntity<CourseResourceEntity>> getCourseResource(
        @Field("id") int id,
        @Field("platform") String platform,
        @Field("type") String type
    );

    @FormUrlEncoded
    @POST("api/course/colls")
    Observable<BaseListEntity<CourseCollsEntity>> listCourseCollections(
        @Field("platform") String platform,
        @Field("type") String type,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/course/types")
    Observable<BaseListEntity<FishCollsEntity>> listCourseTypes(
        @Field("platform") String platform
    );

    @FormUrlEncoded
    @POST("api/material/collItems")
    Observable<BaseListEntity<IndustryDataEntity>> listCollectionItems(
        @Field("pageNum") int pageNum,
        @Field("id") String id,
        @Field("platform") String platform
    );

    /**
     * isAsc is sent as true or false together with the paging and platform fields.
     */
    @FormUrlEncoded
    @POST("api/course/sections")
    Observable<BaseListEntity<AudioVisiualEntity>> listCourseSections(
        @Field("id") int id,
        @Field("type") String type,
        @Field("isAsc") boolean isAsc,
        @Field("pageNum") int pageNum,
        @Field("platform") String platform
    );

    @FormUrlEncoded
    @POST("api/user/properties")
    Observable<BaseListEntity<BoughtEntity>> listProperties(
        @Field("type") String type
    );

    @POST("api/user/redeemHistory")
    Observable<BaseEntity<RedeemHistory>> listRedeemHistory();

    @FormUrlEncoded
    @POST("api/funnyfish/viewedArticle")
    Observable<BaseEntity<Object>> markArticleViewed(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/funnyfish/article")
    Observable<BaseEntity<AuthorArticleEntity>> getArticle(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/funnyfish/articles")
    Observable<BaseListEntity<AuthorArticleEntity>> searchArticles(
        @Field("type") int type,
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword
    );

    @POST("api/settings/about")
    Observable<BaseEntity<FaqEntity>> getVersionInfo();

    @POST("api/settings/config")
    Observable<BaseEntity<ConfigEntity>> getConfig();

    @FormUrlEncoded
    @POST("api/activity/list")
    Observable<BaseListEntity<ActivityEntity>> listActivities(@Field("type") int type);

    /**
     * Sends a single endpoint field and no page number, unlike the other ask list calls.
     */
    @FormUrlEncoded
    @POST("api/ask/ques/flw")
    Observable<BaseListEntity<PopularRecommendationEntity>> listFollowedAskQuestions(
        @Field("endpoint") String endpoint
    );

    @FormUrlEncoded
    @POST("api/ask/ask")
    Observable<BaseEntity<Object>> askQuestion(
        @Field("title") String title,
        @Field("content") String content,
        @Field("type") String type
    );

    @POST("api/ask/types")
    Observable<BaseListEntity<IndustryTypeEntity>> listAskTypes();

    @FormUrlEncoded
    @POST("api/ask/one")
    Observable<BaseEntity<PopularRecommendationEntity>> getAsk(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/ask/refresh")
    Observable<BaseEntity<QuestionEntity>> refreshAsk(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/hr/follows")
    Observable<BaseListEntity<MyPositionEntity>> listFollowedHrPosts(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("api/industrialChain/follows")
    Observable<BaseListEntity<IndustryChainListEntity>> listFollowedChains(@Field("pageNum") int pageNum);

    @POST("api/industrialChain/types")
    Observable<BaseListEntity<IndustryTypeEntity>> listChainTypes();

    /**
     * Every argument is a String, including expireTime and quantity, so any formatting of those
     * values is left to the caller.
     */
    @FormUrlEncoded
    @POST("api/industrialChain/add")
    Observable<BaseEntity<Object>> addIndustryChain(
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("expireTime") String expireTime,
        @Field("quantity") String quantity,
        @Field("title") String title,
        @Field("type") String type,
        @Field("subtype") String subtype
    );

    /**
     * Uses the same fields as addIndustryChain plus an int id.
     */
    @FormUrlEncoded
    @POST("api/industrialChain/edit")
    Observable<BaseEntity<Object>> editIndustryChain(
        @Field("id") int id,
        @Field("title") String title,
        @Field("type") String type,
        @Field("subtype") String subtype,
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("expireTime") String expireTime,
        @Field("quantity") String quantity
    );

    @FormUrlEncoded
    @POST("api/industrialChain/list")
    Observable<BaseListEntity<IndustryChainListEntity>> listIndustryChains(
        @Field("isOfficial") boolean isOfficial,
        @Field("userId") String userId,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/industrialChain/list")
    Observable<BaseListEntity<IndustryChainListEntity>> listIndustryChainsFiltered(
        @Field("isOfficial") boolean isOfficial,
        @Field("isMine") boolean isMine,
        @Field("userId") String userId,
        @Field("type") String type,
        @Field("subtype") String subtype,
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("title") String title,
        @Field("pageNum") int pageNum
    );

    /**
     * Posts to the same edit path as editIndustryChain but with only id and state.
     */
    @FormUrlEncoded
    @POST("api/industrialChain/edit")
    Observable<BaseEntity<Object>> updateIndustryChainState(
        @Field("id") int id,
        @Field("state") int state
    );

    @FormUrlEncoded
    @POST("api/industrialChain/delete")
    Observable<BaseEntity<Object>> deleteIndustryChain(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/industrialChain/refresh")
    Observable<BaseEntity<QuestionEntity>> refreshIndustryChain(@Field("id") int id);

    /**
     * Posts both userid and id to the refresh path.
     */
    @FormUrlEncoded
    @POST("api/hr/refresh")
    Observable<BaseEntity<QuestionEntity>> refreshHrPost(
        @Field("userid") String userid,
        @Field("id") int id
    );

    @FormUrlEncoded
    @POST("api/hr/state")
    Observable<BaseEntity<Object>> updateHrState(
        @Field("id") int id,
        @Field("state") int state
    );


    @FormUrlEncoded
    @POST("api/agencycalendar/today")
    Observable<BaseEntity<CalendarEntity>> getTodayCalendar(
        @Field("platform") String platform
    );

    @FormUrlEncoded
    @POST("api/comecity/view")
    Observable<BaseEntity<Object>> markCityViewed(@Field("id") int id);


    @FormUrlEncoded
    @POST("api/comecity/one")
    Observable<BaseEntity<CityInterpretateEntity>> getCityInterpretation(@Field("id") String id);

    @POST("api/comecity/types")
    Observable<BaseListEntity<IndustryTypeEntity>> listCityTypes();

    @FormUrlEncoded
    @POST("api/comecity/list")
    Observable<BaseListEntity<CityInterpretateEntity>> listCityInterpretations(
        @Field("type") String type,
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("title") String title,
        @Field("pageNum") int pageNum
    );

    /**
     * Sends only the page number, to the api/hr/my path.
     */
    @FormUrlEncoded
    @POST("api/hr/my")
    Observable<BaseListEntity<MyPositionEntity>> getMyHrPosts(@Field("pageNum") int pageNum);

    /**
     * Despite its name, this posts to api/hr/list, the same path as listHrPosts, with a smaller
     * set of filter fields.
     */
    @FormUrlEncoded
    @POST("api/hr/list")
    Observable<BaseListEntity<MyPositionEntity>> listMyHrPosts(
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("keyword") String keyword,
        @Field("userid") String userid,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/hr/apply")
    Observable<BaseEntity<Object>> applyHrPost(
        @Field("name") String name,
        @Field("mobile") String mobile,
        @Field("code") String code,
        @Field("position") String position,
        @Field("company") String company,
        @Field("tel") String tel,
        @Field("email") String email,
        @Field("userid") String userid
    );

    /**
     * All filter values are strings and null ones are dropped, so leaving a range bound such as
     * slrmax null sends no upper limit field at all.
     */
    @FormUrlEncoded
    @POST("api/hr/list")
    Observable<BaseListEntity<MyPositionEntity>> listHrPosts(
        @Field("order") String order,
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("keyword") String keyword,
        @Field("slrmin") String slrmin,
        @Field("slrmax") String slrmax,
        @Field("snrmin") String snrmin,
        @Field("snrmax") String snrmax,
        @Field("edu") String edu,
        @Field("lv") String lv,
        @Field("userid") String userid,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/hr/one")
    Observable<BaseEntity<MyPositionEntity>> getHrPost(
        @Field("id") String id
    );

    /**
     * editHrPost sends these same fields plus an int id.
     */
    @FormUrlEncoded
    @POST("api/hr/add")
    Observable<BaseEntity<Object>> addHrPost(
        @Field("title") String title,
        @Field("content") String content,
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("did") String did,
        @Field("slrmin") String slrmin,
        @Field("slrmax") String slrmax,
        @Field("agemin") String agemin,
        @Field("agemax") String agemax,
        @Field("snrmin") String snrmin,
        @Field("snrmax") String snrmax,
        @Field("edu") String edu,
        @Field("lv") String lv
    );

    @FormUrlEncoded
    @POST("api/hr/edit")
    Observable<BaseEntity<Object>> editHrPost(
        @Field("id") int id,
        @Field("title") String title,
        @Field("content") String content,
        @Field("pid") String pid,
        @Field("cid") String cid,
        @Field("did") String did,
        @Field("slrmin") String slrmin,
        @Field("slrmax") String slrmax,
        @Field("agemin") String agemin,
        @Field("agemax") String agemax,
        @Field("snrmin") String snrmin,
        @Field("snrmax") String snrmax,
        @Field("edu") String edu,
        @Field("lv") String lv
    );

    @FormUrlEncoded
    @POST("api/honor/list")
    Observable<BaseListEntity<HonorEntity.HonorsBean>> listHonors(
        @Field("id") String id
    );

    @FormUrlEncoded
    @POST("api/hr/view")
    Observable<BaseEntity<Object>> markHrViewed(@Field("id") int id);

    /**
     * Counterpart of storeProgress and storeProgressWithSub, keyed by biz and id.
     */
    @FormUrlEncoded
    @POST("api/progress/restore")
    Observable<BaseEntity<RecordInfoEntity.DataBean>> restoreProgress(
        @Field("biz") int biz,
        @Field("id") int id
    );

    @FormUrlEncoded
    @POST("api/industrialChain/one")
    Observable<BaseEntity<IndustryChainListEntity>> getIndustryChain(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/industrialChain/viewed")
    Observable<BaseEntity<Object>> markChainViewed(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/industrialChain/share")
    Observable<BaseEntity<Object>> shareIndustryChain(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/advertisement/getList")
    Observable<BaseListEntity<BannerEntity>> listBannersByType(
        @Field("type") String type
    );

    @FormUrlEncoded
    @POST("api/ballot/getAll")
    Observable<BaseEntity<VoteDataEntity>> getAllBallots(@Field("userid") String userid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL; the other paths are resolved relative to the base URL.
     */
    @FormUrlEncoded
    @POST("/api/ballot/select")
    Observable<BaseEntity<Object>> selectBallot(
        @Field("userid") String userid,
        @Field("ballotid") int ballotid,
        @Field("optionid") int optionid
    );

    @POST("api/ballot/myBallot")
    Observable<BaseListEntity<BallotEntity>> listMyBallots();


    /**
     * Same path as toggleLike but without the cmt field.
     */
    @FormUrlEncoded
    @POST("api/like/toggle")
    Observable<BaseEntity<Object>> toggleLikeSimple(
        @Field("isLiked") boolean isLiked,
        @Field("biz") int biz,
        @Field("res") int res
    );

    /**
     * Here res is a String, while the toggle calls send it as an int.
     */
    @FormUrlEncoded
    @POST("api/like/list")
    Observable<BaseListEntity<Integer>> listLikes(
        @Field("biz") int biz,
        @Field("res") String res,
        @Field("isSub") boolean isSub
    );

    @FormUrlEncoded
    @POST("api/course/search")
    Observable<BaseListEntity<HomeListEntity>> searchCourses(
        @Field("platform") String platform,
        @Field("searchKey") String searchKey
    );

    /**
     * All four values are strings and are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/order/new")
    Observable<BaseEntity<PayEntity>> createOrder(
        @Field("id") String id,
        @Field("goodsType") String goodsType,
        @Field("payType") String payType,
        @Field("platform") String platform
    );

    @FormUrlEncoded
    @POST("api/goods/prices")
    Observable<BaseListEntity<PricesEntity>> listPrices(@Field("type") int type);

    @POST("api/course/latest")
    Observable<BaseListEntity<RecentCourseEntity>> getLatestCourses();

    @FormUrlEncoded
    @POST("api/user/orders")
    Observable<BaseListEntity<OrderEntity>> listOrders(
        @Field("pageNum") int pageNum,
        @Field("type") String type
    );

    @FormUrlEncoded
    @POST("api/funnyfish/userAuthors")
    Observable<BaseListEntity<AutherFollowEntity>> listUserAuthors(
        @Field("pageNum") int pageNum,
        @Field("userId") int userId
    );

    @FormUrlEncoded
    @POST("api/collect/list")
    Observable<BaseListEntity<Integer>> listCollections(@Field("biz") int biz);

    @FormUrlEncoded
    @POST("api/funnyfish/authors")
    Observable<BaseListEntity<AutherFollowEntity>> listAuthors(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("api/funnyfish/author")
    Observable<BaseEntity<AutherFollowEntity>> getAuthor(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/funnyfish/articles")
    Observable<BaseListEntity<AuthorArticleEntity>> listUserArticles(
        @Field("type") int type,
        @Field("userId") String userId,
        @Field("id") String id,
        @Field("pageNum") int pageNum
    );

    @FormUrlEncoded
    @POST("api/funnyfish/follows")
    Observable<BaseListEntity<AuthorArticleEntity>> listFollowedArticles(@Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("api/funnyfish/colls")
    Observable<BaseListEntity<FishCollsEntity>> listFishCollections(@Field("pageNum") int pageNum);

    @POST("api/user/getMiToken")
    Observable<BaseEntity<CloudTokenEntity>> getMiToken();


    /**
     * The caller supplies the whole body, for example from createRequestBody, plus Accept and
     * token headers. Returning Response means HTTP error statuses are emitted as values rather
     * than Observable errors, and the body is not parsed. intercept also adds _token to this
     * request.
     */
    @POST("api/msg/p2p/query")
    Observable<retrofit2.Response<ResponseBody>> queryP2pMessages(
        @Body RequestBody body,
        @Header("Accept") String accept,
        @Header("token") String token
    );

    @FormUrlEncoded
    @POST("api/user/bindWechat")
    Observable<BaseEntity<Object>> bindWechat(@Field("code") String code);

    /**
     * Unlike registerViaMobile, this path matches no skip fragment, so it is sent with the current
     * token.
     */
    @FormUrlEncoded
    @POST("api/user/bindMobile")
    Observable<BaseEntity<Object>> bindMobile(
        @Field("mobile") String mobile,
        @Field("password") String password,
        @Field("code") String code
    );

    /**
     * The path is in the skip list, so registration goes out without the token header or client
     * parameters.
     */
    @FormUrlEncoded
    @POST("api/user/regViaMobile")
    Observable<BaseEntity<LoginEntity>> registerViaMobile(
        @Field("mobile") String mobile,
        @Field("password") String password,
        @Field("code") String code,
        @Field("platform") String platform
    );

    @FormUrlEncoded
    @POST("api/user/redeemVip")
    Observable<BaseEntity<Object>> redeemVipCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/errors")
    Observable<BaseListEntity<InquireEntity>> listUserErrors(
        @Field("pageNum") int pageNum,
        @Field("pageSize") int pageSize
    );

    @POST("api/honor/all")
    Observable<BaseListEntity<HonorEntity>> listAllHonors();

    /**
     * Returns a single entity here, while getImInfo returns a list of the same type.
     */
    @FormUrlEncoded
    @POST("api/user/userInfo")
    Observable<BaseEntity<OtherUserInfoEntity>> getUserInfo(@Field("id") String id);
  }
}
