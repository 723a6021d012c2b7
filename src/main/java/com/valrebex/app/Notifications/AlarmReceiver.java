/*
 * Turns a broadcast into a status-bar notification that opens the launcher screen. The title, text
 * and notification id come from the intent extras. The id decides whether the user's saved
 * switches in the "SETTINGS" preferences, written by NotificationsActivity, suppress it, so a
 * reminder scheduled earlier stays silent once it has been turned off. The notification is built
 * on one of three paths chosen by platform level and posted under that id.
 */
package com.valrebex.app.Notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.valrebex.app.DiaryApplication;
import com.valrebex.app.LauncherActivity;
import com.valrebex.app.R;

public class AlarmReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try {
            Bundle extras = intent.getExtras();
            // Defaults used when the intent carries no extras: empty title and text, and id 0.
            String alarmMessage = "";
            String appName = "";
            int idNotification = 0;

            if (extras != null) {
                alarmMessage = extras.getString("alarm_message");
                idNotification = extras.getInt("idNotification");
                appName = extras.getString("app_name");

            }
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            int color= context.getResources().getColor(R.color.colorAccent);

            SharedPreferences settings = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
            boolean preventNotification = false;

            // Both switches default to true, so a notification is suppressed only after the user
            // has saved that switch off. Ids other than these two are never suppressed.
            if (idNotification == DiaryApplication.reminderNotificationId ) {
                preventNotification = !settings.getBoolean("reminder_on", true);
            }
            else if (idNotification == DiaryApplication.lotteryNotificationId) {
                preventNotification = !settings.getBoolean("lottery_on", true);
            }

            if (!preventNotification) {
                //create the notification
                Intent appIntent = new Intent(context, LauncherActivity.class);
                // If the launcher screen is already in the task, the screens above it are closed
                // and that instance receives the intent rather than a new copy.
                appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0);

                Notification.Builder builder = new Notification.Builder(context);
                Notification notification;
                // From API level O a notification needs a channel. Creating it on every broadcast
                // does not make duplicates, because an existing channel id is reused.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("some_channel_id", "Some Channel", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setShowBadge(false);
                    // The pattern alternates off and on durations in ms: start at once, then three
                    // 200 ms buzzes with 50 ms gaps.
                    channel.setVibrationPattern(new long[]{0, 200, 50, 200, 50, 200});
                    notificationManager.createNotificationChannel(channel);

                    notification = new NotificationCompat.Builder(context, "some_channel_id")
                            .setContentIntent(pendingIntent)
                            .setContentTitle(appName)
                            .setContentText(alarmMessage)
                            .setSmallIcon(R.mipmap.ic_notification)
                            .setChannelId("some_channel_id")
                            .setAutoCancel(true)
                            .setColor(color)
                            .setVibrate(new long[]{0, 200, 50, 200, 50, 200})
                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                            .setLights(color, 1000, 1000)
                            .build();
                }
                else {
                    // >= 21
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Lollipop and later accept an accent color; the older path below is the
                        // same without setColor.
                        notification =  builder.setContentIntent(pendingIntent)
                                .setSmallIcon(R.mipmap.ic_notification)
                                .setTicker(alarmMessage)
                                .setWhen(System.currentTimeMillis())
                                .setAutoCancel(true)
                                .setContentTitle(appName)
                                .setContentText(alarmMessage)
                                .setColor(color)
                                .setVibrate(new long[]{0, 200, 50, 200, 50, 200})
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                .setLights(color, 1000, 1000)
                                .build();
                    }
                    else {
                        notification =  builder.setContentIntent(pendingIntent)
                                .setSmallIcon(R.mipmap.ic_notification)
                                .setTicker(alarmMessage)
                                .setWhen(System.currentTimeMillis())
                                .setAutoCancel(true)
                                .setContentTitle(appName)
                                .setContentText(alarmMessage)
                                .setVibrate(new long[]{0, 200, 50, 200, 50, 200})
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                .setLights(color, 1000, 1000)
                                .build();
                    }
                }
                //send the notification. Just one type of notification will be in the notifications bar for each idNotification
                //meaning if lots of notifications are sent with the same intIdNotification, only the last notification will remain on the notifications bar
                notificationManager.notify(idNotification, notification);
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged, so it does not crash the receiver.
            e.printStackTrace();
        }
    }
}
