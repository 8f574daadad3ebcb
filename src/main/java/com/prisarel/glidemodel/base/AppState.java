/*
 * Holds process-wide session and playback state in static fields: the login token, user id, user
 * info and shadow account, location, the current song, audio list and play position, course data,
 * and tuning values such as page size, retry count and timeout. Every caller reads and writes the
 * same values through static getters and setters, and a few fields are also public so they can be
 * assigned directly. Several string getters turn null into "" or a fixed default, and two
 * collections are created on first read. Login checks combine the user id, token and user info,
 * which separate setters store.
 */
package com.prisarel.glidemodel.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.entity.FmEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.OrderEvent;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.db.entities.ShadowEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppState {
    private static OrderEvent orderEvent;
    private static String phoneNumber = "";
    private static UserInfoEntity userInfo;
    private static ShadowEntity shadowEntity;
    private static String nickName = "";
    private static boolean signedIn;
    private static String userId = "";
    private static double latitude;
    private static double longitude;
    private static String province = "";
    private static String city = "";
    private static SongInfo currentSong;
    private static AudioVisiualEntity currentAudio;
    private static boolean playing;
    private static boolean autoNext = true;
    private static String courseType;
    /**
     * Public as well as wrapped by a getter and setter, so direct assignments skip
     * setCourseResource; the same holds for audioList, playPosition, courseInfo and courseId.
     */
    public static CourseResourceEntity courseResource;
    public static ArrayList<AudioVisiualEntity> audioList;
    private static boolean notificationsEnabled;
    private static boolean updateRequired;
    public static int playPosition;
    public static CourseInfoEntity courseInfo;
    private static List<FmEntity> fmList;
    private static String token = "";
    public static String courseId;
    /**
     * Boxed, so setAutoLogin(null) is stored as is and getAutoLogin then returns null rather than
     * false.
     */
    private static Boolean autoLogin = false;
    private static boolean autoPlayEnabled = true;
    private static int pageSize = 10;
    private static int retryCount = 5;
    public static String serviceAgreementUrl = "https://service.example/serviceagreement/app.html";
    public static String faqUrl = "https://service.example/share/faq";
    public static boolean forceUpdate = false;
    private static File cacheFile;
    private static String downloadPath;
    /**
     * Filter state loaded from FilterTabHelper when the application starts.
     */
    private static String filterData = "";
    private static String selectedFilter = "";
    /**
     * Null until mergeOtherUsers or getOtherUsers creates it; mergeOtherUsers stores keys
     * lowercased, but direct writes to this public field are not normalized.
     */
    public static HashMap<String, OtherUserInfoEntity> otherUsers = null;
    /**
     * 30000 ms is 30 seconds.
     */
    public static int timeoutMillis = 30000;
    /**
     * Four play-mode codes, 0 to 3; they are public and not final, so any code can reassign them.
     */
    public static int modeSequential = 0;
    public static int modeSingle = 1;
    public static int modeLoop = 2;
    public static int modeShuffle = 3;

    public static OrderEvent getOrderEvent() {
        return orderEvent;
    }

    public static void setOrderEvent(OrderEvent orderEvent) {
        AppState.orderEvent = orderEvent;
    }

    public static Boolean getAutoLogin() {
        return autoLogin;
    }

    public static void setAutoLogin(Boolean autoLogin) {
        AppState.autoLogin = autoLogin;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        AppState.retryCount = retryCount;
    }

    public static UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Logs the full entity with Logger.e whenever a non-null value is stored; null clears the user
     * and logs nothing. isLoginValid and isVip2 read this value.
     */
    public static void setUserInfo(UserInfoEntity userInfo) {
        AppState.userInfo = userInfo;
        if (userInfo != null) {
            Logger.e(userInfo.toString());
        }
    }

    public static void setLatitude(double latitude) {
        AppState.latitude = latitude;
    }

    public static void setLongitude(double longitude) {
        AppState.longitude = longitude;
    }

    public static void setProvince(String province) {
        AppState.province = province;
    }

    /**
     * Returns a fixed one-character fallback instead of null or "" when no city is set, so the
     * result is always non-empty.
     */
    public static String getCity() {
        if (android.text.TextUtils.isEmpty(city)) {
            return "市";
        }
        return city;
    }

    public static void setCity(String city) {
        AppState.city = city;
    }

    public static SongInfo getCurrentSong() {
        return currentSong;
    }

    public static void setCurrentSong(SongInfo currentSong) {
        AppState.currentSong = currentSong;
    }

    public static AudioVisiualEntity getCurrentAudio() {
        return currentAudio;
    }

    public static void setCurrentAudio(AudioVisiualEntity currentAudio) {
        AppState.currentAudio = currentAudio;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static void setPlaying(boolean playing) {
        AppState.playing = playing;
    }

    public static boolean isAutoNext() {
        return autoNext;
    }

    public static void setAutoNext(boolean autoNext) {
        AppState.autoNext = autoNext;
    }

    /**
     * A null or empty course type reads as "2", so setCourseType(null) also yields "2".
     */
    public static String getCourseType() {
        if (android.text.TextUtils.isEmpty(courseType)) {
            return "2";
        }
        return courseType;
    }

    public static void setCourseType(String courseType) {
        AppState.courseType = courseType;
    }

    public static CourseResourceEntity getCourseResource() {
        return courseResource;
    }

    public static void setCourseResource(CourseResourceEntity courseResource) {
        AppState.courseResource = courseResource;
    }

    public static ArrayList<AudioVisiualEntity> getAudioList() {
        return audioList;
    }

    public static void setAudioList(ArrayList<AudioVisiualEntity> audioList) {
        AppState.audioList = audioList;
    }

    public static void setNotificationsEnabled(boolean notificationsEnabled) {
        AppState.notificationsEnabled = notificationsEnabled;
    }

    public static boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public static boolean isUpdateRequired() {
        return updateRequired;
    }

    public static void setUpdateRequired(boolean updateRequired) {
        AppState.updateRequired = updateRequired;
    }

    public static int getPlayPosition() {
        return playPosition;
    }

    public static void setPlayPosition(int playPosition) {
        AppState.playPosition = playPosition;
    }

    public static CourseInfoEntity getCourseInfo() {
        return courseInfo;
    }

    public static void setCourseInfo(CourseInfoEntity courseInfo) {
        AppState.courseInfo = courseInfo;
    }

    public static String getCourseId() {
        return courseId;
    }

    public static void setCourseId(String courseId) {
        AppState.courseId = courseId;
    }

    /**
     * Creates and stores an empty list on the first read when none is set, so later reads share
     * that same instance; setFmList(null) makes the next read create a new one.
     */
    public static List<FmEntity> getFmList() {
        if (fmList == null) {
            fmList = new ArrayList<>();
        }
        return fmList;
    }

    public static void setFmList(List<FmEntity> fmList) {
        AppState.fmList = fmList;
    }

    /**
     * Logs only whether a token is present, masking any non-empty value as ***; the token itself
     * is stored unchanged, null included.
     */
    public static void setToken(String token) {
        Logger.e("token = " + (TextUtils.isEmpty(token) ? "" : "***"));
        AppState.token = token;
    }


    /**
     * Turns null into "", so hasLoginCredentials can test emptiness without a null check.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        return token;
    }

    public static String getPhoneNumber() {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        return phoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        AppState.phoneNumber = phoneNumber;
    }

    public static void setNickName(String nickName) {
        AppState.nickName = nickName;
    }

    public static boolean isSignedIn() {
        return signedIn;
    }

    public static void setSignedIn(boolean signedIn) {
        AppState.signedIn = signedIn;
    }

    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return userId;
    }

    /**
     * False when no user info is stored; otherwise defers to the entity's isVip().
     */
    public static boolean isVip2() {
        if (AppState.getUserInfo() == null) {
            return false;
        }
        return AppState.getUserInfo().isVip();
    }

    /**
     * Unlike setToken, logs the id in full.
     */
    public static void setUserId(String userId) {
        Logger.e("id = " + userId);
        AppState.userId = userId;
    }

    public static boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public static void setAutoPlayEnabled(boolean autoPlayEnabled) {
        AppState.autoPlayEnabled = autoPlayEnabled;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int pageSize) {
        AppState.pageSize = pageSize;
    }

    /**
     * True only when the user id and token are both non-empty and user info is set; the local
     * isTokenEmpty holds the hasLoginCredentials result. Example: id "u1", token "t1" and no user
     * info gives credentials true, then the null check returns false; an empty token returns false
     * at once.
     */
    public static boolean isLoginValid() {
        boolean isTokenEmpty = hasLoginCredentials();
        if (isTokenEmpty && (AppState.getUserInfo() == null)) {
            return false;
        }
        return isTokenEmpty;
    }

    /**
     * Reads through the getters, so null and "" both count as missing.
     */
    public static boolean hasLoginCredentials() {
        return !TextUtils.isEmpty(AppState.getUserId()) && !TextUtils.isEmpty(AppState.getToken());
    }

    public static void setShadowEntity(ShadowEntity shadowEntity) {
        AppState.shadowEntity = shadowEntity;
    }

    /**
     * The shadow account of the stored login, "" before any login is stored.
     */
    public static String getShadowAccount() {
        if (shadowEntity == null || TextUtils.isEmpty(shadowEntity.getShadowAccount())) {
            return "";
        }
        return shadowEntity.getShadowAccount();
    }

    public static File getCacheFile() {
        return cacheFile;
    }

    public static void setCacheFile(File cacheFile) {
        AppState.cacheFile = cacheFile;
    }

    public static String getDownloadPath() {
        return downloadPath;
    }

    public static void setDownloadPath(String downloadPath) {
        AppState.downloadPath = downloadPath;
    }

    public static void setFilterData(String filterData) {
        AppState.filterData = filterData;
    }

    public static void setSelectedFilter(String selectedFilter) {
        AppState.selectedFilter = selectedFilter;
    }

    /**
     * Adds each entry under its key passed through CommonUtils.toLowerCaseSafe and keeps any entry
     * already stored under that key, so this method never replaces a user. Example: with "abc"
     * stored, a value keyed "ABC" is skipped; if values holds both "Ab" and "aB", whichever the
     * HashMap iterates first wins.
     */
    public static void mergeOtherUsers(@NonNull HashMap<String, OtherUserInfoEntity> values) {
        Iterator<Map.Entry<String, OtherUserInfoEntity>> it = values.entrySet().iterator();
        // Created lazily so a merge works without a prior getOtherUsers call.
        if (otherUsers == null) {
            otherUsers = new HashMap<>();
        }
        while (it.hasNext()) {
            Map.Entry<String, OtherUserInfoEntity> entry = it.next();
            if (otherUsers.containsKey(CommonUtils.toLowerCaseSafe(entry.getKey())))
                continue;
            otherUsers.put(CommonUtils.toLowerCaseSafe(entry.getKey()), entry.getValue());
        }
    }

    /**
     * Never returns null: creates and stores an empty map on first use, and returns the live
     * shared map, so changes to it change the state.
     */
    public static HashMap<String, OtherUserInfoEntity> getOtherUsers() {
        if (otherUsers == null) {
            otherUsers = new HashMap<>();
        }
        return otherUsers;
    }
}
