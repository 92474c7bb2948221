/*
 * Robolectric tests check the app's Retrofit callbacks and helpers against a BackendServer started
 * for each test. Each test uses a SongApi client as the user signIn last named and subscribes a
 * TestObserver to a ForegroundState channel. It then enqueues a request with the callback under
 * test and waits for the event. The tests confirm the server's state through the same API and
 * dispose of their observers at the end. They cover publish, like, delete, comment events,
 * resending after a 401, re-uploading after a failure and sharing.
 */
package app.song;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.api.ServiceFactory;
import app.api.SongApi;
import com.alsavik.R;
import com.alsavik.model.Comment;
import com.alsavik.model.CommentId;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.model.OrchestraSelection;
import com.alsavik.model.Section;
import com.alsavik.model.Section_;
import com.alsavik.model.SongId;
import com.alsavik.model.Song;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.SongShareCountUpdateResponse;
import com.alsavik.model.Songs;
import com.alsavik.model.Track;
import com.alsavik.model.UploadSongRequestModel;
import com.google.firebase.auth.FirebaseAuth;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import playback.PlaybackManager;
import preferences.PreferenceManager;
import retrofit2.Call;
import server.BackendServer;
import tracks.SectionTrack;

import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.signIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallbacksTest {
    private BackendServer server;
    private SongApi api;
    private Context context;

    @Before
    public void start() throws IOException {
        server = BackendServer.start();
        // One client serves the whole test and carries whichever user is signed in when each
        // request is made.
        api = ServiceFactory.instance.create(true, false);
        context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        // Every test starts signed out with no stored token, so sign-in state from another test
        // never carries over.
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs the call synchronously and returns its body, which can be null.
     */
    private static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    private String upload(String title) throws IOException {
        // A single section with no instruments and no tracks is enough for these server-side
        // checks.
        Section section = new Section(new Section_(null, "Intro", null, Collections.emptyList()));
        return body(api.uploadSong(new UploadSongRequestModel("", title, "", "C", 3, 0,
                Collections.singletonList(section)))).getData().getSongId();
    }

    private SongResponseModel song(String id) throws IOException {
        return body(api.getSong(id)).getData();
    }

    @Test
    public void publishAndLikeReachTheServerAndPostTheirEvents() throws Exception {
        signIn("ann@example.com");
        SongResponseModel song = song(upload("Yaman"));
        TestObserver<SongResponseModel> changed = ForegroundState.songVisibilityChanged.test();
        TestObserver<SongResponseModel> liked = ForegroundState.songLiked.test();

        // With true, the publish callback sets the local model public as well as the server copy,
        // and posts on songVisibilityChanged.
        api.makeSongPublic(song.getSongId()).enqueue(new SongPublishCallback(context, song, true));
        idleUntil(() -> changed.valueCount() == 1);
        assertTrue(song.isPublic());
        assertTrue(song(song.getSongId()).isPublic());

        // The model is marked liked before the request. The event that follows carries this same
        // object, and the toast shown is the added one.
        song.setLiked(true);
        api.likeSong(song.getSongId()).enqueue(new SongLikeCallback(song, context));
        idleUntil(() -> liked.valueCount() == 1);
        assertSame(song, liked.values().get(0));
        assertEquals(context.getString(R.string.added_to_favourite_songs), ShadowToast.getTextOfLatestToast());
        assertEquals(1, song(song.getSongId()).getLikeCount());
        changed.dispose();
        liked.dispose();
    }

    @Test
    public void songDeleteIsRefusedToOthersAndPostedForTheOwner() throws Exception {
        signIn("ann@example.com");
        SongResponseModel song = song(upload("Yaman"));
        TestObserver<SongResponseModel> deleted = ForegroundState.songDeleted.test();

        // Bob's delete of Ann's song shows one toast, posts no event and leaves the song on the
        // server.
        signIn("bob@example.com");
        api.deleteSong(song.getSongId()).enqueue(new SongDeleteCallback(context, song));
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        deleted.assertNoValues();
        signIn("ann@example.com");
        assertNotNull(song(song.getSongId()));

        // Ann's own delete posts the song on songDeleted, and a later fetch finds no song.
        api.deleteSong(song.getSongId()).enqueue(new SongDeleteCallback(context, song));
        idleUntil(() -> deleted.valueCount() == 1);
        assertNull(song(song.getSongId()));
        deleted.dispose();
    }

    @Test
    public void commentLikeAndDeletePostTheirEvents() throws Exception {
        signIn("ann@example.com");
        String songId = upload("Yaman");
        Comment comment = body(api.addComment(songId, new CommentRequestBody("Lovely"))).getComment();
        TestObserver<CommentId> liked = ForegroundState.commentLiked.test();
        TestObserver<Comment> deleted = ForegroundState.commentDeleted.test();
        TestObserver<SongId> counted = ForegroundState.commentCountChanged.test();

        comment.setLiked(true);
        // With the comment already marked liked, the toggle posts a CommentId holding its id and
        // true.
        AuthHelper.utils.toggleCommentLike(context, comment, false, "");
        idleUntil(() -> liked.valueCount() == 1);
        assertEquals(new CommentId(comment.getCommentId(), true), liked.values().get(0));

        // One delete posts the comment on commentDeleted and a SongId of the song with false on
        // commentCountChanged, and the server's comment count drops to 0.
        api.deleteComment(songId, comment.getCommentId())
                .enqueue(new CommentDeleteCallback(context, comment, false, ""));
        idleUntil(() -> counted.valueCount() == 1);
        deleted.assertValue(comment);
        assertEquals(new SongId(songId, false), counted.values().get(0));
        assertEquals(0, song(songId).getCommentCount());
        liked.dispose();
        deleted.dispose();
        counted.dispose();
    }

    @Test
    public void callAnswered401IsResentAfterAnonymousSignIn() throws Exception {
        signIn("ann@example.com");
        String songId = upload("Yaman");
        body(api.makeSongPublic(songId));
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        TestObserver<SongShareCountUpdateResponse> shared = ForegroundState.songShareCount.test();

        // Signed out, the share-count request is refused first. The callback signs in anonymously,
        // stores a token starting with anon:, resends the request and then posts the song's new
        // count of 1.
        api.updateShareCount(songId).enqueue(new SongShareCountCallback(songId, context));
        idleUntil(() -> shared.valueCount() == 1);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(PreferenceManager.get(AuthPreferenceKeys.ACCESS_TOKEN_KEY).startsWith("anon:"));
        assertEquals(songId, shared.values().get(0).getSongId());
        assertEquals(Integer.valueOf(1), shared.values().get(0).getData().getShareCount());
        shared.dispose();
    }

    @Test
    public void anUploadStartedAgainSendsEachTrackWithItsOwnFile() throws Exception {
        signIn("ann@example.com");
        Song song = new Song("Upload again");
        for (String name : new String[]{"a", "b"}) {
            String url = "file:///" + name + ".m4a";
            // Two sections, a and b, each with one track pointing at its own local file.
            song.add(new OrchestraSelection(false, name, null, null, new SectionTrack(name, url, new ArrayList<>(), 1, url, "")));
        }
        Songs.getInstance().add(song);
        SongUploader uploader = new SongUploader(Robolectric.buildActivity(Activity.class).setup().get());
        // With requests sent to an unmatched path, the first upload fails and the upload_failed
        // toast is shown.
        System.setProperty("app.api.url", server.url() + "gone/");
        uploader.startUpload("");
        idleUntil(() -> ShadowToast.showedToast(context.getString(R.string.upload_failed)));
        System.setProperty("app.api.url", server.url());

        // The first section is deleted and the same uploader sends the song again.
        TestObserver<String> uploaded = ForegroundState.uploadedSongId.test();
        // After the first section is removed, the same uploader's retry succeeds. The server's
        // first track is then b's, so the file sent comes from the current section, not the list
        // of the failed attempt.
        song.getItems().remove(0);
        uploader.startUpload("");
        idleUntil(() -> uploaded.valueCount() == 1);
        Track sent = song(uploaded.values().get(0)).getSections().get(0).getSection().getTracks().get(0);
        assertEquals("file:///b.m4a", sent.getUrl());
        uploaded.dispose();
        // Songs and PlaybackManager.trackPlayer are held in shared objects, so the song and the
        // loaded track are cleared here for later tests.
        Songs.getInstance().delete(song.getTitle());
        PlaybackManager.trackPlayer.track = null;
    }

    @Test
    public void shareSendsTheSongsDynamicLinkAndCountsTheShare() throws Exception {
        signIn("ann@example.com");
        String songId = upload("Yaman");
        body(api.makeSongPublic(songId));
        TestObserver<SongShareCountUpdateResponse> shared = ForegroundState.songShareCount.test();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Sharing starts a send intent and also counts the share, which posts on songShareCount
        // and raises the server's count to 1.
        SongShareLinks.INSTANCE.shareSong(activity, songId);
        idleUntil(() -> shared.valueCount() == 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        String prefix = activity.getString(R.string.check_out_the_song);
        assertTrue(text.startsWith(prefix));
        // The text after the prefix is a URI whose link query parameter is itself a URI, and that
        // inner URI carries the song's id as songId.
        Uri link = Uri.parse(Uri.parse(text.substring(prefix.length())).getQueryParameter("link"));
        assertEquals(songId, link.getQueryParameter("songId"));
        assertEquals(Integer.valueOf(1), song(songId).getShareCount());
        shared.dispose();
    }
}
