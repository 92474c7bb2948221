/*
 * Applies values emitted by several RxJava streams to a song list screen, with one instance per
 * stream and `kind` choosing how the emitted object is read. The kinds cover list set-up, clearing
 * likes, removing or adding songs, and share count, like state, comment count and clicked-song
 * updates. Every branch except 2 and 7 casts the stored list to SongListFragment, so those kinds
 * need that subtype. The per-song updates find the entry by song id in the list's own `songs` and
 * redraw the whole adapter, and most of them do nothing until the adapter is initialised.
 */
package app.listeners;

import com.alsavik.model.SongId;
import com.alsavik.model.SongResponseModel;
import com.alsavik.model.SongShareCountUpdateResponse;

import java.util.Iterator;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SongListObserver implements Consumer<Object> {
    /**
     * Each kind fixes the emitted type. 0 is a Boolean for `setUpRecyclerView`, 2 and 7 are a
     * SongResponseModel to remove or add, 3 is a share count response, and 4 is a
     * SongResponseModel carrying like state. 6 is a SongId with a comment change, and any other
     * value is a String song id to mark as clicked. Kinds 1 and 5 ignore the value.
     */
    public final int kind;
    /**
     * Must be a SongListFragment for every kind except 2 and 7, or `accept` throws
     * ClassCastException.
     */
    public final SongsFeedWithRemoval songList;

    @Override
    public final void accept(Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0:
                SongListFragment songListFragment = (SongListFragment) this.songList;
                Boolean bool = (Boolean) obj;
                int startPage1 = SongsFeedWithRemoval.START_PAGE;
                songListFragment.setUpRecyclerView(bool);
                return;
            case 1:
                SongListFragment songListFragment2 = (SongListFragment) this.songList;
                int startPage2 = SongsFeedWithRemoval.START_PAGE;
                // Every loaded song loses its like flag, and the adapter is redrawn once after the
                // loop rather than per song.
                for (SongResponseModel songResponseModel : songListFragment2.songs) {
                    songResponseModel.setLiked(false);
                }
                songListFragment2.getSongAdapter().notifyDataSetChanged();
                return;
            case 2:
                SongsFeedWithRemoval songsFeedWithRemoval = this.songList;
                SongResponseModel songResponseModel2 = (SongResponseModel) obj;
                int startPage3 = SongsFeedWithRemoval.START_PAGE;
                songsFeedWithRemoval.removeSong(songResponseModel2);
                return;
            case 3:
                SongListFragment songListFragment3 = (SongListFragment) this.songList;
                SongShareCountUpdateResponse songShareCountUpdateResponse = (SongShareCountUpdateResponse) obj;
                int startPage4 = SongsFeedWithRemoval.START_PAGE;
                // A null share count is ignored. Otherwise the first song whose id matches gets
                // the new count, and if no id matches or the adapter is not initialised, nothing
                // changes.
                Number shareCount = songShareCountUpdateResponse.getData().getShareCount();
                if (shareCount != null) {
                    int intValue = shareCount.intValue();
                    String songId = songShareCountUpdateResponse.getSongId();
                    if (songListFragment3.isAdapterInitialized()) {
                        // Linear search that stops at the first match. `obj2` ends null when the
                        // list holds no matching id.
                        Iterator<SongResponseModel> it = songListFragment3.songs.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                obj2 = it.next();
                                // `Intrinsics.areEqual` is a null-safe equals, so a song with a
                                // null id matches a null id in the response.
                                if (Intrinsics.areEqual(((SongResponseModel) obj2).getSongId(), songId)) {
                                    break;
                                }
                            } else {
                                obj2 = null;
                                break;
                            }
                        }
                        SongResponseModel songResponseModel3 = (SongResponseModel) obj2;
                        if (songResponseModel3 != null) {
                            songResponseModel3.setShareCount(intValue);
                            songListFragment3.getSongAdapter().notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                SongListFragment songListFragment4 = (SongListFragment) this.songList;
                SongResponseModel songResponseModel4 = (SongResponseModel) obj;
                int startPage5 = SongsFeedWithRemoval.START_PAGE;
                // The like flag is copied onto the list's own entry matched by id, not the emitted
                // object, because the adapter draws from `songs`.
                if (songListFragment4.isAdapterInitialized()) {
                    Iterator<SongResponseModel> it2 = songListFragment4.songs.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            obj2 = it2.next();
                            if (Intrinsics.areEqual(((SongResponseModel) obj2).getSongId(), songResponseModel4.getSongId())) {
                                break;
                            }
                        } else {
                            obj2 = null;
                            break;
                        }
                    }
                    SongResponseModel songResponseModel5 = (SongResponseModel) obj2;
                    if (songResponseModel5 != null) {
                        songResponseModel5.setLiked(songResponseModel4.isLiked());
                        songListFragment4.getSongAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                SongListFragment songListFragment5 = (SongListFragment) this.songList;
                int startPage6 = SongsFeedWithRemoval.START_PAGE;
                songListFragment5.clearClickedSongs();
                return;
            case 6:
                SongListFragment songListFragment6 = (SongListFragment) this.songList;
                SongId songId2 = (SongId) obj;
                int startPage7 = SongsFeedWithRemoval.START_PAGE;
                // Passes the song id and the `commentAdded` value on unchanged, and the fragment
                // applies them.
                songListFragment6.updateCommentCount(songId2.getSongId(), songId2.getCommentAdded());
                return;
            case 7:
                SongsFeedWithRemoval songsFeedWithRemoval2 = this.songList;
                SongResponseModel songResponseModel6 = (SongResponseModel) obj;
                int startPage8 = SongsFeedWithRemoval.START_PAGE;
                if (songsFeedWithRemoval2.isAdapterInitialized()) {
                    // A public song is inserted at index 0, so it appears first. No check is made
                    // for an entry with the same id already in the list.
                    if (songResponseModel6.isPublic()) {
                        songsFeedWithRemoval2.songs.add(0, songResponseModel6);
                        songsFeedWithRemoval2.getSongAdapter().notifyDataSetChanged();
                        return;
                    }
                    // A song that is no longer public is taken out of this feed instead.
                    songsFeedWithRemoval2.removeSong(songResponseModel6);
                    return;
                }
                return;
            default:
                SongListFragment songListFragment7 = (SongListFragment) this.songList;
                String str = (String) obj;
                int startPage9 = SongsFeedWithRemoval.START_PAGE;
                // The emitted String is used directly as the id of the song to mark as clicked.
                songListFragment7.markSongClicked(str);
                return;
        }
    }

    /**
     * The switch has only a `default` case, so every kind stores the same list. `kind` is not
     * checked here, and unknown values reach the last branch of `accept`.
     */
    public SongListObserver(SongsFeedWithRemoval songsFeedWithRemoval, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.songList = songsFeedWithRemoval;
                return;
        }
    }
}
