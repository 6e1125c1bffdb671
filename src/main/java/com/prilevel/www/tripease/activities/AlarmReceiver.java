/*
 * Turns a fired reminder alarm into a notification for one Ticket. onReceive takes the ticket out
 * of the Bundle under "MyClass" and builds an intent to TicketActivity carrying it. It posts a
 * notification showing details as title and departure as text. The ticket's hashCode is both the
 * PendingIntent request code and the notification id, so another alarm for an equal ticket
 * replaces that notification.
 */
package com.prilevel.www.tripease.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.collections.Ticket;

/**
 * Posts the reminder of a ticket when its alarm, set by MainActivity.alarmUpdates, fires. Tapping
 * the notification opens TicketActivity with the ticket under "MyClass".
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        Ticket ticket = (Ticket) intent.getBundleExtra("MyClass").getSerializable("MyClass");
        Intent open = new Intent(context, TicketActivity.class);
        open.putExtra("MyClass", ticket);
        // A receiver's context has no activity task, so starting an activity from the notification
        // needs a new one.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Notification channels exist only from API 26; earlier levels post without one.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with an id that already exists adds no second channel, so doing
            // it on every alarm is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setSmallIcon(R.drawable.bell)
                .setContentTitle(ticket.details)
                .setContentText(ticket.departure)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, ticket.hashCode(), open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Same id as the request code above, so a repeat for an equal ticket updates the earlier
        // notification.
        manager.notify(ticket.hashCode(), builder.build());
    }
}
