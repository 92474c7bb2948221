/*
 * Drives the song API client against a local BackendServer, started fresh before each test and
 * stopped after it. The tests check ownership, visibility, paging, likes, shares, comments and
 * users end to end. signIn only stores a token in preferences, and the assertions show that the
 * server reads the caller from it. Songs uploaded after signIn("u1") report creator u1, and a
 * token beginning with anon: acts as an anonymous reader. Most checks go through body, which also
 * requires status 200.
 */
package app.api;

import static org.junit.Assert.*;

import app.song.AuthPreferenceKeys;
import com.alsavik.model.AddCommentResponse;
import com.alsavik.model.Comment;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.model.NoteRequestBody;
import com.alsavik.model.Section;
import com.alsavik.model.Section_;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.UploadSongRequestModel;
import com.alsavik.model.UserDetail;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import preferences.PreferenceManager;
import retrofit2.Call;
import retrofit2.Response;
import server.BackendServer;

/**
 * Robolectric provides the Android runtime that the preference writes need on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SongApiTest {
    private BackendServer server;
    private SongApi api;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start();
        // Most tests use the client built by create(true, false).
        // noteDetectionIsServedAtTheHostRoot builds one with create(true, true) to reach note
        // detection.
        api = ServiceFactory.instance.create(true, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Replaces the stored access token, so every later request in the test runs as this caller
     * until the next signIn.
     */
    private static void signIn(String token) {
        PreferenceManager.put(AuthPreferenceKeys.ACCESS_TOKEN_KEY, token);
    }

    /**
     * Fails the test on any status other than 200. Denied actions still answer 200 with a false
     * status in the body, and the tests assert that status.
     */
    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertEquals(200, response.code());
        return response.body();
    }

    /**
     * Each upload creates a private song with one section named Intro; the new id is read from the
     * upload response.
     */
    private String upload(String title) throws IOException {
        Section section = new Section(new Section_(null, "Intro", null, Collections.emptyList()));
        UploadSongRequestModel song = new UploadSongRequestModel("u1", title, "", "C", 3, 0,
                Collections.singletonList(section));
        return body(api.uploadSong(song)).getData().getSongId();
    }

    private String uploadPublic(String title) throws IOException {
        String id = upload(title);
        assertTrue(body(api.makeSongPublic(id)).getStatus());
        return id;
    }

    @Test
    public void uploadedSongCanBeEditedByItsOwnerOrAnAdminOnly() throws IOException {
        signIn("u1");
        String id = upload("Yaman");
        SongResponseModel song = body(api.getSong(id)).getData();
        assertEquals("Yaman", song.getTitle());
        assertEquals("Intro", song.getSections().get(0).getSection().getName());
        assertFalse(song.isPublic());

        UploadSongRequestModel edit = new UploadSongRequestModel("u1", "Yaman Kalyan", "", "D", 3, 0, null);
        assertEquals("Yaman Kalyan", body(api.editSong(edit, id)).getData().getTitle());

        // As another user, u2 can neither read nor edit the private song. An admin can edit it,
        // and the creator stays u1 after that edit.
        signIn("u2");
        assertFalse(body(api.getSong(id)).getStatus());
        assertFalse(body(api.editSong(edit, id)).getStatus());
        server.addAdmin("a1");
        signIn("a1");
        UploadSongRequestModel adminEdit = new UploadSongRequestModel("a1", "Bhairav", "", "D", 3, 0, null);
        assertEquals("Bhairav", body(api.editSong(adminEdit, id)).getData().getTitle());
        assertEquals("u1", body(api.getSong(id)).getData().getCreator().getUserId());
    }

    @Test
    public void songListsPageFifteenAtATimeAndFollowVisibilityAndLikes() throws IOException {
        signIn("u1");
        String first = uploadPublic("song 0");
        // Sixteen public songs come first, newest first in the latest list. The page at offset 0
        // with size 15 holds song 15 down to song 1, and offset 15 holds only song 0.
        for (int i = 1; i < 16; i++) uploadPublic("song " + i);
        String hidden = upload("draft");
        List<SongResponseModel> latest = body(api.getLatestSongs(0, 15)).getData();
        assertEquals(15, latest.size());
        assertEquals("song 15", latest.get(0).getTitle());
        assertEquals(first, body(api.getLatestSongs(15, 15)).getData().get(0).getSongId());
        // The owner's own list also counts the private draft: 17 songs, so offset 15 leaves 2.
        assertEquals(2, body(api.getMySongs(15, 15)).getData().size());

        signIn("u2");
        assertTrue(body(api.likeSong(first)).getStatus());
        SongResponseModel popular = body(api.getPopularSongs(0, 15)).getData().get(0);
        assertEquals(first, popular.getSongId());
        assertEquals(1, popular.getLikeCount());
        assertTrue(popular.isLiked());
        assertEquals(first, body(api.getFavouriteSongs(0, 15)).getData().get(0).getSongId());
        // Another user can't like a private song.
        assertFalse(body(api.likeSong(hidden)).getStatus());
        assertTrue(body(api.unlikeSong(first)).getStatus());
        assertTrue(body(api.getFavouriteSongs(0, 15)).getData().isEmpty());
        assertEquals(0, body(api.getSong(first)).getData().getLikeCount());

        // Only the owner can make the song private. After that the public list drops to 15, all on
        // the first page, and offset 15 is empty.
        assertFalse(body(api.makeSongPrivate(first)).getStatus());
        signIn("u1");
        assertTrue(body(api.makeSongPrivate(first)).getStatus());
        assertEquals(15, body(api.getLatestSongs(0, 15)).getData().size());
        assertTrue(body(api.getLatestSongs(15, 15)).getData().isEmpty());
    }

    @Test
    public void shareCountGrowsWithEachShare() throws IOException {
        signIn("u1");
        String id = uploadPublic("Yaman");
        // An anonymous token may share. Each call adds one to the count and returns the new total,
        // 1 and then 2.
        signIn("anon:guest");
        assertEquals(Integer.valueOf(1), body(api.updateShareCount(id)).getData().getShareCount());
        assertEquals(Integer.valueOf(2), body(api.updateShareCount(id)).getData().getShareCount());
        assertEquals(Integer.valueOf(2), body(api.getSong(id)).getData().getShareCount());
    }

    @Test
    public void commentsRepliesAndDeletesFollowAuthorAndAdminRules() throws IOException {
        signIn("u1");
        String song = uploadPublic("Yaman");
        signIn("u2");
        // The stored comment text comes back trimmed of its surrounding spaces.
        AddCommentResponse added = body(api.addComment(song, new CommentRequestBody(" Lovely ")));
        String comment = added.getComment().getCommentId();
        assertEquals("Lovely", added.getComment().getComment());
        assertTrue(body(api.likeComment(song, comment)).getStatus());

        signIn("u1");
        String reply = body(api.replyToComment(song, comment, new CommentRequestBody("Thanks"))).getComment()
                .getCommentId();
        assertTrue(body(api.likeReply(song, comment, reply)).getStatus());
        Comment listed = body(api.getComments(song, 0, 15)).getData().get(0);
        assertEquals(1, listed.getReplyCount());
        assertEquals(1, listed.getLikeCount());
        // isLiked depends on the caller. u2 liked the comment, so u1 sees false, while the reply
        // that u1 liked reads true.
        assertFalse(listed.isLiked());
        Comment listedReply = body(api.getReplies(song, comment, 0, 15)).getData().get(0);
        assertEquals("u1", listedReply.getUser().getUserId());
        assertTrue(listedReply.isLiked());
        // The song's comment count is 1 with one comment and one reply, so replies are not
        // counted.
        assertEquals(1, body(api.getSong(song)).getData().getCommentCount());
        // The song's owner can't delete another user's comment. An admin can delete the reply, and
        // the comment's author can delete the comment.
        assertFalse(body(api.deleteComment(song, comment)).getStatus());

        server.addAdmin("a1");
        signIn("a1");
        assertTrue(body(api.deleteReply(song, comment, reply)).getStatus());
        assertEquals(0, body(api.getComments(song, 0, 15)).getData().get(0).getReplyCount());
        signIn("u2");
        assertTrue(body(api.deleteComment(song, comment)).getStatus());
        assertTrue(body(api.getComments(song, 0, 15)).getData().isEmpty());
        // Only the owner can delete the song; after that getSong answers 200 with null data.
        assertFalse(body(api.deleteSong(song)).getStatus());
        signIn("u1");
        assertTrue(body(api.deleteSong(song)).getStatus());
        assertNull(body(api.getSong(song)).getData());
    }

    @Test
    public void usersAreCreatedUpdatedAndReadBack() throws IOException {
        signIn("u1");
        // The user has no record before sign-up. addUser returns the token's id u1, even though
        // the id sent in the body is null.
        assertNull(body(api.getUser()).getData());
        UserDetail signUp = new UserDetail(null, "Asha", "photo.png", "asha@example.org", null, null, null,
                null, "", "", "", "", false);
        assertEquals("u1", body(api.addUser(signUp)).getData().getUserId());
        signUp.setBiography("Singer");
        assertEquals("Singer", body(api.createUser(signUp)).getData().getBiography());
        // Deleting the profile image leaves it as an empty string, not null.
        assertEquals("", body(api.deleteUserImage()).getData().getProfileImage());
        signIn("u2");
        UserDetail read = body(api.getUserById("u1")).getData();
        assertEquals("Asha", read.getFullName());
        assertFalse(read.getAdmin());
        // An anonymous token has no user record.
        signIn("anon:guest");
        assertNull(body(api.getUser()).getData());
    }

    @Test
    public void missingTokenIsAnswered401AndAnonymousTokensMayRead() throws IOException {
        // No token has been stored in this test, so the server answers 401 and body can't be used.
        assertEquals(401, api.getLatestSongs(0, 15).execute().code());
        signIn("anon:guest");
        assertEquals(Boolean.TRUE, body(api.getLatestSongs(0, 15)).getStatus());
    }

    @Test
    public void noteDetectionIsServedAtTheHostRoot() throws IOException {
        signIn("u1");
        SongApi audio = ServiceFactory.instance.create(true, true);
        assertFalse(body(audio.detectNotes(new NoteRequestBody("file:/take1.wav", 80, "C"))).getNotes().isEmpty());
        // The same request through the regular client gets 404, so only the note-detection client
        // reaches this endpoint.
        assertEquals(404, api.detectNotes(new NoteRequestBody("x", 80, "C")).execute().code());
    }
}
