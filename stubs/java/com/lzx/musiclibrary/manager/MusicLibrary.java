// Stand-in for lzx MusicLibrary (com.lzx:MusicLibrary, not served): the library's set-up; the music "service" is MusicManager in this process.
package com.lzx.musiclibrary.manager;

import android.content.Context;

import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.notification.NotificationCreater;

public class MusicLibrary {

    private final Context context;
    private final NotificationCreater notificationCreater;
    private final CacheConfig cacheConfig;
    private final boolean autoPlayNext;

    private MusicLibrary(Builder builder) {
        context = builder.context;
        notificationCreater = builder.notificationCreater;
        cacheConfig = builder.cacheConfig;
        autoPlayNext = builder.autoPlayNext;
    }

    /**
     * Only hands autoPlayNext to MusicManager, whereas the library's method starts its music
     * service; the stored context, notification and cache settings are never read here.
     */
    public void startMusicService() {
        MusicManager.get().setAutoPlayNext(autoPlayNext);
    }

    public void stopService() {
        MusicManager.get().releasePlayer();
    }

    public static class Builder {
        private final Context context;
        private NotificationCreater notificationCreater;
        private CacheConfig cacheConfig;
        private boolean autoPlayNext = true;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setNotificationCreater(NotificationCreater notificationCreater) {
            this.notificationCreater = notificationCreater;
            return this;
        }

        public Builder setCacheConfig(CacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public Builder setAutoPlayNext(boolean autoPlayNext) {
            this.autoPlayNext = autoPlayNext;
            return this;
        }

        public MusicLibrary build() {
            return new MusicLibrary(this);
        }
    }
}
