/*
 * Weex module "audioplayer" that lets script drive the shared MusicManager playlist and playback,
 * record state in AppState flags, and toggle the activity's floating player window. Most methods
 * catch and only log exceptions, so script gets no error signal, but add and next have no guard.
 * Queue changes read the playlist, modify it and write it back with setPlayList.
 */
package com.prisarel.glidemodel.wxmodel;

import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.utils.ParamMap;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseModule;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowModule extends BaseModule {
    public static final String MODULE_NAME = "audioplayer";


    @JSMethod(uiThread = true)
    public void play() {
        try {
            // The notification flag and current song are set before the playlist check, so they
            // change even when the list is empty and nothing resumes.
            AppState.setNotificationsEnabled(true);
            AppState.setCurrentSong(MusicManager.get().getCurrPlayingMusic());
            List<SongInfo> playList = MusicManager.get().getPlayList();
            if (playList == null || playList.isEmpty()) {
                toast("暂无可播放的音频");
            } else {
                MusicManager.get().resumeMusic();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @JSMethod(uiThread = true)
    public void stop() {
        try {
            AppState.setNotificationsEnabled(false);
            MusicManager.get().pauseMusic();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @JSMethod(uiThread = true)
    public void clearList() {
        try {
            MusicManager.get().setPlayList(new ArrayList<>());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @JSMethod(uiThread = true)
    public void add(String url, String name, String coverUrl, String artist) {
        Logger.e(url + name + coverUrl + artist);
        SongInfo info = new SongInfo();
        info.setSongId(url + name);
        info.setSongUrl(url);
        info.setSongName(name);
        info.setSongCover(coverUrl);
        info.setArtist(artist);

        List<SongInfo> playList = MusicManager.get().getPlayList();
        playList.add(info);
        MusicManager.get().setPlayList(playList);
    }

    /**
     * The shorter add overloads chain down, filling each missing field with an empty string:
     * add(url) becomes add(url, "", "", "").
     */
    @JSMethod(uiThread = true)
    public void add(String url) {
        add(url, "");
    }

    @JSMethod(uiThread = true)
    public void add(String url, String name) {
        add(url, name, "");
    }

    @JSMethod(uiThread = true)
    public void add(String url, String name, String coverUrl) {
        add(url, name, coverUrl, "");
    }

    @JSMethod(uiThread = true)
    public void next() {
        // Unlike previous, this is not wrapped in try, so an exception from MusicManager
        // propagates out of the method.
        if (MusicManager.get().hasNext()) {
            MusicManager.get().playNext();
        } else {
            toast("没有下一首了哦~");
        }
    }

    @JSMethod(uiThread = true)
    public void previous() {
        try {
            if (MusicManager.get().hasPre()) {
                MusicManager.get().playPre();
            } else {
                toast("没有上一首了");
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @JSMethod(uiThread = true)
    public void show() {
        try {
            // Showing requires active playback; the update flag is set before the activity is
            // asked to show the window.
            if (!MusicManager.isPlaying()) {
                toast("请播放音频后再显示");
                return;
            }
            AppState.setUpdateRequired(true);
            getActivity().setShowFloatWindow(true);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @JSMethod(uiThread = true)
    public void hidden() {
        try {
            // Clears both flags and also dismisses the current window, whereas show only sets
            // them.
            AppState.setUpdateRequired(false);
            getActivity().setShowFloatWindow(false);
            getActivity().dismissWindow();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @JSMethod(uiThread = true)
    public void getList(JSCallback jsCallback) {
        try {
            List<SongInfo> playList = MusicManager.get().getPlayList();
            // The playlist is serialized to one JSON string with the shared Gson, so script
            // receives "list" as text to parse, not as an array.
            String s = UserManager.getInstance().getGson().toJson(playList);
            callbackSuccess(jsCallback, new ParamMap().put("list", s).getParams());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @JSMethod(uiThread = true)
    public void speedUp(float speed, JSCallback jsCallback) {
        try {
            // The second argument stays 1.0f, so only speed changes. On success the same speed is
            // echoed back; on failure the callback is never called.
            MusicManager.get().setPlaybackParameters(speed, 1.0f);
            callbackSuccess(jsCallback, new ParamMap().put("speed", speed).getParams());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @JSMethod(uiThread = true)
    public void setAudioType(String type){
        // Stores the type string in AppState as given, without validation.
        AppState.setCourseType(type);
    }
}
