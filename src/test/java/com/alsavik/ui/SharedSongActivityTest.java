package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.clickPopupItem;
import static testing.AppTestSupport.idleUntil;
import static testing.AppTestSupport.publicSong;
import static testing.AppTestSupport.pullToRefresh;
import static testing.AppTestSupport.row;
import static testing.AppTestSupport.signIn;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.AuthPreferenceKeys;
import com.alsavik.R;
import com.alsavik.model.CommentRequestBody;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.UserDetail;
import com.alsavik.utils.CustomViewPager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import preferences.PreferenceManager;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SharedSongActivityTest {
    private BackendServer server;
    private SongApi api;
    private String songId;

    @Before
    public void start() throws IOException {
        server = BackendServer.start();
        api = ServiceFactory.instance.create(true, false);
        // Starts with no Firebase user so that "ann" is signed in afresh.
        FirebaseAuth.getInstance().signOut();
        signIn("ann@example.com");
        // Only fullName is set, so the song's creator shows as "Ann".
        api.addUser(new Gson().fromJson("{\"fullName\":\"Ann\"}", UserDetail.class)).execute();
        songId = publicSong("Yaman");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Comments are added in order as "c1" to "cN".
     */
    private void comments(int count) throws IOException {
        for (int i = 1; i <= count; i++) api.addComment(songId, new CommentRequestBody("c" + i)).execute();
    }

    /**
     * An IOException becomes an AssertionError, so callers need no throws clause, including the
     * idleUntil conditions.
     */
    private SongResponseModel song() {
        try {
            return api.getSong(songId).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static SharedSongActivity open(Intent intent) throws InterruptedException {
        SharedSongActivity activity = Robolectric.buildActivity(SharedSongActivity.class, intent).setup().get();
        // A non-empty creator name means the song details have arrived.
        idleUntil(() -> !activity.getLoading() && activity.binding.creatorName.length() > 0);
        return activity;
    }

    private SharedSongActivity open() throws InterruptedException {
        return open(new Intent().putExtra("songId", songId));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aSongLinkOpensTheSongAndClosingPicksTheMainScreensTab() throws Exception {
        comments(1);
        // The song link travels inside the "link" parameter of an outer link; the tabs screen must
        // read the songId from it.
        Uri link = Uri.parse("https://links.example").buildUpon()
                .appendQueryParameter("link", "http://app.example?songId=" + songId).build();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
        // 9002 is the request code the tabs screen handles on return.
        assertEquals(9002, started.requestCode);

        SharedSongActivity activity = open(started.intent);
        assertEquals("Ann", activity.binding.creatorName.getText().toString());
        assertEquals("Yaman", activity.binding.title.getText().toString());
        assertFalse(activity.binding.date.getText().toString().isEmpty());
        assertEquals("0", activity.binding.likeCount.getText().toString());
        assertEquals("1", activity.binding.commentCount.getText().toString());
        assertEquals("0", activity.binding.shareCount.getText().toString());

        CustomViewPager pager = tabs.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Going back leaves the pager where it was, while playing (below) moves it to page 0.
        activity.binding.goBack.performClick();
        assertTrue(activity.isFinishing());
        shadowOf(tabs).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(1, pager.getCurrentItem());

        activity = open(started.intent);
        // The storage permission is granted before the play click.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.binding.playButton.performClick();
        assertTrue(activity.isFinishing());
        shadowOf(tabs).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void likeShareAndCommentsButtonsOfTheSong() throws Exception {
        // The song is liked as a second user, not as its creator.
        signIn("bob@example.com");
        SharedSongActivity activity = open();

        activity.binding.likeButton.performClick();
        // The count changes on screen at once, before the server confirms.
        assertEquals("1", activity.binding.likeCount.getText().toString());
        idleUntil(() -> song().getLikeCount() == 1);
        idleUntil(() -> activity.getString(R.string.added_to_favourite_songs).equals(ShadowToast.getTextOfLatestToast()));

        activity.binding.shareButton.performClick();
        idleUntil(() -> song().getShareCount() == 1);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        activity.binding.commentButton.performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(songId, comments.getStringExtra("songId"));
    }

    @Test
    public void commentsPageRefreshAndArePostedLikedAndDeleted() throws Exception {
        // 16 comments are one full page of 15 plus one more.
        comments(16);
        signIn("bob@example.com");
        // With the token removed, the first load has to get a new one.
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        SharedSongActivity activity = open();
        assertEquals(15, activity.commentRecyclerViewAdapter.getItemCount());
        activity.binding.commentRecyclerView.scrollBy(0, 5000);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 16 && !activity.getLoading());
        // Refresh starts again from the first page of 15.
        pullToRefresh(activity.binding.swipeToRefresh);
        idleUntil(() -> !activity.getLoading());
        assertEquals(15, activity.commentRecyclerViewAdapter.getItemCount());

        // The token is removed again, so posting a comment also has to get a new one.
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
        activity.binding.edtComment.setText("Lovely");
        activity.binding.sendButton.performClick();
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 16);
        // The new comment is added at the end, position 15, after the 15 shown.
        View mine = row(activity.binding.commentRecyclerView, 15);
        assertEquals("Lovely", text(mine, R.id.comment));
        // The server holds 16 seeded comments plus the new one.
        assertEquals(17, song().getCommentCount());

        mine.findViewById(R.id.like_layout).performClick();
        assertEquals("1", text(row(activity.binding.commentRecyclerView, 15), R.id.like_count));
        row(activity.binding.commentRecyclerView, 15).findViewById(R.id.comment_body).performClick();
        // The first popup item deletes the comment: 15 stay on screen and 16 on the server.
        clickPopupItem(0);
        idleUntil(() -> activity.commentRecyclerViewAdapter.getItemCount() == 15);
        assertEquals(16, song().getCommentCount());
    }

    @Test
    public void aServerErrorEndsTheCommentsLoadAndTheSending() throws Exception {
        comments(16);
        SharedSongActivity activity = open();
        // From here the server answers with an error (404: no such route).
        System.setProperty("app.api.url", server.url() + "gone/");
        activity.binding.commentRecyclerView.scrollBy(0, 5000);
        // Loading starts synchronously with the scroll.
        assertTrue(activity.getLoading());
        idleUntil(() -> !activity.getLoading() && !activity.binding.swipeToRefresh.isRefreshing());
        // A failed page load leaves the page at 0.
        assertEquals(0, activity.page);

        activity.binding.edtComment.setText("Lovely");
        activity.binding.sendButton.performClick();
        // The button reads "sending" while the post is pending and "send" again once it fails.
        assertEquals(activity.getString(R.string.sending), activity.binding.sendButton.getText().toString());
        idleUntil(() -> activity.getString(R.string.send).equals(activity.binding.sendButton.getText().toString()));
        System.setProperty("app.api.url", server.url());
    }

    @Test
    public void withoutUserOrTokenTheSongAndCommentsLoadAfterAnAnonymousSignIn() throws Exception {
        comments(1);
        FirebaseAuth.getInstance().signOut();
        PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);

        SharedSongActivity activity = open();
        assertEquals("Yaman", activity.binding.title.getText().toString());
        assertEquals("c1", text(row(activity.binding.commentRecyclerView, 0), R.id.comment));
        // With no user and no token, the screen signs in anonymously before loading.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }
}
