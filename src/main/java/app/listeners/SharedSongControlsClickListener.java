/*
 * Acts on the song shown on the shared-song screen, and the kind fixed at construction chooses the
 * action. A like is applied to the model and the views at once and only then sent to the server.
 * Users who are signed out or anonymous are sent to the login screen instead.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.api.ServiceFactory;
import app.api.SongApi;
import databinding.SharedSongBinding;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.alsavik.R;
import com.alsavik.model.Creator;
import com.alsavik.model.SongLikeResponse;
import com.alsavik.model.SongResponseModel;
import com.alsavik.ui.FacebookLoginActivity;
import com.alsavik.ui.ProfileActivity;
import com.alsavik.ui.SharedSongActivity;
import app.song.LoadedSong;
import app.song.SongLikeCallback;
import playback.PlayerGroup;
import retrofit2.Call;

/**
 * Click listener for the loaded song's own controls on the shared-song screen: kind 0 plays it, 1
 * likes or unlikes it, and 2 and 3 open its creator's profile.
 */
public final class SharedSongControlsClickListener implements View.OnClickListener {
    public final int kind;
    public final SongResponseModel song;
    public final SharedSongActivity activity;

    public SharedSongControlsClickListener(SongResponseModel song, SharedSongActivity activity, int kind) {
        this.kind = kind;
        this.song = song;
        this.activity = activity;
    }

    /**
     * Sets the same fields as the other constructor; only the order of the arguments differs.
     */
    public SharedSongControlsClickListener(SharedSongActivity activity, SongResponseModel song, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SharedSongActivity activity = this.activity;
                SongResponseModel song = this.song;
                // While anything plays, a click only pauses. Otherwise the song loads only on API
                // 23 or later with the storage permission granted (0 is PERMISSION_GRANTED). Below
                // API 23, or without the grant, the permission is requested instead.
                if (PlayerGroup.isAnyPlaying()) {
                    PlayerGroup.pauseAll();
                } else if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    // The song is loaded before the screen closes with a true result.
                    LoadedSong.load(activity, song, true);
                    activity.closeWithResult(true);
                } else {
                    try {
                        // 103 is the request code returned with the permission result; any
                        // exception from the request is printed and the click ends.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1: SharedSongActivity activity2 = this.activity;
                SongResponseModel song2 = this.song;
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                Call<SongLikeResponse> call = null;
                boolean signedIn = false;
                // A user counts as signed in only if one exists and is not anonymous.
                if (currentUser != null) {
                    boolean isAnonymous = currentUser.isAnonymous();
                    if (!isAnonymous) {
                        signedIn = true;
                    }
                }
                if (signedIn) {
                    SharedSongBinding binding = activity2.binding;
                    // The icon is picked from the state before the toggle: a liked song gets
                    // favourite, and an unliked one gets favourite_filled.
                    binding.likeIcon.setImageResource(song2.isLiked() ? R.drawable.favourite : R.drawable.favourite_filled);
                    song2.setLiked(!song2.isLiked());
                    // The count follows the flipped state: an unliked song with 4 likes becomes
                    // liked with 5, and a second click returns it to 4.
                    song2.setLikeCount(song2.isLiked() ? song2.getLikeCount() + 1 : song2.getLikeCount() - 1);
                    int likeCount = song2.getLikeCount();
                    SharedSongBinding binding2 = activity2.binding;
                    binding2.likeCount.setText(String.valueOf(likeCount));
                    // If no service is created, no request is sent and the local toggle stays.
                    SongApi service = ServiceFactory.instance.create(true, false);
                    // The request follows the new state, so likeSong follows a like and unlikeSong
                    // an unlike; SongLikeCallback gets the song and the activity for the answer.
                    if (song2.isLiked()) {
                        if (service != null) {
                            call = service.likeSong(song2.getSongId());
                        }
                    } else if (service != null) {
                        call = service.unlikeSong(song2.getSongId());
                    }
                    if (call != null) {
                        call.enqueue(new SongLikeCallback(song2, activity2));
                    }
                } else {
                    activity2.startActivity(new Intent(activity2, FacebookLoginActivity.class));
                }
                // Logged on every click, whether or not the user is signed in.
                Analytics.log(new AnalyticsEvent("FAVOURITE_BUTTON_CLICK"));
                break;
            case 2: SongResponseModel song3 = this.song;
                Activity activity3 = this.activity;
                Creator creator = song3.getCreator();
                // The profile opens only when the song has a creator with a non-null userId;
                // otherwise the click does nothing.
                if (!(creator == null)) {
                    String userId = creator.getUserId();
                    if (!(userId == null)) {
                        Intent intent = new Intent(activity3, ProfileActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task
                        // before the profile opens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("userId", userId);
                        activity3.startActivity(intent);
                        break;
                    } else {
                        break;
                    }
                }
                break;
            // Does the same as kind 2, for any kind other than 0 to 2.
            default: SongResponseModel song4 = this.song;
                Activity activity4 = this.activity;
                Creator creator2 = song4.getCreator();
                if (!(creator2 == null)) {
                    String userId2 = creator2.getUserId();
                    if (!(userId2 == null)) {
                        Intent intent2 = new Intent(activity4, ProfileActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent2.putExtra("userId", userId2);
                        activity4.startActivity(intent2);
                    }
                }
                break;
        }
    }
}
