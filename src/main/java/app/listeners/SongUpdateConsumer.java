/*
 * Applies events from reactive streams to a song list fragment. The kind set at construction says
 * what each event object is and what to do with it. Most kinds change the fragment's songs list or
 * its adapter, or pass the value on to one fragment method. Each branch casts obj to the type it
 * expects, so a consumer subscribed to a stream of another type fails with ClassCastException.
 */
package app.listeners;

import com.alsavik.model.SongId;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.SongShareCountUpdateResponse;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SongUpdateConsumer implements Consumer<Object> {
    /**
     * Values 0 to 7 have their own branch; any other value treats the event as a clicked song id
     * string.
     */
    public final int kind;
    public final PopularSongsFragment owner;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                SongListFragment songListFragment = this.owner;
                Boolean visible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(visible, "it");
                // A null Boolean throws in the check above instead of being unboxed here.
                songListFragment.setUpRecyclerView(visible.booleanValue());
                return;
            }
            case 1: {
                SongListFragment songListFragment = this.owner;
                Boolean value = (Boolean) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                // The Boolean payload is ignored; every song is unliked and the whole list is
                // redrawn.
                for (SongResponseModel likedSong : songListFragment.songs) {
                    likedSong.setLiked(false);
                }
                songListFragment.getSongAdapter().notifyDataSetChanged();
                return;
            }
            case 2: {
                SongListFragment songListFragment = this.owner;
                SongResponseModel removedSong = (SongResponseModel) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(removedSong, "it");
                // Events that arrive before isAdapterInitialized() is true are dropped, so no list
                // change happens while there is no adapter to notify.
                if (songListFragment.isAdapterInitialized()) {
                    for (SongResponseModel song : songListFragment.songs) {
                        // Songs are matched by songId with a null-aware equals. Only the first
                        // match is removed, and the loop ends straight after the list changes.
                        if (Intrinsics.areEqual(song.getSongId(), removedSong.getSongId())) {
                            songListFragment.songs.remove(song);
                            songListFragment.getSongAdapter().notifyDataSetChanged();
                            return;
                        }
                    }
                }
                return;
            }
            case 3: {
                SongListFragment songListFragment = this.owner;
                SongResponseModel updatedSong = (SongResponseModel) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(updatedSong, "it");
                if (songListFragment.isAdapterInitialized()) {
                    for (SongResponseModel song : songListFragment.songs) {
                        if (Intrinsics.areEqual(song.getSongId(), updatedSong.getSongId())) {
                            // Only the liked flag is copied from the event; the rest of the stored
                            // song is kept.
                            song.setLiked(updatedSong.isLiked());
                            songListFragment.getSongAdapter().notifyDataSetChanged();
                            return;
                        }
                    }
                }
                return;
            }
            case 4: {
                PopularSongsFragment songsListFragment = this.owner;
                SongShareCountUpdateResponse response = (SongShareCountUpdateResponse) obj;
                Intrinsics.checkNotNullParameter(songsListFragment, "this$0");
                // A missing share count leaves the list unchanged. Otherwise the count is
                // truncated to int and passed on with the event's song id. Kind 6 runs the same
                // code as kind 4.
                Number shareCount = response.getData().getShareCount();
                if (shareCount != null) {
                    songsListFragment.updateShareCount(shareCount.intValue(), response.getSongId());
                }
                return;
            }
            case 5: {
                SongListFragment songListFragment = this.owner;
                Boolean value = (Boolean) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                // The Boolean payload is not used; any value clears the clicked songs.
                songListFragment.clearClickedSongs();
                return;
            }
            case 6: {
                PopularSongsFragment songsListFragment = this.owner;
                SongShareCountUpdateResponse response = (SongShareCountUpdateResponse) obj;
                Intrinsics.checkNotNullParameter(songsListFragment, "this$0");
                Number shareCount = response.getData().getShareCount();
                if (shareCount != null) {
                    songsListFragment.updateShareCount(shareCount.intValue(), response.getSongId());
                }
                return;
            }
            case 7: {
                SongListFragment songListFragment = this.owner;
                SongId songId = (SongId) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                // The SongId event carries both the song id and the commentAdded value that are
                // passed on to updateCommentCount.
                songListFragment.updateCommentCount(songId.getSongId(), songId.getCommentAdded());
                return;
            }
            default: {
                SongListFragment songListFragment = this.owner;
                String clickedSongId = (String) obj;
                Intrinsics.checkNotNullParameter(songListFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(clickedSongId, "it");
                songListFragment.markSongClicked(clickedSongId);
                return;
            }
        }
    }

    /**
     * The switch has only a default label, so owner is set for every value of i; i itself is
     * stored without a range check.
     */
    public SongUpdateConsumer(PopularSongsFragment songsListFragment, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.owner = songsListFragment;
        }
    }
}
