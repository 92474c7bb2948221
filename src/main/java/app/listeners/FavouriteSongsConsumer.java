/*
 * Reacts to song list events for a fragment, one event type per kind value: rebuilding or
 * reloading the list, removing a song, adding or removing it when its liked state changes,
 * clearing or marking clicked songs, and updating share or comment counts. Every branch casts the
 * incoming value to the type its kind expects, so a consumer must be subscribed only to a stream
 * of that type. Branches that edit the list check that the adapter is initialized first, and they
 * call notifyDataSetChanged after a change so the recycler view redraws.
 */
package app.listeners;

import com.alsavik.model.SongId;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.SongShareCountUpdateResponse;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class FavouriteSongsConsumer implements Consumer<Object> {
    // Selects which song list event this consumer handles
    public final int kind;
    /**
     * Stored as FavouriteSongsFragment but used as SongListFragment in every case.
     */
    public final FavouriteSongsFragment fragment;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            // Kind 0 passes the boolean straight to setUpRecyclerView.
            case 0: {
                SongListFragment songList = this.fragment;
                Boolean newSong = (Boolean) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                Intrinsics.checkNotNullExpressionValue(newSong, "it");
                songList.setUpRecyclerView(newSong);
                return;
            }
            case 1: {
                SongListFragment songList = this.fragment;
                Boolean it = (Boolean) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                // Kind 1 reloads from scratch: the page goes back to 0 and the list is emptied and
                // redrawn before loadSongs, so the first page is fetched again and old rows are
                // not kept alongside it.
                songList.page = 0;
                songList.songs.clear();
                songList.getSongAdapter().notifyDataSetChanged();
                songList.loadSongs();
                return;
            }
            case 2: {
                SongListFragment songList = this.fragment;
                SongResponseModel model = (SongResponseModel) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                if (!songList.isAdapterInitialized()) {
                    return;
                }

                // Finds the first song with the same id as the model and removes it. If model is
                // null, or no id matches, the loop runs out and nothing changes. Only the first
                // match is removed, so two rows with id 7 leave one.
                Iterator<SongResponseModel> iterator = songList.songs.iterator();
                SongResponseModel song;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    song = iterator.next();
                } while (model == null || !Intrinsics.areEqual(song.getSongId(), model.getSongId()));

                // The branch returns right after the remove, so the iterator is not used again
                // after the list changes.
                songList.songs.remove(song);
                songList.getSongAdapter().notifyDataSetChanged();
                return;
            }
            case 3: {
                SongListFragment songList = this.fragment;
                SongResponseModel video = (SongResponseModel) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                Intrinsics.checkNotNullExpressionValue(video, "it");
                String id = video.getSongId();
                if (!songList.isAdapterInitialized()) {
                    return;
                }

                if (Intrinsics.areEqual(video.getSongId(), id)) {
                    // A liked song is appended only if the list does not already contain it by
                    // equality. An unliked song is removed by matching id, first match only.
                    if (video.isLiked()) {
                        if (!songList.songs.contains(video)) {
                            songList.songs.add(video);
                            songList.getSongAdapter().notifyDataSetChanged();
                        }
                    } else if (songList.isAdapterInitialized()) {
                        Iterator<SongResponseModel> iterator = songList.songs.iterator();
                        SongResponseModel song;
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            song = iterator.next();
                        } while (!Intrinsics.areEqual(song.getSongId(), video.getSongId()));

                        songList.songs.remove(song);
                        songList.getSongAdapter().notifyDataSetChanged();
                    }
                }

                return;
            }
            case 4: {
                SongListFragment songList = this.fragment;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                songList.clearClickedSongs();
                return;
            }
            case 5: {
                SongListFragment songList = this.fragment;
                SongShareCountUpdateResponse response = (SongShareCountUpdateResponse) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                // A missing share count ends the update with no change. Otherwise the first song
                // whose id matches gets the new count, for example 12 shares written to that row
                // before the redraw.
                Number shareCount = response.getData().getShareCount();
                if (shareCount == null) {
                    return;
                }

                int count = shareCount.intValue();
                String id = response.getSongId();
                if (!songList.isAdapterInitialized()) {
                    return;
                }

                Iterator<SongResponseModel> iterator = songList.songs.iterator();
                SongResponseModel song;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    song = iterator.next();
                } while (!Intrinsics.areEqual(song.getSongId(), id));

                song.setShareCount(count);
                songList.getSongAdapter().notifyDataSetChanged();
                return;
            }
            case 6: {
                SongListFragment songList = this.fragment;
                SongId songId = (SongId) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                // Kind 6 passes the song id and the getCommentAdded value to updateCommentCount.
                songList.updateCommentCount(songId.getSongId(), songId.getCommentAdded());
                return;
            }
            // Kinds 7 and above all land here and mark the song with the given review id as
            // clicked; kind 4 clears those marks.
            default: {
                SongListFragment songList = this.fragment;
                String songReviewId = (String) value;
                Intrinsics.checkNotNullParameter(songList, "this$0");
                Intrinsics.checkNotNullExpressionValue(songReviewId, "it");
                songList.markSongClicked(songReviewId);
                return;
            }
        }
    }

    /**
     * Every kind stores the same fragment; kind only chooses the branch taken in accept.
     */
    public FavouriteSongsConsumer(FavouriteSongsFragment fragment, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.fragment = fragment;
                break;
            case 1:
                this.fragment = fragment;
                break;
            case 2:
                this.fragment = fragment;
                break;
            case 3:
                this.fragment = fragment;
                break;
            case 4:
                this.fragment = fragment;
                break;
            case 5:
                this.fragment = fragment;
                break;
            case 6:
                this.fragment = fragment;
                break;
            default:
                this.fragment = fragment;
        }
    }
}
