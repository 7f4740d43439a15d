package com.obdeno.pingyin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

/**
 * 创建通知栏的Helper类
 */
public class NotificationHelper {

    private static NotificationManager notificationManager;

    /**
     * 创建一个通知栏
     *
     * @param context 上下文
     * @param bundle  传给BlankActivity的参数
     * @param msg     消息内容
     */
    public static void notifyWithExtras(Context context, Bundle bundle, String msg) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtras(bundle);
        showNotification(context, msg, intent);
    }

    /**
     * 释放资源
     */
    public static void releaseManager() {
        // Both methods that use the manager fetch it again before use, so later calls still work
        // after it is cleared.
        notificationManager = null;
    }

    public static void cancelAllNotifications(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private static void showNotification(Context context, String msg, Intent intent) {
        String channelId = "static";
        // FLAG_UPDATE_CURRENT overwrites the extras of a live PendingIntent with the same request
        // code, so the code is drawn from the whole int range to keep each notification's bundle.
        // The request code is drawn separately from the notification id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randomNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O every notification needs a channel; creating "static" again keeps the
            // existing channel and the importance the user set.
            NotificationChannel channel = new NotificationChannel(channelId, "Primary Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            mBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent);
        // 资源id：小图标、颜色、大图标
        mBuilder.setSmallIcon(R.mipmap.notify_logo);
        mBuilder.setColor(context.getResources().getColor(R.color.notification_accent));
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        Notification notification = mBuilder.build();
        // Ids are drawn from the whole int range, so a shown notification is not replaced.
        notificationManager.notify(randomNotificationId(), notification);
    }


    /**
     * @return int范围内的随机数，随机通知栏id
     */
    private static int randomNotificationId() {
        Random random = new Random();
        return random.nextInt();
    }

}
