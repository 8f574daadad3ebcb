// Stand-in for lzx MusicLibrary (com.lzx:MusicLibrary, not served): notification settings; the stand-in posts no notification.
package com.lzx.musiclibrary.notification;

import android.app.PendingIntent;

public class NotificationCreater {

    private final String targetClass;
    private final boolean createSystemNotification;
    private final PendingIntent nextIntent;
    private final PendingIntent preIntent;
    private final boolean systemNotificationShowTime;
    private final boolean notificationCanClearBySystemBtn;

    private NotificationCreater(Builder builder) {
        targetClass = builder.targetClass;
        createSystemNotification = builder.createSystemNotification;
        nextIntent = builder.nextIntent;
        preIntent = builder.preIntent;
        systemNotificationShowTime = builder.systemNotificationShowTime;
        notificationCanClearBySystemBtn = builder.notificationCanClearBySystemBtn;
    }

    public static class Builder {
        private String targetClass;
        private boolean createSystemNotification;
        private PendingIntent nextIntent;
        private PendingIntent preIntent;
        private boolean systemNotificationShowTime;
        private boolean notificationCanClearBySystemBtn;

        public Builder setTargetClass(String targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setCreateSystemNotification(boolean createSystemNotification) {
            this.createSystemNotification = createSystemNotification;
            return this;
        }

        public Builder setNextIntent(PendingIntent nextIntent) {
            this.nextIntent = nextIntent;
            return this;
        }

        public Builder setPreIntent(PendingIntent preIntent) {
            this.preIntent = preIntent;
            return this;
        }

        public Builder setSystemNotificationShowTime(boolean systemNotificationShowTime) {
            this.systemNotificationShowTime = systemNotificationShowTime;
            return this;
        }

        public Builder setNotificationCanClearBySystemBtn(boolean notificationCanClearBySystemBtn) {
            this.notificationCanClearBySystemBtn = notificationCanClearBySystemBtn;
            return this;
        }

        public NotificationCreater build() {
            return new NotificationCreater(this);
        }
    }
}
