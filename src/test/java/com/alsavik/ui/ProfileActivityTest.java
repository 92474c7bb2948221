/*
 * Tests the profile screen against a backend started per test. It covers the signed-in user's own
 * profile and another user's, paging and refresh of the song list, the actions on each song row,
 * live updates when songs are uploaded or edited elsewhere, and logging out. Helpers build the
 * state first: user signs in and stores a user through the API, upload stores a minimal song and
 * can publish it, and open builds the screen and waits until its first page of songs has arrived.
 * The tests read the screen's songs, page and isLoading fields directly.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.signIn;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.R;
import com.alsavik.model.Section;
import com.alsavik.model.Section_;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.UploadSongRequestModel;
import com.alsavik.model.UserDetail;
import com.alsavik.utils.CustomViewPager;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ServiceFactory;
import app.api.SongApi;
import app.listeners.ProfileRefreshListener;
import app.song.AuthPreferenceKeys;
import app.song.ForegroundState;
import app.tasks2.CommentMenuListener;
import preferences.PreferenceManager;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private BackendServer server;
    /**
     * API client for the signed-in user, used to seed songs and to read back what the screen
     * changed.
     */
    private SongApi api;

    @Before
    public void start() throws IOException {
        server = BackendServer.start();
        api = ServiceFactory.instance.create(true, false);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in and saves the user with a name, a biography and a Facebook link; returns the uid. */
    static String user(String email, String name) throws IOException {
        // Package-visible and static, so the edit-profile tests seed their user the same way.
        signIn(email);
        ServiceFactory.instance.create(true, false).createUser(new UserDetail(null, name, null, email, null, null,
                null, null, "", "facebook.com/" + name, "", name + " sings", false)).execute();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static UploadSongRequestModel song(String title) {
        // A single empty Intro section keeps the song minimal.
        Section section = new Section(new Section_(null, "Intro", null, Collections.emptyList()));
        return new UploadSongRequestModel("", title, "", "C", 3, 0, Collections.singletonList(section));
    }

    private String upload(String title, boolean isPublic) throws IOException {
        // Uploaded songs start private; publishing is a separate call.
        String id = api.uploadSong(song(title)).execute().body().getData().getSongId();
        if (isPublic) api.makeSongPublic(id).execute();
        return id;
    }

    private static ProfileActivity open(Intent intent) throws InterruptedException {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Waits for a finished load with at least one song, so tests that start with no songs
        // build the screen themselves. The extra 100 ms lets work posted after the load run.
        idleUntil(() -> !profile.isLoading && !profile.songs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void toolbarAvatarOpensOwnProfileWhosePlayButtonReturnsToTheControlPage() throws Exception {
        user("ann@example.com", "Ann");
        upload("Yaman", false);
        upload("Bhairav", true);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.profile_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
        // The avatar starts the profile for result with request code 9002 and no userId, which
        // opens the user's own profile.
        assertEquals(9002, started.requestCode);
        assertNull(started.intent.getStringExtra("userId"));

        ProfileActivity profile = open(started.intent);
        idleUntil(() -> text(profile, R.id.name).equals("Ann"));
        // Both the private and the public song show on one's own profile.
        assertEquals(2, profile.songs.size());
        assertEquals("Ann sings", text(profile, R.id.biography));
        assertEquals("0 subscribers", text(profile, R.id.subscribers_count));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.own_profile_buttons).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.twitter_link).getVisibility());
        profile.findViewById(R.id.facebook_link).performClick();
        Intent link = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://facebook.com/Ann", link.getDataString());

        // Playing a song closes the profile and brings the main screen to its control page.
        CustomViewPager pager = tabs.findViewById(R.id.pager);
        // The main screen is moved off the control page so that the return to page 0 below can be
        // seen; write permission is granted before playing.
        pager.setCurrentItem(1);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView list = profile.findViewById(R.id.song_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_pause_view).performClick();
        assertTrue(profile.isFinishing());
        // The profile finishes with 9002 as its result code, which the tabs screen handles by
        // showing the control page.
        assertEquals(9002, shadowOf(profile).getResultCode());
        shadowOf(tabs).receiveResult(started.intent, 9002, shadowOf(profile).getResultIntent());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anotherUsersProfileShowsOnlyTheirPublicSongsEvenSignedOut() throws Exception {
        String ann = user("ann@example.com", "Ann");
        upload("Yaman", false);
        upload("Bhairav", true);
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);

        // Signed out, the first answer is 401: the screen signs in anonymously and asks again.
        ProfileActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("userId", ann));
        idleUntil(() -> text(profile, R.id.name).equals("Ann"));
        // Of Ann's two songs, only the published "Bhairav" is listed to a visitor.
        assertEquals(1, profile.songs.size());
        assertEquals("Bhairav", profile.songs.get(0).getTitle());
        assertEquals(View.GONE, profile.findViewById(R.id.own_profile_buttons).getVisibility());
    }

    @Test
    public void scrollingLoadsTheNextPageAndRefreshStartsAgain() throws Exception {
        user("ann@example.com", "Ann");
        // 17 songs span two pages: the first load brings 15, and scrolling to the end fetches the
        // other 2 as page 1.
        for (int i = 0; i < 17; i++) upload("Song " + i, false);
        ProfileActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        assertEquals(15, profile.songs.size());

        RecyclerView list = profile.findViewById(R.id.song_recycler_view);
        list.scrollBy(0, 100_000);
        idleUntil(() -> profile.songs.size() == 17 && !profile.isLoading);
        assertEquals(1, profile.page);

        // Refresh goes back to page 0 and replaces the list with the first 15 again.
        new ProfileRefreshListener(profile, 0).onRefresh();
        assertEquals(0, profile.page);
        idleUntil(() -> profile.songs.size() == 15 && !profile.isLoading);
    }

    @Test
    public void songRowsLikeAndPublishAndTheMenuEditsAndDeletes() throws Exception {
        user("ann@example.com", "Ann");
        upload("Bhairav", false);
        String id = upload("Yaman", false);
        ProfileActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        RecyclerView list = profile.findViewById(R.id.song_recycler_view);
        // Newest first: "Yaman", uploaded last, is at position 0.
        SongResponseModel yaman = profile.songs.get(0);
        assertEquals(id, yaman.getSongId());
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        // Liking and publishing are confirmed against the backend, not only in the row's state.
        row.findViewById(R.id.favourite_layout).performClick();
        idleUntil(() -> ShadowToast.showedToast(profile.getString(R.string.added_to_favourite_songs)));
        assertTrue(api.getSong(id).execute().body().getData().isLiked());
        row.findViewById(R.id.btn_switch).performClick();
        idleUntil(() -> yaman.isPublic());
        assertTrue(api.getSong(id).execute().body().getData().isPublic());

        row.findViewById(R.id.more).performClick();
        // Menu choices are fed straight to a CommentMenuListener for the song, with a RoboMenuItem
        // carrying the item id.
        new CommentMenuListener(profile, yaman).onMenuItemClick(new RoboMenuItem(R.id.edit));
        Intent composer = shadowOf(profile).getNextStartedActivity();
        assertEquals(ComposerActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals(id, composer.getStringExtra("songId"));

        // Delete confirms through a dialog; after its positive button the song leaves the list and
        // the backend's lookup returns a false status.
        new CommentMenuListener(profile, yaman).onMenuItemClick(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> profile.songs.size() == 1);
        assertFalse(api.getSong(id).execute().body().getStatus());
    }

    @Test
    public void songsUploadedOrEditedMeanwhileShowUpOnOwnProfile() throws Exception {
        user("ann@example.com", "Ann");
        // Built without open(), since that waits for songs and this profile starts empty.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idleUntil(() -> !profile.isLoading);
        String first = upload("Yaman", false);
        // Sending a song id on uploadedSongId makes the open profile fetch that song, and a new id
        // goes to the top of the list.
        ForegroundState.uploadedSongId.onNext(first);
        idleUntil(() -> profile.songs.size() == 1);
        String second = upload("Bhairav", false);
        ForegroundState.uploadedSongId.onNext(second);
        idleUntil(() -> profile.songs.size() == 2);
        assertEquals(second, profile.songs.get(0).getSongId());

        api.editSong(song("Yaman 2"), first).execute();
        // Sending an id that is already listed updates that entry in place: the title changes and
        // the count stays at 2.
        ForegroundState.uploadedSongId.onNext(first);
        idleUntil(() -> "Yaman 2".equals(profile.songs.get(1).getTitle()));
        assertEquals(2, profile.songs.size());
    }

    @Test
    public void logOutSignsOutAndShowsTheSignInOffer() throws Exception {
        user("ann@example.com", "Ann");
        upload("Yaman", false);
        ProfileActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));

        // Logging out takes effect without the looper being run, as the checks right after the
        // click show.
        profile.findViewById(R.id.logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Logged Out", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.sign_in_layout).getVisibility());
        assertTrue(profile.songs.isEmpty());
    }
}
