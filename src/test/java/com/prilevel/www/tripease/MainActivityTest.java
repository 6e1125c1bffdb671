package com.prilevel.www.tripease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilevel.www.tripease.activities.IntroActivity;
import com.prilevel.www.tripease.activities.MainActivity;
import com.prilevel.www.tripease.activities.TicketActivity;
import com.prilevel.www.tripease.collections.Tickets;
import com.prilevel.www.tripease.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The SMS inbox: two bookings, one of them a return trip. */
    public static class Inbox extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection names the columns, so the row values must follow readInbox's
            // order: address, body, date.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"DM-IRCTCi", BookingsTest.trainSms(3), 1L});
            cursor.addRow(new Object[]{"DM-CLRTRP", BookingsTest.cleartripReturnSms(-5, 1), 2L});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BookingsTest.resetState();
        Robolectric.setupContentProvider(Inbox.class, "sms");
        // Granted here so that the READ_SMS check in onCreate passes; one test denies it again
        // before starting.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during creation run, so the pager and its lists exist before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ListView page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // false skips the smooth scroll, so the page moves at once.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        // The pager also keeps neighbouring pages as children, so the visible one is found by its
        // left edge matching the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                list = (ListView) pager.getChildAt(i);
        return list;
    }

    private void openFromBell(MainActivity activity, int item) {
        activity.findViewById(R.id.bell).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void inboxBookingsFillTheTabsAndACardOpensItsTicket() {
        MainActivity activity = start();
        ListView upcoming = page(activity, 0);
        // Upcoming holds Tomorrow, 6E-202, Future Bookings and the train; the past onward leg is
        // excluded.
        assertEquals(4, upcoming.getAdapter().getCount());
        assertEquals("Tomorrow", ((TextView) upcoming.getAdapter().getView(0, null, upcoming)
                .findViewById(R.id.header)).getText().toString());
        // Train has a header and the train (2), Bus has only the placeholder row (1), and Flight
        // has Tomorrow, 6E-202, History and 6E-201 (4).
        assertEquals(2, page(activity, 2).getAdapter().getCount());
        assertEquals(4, page(activity, 4).getAdapter().getCount());
        assertEquals(1, page(activity, 3).getAdapter().getCount());

        ListView bus = page(activity, 3);
        assertEquals("No Bookings", ((TextView) bus.getAdapter().getView(0, null, bus)
                .findViewById(R.id.detailsText)).getText().toString());

        upcoming = page(activity, 0);
        // Row 3 of Upcoming is the train, so the click must record it as the current ticket and
        // start TicketActivity.
        upcoming.getAdapter().getView(3, null, upcoming).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12627", Utilities.currentTicket.number);
    }

    @Test
    public void aTicketRowReusedForTheEmptyListIgnoresTaps() {
        ListView train = page(start(), 2);
        // Builds a row for the train ticket, then empties the list and rebinds that same view as
        // position 0, which is now the placeholder.
        View row = train.getAdapter().getView(1, null, train);
        Tickets.train.clear();
        row = train.getAdapter().getView(0, row, train);
        // The tap must complete without error, and the row must show the placeholder text.
        row.performClick();
        assertEquals("No Bookings", ((TextView) row.findViewById(R.id.detailsText)).getText().toString());
    }

    @Test
    public void withoutSmsPermissionTheListsStayEmpty() {
        // Denied before start, so onCreate skips readInbox and the upcoming page shows only its
        // placeholder row.
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
        ListView upcoming = page(start(), 0);
        assertEquals(1, upcoming.getAdapter().getCount());
        assertTrue(Tickets.all.isEmpty());
    }

    @Test
    public void tabsShowFiveTitlesAndATapChangesThePage() {
        MainActivity activity = start();
        // The strip of tab views is the first child of the sliding tabs view.
        LinearLayout strip = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        String[] titles = {"Upcoming", "All", "Train", "Bus", "Flight"};
        assertEquals(5, strip.getChildCount());
        for (int i = 0; i < 5; i++)
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
        // Tab 3 is Bus. Its click moves the pager, and the pager's page-change callback selects
        // the tab.
        strip.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(strip.getChildAt(3).isSelected());
        assertFalse(ShadowLog.getLogsForTag("SlidingTabsBasicFragment").isEmpty());
    }

    @Test
    public void notificationsToggleResetsAlarmsAndAFiredAlarmOpensTheTicket() {
        MainActivity activity = start();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only the train and 6E-202 are upcoming non-header tickets, so two alarms are set.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        openFromBell(activity, R.id.notify);
        // Turning notifications off calls alarmUpdates, which cancels request codes 0 up to count
        // and sets no new ones.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2).performClick();
        assertEquals("Notifications turned OFF", ShadowToast.getTextOfLatestToast());
        assertFalse(Utilities.notifications);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        openFromBell(activity, R.id.notify);
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton).performClick();
        assertEquals("Notifications turned ON", ShadowToast.getTextOfLatestToast());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());

        ShadowAlarmManager.ScheduledAlarm trainAlarm = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled)
            if (alarm.getTriggerAtMs() == Tickets.train.get(1).timeInMillis - 3600000)
                trainAlarm = alarm;
        shadowOf(alarms).fireAlarm(trainAlarm);
        // Lets the fired broadcast reach AlarmReceiver before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("SBC-NDLS", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TicketActivity.class.getName(), open.getComponent().getClassName());
        // Launching the notification's saved intent must show the train's number, so the ticket
        // has to survive the alarm and the notification.
        assertEquals("12627", TicketActivityTest.show(open).<TextView>findViewById(R.id.number).getText().toString());
    }

    @Test
    public void locationToggleShowsTheKnownLocation() {
        // Permission and a GPS fix are in place before start, so getLastKnownLocation has a value
        // to return.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        MainActivity activity = start();

        openFromBell(activity, R.id.location);
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2).performClick();
        assertEquals("Location Services turned OFF", ShadowToast.getTextOfLatestToast());
        // Only the toggle toast appears, because displayLocation returns early while location
        // services are off.
        assertEquals(1, ShadowToast.shownToastCount());

        openFromBell(activity, R.id.location);
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton).performClick();
        // Switching back on ends with displayLocation's toast, so it is the latest one shown.
        assertEquals("Latitude: 12.5, Longitude: 77.25", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheIntro() {
        openFromBell(start(), R.id.about);
        assertEquals(IntroActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
