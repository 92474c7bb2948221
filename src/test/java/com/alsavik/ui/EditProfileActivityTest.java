/*
 * Drives the profile editor end to end under Robolectric, against a backend server started before
 * each test and stopped after it. Setup signs a user in and stores them, opens that user's profile
 * and waits for it to load. It then builds the editor from the very intent the profile's edit
 * button started, so the editor gets whatever extras the profile passes. Tests change fields
 * through the editor's binding. They check the result in the user the backend returns (saved), in
 * the user's Firestore document (document) and, where it matters, on the profile screen still open
 * behind the editor.
 */
package com.alsavik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alsavik.R;
import com.alsavik.model.UserDetail;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ServiceFactory;
import databinding.EditProfileBinding;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    /**
     * Per-test state set in start(); profile stays open behind the editor so tests can check that
     * it reacts to a save.
     */
    private BackendServer server;
    private String uid;
    private ProfileActivity profile;
    private EditProfileActivity edit;
    private EditProfileBinding binding;

    /** Opens one's profile, then the edit screen from its button. */
    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        // The stored user gets the biography "Ann sings", which the first test reads back from the
        // editor.
        uid = ProfileActivityTest.user("ann@example.com", "Ann");
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Loading is asynchronous, so the edit button is tapped only once the loaded name is on
        // screen.
        idleUntil(() -> ((TextView) profile.findViewById(R.id.name)).getText().toString().equals("Ann"));
        profile.findViewById(R.id.edit_profile).performClick();
        edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity())
                .setup().get();
        binding = edit.binding;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Asks the backend for the signed-in user as it is stored now, apart from whatever the editor
     * holds in memory.
     */
    private static UserDetail saved() throws IOException {
        return ServiceFactory.instance.create(true, false).getUser().execute().body().getData();
    }

    /**
     * Reads the user's Firestore document keyed by the uid; getResult is read at once, so the task
     * must already be complete here.
     */
    private DocumentSnapshot document() {
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
    }

    @Test
    public void savingSendsTheProfileAndUpdatesFirestoreAndTheProfileScreen() throws Exception {
        assertEquals("Ann sings", binding.biography.getText().toString());
        binding.editName.performClick();
        assertTrue(binding.fullName.isEnabled());
        // The padded values come back trimmed: " Ann Rao " is saved as "Ann Rao" and "Plays sitar
        // " as "Plays sitar".
        binding.fullName.setText(" Ann Rao ");
        binding.editBio.performClick();
        assertEquals(View.VISIBLE, binding.editLayout.getVisibility());
        binding.biography.setText("Plays sitar ");
        binding.youtubeLink.setText("youtube.com/annrao");
        binding.saveButton.performClick();
        // Saving runs asynchronously and the editor finishes when it is done, so the checks wait
        // for isFinishing first.
        idleUntil(edit::isFinishing);

        UserDetail user = saved();
        assertEquals("Ann Rao", user.getFullName());
        assertEquals("Plays sitar", user.getBiography());
        assertEquals("youtube.com/annrao", user.getYoutubeLink());
        assertEquals("Ann Rao", document().getString("fullName"));
        // The profile screen behind the editor picks up the new name and shows the YouTube link
        // that was just saved.
        idleUntil(() -> ((TextView) profile.findViewById(R.id.name)).getText().toString().equals("Ann Rao"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.youtube_link).getVisibility());
    }

    @Test
    public void linksAreCheckedInOrderAndTheFirstBadOneStopsTheSave() {
        // Both links are wrong for their fields, but only the YouTube error is shown, because the
        // checks run in order and stop at the first failure.
        binding.youtubeLink.setText("example.com/ann");
        binding.twitterLink.setText("example.com/ann");
        binding.saveButton.performClick();
        assertEquals(edit.getString(R.string.enter_valid_youtube_url), ShadowToast.getTextOfLatestToast());
        // A blank YouTube link is accepted, so the same bad Twitter link is now the first failure.
        binding.youtubeLink.setText(" ");
        binding.saveButton.performClick();
        assertEquals(edit.getString(R.string.enter_valid_twitter_url), ShadowToast.getTextOfLatestToast());
        binding.twitterLink.setText("twitter.com/ann");
        // With Twitter fixed, "fb.com/ann" is rejected as a Facebook link.
        binding.facebookLink.setText("fb.com/ann");
        binding.saveButton.performClick();
        assertEquals(edit.getString(R.string.enter_valid_facebook_url), ShadowToast.getTextOfLatestToast());
        // None of the three rejected saves finished the editor.
        assertFalse(edit.isFinishing());
    }

    /**
     * Taps the avatar and returns the photo options dialog it opens.
     */
    private Dialog photoOptions() {
        binding.profileImage.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Answers the editor's pending picker. It checks that the picker was started with the expected
     * request code, then returns RESULT_OK with the image URI as the result's data.
     */
    private void pick(Activity activity, int requestCode, Uri image) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void aPhotoFromTheGalleryOrPixIsUploadedAndSaved() throws Exception {
        // A three-byte file, so the length check below can show that the chosen image's bytes
        // reached the file URI the editor records.
        File image = new File(edit.getCacheDir(), "picked.png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});

        photoOptions().findViewById(R.id.gallery_option).performClick();
        assertEquals(View.VISIBLE, binding.pickerProgress.getVisibility());
        pick(edit, EditProfileActivity.REQUEST_CODE, Uri.fromFile(image));
        idleUntil(() -> edit.userDetailRequestBody.getProfileImage() != null);
        String gallery = edit.userDetailRequestBody.getProfileImage();
        assertTrue(gallery.startsWith("file:"));
        assertEquals(3, new File(Uri.parse(gallery).getPath()).length());

        // Cleared so the wait below passes only once the camera result, not the earlier gallery
        // one, has set an image.
        edit.userDetailRequestBody.setProfileImage(null);
        photoOptions().findViewById(R.id.camera_option).performClick();
        assertEquals(View.VISIBLE, binding.progressView.getVisibility());
        // The camera option is started for result with request code 100 rather than REQUEST_CODE.
        pick(edit, 100, Uri.fromFile(image));
        idleUntil(() -> edit.userDetailRequestBody.getProfileImage() != null);

        binding.saveButton.performClick();
        idleUntil(edit::isFinishing);
        // The URL the editor holds after the camera pick is what the backend and Firestore both
        // store after saving.
        assertEquals(edit.userDetailRequestBody.getProfileImage(), saved().getProfileImage());
        assertEquals(saved().getProfileImage(), document().getString("profileImage"));
    }

    @Test
    public void removingThePhotoClearsItOnTheServerAndInFirestore() throws Exception {
        // Seeds an existing photo by saving the editor's request body straight through the API, so
        // removal has something to clear.
        edit.userDetailRequestBody.setProfileImage("file:/old.png");
        ServiceFactory.instance.create(true, false).createUser(edit.userDetailRequestBody).execute();

        // second_option removes the photo; the progress view hides again once removal has
        // finished.
        photoOptions().findViewById(R.id.second_option).performClick();
        idleUntil(() -> binding.progressView.getVisibility() == View.GONE);
        assertTrue(TextUtils.isEmpty(saved().getProfileImage()));
        assertTrue(TextUtils.isEmpty(document().getString("profileImage")));
    }
}
