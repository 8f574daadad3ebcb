/*
 * Helpers for the audio player. It joins ids, slices lists inclusively and compares SongInfo
 * entries. It also starts playback of a course section or FM item: each play method writes current
 * song and course context into AppState and then hands the SongInfo to MusicManager.
 */
package com.prisarel.LandKing.utils;

import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.entity.FmEntity;
import com.prisarel.glidemodel.base.AppState;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
    /**
     * Comma-joins ids with no trailing comma, e.g. [1, 2, 3] gives "1,2,3". An empty list gives
     * "".
     */
    public static String joinIds(List<Integer> ids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                sb.append(ids.get(i));
            } else {
                sb.append(ids.get(i)).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Inclusive slice from firstIndex to secondIndex, with secondIndex clamped to the last
     * element. A 5-element list sliced (2, 10) returns indices 2–4. firstIndex at or past the size
     * yields an empty list.
     */
    public static <T> List<T>
    sliceList(List<T> inputList, int firstIndex, int secondIndex) {
        if (inputList.size() < firstIndex) {
            return new ArrayList<>();
        }
        if ((inputList.size() - 1) < secondIndex) {
            secondIndex = inputList.size() - 1;
        }

        List<T> outputList = new ArrayList<T>();
        for (int i = firstIndex; i <= secondIndex; i++) {
            outputList.add(inputList.get(i));
        }
        return outputList;
    }

    /**
     * Songs match only when id, name and artist are all equal. The first song's three fields must
     * be non-null.
     */
    public static boolean isSameSong(SongInfo firstSong,SongInfo secondSong) {
        if (firstSong==null||secondSong==null) {
            return false;
        }
        return firstSong.getSongId().equals(secondSong.getSongId())
                && firstSong.getSongName().equals(secondSong.getSongName())
                && firstSong.getArtist().equals(secondSong.getArtist());
    }

    /**
     * The song id is "<courseId>_<sectionId>", and both play type and course type are "1".
     * AppState is filled before playback starts, so listeners reacting to playback see the new
     * course.
     */
    public static void playCourseResource(CourseResourceEntity resource, CourseInfoEntity courseInfo) {
        final SongInfo initialInfo = new SongInfo();
        initialInfo.setSongId(String.format("%s_%s", resource.getCourseId(), resource.getSectionId()));
        initialInfo.setSongUrl(resource.getResAudio());
        initialInfo.setSongName(resource.getSectionTitle());
        initialInfo.setSongCover(resource.getPlayingImg());
        initialInfo.setArtist(courseInfo.getTeacherName());
        initialInfo.setPlayType("1");
        AppState.setCurrentSong(initialInfo);

        AppState.setNotificationsEnabled(true);
        AppState.setUpdateRequired(true);
        AppState.setCourseType("1");
        AppState.setCourseInfo(courseInfo);
        AppState.setCourseResource(resource);

        MusicManager.get().playMusicByInfo(initialInfo, true);
    }

    /**
     * FM items use play type and course type "3" and have no cover. The id concatenates course id,
     * course name and title. The course resource is cleared, so no course section from an earlier
     * play remains current.
     */
    public static void playFm(FmEntity fmEntity) {
        if(fmEntity==null){
            return;
        }
        final SongInfo initialInfo = new SongInfo();
        initialInfo.setPlayType("3");
        initialInfo.setSongId(String.format("%s%s%s", fmEntity.getCourseId(), fmEntity.getCourseName(), fmEntity.getTitle()));
        initialInfo.setSongUrl(fmEntity.getUrl());
        initialInfo.setSongName(fmEntity.getTitle());
        initialInfo.setSongCover("");
        initialInfo.setArtist(fmEntity.getCourseName());
        AppState.setCourseType("3");
        AppState.setNotificationsEnabled(true);
        AppState.setUpdateRequired(true);
        AppState.setCourseResource((CourseResourceEntity) null);
        AppState.setCurrentSong(initialInfo);
        MusicManager.get().playMusicByInfo(initialInfo, true);
    }
}
