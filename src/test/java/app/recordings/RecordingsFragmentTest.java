/*
 * A Robolectric test takes the Recordings page of the Songs tab from its storage-permission prompt
 * to a listed, playable and deletable recording. It grants the permission, checks the list again
 * with SDK_INT set to 22, and checks that each MediaPlayer the page replaces or leaves behind ends
 * up released.
 */
package app.recordings;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.R;
import com.alsavik.ui.TabActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.listeners.SongTabsFragment;
import server.BackendServer;
import testing.AppTestSupport;
import testing.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class RecordingsFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, a MediaStoreProvider installed for the recording, and a
        // signed-in user.
        server = BackendServer.start();
        MediaStoreProvider.install();
        AppTestSupport.signIn("rec@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSongsTabListsRecordingsOnceStorageIsAllowed() throws Exception {
        File take = AppTestSupport.makeRecording("take.m4a", 1000);
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tabs = controller.get();
        // Runs the activity's posted startup work before the Songs tab is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The outer TabLayout's tab 1 holds SongTabsFragment; the Recordings chip then shows
        // RecordingsFragment among the tab's child fragments.
        SongTabsFragment songTabs = page(tabs.getSupportFragmentManager().getFragments(), SongTabsFragment.class);
        songTabs.binding.recordingsList.performClick();
        RecordingsFragment recordings = page(songTabs.getChildFragmentManager().getFragments(), RecordingsFragment.class);
        View allow = recordings.getView().findViewById(R.id.ll_allow);
        // Without the storage permission, the page shows its allow prompt in place of the list.
        assertEquals(View.VISIBLE, allow.getVisibility());

        recordings.getView().findViewById(R.id.tv_allow).performClick();
        // Tapping allow requests exactly READ_EXTERNAL_STORAGE from the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(tabs).getLastRequestedPermission();
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The permission is granted at the shadow level first, so the result delivered next
        // matches what a permission check would then return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        tabs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The current player is kept so the assertion below can show that the resume replaced and
        // released it.
        MediaPlayer first = recordings.getMediaPlayer();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, allow.getVisibility());
        RecyclerView rows = recordings.getView().findViewById(R.id.recycler_view);
        assertEquals(1, rows.getChildCount());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState()); // the replaced player is released

        // Below API 23 the storage permission is granted at install: the list is shown as well.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is restored in finally and the rest of this test sees the real
        // value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(View.GONE, allow.getVisibility());
        assertEquals(1, rows.getChildCount());
        assertEquals("take.m4a", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Play starts the page's current player, and delete removes both the file on disk and its
        // row.
        rows.getChildAt(0).findViewById(R.id.play_pause_btn).performClick();
        assertTrue(recordings.getMediaPlayer().isPlaying());
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(take.exists());
        assertEquals(0, rows.getChildCount());

        MediaPlayer last = recordings.getMediaPlayer();
        // Destroying the activity releases the last player too.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    /**
     * Returns the first fragment of the given type, or fails the test if there is none.
     */
    private static <T extends Fragment> T page(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }
}
