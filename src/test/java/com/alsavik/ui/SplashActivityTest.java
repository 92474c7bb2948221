package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsavik.R;
import com.alsavik.utils.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.HostFragment;
import app.listeners.SongTabsFragment;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void splashHandsOverToTheTabsWithTheControlAndSongListPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash hands over within one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK drops the splash from the back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());

        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        // Idling lets the pager attach its fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        // Page 0 is the control page and page 1 the song list.
        assertEquals(2, tabLayout.getTabCount());
        assertEquals(tabs.getString(R.string.songs),
                ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_listen)).getText().toString());
        CustomViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(page(tabs, HostFragment.class).getView());
        assertNotNull(page(tabs, SongTabsFragment.class).getView());
    }

    /**
     * Returns the first attached fragment of the given type, and fails the test when there is
     * none.
     */
    private static Fragment page(TabActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }
}
