/*
 * Robolectric tests open the main TabActivity on its Songs tab against a BackendServer started for
 * each test, then check the SongTabsFragment's header chips, its child pages and their
 * RecyclerView rows. Songs are seeded through a SongApi client as whichever user signIn last
 * named, before the activity opens, so the pages load them on their first fetch. Helpers find the
 * tab and its pages by type, read row titles, icons and colours after running the main looper, and
 * read or pick popup menu items by id. Several tests check that an action reaches the server, by
 * querying it again through the API, and that every other list shows the change.
 */
package app.listeners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.signIn;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.AuthPreferenceKeys;
import app.song.ForegroundState;
import com.alsavik.R;
import com.alsavik.databinding.SongTabsBinding;
import com.alsavik.model.Instruments;
import com.alsavik.model.Section;
import com.alsavik.model.Section_;
import com.alsavik.model.Songs;
import com.alsavik.model.Tabla;
import com.alsavik.model.UploadSongRequestModel;
import com.alsavik.ui.ComposerActivity;
import com.alsavik.ui.FacebookLoginActivity;
import com.alsavik.ui.ProfileActivity;
import com.alsavik.ui.SharedSongActivity;
import com.alsavik.ui.TabActivity;
import com.google.firebase.auth.FirebaseAuth;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import playback.PlayerGroup;
import preferences.PreferenceManager;
import server.BackendServer;

/** The Songs tab: its five pages, their chips, the rows' actions and the events the lists follow. */
@RunWith(RobolectricTestRunner.class)
public class SongTabsFragmentTest {
    /**
     * A fresh server is started in start and stopped in stop; the paging test sends the app's
     * requests to another path by building on its url().
     */
    private BackendServer server;
    /**
     * The application context, used for string and colour lookups and for the connectivity
     * service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The sign-out and token removal below give every test a signed-out start, so a user
        // signed in by the previous test never carries over.
        server = BackendServer.start();
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A client of its own each time, so no pooled connection outlives the server's idle timeout. */
    private static SongApi api() {
        return ServiceFactory.instance.create(true, false);
    }

    /** Uploads a song with one teentaal section as the signed-in user. */
    private String upload(String title, boolean isPublic) throws Exception {
        Section section = new Section(new Section_(null, "Intro",
                new Instruments(new Tabla(120, "teentaal"), null), Collections.emptyList()));
        // execute() runs the request synchronously, and the chained getters read the reply
        // directly, so a refused upload fails the test at this point.
        String id = api().uploadSong(new UploadSongRequestModel("", title, "", "C", 3, 0,
                Collections.singletonList(section))).execute().body().getData().getSongId();
        // Publishing is a separate request after the upload. In
        // eachPageListsItsSongsFromTheServer, songs uploaded with isPublic false never appear in
        // Latest or Popular.
        if (isPublic) api().makeSongPublic(id).execute();
        return id;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs each posted or delayed task
        // that falls due in that time, so adapter updates and layout finish before a row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The main screen on its Songs tab. */
    private static TabActivity open() {
        // setup() takes the activity through create, start and resume. Outer pager index 1 is the
        // page that holds SongTabsFragment.
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        activity.getViewPager().setCurrentItem(1);
        idle();
        return activity;
    }

    private static SongTabsFragment tabs(TabActivity activity) {
        // Finds the tab by type among the activity's fragments. It throws AssertionError if the
        // pager has not created the tab yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongTabsFragment) return (SongTabsFragment) f;
        }
        throw new AssertionError("no songs tab");
    }

    private static <T extends Fragment> T page(TabActivity activity, Class<T> type) {
        // The five pages are children of the tab's own fragment manager, not the activity's, so
        // the tab must exist first. The first fragment of the requested type is returned.
        for (Fragment f : tabs(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles of the rows on screen. */
    private static List<String> titles(RecyclerView list) {
        idle();
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so the list holds the rows currently on screen, not all
        // of the adapter's data. The paging test uses getItemCount for totals and scrolls before
        // it reads the first or last title.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private static List<String> titles(SongListFragment list) {
        return titles((RecyclerView) list.getView().findViewById(R.id.song_recycler_view));
    }

    private static View row(SongListFragment list, int position) {
        idle();
        RecyclerView rv = list.getView().findViewById(R.id.song_recycler_view);
        // findViewHolderForAdapterPosition gives null for a position that is not bound, so only
        // rows on screen can be fetched.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // getCreatedFromResId returns the resource id the drawable was inflated from, so icons can
        // be compared with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int color(int id) {
        return ContextCompat.getColor(context, id);
    }

    /** The ids of the open popup menu's items. */
    private static List<Integer> menu(TabActivity activity) {
        // The latest popup window shows its menu as a ListView whose adapter items are MenuItems.
        // The ids are returned in display order.
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(((MenuItem) list.getAdapter().getItem(i)).getItemId());
        return ids;
    }

    private static void choose(TabActivity activity, int itemId) {
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The click position is found by looking up the id in menu(), so the same helper works
        // whatever order the items appear in.
        list.performItemClick(null, menu(activity).indexOf(itemId), itemId);
        idle();
    }

    private static String startedClass(ShadowActivity activity) {
        // getNextStartedActivity removes the intent from the started-activity queue, so each call
        // sees the next start.
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headersAndChipsSwitchPagesAndRestyleTheChips() {
        SongTabsBinding tabs = tabs(open()).binding;
        // In All songs the Latest, Popular and Favourites chips lead to pages 0, 1 and 3. The
        // chosen chip turns app_white and the chip that was selected before turns tab_bg_border.
        tabs.popularTextview.performClick();
        assertEquals(1, tabs.viewpager.getCurrentItem());
        assertEquals(color(R.color.app_white), tabs.popularTextview.getCurrentTextColor());
        assertEquals(color(R.color.tab_bg_border), tabs.latestTextview.getCurrentTextColor());
        tabs.favouritesTextview.performClick();
        assertEquals(3, tabs.viewpager.getCurrentItem());
        assertEquals(color(R.color.app_white), tabs.favouritesTextview.getCurrentTextColor());
        assertEquals(color(R.color.tab_bg_border), tabs.popularTextview.getCurrentTextColor());

        // The My uploads header opens page 2 and styles itself frequency_text against
        // tab_color_notselect. It also hides the Latest chip and shows the My songs and Recordings
        // chips, the latter leading to page 4.
        tabs.myUploads.performClick();
        assertEquals(2, tabs.viewpager.getCurrentItem());
        assertEquals(color(R.color.frequency_text), tabs.myUploads.getCurrentTextColor());
        assertEquals(color(R.color.tab_color_notselect), tabs.allSongs.getCurrentTextColor());
        assertEquals(View.GONE, tabs.latestTextview.getVisibility());
        assertEquals(View.VISIBLE, tabs.recordingsList.getVisibility());
        tabs.recordingsList.performClick();
        assertEquals(4, tabs.viewpager.getCurrentItem());
        assertEquals(color(R.color.app_white), tabs.recordingsList.getCurrentTextColor());
        assertEquals(color(R.color.tab_bg_border), tabs.mysongsTextview.getCurrentTextColor());
        tabs.mysongsTextview.performClick();
        assertEquals(2, tabs.viewpager.getCurrentItem());
        // Leaving My uploads and coming back, with My songs last chosen, shows My songs as
        // selected and Recordings as not.
        tabs.allSongs.performClick();
        tabs.myUploads.performClick();
        assertEquals(color(R.color.app_white), tabs.mysongsTextview.getCurrentTextColor());
        assertEquals(color(R.color.tab_bg_border), tabs.recordingsList.getCurrentTextColor());

        // All songs always lands on page 0 with Latest selected, although Favourites (page 3) was
        // the last All songs chip used.
        tabs.allSongs.performClick();
        assertEquals(0, tabs.viewpager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.latestTextview.getVisibility());
        assertEquals(View.GONE, tabs.mysongsTextview.getVisibility());
        assertEquals(color(R.color.app_white), tabs.latestTextview.getCurrentTextColor());
    }

    @Test
    public void eachPageListsItsSongsFromTheServer() throws Exception {
        // Bob has Bhairav (public) and Hidden (private). Ann has Yaman (public) and Draft
        // (private), and she likes Bhairav. Latest is newest first: Yaman, then Bhairav. Popular
        // puts Bhairav (1 like) before Yaman (0). Favourites holds only Ann's liked song, and Mine
        // holds both of her uploads, newest first.
        signIn("bob@example.com");
        String bhairav = upload("Bhairav", true);
        upload("Hidden", false);
        signIn("ann@example.com");
        upload("Yaman", true);
        upload("Draft", false);
        api().likeSong(bhairav).execute();

        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        PopularSongsFragment popular = page(activity, PopularSongsFragment.class);
        FavouriteSongsFragment favourites = page(activity, FavouriteSongsFragment.class);
        SongsFragment mine = page(activity, SongsFragment.class);
        // The wait covers the two pages whose contents depend on the signed-in user. Latest and
        // Popular are read through titles, which runs the looper again.
        idleUntil(() -> titles(mine).size() == 2 && titles(favourites).size() == 1);
        assertEquals(Arrays.asList("Yaman", "Bhairav"), titles(latest));
        assertEquals(Arrays.asList("Bhairav", "Yaman"), titles(popular));
        assertEquals(Collections.singletonList("Bhairav"), titles(favourites));
        assertEquals(R.drawable.favourite_filled, icon(row(favourites, 0), R.id.favourite));
        assertEquals("1", text(row(popular, 0), R.id.favourite_count));
        assertEquals(Arrays.asList("Draft", "Yaman"), titles(mine));
        // Only rows on the owner's own page show the public switch and linearLayout6; Latest rows
        // keep the switch hidden.
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.switch_layout).getVisibility());
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.linearLayout6).getVisibility());
        assertEquals(View.GONE, row(latest, 0).findViewById(R.id.switch_layout).getVisibility());
    }

    @Test
    public void listsLoadFifteenAtATimeTheNextPageNearTheEndAndAgainOnPull() throws Exception {
        signIn("bob@example.com");
        // Twenty public songs, so the first page of 15 holds Song 20 down to Song 6 and the second
        // page adds the last five.
        for (int i = 1; i <= 20; i++) upload("Song " + i, true);
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);

        // Signed out: the first reply is refused, the list signs in anonymously and asks again.
        SongsFeedWithRemoval latest = page(open(), SongsFeedWithRemoval.class);
        RecyclerView rows = latest.getView().findViewById(R.id.song_recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() == 15);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals("Song 20", titles(rows).get(0));
        // Scrolling far past the end brings the last row near, which asks for the next page; the
        // total grows from 15 to 20.
        rows.scrollBy(0, 100_000);
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        // A second scroll is needed because the first one ran before the new five rows existed.
        // After it, the oldest song, Song 1, is the last row on screen.
        rows.scrollBy(0, 100_000);
        assertEquals("Song 1", titles(rows).get(titles(rows).size() - 1));

        signIn("bob@example.com");
        upload("Song 21", true);
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, the same call a pull gesture makes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(latest.swipeToRefresh)).onRefresh();
        // A refresh goes back to one page of 15, now headed by the newly uploaded Song 21.
        idleUntil(() -> rows.getAdapter().getItemCount() == 15);
        // The list was still scrolled to the end, and titles reads only on-screen rows, so it
        // returns to the top first.
        rows.scrollToPosition(0);
        assertEquals("Song 21", titles(rows).get(0));
        assertFalse(latest.swipeToRefresh.isRefreshing());

        // A page the server answers with an error (404: no such route) ends the load and its
        // spinner, and the next scroll asks for that page again.
        int page = latest.page;
        System.setProperty("app.api.url", server.url() + "gone/");
        rows.scrollBy(0, 100_000);
        // The spinner shows at once while the failing request is in flight.
        assertTrue(latest.swipeToRefresh.isRefreshing());
        idleUntil(() -> !latest.swipeToRefresh.isRefreshing());
        assertEquals(page, latest.page);
        // Later requests in this test go to the real routes again.
        System.setProperty("app.api.url", server.url());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkError() throws Exception {
        signIn("ann@example.com");
        server.stop();
        // Stopping the server makes requests fail, and a null active network makes the device
        // report no connection. Together they produce the network error toast, and the list stays
        // empty.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SongsFeedWithRemoval latest = page(open(), SongsFeedWithRemoval.class);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.network_connection_error), ShadowToast.getTextOfLatestToast());
        assertTrue(latest.songs.isEmpty());
    }

    @Test
    public void playLoadsTheSongIntoTheControlPageAndItsRowsShowPause() throws Exception {
        signIn("bob@example.com");
        upload("Bhairav", true);
        signIn("ann@example.com");
        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        PopularSongsFragment popular = page(activity, PopularSongsFragment.class);
        idleUntil(() -> titles(latest).size() == 1 && titles(popular).size() == 1);

        // Playing from Latest switches the outer pager to index 0 and loads the song into the
        // shared Songs instance. The same song's row on Popular also shows the pause icon, so
        // every list follows the play state.
        row(latest, 0).findViewById(R.id.play_pause_view).performClick();
        idle();
        assertEquals(0, activity.getViewPager().getCurrentItem());
        assertEquals("Bhairav", Songs.getInstance().current().getTitle());
        assertTrue(PlayerGroup.isAnyPlaying());
        assertEquals(View.VISIBLE, row(latest, 0).findViewById(R.id.pause_button).getVisibility());
        assertEquals(R.drawable.pause_icon, icon(row(popular, 0), R.id.play_pause_view));

        // A second click on the same control pauses playback, and the row goes back to its play
        // button.
        row(latest, 0).findViewById(R.id.play_pause_view).performClick();
        idle();
        assertFalse(PlayerGroup.isAnyPlaying());
        assertEquals(View.VISIBLE, row(latest, 0).findViewById(R.id.play_button).getVisibility());
    }

    @Test
    public void likeAndUnlikeReachTheServerAndEveryListFollows() throws Exception {
        signIn("bob@example.com");
        String id = upload("Bhairav", true);
        signIn("ann@example.com");
        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        PopularSongsFragment popular = page(activity, PopularSongsFragment.class);
        FavouriteSongsFragment favourites = page(activity, FavouriteSongsFragment.class);
        idleUntil(() -> titles(latest).size() == 1 && titles(popular).size() == 1);

        // Liking from Latest adds a row to Favourites, shows the added toast, raises the server's
        // like count to 1 and fills the heart on Popular's copy of the row.
        row(latest, 0).findViewById(R.id.favourite_layout).performClick();
        idleUntil(() -> titles(favourites).size() == 1);
        assertEquals(context.getString(R.string.added_to_favourite_songs), ShadowToast.getTextOfLatestToast());
        assertEquals(1, api().getSong(id).execute().body().getData().getLikeCount());
        assertEquals(R.drawable.favourite_filled, icon(row(popular, 0), R.id.favourite));

        // Unliking from Favourites removes that row, and the reverse checks apply: the like count
        // returns to 0 and Latest's heart is outlined again.
        row(favourites, 0).findViewById(R.id.favourite_layout).performClick();
        idleUntil(() -> titles(favourites).isEmpty());
        assertEquals(context.getString(R.string.removed_from_favourite_songs), ShadowToast.getTextOfLatestToast());
        assertEquals(0, api().getSong(id).execute().body().getData().getLikeCount());
        assertEquals(R.drawable.favourite, icon(row(latest, 0), R.id.favourite));
    }

    @Test
    public void shareHandsOnTheSongsLinkAndItsShareCountRises() throws Exception {
        signIn("bob@example.com");
        String id = upload("Bhairav", true);
        signIn("ann@example.com");
        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        PopularSongsFragment popular = page(activity, PopularSongsFragment.class);
        idleUntil(() -> titles(latest).size() == 1 && titles(popular).size() == 1);
        assertEquals("0", text(row(latest, 0), R.id.share_count));

        row(latest, 0).findViewById(R.id.share_layout).performClick();
        // The wait is on Popular's count, which shows the count change reached a list other than
        // the one tapped. The send intent's text starts with the check_out_the_song string and
        // contains the song id.
        idleUntil(() -> text(row(popular, 0), R.id.share_count).equals("1"));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String link = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.startsWith(context.getString(R.string.check_out_the_song)));
        assertTrue(link.contains(id));
        assertEquals("1", text(row(latest, 0), R.id.share_count));
    }

    @Test
    public void thePublicSwitchChangesTheSongAndLatestFollows() throws Exception {
        signIn("ann@example.com");
        // A private draft shows only on My songs at first. Each toggle of the switch changes the
        // server's public flag and adds the song to Latest or takes it away.
        String id = upload("Draft", false);
        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        SongsFragment mine = page(activity, SongsFragment.class);
        idleUntil(() -> titles(mine).size() == 1);
        assertTrue(titles(latest).isEmpty());

        row(mine, 0).findViewById(R.id.btn_switch).performClick();
        idleUntil(() -> titles(latest).size() == 1);
        assertTrue(api().getSong(id).execute().body().getData().isPublic());
        row(mine, 0).findViewById(R.id.btn_switch).performClick();
        idleUntil(() -> titles(latest).isEmpty());
        assertFalse(api().getSong(id).execute().body().getData().isPublic());
    }

    @Test
    public void editOpensTheComposerAndDeleteRemovesTheSongAfterConfirming() throws Exception {
        signIn("ann@example.com");
        String id = upload("Yaman", true);
        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        SongsFragment mine = page(activity, SongsFragment.class);
        idleUntil(() -> titles(mine).size() == 1 && titles(latest).size() == 1);

        // The song is Ann's own, yet its menu on Latest offers only Edit. On My songs it offers
        // Edit and Delete.
        row(latest, 0).findViewById(R.id.more).performClick();
        assertEquals(Collections.singletonList(R.id.edit), menu(activity));
        row(mine, 0).findViewById(R.id.more).performClick();
        assertEquals(Arrays.asList(R.id.edit, R.id.delete), menu(activity));
        choose(activity, R.id.edit);
        // Edit starts ComposerActivity with the song id in the songId extra and makes this song
        // current in Songs. The row's edit_songs button opens the composer as well.
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposerActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals(id, composer.getStringExtra("songId"));
        assertEquals("Yaman", Songs.getInstance().current().getTitle());
        row(mine, 0).findViewById(R.id.edit_songs).performClick();
        assertEquals(ComposerActivity.class.getName(), startedClass(shadowOf(activity)));

        row(mine, 0).findViewById(R.id.more).performClick();
        choose(activity, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> titles(mine).isEmpty() && titles(latest).isEmpty());
        assertFalse(api().getSong(id).execute().body().getStatus());
    }

    @Test
    public void theCreatorOpensTheirProfileAndTheRowOpensTheSongWithItsComments() throws Exception {
        signIn("bob@example.com");
        String bob = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String id = upload("Bhairav", true);
        TabActivity activity = open();
        SongsFeedWithRemoval latest = page(activity, SongsFeedWithRemoval.class);
        idleUntil(() -> titles(latest).size() == 1);

        // The avatar and the name both start ProfileActivity for a result, with the creator's uid
        // as userId. The request code is pinned at 9002.
        row(latest, 0).findViewById(R.id.profile_image).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(bob, profile.intent.getStringExtra("userId"));
        assertEquals(9002, profile.requestCode);
        row(latest, 0).findViewById(R.id.name).performClick();
        assertEquals(bob, shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("userId"));

        // A tap on the row body opens SharedSongActivity with the song's id.
        row(latest, 0).performClick();
        Intent song = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedSongActivity.class.getName(), song.getComponent().getClassName());
        assertEquals(id, song.getStringExtra("songId"));
    }

    @Test
    public void anUploadedOrEditedSongComesToMySongs() throws Exception {
        signIn("ann@example.com");
        String yaman = upload("Yaman", false);
        SongsFragment mine = page(open(), SongsFragment.class);
        idleUntil(() -> titles(mine).size() == 1);

        // Posting a new id on uploadedSongId adds that song at the top of My songs with the
        // song_added toast.
        ForegroundState.uploadedSongId.onNext(upload("Kafi", false));
        idleUntil(() -> titles(mine).size() == 2);
        assertEquals(Arrays.asList("Kafi", "Yaman"), titles(mine));
        assertTrue(ShadowToast.showedToast(context.getString(R.string.song_added)));

        // The edit renames Yaman on the server. Posting its existing id then replaces the row in
        // place, so Kafi stays first, and the song_updated toast is shown.
        api().editSong(new UploadSongRequestModel("", "Yaman Kalyan", "", "C", 3, 0,
                Collections.emptyList()), yaman).execute();
        ForegroundState.uploadedSongId.onNext(yaman);
        idleUntil(() -> titles(mine).contains("Yaman Kalyan"));
        assertEquals(Arrays.asList("Kafi", "Yaman Kalyan"), titles(mine));
        assertTrue(ShadowToast.showedToast(context.getString(R.string.song_updated)));
    }

    @Test
    public void aNewSongNeedsASignedInUser() throws Exception {
        // No signIn here, so the wait is for the user the app signs in by itself. With that user
        // the fab opens FacebookLoginActivity and disables itself.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        View fab = page(controller.get(), SongsFragment.class).getView().findViewById(R.id.fab);
        idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        fab.performClick();
        assertEquals(FacebookLoginActivity.class.getName(), startedClass(shadowOf(controller.get())));
        assertFalse(fab.isEnabled());

        signIn("ann@example.com");
        // After a real sign-in, pause and resume enable the fab again, and it now opens the
        // composer.
        controller.pause().resume();
        assertTrue(fab.isEnabled());
        fab.performClick();
        assertEquals(ComposerActivity.class.getName(), startedClass(shadowOf(controller.get())));
    }
}
