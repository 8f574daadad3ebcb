/*
 * Shows a calendar card for one user, opened by a URI whose query can carry a period type and a
 * user id. getLayout also parses the launch intent, and onNewIntent parses any later one. initView
 * draws today's date and how much of the current day, month or year is left. initData then sets
 * the viewed user's name and avatar, either from local state or from the server. Each of those
 * paths ends in loadCalendar, which falls back to a locally computed lunar date when the request
 * fails or returns null.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.CalendarEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.LunarDate;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 日历页面
 * url参数: type、userid、token
 * type接受值类型 1 月，2 年，无此参数则只显示日的信息
 * userid 如果存在userid则取userid对应的用户数据，如果不存在则默认使用当前登录用户的数据
 * 如果无用户数据且无userid则进行提示并退出
 */
public class CalendarActivity extends BasePostActivity {

    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_yeared)
    TextView mTvYeared;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cyclical)
    TextView mTvCyclical;
    private String type;
    /**
     * Falls back to the logged-in user's id when the query has no usable userid; it stays null
     * when the intent carries no URI at all.
     */
    private String userId;
    private String token;
    /**
     * The logged-in user's locally stored info, read in initView; it may be null, and initData
     * uses it to decide whether a server call is needed.
     */
    private UserInfoEntity userInfo;

    @Override
    public int getLayout() {
        // The intent is parsed here so the query fields are filled when the layout is requested.
        handleIntent(getIntent());
        return R.layout.activity_calendar;
    }

    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            IntStore.getInstance().setValue(2);
            type = data.getQueryParameter("type");
            userId = data.getQueryParameter("userid");
            token = data.getQueryParameter("token");

            // isEmpty treats a missing parameter and an empty one alike, so both fall back to the
            // local id.
            if (TextUtils.isEmpty(userId)) {
                userId = AppState.getUserId();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are refreshed; views already drawn by initView are not redrawn here.
        handleIntent(intent);
    }

    @Override
    protected void recordShare() {
    }

    @Override
    public void initView() {
        userInfo = AppState.getUserInfo();
        // The page closes only when both sources are missing. A local user with no userId, or a
        // userId with no local user, still proceeds.
        if ((userInfo == null) && TextUtils.isEmpty(userId)) {
            toast("暂无相关用户数据");
            onBackPressed();
            return;
        }
        // Two tab characters separate the date from the weekday, e.g. "2024/03/05\t\t" followed by
        // the weekday text.
        mTvTime.setText(String.format("%s\t\t%s", DateUtils.formatNow("yyyy/MM/dd"), DateUtils.currentDayOfWeek()));

        long startTime, endTime;
        // A null type is mapped to the empty string because a switch on a null String throws
        // NullPointerException; null and any unknown value both take the day branch.
        switch (type == null ? "" : type) {
            case "1":
                mTvYeared.setText(String.format("%s仅剩", DateUtils.formatMillis("yyyy年MM月", System.currentTimeMillis())));
                startTime = DateUtils.startOfMonth();
                endTime = DateUtils.endOfMonth();
                break;

            case "2":
                mTvYeared.setText(String.format("%s年仅剩", DateUtils.currentYear()));
                startTime = DateUtils.startOfYear();
                endTime = DateUtils.endOfYear();
                break;

            default:
                mTvYeared.setText(String.format("%s仅剩", DateUtils.formatMillis("yyyy年MM月dd日", System.currentTimeMillis())));
                startTime = DateUtils.startOfDay();
                endTime = DateUtils.endOfDay();
                break;

        }
        // millis is the time from now to the end of the period, and allMillis is the whole period.
        // For the day branch at 18:00 that is 6h of 24h, so the text shows 25.
        long millis = DateUtils.durationMillis(System.currentTimeMillis(), endTime);
        long allMillis = DateUtils.durationMillis(startTime, endTime);
        // Float division by a zero length would give Infinity or NaN rather than throw, so zero is
        // replaced by 1.
        allMillis = allMillis == 0 ? 1 : allMillis;
        mTvPercent.setText(DateUtils.formatPercentSpan(millis * 100f / allMillis));

        bindEvents();
    }


    @Override
    public void initData() {
        // 有本地用户数据且被查看用户为当前用户时 加载本地数据即可
        if ((null == userInfo) || !AppState.getUserId().equals(userId)) {
            // Runs when there is no local user or the viewed id differs from the logged-in one.
            loadUserInfo();
        } else {
            mTvName.setText(userInfo.getNickName());
            ImageLoader.loadGif(this, mImgHeader, userInfo.getAvatar());
            loadCalendar();
        }
    }

    private void loadUserInfo() {
        // The request runs on the io scheduler, delivers on the main thread, and is dropped once
        // the activity is destroyed. On error the name and avatar stay unset but the calendar
        // still loads.
        ApiClient.getInstance().getService().getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::bindOtherUser,
                new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        loadCalendar();
                    }
                });

    }

    /**
     * A null result shows a placeholder name and passes an empty avatar address to the loader.
     */
    private void bindOtherUser(OtherUserInfoEntity entity) throws Exception {
        if (null != entity) {
            mTvName.setText(entity.getNickName());
            ImageLoader.loadGif(this, mImgHeader, entity.getAvatar());
        } else {
            mTvName.setText("匿名用户");
            ImageLoader.loadGif(this, mImgHeader, "");
        }
        loadCalendar();
    }

    private void loadCalendar() {
        // Request errors and null results both end in bindLocalCalendar, so the card is never left
        // without date text.
        ApiClient.getInstance().getService().getTodayCalendar("2")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCalendarLoaded, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                bindLocalCalendar();
            }
        });
    }

    private void onCalendarLoaded(CalendarEntity entity) throws Exception {
        if (null != entity) {
            bindCalendar(entity);
        } else {
            bindLocalCalendar();
        }
    }

    private void bindLocalCalendar() {
        // Builds every field from the device's current time; title and content only get
        // placeholder text.
        LunarDate date = new LunarDate(Calendar.getInstance());
        mTvYear.setText(String.format("%s\t%s", date.getYear(), date.getSolarTerm()));
        mTvCyclical.setText(String.format("%s年【%s年】\t%s月\t%s日", date.getChYear(), date.getLunarYear(), date.getMonth(), date.getDay()));
        mTvTitle.setText("暂无数据");
        mTvContent.setText("暂无数据");
    }

    private void bindCalendar(CalendarEntity entity) {
        LunarDate date = new LunarDate(Calendar.getInstance());
        // The server's solar term is shown unless it is empty, in which case the locally computed
        // one is used.
        mTvYear.setText(String.format("%s\t%s", entity.getYear(), TextUtils.isEmpty(entity.getSoralTerm()) ? date.getSolarTerm() : entity.getSoralTerm()));
        mTvCyclical.setText((String.format("%s\t%s\t%s", entity.getChYear(), entity.getChMouth(), entity.getChDay())));
        mTvTitle.setText(entity.getTitle());
        mTvContent.setText(entity.getContent());
    }
}
