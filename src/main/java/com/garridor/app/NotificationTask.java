/*
 * Posts a status-bar notification built from a ticker title, a content title and text, and opens
 * the given intent when it is tapped. As a Runnable, it can be handed to a handler or thread.
 */
package com.garridor.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garridor.activity.R;

class NotificationTask implements Runnable {

    final XKApplication application;

    final String title;
    final Intent intent;
    final String contentTitle;
    final String contentText;

    NotificationTask(XKApplication application, String title, Intent intent,
            String contentTitle, String contentText) {
        this.application = application;
        this.title = title;
        this.intent = intent;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    @Override
    public void run() {
        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        int icon = R.drawable.ic_launcher;// 通知图标
        long when = System.currentTimeMillis();// 通知产生的时间，会在通知信息里显示
        // 用上面的属性初始化 Nofification
        Notification notification = new Notification(icon, title, when);

        Context context = XKApplication.getContext();
        // With request code 0 and flags 0, an equivalent existing PendingIntent is returned as is,
        // so an intent differing only in extras reuses the earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(XKApplication.getApp(), 0, intent, 0);
        notification.setLatestEventInfo(context, contentTitle, contentText,
                contentIntent);
        // The fixed id makes each new notification from this task replace the previous one instead
        // of adding another.
        nm.notify(342342, notification);
    }

}
