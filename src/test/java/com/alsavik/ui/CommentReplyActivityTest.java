/*
 * These Robolectric tests drive the comment reply screen against a local backend that is started
 * and stopped around each test. Setup signs in one user, creates a public song, and posts a single
 * top-level comment, "First", through the API. Each test opens the comments screen and taps that
 * comment's reply area. The intent that tap starts is copied through a Parcel and used to build
 * the reply screen. The tests then check reply paging, counts that the still-open comments screen
 * updates live, and requests that are repeated after the stored access token is removed.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.clickPopupItem;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.publicSong;
import static testing.AppTestSupport.row;
import static testing.AppTestSupport.signIn;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.AuthPreferenceKeys;
import com.alsavik.R;
import com.alsavik.model.Comment;
import com.alsavik.model.CommentRequestBody;
import com.google.firebase.auth.FirebaseAuth;
import java.io.IOException;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.PreferenceManager;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {
    private BackendServer server;
    private SongApi api;
    private String songId;
    private String commentId;

    @Before
    public void start() throws IOException {
        server = BackendServer.start();
        api = ServiceFactory.instance.create(true, false);
        FirebaseAuth.getInstance().signOut();
        signIn("ann@example.com");
        songId = publicSong("Yaman");
        // Every reply in these tests hangs under this comment id, and the tests assume the
        // response body is present.
        commentId = api.addComment(songId, new CommentRequestBody("First")).execute().body().getComment().getCommentId();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void reply(String text) throws IOException {
        api.replyToComment(songId, commentId, new CommentRequestBody(text)).execute();
    }

    private List<Comment> replies() {
        // Reads page 0 of the replies with a page size of 15, the same size the first test expects
        // the screen to show.
        return read(api.getReplies(songId, commentId, 0, 15)).getData();
    }

    /**
     * Turns the checked IOException into an AssertionError so the call can run inside idleUntil
     * lambdas, and a network failure fails the test.
     */
    private static <T> T read(retrofit2.Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private CommentActivity comments() throws InterruptedException {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("songId", songId)).setup().get();
        // Waits for the single seeded comment to be shown, so that row 0 exists before anything
        // taps it.
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 1);
        return activity;
    }

    /** Taps the comment's reply area on the comments screen and opens the screen it starts. */
    private static CommentReplyActivity openReplies(CommentActivity comments) throws InterruptedException {
        row(comments.binding.commentRecyclerView, 0).findViewById(R.id.reply_layout).performClick();
        // As between processes, the screen gets its own copy of the comment.
        Parcel parcel = Parcel.obtain();
        shadowOf(comments).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, because createFromParcel reads from the current
        // position.
        parcel.setDataPosition(0);
        Intent next = Intent.CREATOR.createFromParcel(parcel);
        CommentReplyActivity activity = Robolectric.buildActivity(CommentReplyActivity.class, next).setup().get();
        // Waits for the first page of replies to finish loading before the tests inspect the list.
        idleUntil(() -> !activity.isLoading);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void repliesOpenUnderTheCommentFifteenAPage() throws Exception {
        // Seventeen replies make one full page of 15 plus 2 more on a second page.
        for (int i = 1; i <= 17; i++) reply("r" + i);
        CommentReplyActivity activity = openReplies(comments());
        assertEquals("First", activity.binding.header.comment.getText().toString());
        assertEquals(15, activity.commentRecyclerViewAdapter.getItemCount());
        // Reply rows hide their own reply area, so a reply offers no further reply.
        assertEquals(View.GONE, row(activity.binding.commentRecyclerView, 0).findViewById(R.id.reply_layout).getVisibility());

        // Scrolling upward is what fetches the second page here: 15 + 2 = 17 rows, with the newest
        // reply, r17, at index 16.
        activity.binding.commentRecyclerView.scrollBy(0, -5000);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 17 && !activity.isLoading);
        assertEquals("r17", text(row(activity.binding.commentRecyclerView, 16), R.id.comment));
    }

    @Test
    public void replyAndLikesReachTheServerAndTheCommentsScreenFollows() throws Exception {
        // A second user replies to and likes the first user's comment.
        signIn("bob@example.com");
        CommentActivity comments = comments();
        CommentReplyActivity activity = openReplies(comments);

        activity.binding.commentInput.setText("Agreed");
        activity.binding.sendButton.performClick();
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 1);
        assertEquals("Agreed", text(row(activity.binding.commentRecyclerView, 0), R.id.comment));
        // The comments screen behind stays open, and its row already shows the new reply count
        // without a reload.
        assertEquals("1", text(row(comments.binding.commentRecyclerView, 0), R.id.reply_count));

        activity.binding.header.likeLayout.performClick();
        // Both screens show the like at once, while the server count is only awaited afterwards.
        assertEquals("1", activity.binding.header.likeCountText.getText().toString());
        assertEquals("1", text(row(comments.binding.commentRecyclerView, 0), R.id.like_count));
        idleUntil(() -> read(api.getComments(songId, 0, 15)).getData().get(0).getLikeCount() == 1);

        row(activity.binding.commentRecyclerView, 0).findViewById(R.id.like_layout).performClick();
        assertEquals("1", text(row(activity.binding.commentRecyclerView, 0), R.id.like_count));
        idleUntil(() -> replies().get(0).getLikeCount() == 1);
    }

    @Test
    public void afterA401ReplyLikeAndDeleteAreSentAgainToTheReplyRoute() throws Exception {
        signIn("bob@example.com");
        reply("Agreed");
        CommentActivity comments = comments();
        CommentReplyActivity activity = openReplies(comments);

        // With the access token gone, the next request gets a 401. The wait needs a token to be
        // stored again and the like to land on the reply, so the request must have been sent
        // again.
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        row(activity.binding.commentRecyclerView, 0).findViewById(R.id.like_layout).performClick();
        idleUntil(() -> PreferenceManager.contains(AuthPreferenceKeys.ACCESS_TOKEN_KEY)
                && replies().get(0).getLikeCount() == 1);

        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        // Tapping a reply's body opens a popup, and its first item deletes the reply.
        row(activity.binding.commentRecyclerView, 0).findViewById(R.id.comment_body).performClick();
        clickPopupItem(0);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 0);
        assertEquals(0, replies().size());
        // The comments screen's reply count drops back to 0 after the delete.
        assertEquals("0", text(row(comments.binding.commentRecyclerView, 0), R.id.reply_count));
    }
}
