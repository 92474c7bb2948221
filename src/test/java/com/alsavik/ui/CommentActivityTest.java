/*
 * Runs CommentActivity end to end against a BackendServer started for each test. A SongApi from
 * ServiceFactory sets up and checks server data directly. Each test starts signed out of Firebase
 * with no stored token or user. It signs in through AppTestSupport helpers, creates a public song
 * with numbered comments, and opens the activity, waiting until it stops loading. The tests cover
 * paging, pull to refresh, posting, likes, the delete menu, and the anonymous sign-in used when
 * neither a user nor a token is stored.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.clickPopupItem;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.publicSong;
import static testing.AppTestSupport.pullToRefresh;
import static testing.AppTestSupport.row;
import static testing.AppTestSupport.signIn;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.AuthPreferenceKeys;
import app.song.ForegroundState;
import com.alsavik.R;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.model.SongId;
import com.alsavik.model.UserDetail;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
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
public class CommentActivityTest {
    private BackendServer server;
    private SongApi api;

    @Before
    public void start() throws IOException {
        server = BackendServer.start();
        // Client used beside the UI to post comments and read songs, so assertions can check what
        // the server holds and not only the screen.
        api = ServiceFactory.instance.create(true, false);
        // Each test starts signed out, with no stored token or user.
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        PreferenceManager.remove(AuthPreferenceKeys.USER_KEY);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Signs in as ann, creates a public song "Yaman" and posts comments c1 to cN through the API
     * in that order, then returns the song id; ann stays signed in.
     */
    private String songWithComments(int count) throws IOException {
        signIn("ann@example.com");
        String songId = publicSong("Yaman");
        for (int i = 1; i <= count; i++) {
            api.addComment(songId, new CommentRequestBody("c" + i)).execute();
        }
        return songId;
    }

    private static CommentActivity open(String songId) throws InterruptedException {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("songId", songId)).setup().get();
        // setup() only starts the first load; waiting for isLoading to drop ensures the first page
        // is in the adapter.
        idleUntil(() -> !activity.isLoading);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsComeFifteenAPageAndScrollingUpBringsTheNext() throws Exception {
        CommentActivity activity = open(songWithComments(20));
        // With 20 comments the first page holds 15, and row 0 is c1, the first one posted.
        assertEquals(15, activity.commentRecyclerViewAdapter.getItemCount());
        assertEquals("c1", text(row(activity.binding.commentRecyclerView, 0), R.id.comment));

        // Scrolling far up reaches the top and triggers the next page; the other 5 arrive, giving
        // 20 with c20 last.
        activity.binding.commentRecyclerView.scrollBy(0, -5000);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 20 && !activity.isLoading);
        assertEquals("c20", text(row(activity.binding.commentRecyclerView, 19), R.id.comment));
    }

    @Test
    public void refreshingAPartPageLoadsItAgainFromTheStart() throws Exception {
        String songId = songWithComments(2);
        CommentActivity activity = open(songId);
        // Posted after the activity loaded, so only a refresh can show it.
        api.addComment(songId, new CommentRequestBody("c3")).execute();

        pullToRefresh(activity.binding.swipeToRefresh);
        idleUntil(() -> !activity.isLoading);
        // The refresh replaces the 2 loaded rows instead of appending, so the count is 3 rather
        // than 5.
        assertEquals(3, activity.commentRecyclerViewAdapter.getItemCount());
        assertEquals("c3", text(row(activity.binding.commentRecyclerView, 2), R.id.comment));
    }

    @Test
    public void signedInUserPostsACommentAndTheSongCountFollows() throws Exception {
        String songId = songWithComments(0);
        // ann is signed out so the first send finds no user.
        FirebaseAuth.getInstance().signOut();
        CommentActivity activity = open(songId);
        TestObserver<SongId> counted = ForegroundState.commentCountChanged.test();

        activity.binding.commentInput.setText("Lovely");
        activity.binding.sendButton.performClick();
        // With no user, sending opens FacebookLoginActivity instead of posting.
        assertEquals(FacebookLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        signIn("bob@example.com");
        activity.binding.commentInput.setText("   ");
        activity.binding.sendButton.performClick();
        // Text of only spaces is refused with a toast.
        assertEquals(activity.getString(R.string.field_should_not_blank), ShadowToast.getTextOfLatestToast());

        activity.binding.commentInput.setText(" Lovely ");
        // The surrounding spaces are trimmed, so the new row shows "Lovely".
        activity.binding.sendButton.performClick();
        idleUntil(() -> counted.valueCount() == 1);
        // commentCountChanged emits the song id with the flag true, and the server's count for the
        // song becomes 1.
        assertEquals(new SongId(songId, true), counted.values().get(0));
        assertEquals("Lovely", text(row(activity.binding.commentRecyclerView, 0), R.id.comment));
        assertEquals(activity.getString(R.string.send), activity.binding.sendButton.getText().toString());
        assertEquals(1, api.getSong(songId).execute().body().getData().getCommentCount());
        counted.dispose();
    }

    @Test
    public void likeTogglesTheCountAndOnlyTheAuthorOrAnAdminGetsTheDeleteMenu() throws Exception {
        String songId = songWithComments(1);
        signIn("bob@example.com");
        CommentActivity activity = open(songId);
        View row = row(activity.binding.commentRecyclerView, 0);

        // bob likes ann's comment: the row must show 1 and the server must agree before the second
        // click takes the like back.
        row.findViewById(R.id.like_layout).performClick();
        idleUntil(() -> "1".equals(text(row(activity.binding.commentRecyclerView, 0), R.id.like_count)));
        idleUntil(() -> likes(songId) == 1);
        row(activity.binding.commentRecyclerView, 0).findViewById(R.id.like_layout).performClick();
        idleUntil(() -> likes(songId) == 0);
        assertEquals("0", text(row(activity.binding.commentRecyclerView, 0), R.id.like_count));

        // bob is neither the author nor an admin, so a tap on the comment opens no popup.
        row(activity.binding.commentRecyclerView, 0).findViewById(R.id.comment_body).performClick();
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());

        // Marks bob as admin both in the server's admin list and in the stored UserDetail; the
        // next tap then opens a popup whose first item deletes the comment.
        server.addAdmin(FirebaseAuth.getInstance().getCurrentUser().getUid());
        PreferenceManager.put(AuthPreferenceKeys.USER_KEY, new Gson().fromJson("{\"admin\":true}", UserDetail.class));
        row(activity.binding.commentRecyclerView, 0).findViewById(R.id.comment_body).performClick();
        clickPopupItem(0);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 0);
        assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.getSong(songId).execute().body().getData().getCommentCount());
    }

    /**
     * Reads the like count of the first comment on the first page of 15 straight from the server,
     * turning IOException into an AssertionError so the method needs no throws clause.
     */
    private int likes(String songId) {
        try {
            return api.getComments(songId, 0, 15).execute().body().getData().get(0).getLikeCount();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutUserOrTokenTheCommentsLoadAfterAnAnonymousSignIn() throws Exception {
        String songId = songWithComments(1);
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);

        CommentActivity activity = open(songId);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 1);
        // Opening the activity signed in anonymously, and the single comment then loaded.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals("c1", text(row(activity.binding.commentRecyclerView, 0), R.id.comment));
    }
}
