/*
 * Posts message notifications through the system NotificationManager on one channel, and can clear
 * them all or report whether the user allows them. showChatNotify creates the channel on each call
 * where channels exist, wraps the caller's intent in a PendingIntent keyed by notifyId, and posts
 * the notification under that same id.
 */
package com.calsatec.module.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.syvero.tutils.TAppManager;

/**
 * Shows the notifications of new messages and notices; a tap opens the intent given.
 */
public class NotificationUtils {

    /**
     * Every notification is posted on this channel; it is also the channel name when title is
     * null.
     */
    private static final String CHANNEL_ID = "tmail_message";
    private static final NotificationUtils INSTANCE = new NotificationUtils();

    public static NotificationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param type     2: notice or app message, 3: chat message
     * @param iconId   the sender's avatar id (not shown by the system bar)
     * @param notifyId one notification per id; a newer one replaces it
     * @param count    unread messages it stands for
     */
    public void showChatNotify(int type, String title, String iconId, String content, Intent intent, int notifyId, int count) {
        Context context = TAppManager.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists adds no second channel, so doing
            // it for every notification is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title == null ? CHANNEL_ID : title,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // notifyId is also the request code, so each id keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT puts the newest intent's extras into it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notifyId, builder.build());
    }

    public void cancelAll() {
        NotificationManager manager = (NotificationManager) TAppManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
