package com.prilevel.www.tripease.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.prilevel.www.tripease.R;
import com.prilevel.www.tripease.collections.SMS;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.collections.Tickets;
import com.prilevel.www.tripease.utilities.SmsExtractor;
import com.prilevel.www.tripease.utilities.Utilities;

/**
 * The bookings screen: reads the SMS inbox once per process, then shows the tabs.
 */
public class MainActivity extends FragmentActivity {

    private static final long REMINDER_BEFORE_MILLIS = 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.updateActivity(this);
        // The inbox is parsed before the layout inflates the fragment, so the tabs start filled.
        if (!Utilities.messagesReadOnce
                && checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            readInbox();
            Utilities.messagesReadOnce = true;
            alarmUpdates(getApplicationContext());
        }
        setContentView(R.layout.activity_main);
    }

    private void readInbox() {
        Cursor cursor = getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"address", "body", "date"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext())
                SmsExtractor.populateMessages(new SMS(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            cursor.close();
        }
        SmsExtractor.parsePopulatedMessages();
    }

    /**
     * Cancels the reminders set before and, while notifications are on, sets one an hour before
     * each upcoming ticket. Utilities.count holds how many are set.
     */
    public static void alarmUpdates(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < Utilities.count; i++)
            alarmManager.cancel(PendingIntent.getBroadcast(context, i, new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_IMMUTABLE));
        Utilities.count = 0;
        if (!Utilities.notifications)
            return;
        for (Ticket ticket : Tickets.allUpcoming) {
            if (ticket.isHeader)
                continue;
            Intent intent = new Intent(context, AlarmReceiver.class);
            // Wrapped in a Bundle so the alarm service never has to load the Ticket class.
            Bundle bundle = new Bundle();
            bundle.putSerializable("MyClass", ticket);
            intent.putExtra("MyClass", bundle);
            alarmManager.set(AlarmManager.RTC_WAKEUP, ticket.timeInMillis - REMINDER_BEFORE_MILLIS,
                    PendingIntent.getBroadcast(context, Utilities.count++, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }

    /**
     * Toasts the last known location while location services are on.
     */
    public void displayLocation() {
        if (!Utilities.location_services
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null)
            Toast.makeText(getApplicationContext(), "Latitude: " + location.getLatitude()
                    + ", Longitude: " + location.getLongitude(), Toast.LENGTH_LONG).show();
    }
}
