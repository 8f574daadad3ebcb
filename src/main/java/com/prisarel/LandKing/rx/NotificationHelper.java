/*
 * Shows a notification that removes itself after five seconds, all from the constructor: it picks
 * an id, ensures the message channel exists on Android O and later, posts the title and text, and
 * schedules cancellation. The channel id string is used by ensureChannel, the channel lookup and
 * the builder, which must agree.
 */
package com.prisarel.LandKing.rx;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.prisarel.LandKing.R;

public class NotificationHelper {
    private int notificationId;
    private String title;
    private String content;
    private Context context;

    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; the
     * constructor must run on a thread that has one, such as the main thread.
     */
    private Handler handler =new Handler();

    public NotificationHelper(Context context, String title, String content) {
        this.context = context;
        this.title = title;
        this.content = content;
        // Math.random() is in [0,1), so the id lies between 1 and 100; for example 0.537 gives
        // 54.7, truncated to 54.
        notificationId = (int) (Math.random() * 100 + 1);
        // The channel is created first because showNotification reads the message channel on
        // Android O and later.
        ensureChannel();
        showNotification();
        // Cancels after the same five seconds the builder passes to setTimeoutAfter, which only
        // takes effect from Android O, so older versions are covered too.
        handler.postDelayed(()->cancelNotification(),getTimeoutMillis());
    }

    private int getTimeoutMillis(){
        return 1000*5;
    }

    private void cancelNotification(){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel("message");
            // A channel the user has switched off opens that channel's settings screen with a
            // toast asking to turn it on; the notification is still posted afterwards.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                context.startActivity(intent);
                Toast.makeText(context, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }
        }
        Notification builder = new NotificationCompat.Builder(context, "message")
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setNumber(2)
                .setTimeoutAfter(getTimeoutMillis())
                .build();
        notificationManager.notify(notificationId, builder);
    }

    private void ensureChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "message"; // 渠道id
            String name = "消息通知"; // 渠道名
            int importance = NotificationManager.IMPORTANCE_HIGH; // 重要度
            createChannel(id, name, importance);
        }
    }
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
