package com.prilevel.www.tripease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prilevel.www.tripease.activities.MainActivity;
import com.prilevel.www.tripease.activities.NameActivity;
import com.prilevel.www.tripease.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Intent splashOpens() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void splashOpensNameScreenWithoutStoredNameElseMain() {
        assertEquals(NameActivity.class.getName(), splashOpens().getComponent().getClassName());
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE)
                .edit().putString("fullname", "Asha").commit();
        assertEquals(MainActivity.class.getName(), splashOpens().getComponent().getClassName());
    }
}
