/*
 * Tests the sign-in screen's Google path under Robolectric, with a backend started per test. Setup
 * signs out of Firebase and removes the stored access token and user, so each test starts signed
 * out. chooseAccount then taps the Google button and answers the account chooser it starts with
 * the given result.
 */
package com.alsavik.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.api.ServiceFactory;
import app.song.AuthPreferenceKeys;
import com.alsavik.R;
import com.alsavik.model.UserDetail;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import preferences.PreferenceManager;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginActivityTest {
    private BackendServer server;
    private FacebookLoginActivity activity;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        PreferenceManager.remove(AuthPreferenceKeys.USER_KEY);
        activity = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the Google button and answers the account chooser it opens. */
    private void chooseAccount(int resultCode, Intent data) {
        activity.findViewById(R.id.google_sign_in_button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
    }

    @Test
    public void googleSignInAddsTheUserAndReturnsOk() throws Exception {
        // The chosen account name comes back in the AccountManager extra, the way an account
        // chooser returns it.
        chooseAccount(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A non-anonymous Firebase user shows that the chosen account was used for sign-in.
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals("ann@example.com", ((UserDetail) PreferenceManager.get(AuthPreferenceKeys.USER_KEY)).getEmail());
        // The backend now has the user, so sign-in also registered them there and not only in
        // local preferences.
        UserDetail added = ServiceFactory.instance.create(true, false).getUser().execute().body().getData();
        assertEquals("ann@example.com", added.getEmail());
    }

    @Test
    public void aCancelledChooserShowsTheSignInErrorAndStays() {
        // A cancelled chooser returns no data.
        chooseAccount(Activity.RESULT_CANCELED, null);
        // Lets the posted error toast run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sign_in_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
