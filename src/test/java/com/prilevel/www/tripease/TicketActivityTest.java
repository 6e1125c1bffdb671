/*
 * Robolectric test that starts TicketActivity for one cancelled bus ticket and checks what the
 * screen shows and what its copy and share buttons do. The ticket is handed over only through the
 * static Utilities.currentTicket, set before the activity is built. The show helper registers the
 * coin sound with Robolectric's media player first, then runs the activity's lifecycle so the
 * views can be queried. Clicks are checked through the clipboard service and the intents
 * Robolectric records as started.
 */
package com.prilevel.www.tripease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilevel.www.tripease.activities.TicketActivity;
import com.prilevel.www.tripease.collections.Ticket;
import com.prilevel.www.tripease.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {

    /** Starts TicketActivity; the coin sound is registered for Robolectric's media player. */
    public static TicketActivity show(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // MediaInfo gives the coin sound a 300 ms duration and no preparation delay, so the
        // activity's player can resolve this resource URI under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.coin), new ShadowMediaPlayer.MediaInfo(300, 0));
        // setup() drives create, start and resume, so the views are laid out before any assertion
        // reads them.
        return Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
    }

    @Test
    public void pastCancelledTicketShowsItsStateAndSmsCanBeCopiedAndShared() {
        Ticket ticket = new Ticket();
        ticket.type = "bus";
        ticket.number = "KA-01";
        ticket.isCancelled = true;
        ticket.sms = "Your bus KA-01 leaves at 21:30";
        // The intent below carries no extras, so this static field is the only way the ticket
        // reaches the activity.
        Utilities.currentTicket = ticket;
        TicketActivity activity = show(new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class));

        // The drawable's shadow records the resource it was created from, showing that type "bus"
        // picked the bus icon.
        assertEquals(R.drawable.bus, shadowOf(((ImageView) activity.findViewById(R.id.icon)).getDrawable())
                .getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.old).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.soon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancelled).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.uberButton).getVisibility());
        assertEquals("KA-01", ((TextView) activity.findViewById(R.id.number)).getText().toString());

        activity.findViewById(R.id.copySMS).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put the SMS text as the first item of the clipboard's primary clip.
        assertEquals(ticket.sms, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.shareButtonBig).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only what
        // shareButton started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, whose text must be the SMS.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ticket.sms, send.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.shareButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
