/*
 * Receives values from reactive streams and applies them to a songs fragment's list. The mode
 * fixed at construction picks the action: reload from the first page, remove a song, update a
 * liked flag, update a share count, fetch one song over the network, clear clicked songs, update a
 * comment count, or mark a song clicked. Each mode casts the incoming value to the type it
 * expects, so a value of another type throws ClassCastException. List changes act on the
 * fragment's songs collection and are followed by notifyDataSetChanged on its adapter.
 */
package app.listeners;

import android.content.Context;

import app.api.ServiceFactory;
import app.api.SongApi;
import app.song.SongFetchCallback;
import com.alsavik.model.SingleSongResponseModel;
import com.alsavik.model.SongId;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.SongShareCountUpdateResponse;

import java.util.Iterator;

import retrofit2.Call;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SongUpdateCallback implements Consumer<Object> {
    public final SongsFragment owner;
    /**
     * Chooses the branch in accept; any value without its own case marks a song as clicked.
     */
    public final int mode;

    /**
     * The switch has only a default branch, so every mode stores the owner.
     */
    public SongUpdateCallback(SongsFragment owner, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.owner = owner;
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                SongListFragment fragment = owner;
                // The Boolean value is not inspected, so any emission triggers a full reload.
                Boolean bool = (Boolean) obj;
                int offset = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The page is reset to 0 and the list is emptied before loadSongs, so loading
                // starts again from the first page. The adapter is notified in between, so the
                // list shows empty while the load runs.
                fragment.page = 0;
                fragment.songs.clear();
                fragment.getSongAdapter().notifyDataSetChanged();
                fragment.loadSongs();
                break;
            }

            case 1: {
                SongListFragment fragment2 = owner;
                SongResponseModel song = (SongResponseModel) obj;
                int offset2 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(song, "it");
                // The event is dropped when the adapter is not yet initialized, so the list is
                // never changed behind an adapter that does not exist.
                if (fragment2.isAdapterInitialized()) {
                    // Removal depends on SongResponseModel's equals; for a List, only the first
                    // equal element is removed.
                    fragment2.songs.remove(song);
                    fragment2.getSongAdapter().notifyDataSetChanged();
                }
                break;
            }

            case 2: {
                SongListFragment fragment3 = owner;
                SongResponseModel likeResponse = (SongResponseModel) obj;
                int offset3 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNullExpressionValue(likeResponse, "it");
                if (fragment3.isAdapterInitialized()) {
                    Iterator<SongResponseModel> iterator = fragment3.songs.iterator();
                    SongResponseModel song;
                    while (iterator.hasNext()) {
                        // Songs match by id, and two null ids count as a match. Only the first
                        // matching song is updated, and the adapter is notified once before the
                        // loop stops.
                        if ((song = iterator.next()).getSongId() == null ? likeResponse.getSongId() == null : song.getSongId().equals(likeResponse.getSongId())) {
                            song.setLiked(likeResponse.isLiked());
                            fragment3.getSongAdapter().notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            }

            case 3: {
                SongListFragment fragment4 = owner;
                SongShareCountUpdateResponse shareResponse = (SongShareCountUpdateResponse) obj;
                int offset4 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Number numberValue = shareResponse.getData().getShareCount();
                // A null share count leaves the list unchanged.
                if (numberValue != null) {
                    // intValue drops any fraction, so a count delivered as 7.9 is stored as 7.
                    int shareCount = numberValue.intValue();
                    String songId = shareResponse.getSongId();
                    if (fragment4.isAdapterInitialized()) {
                        Iterator<SongResponseModel> iterator = fragment4.songs.iterator();
                        SongResponseModel song;
                        while (iterator.hasNext()) {
                            // Matched by id as in mode 2, against the id carried by the response
                            // rather than by its data.
                            if ((song = iterator.next()).getSongId() == null ? songId == null : song.getSongId().equals(songId)) {
                                song.setShareCount(shareCount);
                                fragment4.getSongAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            }

            case 4: {
                SongsFragment fragment5 = owner;
                String str2 = (String) obj;
                int offset5 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Intrinsics.checkNotNullExpressionValue(str2, "it");
                // getContext returns null when the fragment is not attached; no request is made
                // then.
                Context context = fragment5.getContext();
                if (context != null) {
                    SongApi api = ServiceFactory.instance.create(true, false);
                    // A null api or call ends the branch quietly, without an error or a retry.
                    Call<SingleSongResponseModel> call = api == null ? null : api.getSong(str2);
                    if (call != null) {
                        // enqueue runs the request asynchronously; SongFetchCallback handles the
                        // result and is given a SongMergeCallback for this fragment, the context
                        // and the requested id.
                        call.enqueue(new SongFetchCallback(new SongMergeCallback(fragment5), context, str2));
                    }
                }
                break;
            }

            case 5: {
                SongListFragment fragment6 = owner;
                Boolean bool2 = (Boolean) obj;
                int offset6 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                // As in mode 0, the Boolean's value is ignored; any emission clears the clicked
                // songs.
                fragment6.clearClickedSongs();
                break;
            }

            case 6: {
                SongListFragment fragment7 = owner;
                SongId songId = (SongId) obj;
                int offset7 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                // Passes the id and the comment count carried by the SongId event to the fragment.
                fragment7.updateCommentCount(songId.getSongId(), songId.getCommentAdded());
                break;
            }

            default: {
                SongListFragment fragment8 = owner;
                String str3 = (String) obj;
                int offset8 = SongsFragment.initialOffset;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                Intrinsics.checkNotNullExpressionValue(str3, "it");
                // The emitted string is passed to the fragment as the song to mark clicked.
                fragment8.markSongClicked(str3);
                break;
            }
        }
    }
}
