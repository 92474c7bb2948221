/*
 * Serves a profile activity both as its swipe-to-refresh listener and as an Rx consumer whose kind
 * picks what an incoming value means: a user detail to show, a song to drop from the list, or a
 * song id whose song is fetched again. Refresh resets paging and empties the list before
 * reloading, using the page, songs and adapter fields of the activity.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.functions.Consumer;

import com.alsavik.model.SingleSongResponseModel;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.UserDetail;
import com.alsavik.ui.ProfileActivity;

import app.api.ServiceFactory;
import app.api.SongApi;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import app.song.SongFetchCallback;

public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Consumer {
    // Selects which profile event this listener handles
    public final int kind;
    public final ProfileActivity activity;

    @Override
    public void onRefresh() {
        ProfileActivity profileActivity = this.activity;
        // The page is reset before the songs are cleared so that loadSongs starts again from the
        // first page.
        profileActivity.page = 0;
        profileActivity.songs.clear();
        // The adapter must be created before a refresh. Otherwise an
        // UninitializedPropertyAccessException is thrown after the list has already been cleared
        // but before loadSongs runs.
        RecyclerView.Adapter adapter = profileActivity.songRecyclerViewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("songRecyclerViewAdapter");
            throw null;
        }

        adapter.notifyDataSetChanged();
        profileActivity.loadSongs();
    }

    @Override
    public void accept(Object value) {
        // Stays null when no SongApi is created, and then no request is sent.
        Call<SingleSongResponseModel> call = null;
        switch (this.kind) {
            case 1: {
                ProfileActivity profileActivity = this.activity;
                UserDetail it = (UserDetail) value;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                profileActivity.updateUserDetail(it);
                return;
            }
            case 2: {
                ProfileActivity profileActivity = this.activity;
                SongResponseModel song = (SongResponseModel) value;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(song, "it");
                // Before the adapter exists, the song is left in the list. Removal matches by
                // equals, so only an equal SongResponseModel is dropped, the first one if there
                // are several.
                if (profileActivity.songRecyclerViewAdapter != null) {
                    profileActivity.songs.remove(song);
                    RecyclerView.Adapter adapter = profileActivity.songRecyclerViewAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("songRecyclerViewAdapter");
                        throw null;
                    }

                    adapter.notifyDataSetChanged();
                    return;
                }

                return;
            }
            // Kind 0, and any kind other than 1 and 2, ends here. The song with this id is
            // requested, and the response is handled by a SongFetchCallback holding the update
            // callback, the activity and the id.
            default: {
                ProfileActivity profileActivity = this.activity;
                String songId = (String) value;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(songId, "it");

                ProfileSongUpdateCallback callback = new ProfileSongUpdateCallback(profileActivity);
                SongApi songApi = ServiceFactory.instance.create(true, false);
                if (songApi != null) {
                    call = songApi.getSong(songId);
                }
                if (call != null) {
                    call.enqueue(new SongFetchCallback(callback, profileActivity, songId));
                }
                return;
            }
        }
    }

    public ProfileRefreshListener(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
