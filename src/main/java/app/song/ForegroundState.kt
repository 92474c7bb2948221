package app.song

import android.app.Activity
import com.alsavik.model.Comment
import com.alsavik.model.CommentId
import com.alsavik.model.SongId
import com.alsavik.model.SongResponseModel
import com.alsavik.model.SongShareCountUpdateResponse
import com.alsavik.model.UserDetail
import com.alsavik.utils.TrackingSource
import channels.EventChannel

/**
 * App-wide state and event hub: each channel is posted to with onNext and observed as an
 * Observable.
 */
object ForegroundState {
    // The resumed activity, kept by the Application; null while none is in front.
    @JvmField
    var currentActivity: Activity? = null

    // Control page
    @JvmField
    val playState = EventChannel<Boolean>()
    /**
     * Every channel is a plain static field through JvmField, so Java reads, for example,
     * ForegroundState.tablaPlayed directly.
     */
    @JvmField
    val tablaPlayed = EventChannel<Boolean>()
    @JvmField
    val nornelinPlayed = EventChannel<Boolean>()
    @JvmField
    val tablaPlaying = EventChannel<Boolean>()
    @JvmField
    val nornelinPlaying = EventChannel<Boolean>()
    @JvmField
    val playbackChanged = EventChannel<Boolean>()
    @JvmField
    val stateChanged = EventChannel<Boolean>()
    @JvmField
    val updates = EventChannel<Boolean>()
    @JvmField
    val refreshRequests = EventChannel<Boolean>()
    @JvmField
    val volumeChanged = EventChannel<Boolean>()
    @JvmField
    val active = EventChannel<Boolean>()
    @JvmField
    val playRequests = EventChannel<Boolean>()
    @JvmField
    val stopRequests = EventChannel<Boolean>()
    // Index of the section that started playing
    @JvmField
    val songChanges = EventChannel<Int>()
    /**
     * Channels live for the whole process; each subscriber must dispose its own subscription or it
     * stays attached.
     */
    @JvmField
    val foregroundEvents = EventChannel<Boolean>()
    @JvmField
    val uploadEvents = EventChannel<Boolean>()
    @JvmField
    val authEvents = EventChannel<Boolean>()

    // Main screen
    @JvmField
    val tabViewed = EventChannel<Boolean>()
    @JvmField
    val source = EventChannel<TrackingSource>()

    // Sign-in
    @JvmField
    val signedInChannel = EventChannel<Boolean>()
    /**
     * Observed in PopularSongsFragment as SongUpdateConsumer kind 1, with signedInChannel as kind
     * 0.
     */
    @JvmField
    val logoutChannel = EventChannel<Boolean>()
    // Whether the stored user is an admin
    @JvmField
    val adminState = EventChannel<Boolean>()
    // The signed-in user's profile as saved from the edit screen
    @JvmField
    val userUpdated = EventChannel<UserDetail>()

    // Songs
    @JvmField
    val songDeleted = EventChannel<SongResponseModel>()
    /**
     * Observed in PopularSongsFragment as SongUpdateConsumer kind 3; songDeleted is kind 2.
     */
    @JvmField
    val songLiked = EventChannel<SongResponseModel>()
    // A song whose visibility (public/private) changed
    @JvmField
    val songVisibilityChanged = EventChannel<SongResponseModel>()
    /**
     * Observed twice in PopularSongsFragment, as SongUpdateConsumer kinds 4 and 6, so each value
     * reaches both.
     */
    @JvmField
    val songShareCount = EventChannel<SongShareCountUpdateResponse>()
    // Server id of a song just uploaded or edited
    @JvmField
    val uploadedSongId = EventChannel<String>()
    // Server id of the song that started playing from a list
    @JvmField
    val playingSongId = EventChannel<String>()
    // Playback started (true) or paused (false) from a song list
    @JvmField
    val songListPlayback = EventChannel<Boolean>()

    // Comments
    @JvmField
    val commentDeleted = EventChannel<Comment>()
    @JvmField
    val replyCountChanged = EventChannel<CommentId>()
    // Comment count of a song changed
    @JvmField
    val commentCountChanged = EventChannel<SongId>()
    /**
     * Carries a CommentId, while likeEvents carries a plain String id.
     */
    @JvmField
    val commentLiked = EventChannel<CommentId>()
    // Id of a comment whose like changed on the replies screen
    @JvmField
    val likeEvents = EventChannel<String>()
}
