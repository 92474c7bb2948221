/*
 * Checks under Robolectric that PreferenceManager's context is the App instance, and that
 * ForegroundState.currentActivity points at an activity once it is set up and is cleared again as
 * soon as that activity pauses.
 */
package com.alsavik;

import static org.junit.Assert.*;

import android.app.Activity;
import app.song.ForegroundState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void setsTheContextAndFollowsTheResumedActivity() {
        assertTrue(PreferenceManager.context instanceof App);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ForegroundState.currentActivity);
        // Pausing is enough to clear the reference; the activity is not stopped or destroyed.
        controller.pause();
        assertNull(ForegroundState.currentActivity);
    }
}
