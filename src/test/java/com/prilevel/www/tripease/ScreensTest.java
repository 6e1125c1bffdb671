/*
 * Walks the startup screens and the two SharedPreferences keys that choose the next screen. Splash
 * opens NameActivity when no "fullname" is stored, and MainActivity otherwise. NameActivity stores
 * a name and opens IntroActivity until "intro" is stored. The intro requests the SMS and location
 * permissions, and Done opens MainActivity. resetState is not called here; the preference values
 * are written by the tests themselves.
 */
package com.prilevel.www.tripease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.prilevel.www.tripease.activities.IntroActivity;
import com.prilevel.www.tripease.activities.MainActivity;
import com.prilevel.www.tripease.activities.NameActivity;
import com.prilevel.www.tripease.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The tests write to this file to steer the screens.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);

    private Intent splashOpens() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Advances the main looper clock 3.1 seconds; the splash must have finished and started
        // its next screen by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void splashOpensNameScreenWithoutStoredNameElseMain() {
        assertEquals(NameActivity.class.getName(), splashOpens().getComponent().getClassName());
        // commit writes before returning, so the next splash already sees the name.
        prefs.edit().putString("fullname", "Asha").commit();
        assertEquals(MainActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    private Intent nameScreenOpens(String typed) {
        NameActivity activity = Robolectric.buildActivity(NameActivity.class).setup().get();
        Button done = activity.findViewById(R.id.doneButton);
        ((EditText) activity.findViewById(R.id.fullname)).setText(typed);
        // "Done" for three or more characters and "Skip" otherwise, so "Al" (2) shows Skip and
        // "Ali" (3) shows Done.
        assertEquals(typed.length() >= 3 ? "Done" : "Skip", done.getText().toString());
        done.performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nameScreenStoresNameAndOpensIntroUntilIntroIsStored() {
        assertEquals(IntroActivity.class.getName(), nameScreenOpens("Al").getComponent().getClassName());
        // A name shorter than three characters is stored as this fallback instead of the typed
        // text.
        assertEquals("You-Know-Who", prefs.getString("fullname", null));
        prefs.edit().putString("intro", "seen").commit();
        assertEquals(MainActivity.class.getName(), nameScreenOpens("Ali").getComponent().getClassName());
        assertEquals("Ali", prefs.getString("fullname", null));
    }

    @Test
    public void introAsksForSmsAndLocationThenDoneOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(4, intro.getSlides().size());
        // Pressing Next from slide 1 requests READ_SMS, and pressing it from slide 2 requests fine
        // location.
        intro.getPager().setCurrentItem(1);
        intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        assertEquals(Manifest.permission.READ_SMS, shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);
        intro.getPager().setCurrentItem(2);
        intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);

        // Done is called directly with no current slide.
        intro.onDonePressed(null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
