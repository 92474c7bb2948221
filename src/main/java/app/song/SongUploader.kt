/*
 * Uploads the current song from Songs.instance. It shows a non-cancelable loading dialog, puts to
 * Firebase Storage each track file that has no known remote URL, and then posts the song to the
 * API through ServiceFactory. startUpload fills shared state (trackUris and audioPaths, keyed by
 * track position) and calls uploadTrack for index 0. uploadTrack appends one URL and filename per
 * resolved track to audioUrls and filenames, and hands new files to storage listeners that receive
 * this uploader. buildUploadRequest reads those lists by position, so they must be filled in the
 * order startUpload visited the tracks. sendSong creates or edits the song depending on songId,
 * and on 401 or 403 it re-authenticates with a RetryUploadListener that resends the same request.
 */
package app.song

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import app.api.ServiceFactory
import analytics.Analytics
import analytics.AnalyticsEvent
import app.tasks.ErrorCallback
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.alsavik.R
import com.alsavik.model.AudioPath
import com.alsavik.model.Instruments
import com.alsavik.model.Section
import com.alsavik.model.Section_
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.model.Songs
import com.alsavik.model.Tabla
import com.alsavik.model.Nornelin
import com.alsavik.model.Track
import com.alsavik.model.UploadSongRequestModel
import com.alsavik.ui.ComposerActivity
import playback.PlaybackManager
import retrofit2.Response
import java.util.ArrayList

class SongUploader(val context: Context) {
    /**
     * Created by startUpload and closed by dismissLoading; while it is showing, startUpload does
     * nothing, which blocks a second run.
     */
    var loadingDialog: Dialog? = null
    /**
     * Text view inside the loading dialog, which sendSong switches to the please-wait message; it
     * stays null if the dialog could not be built.
     */
    var loadingText: TextView? = null
    /**
     * Reset with audioPaths at each startUpload, so each run keys the song's tracks from 0.
     */
    var trackIndex = 0
    /**
     * One URI per item that has a track, in item order, so the position here equals that track's
     * index in uploadTrack.
     */
    val trackUris: ArrayList<Uri> = ArrayList()
    /**
     * Remote URL per track, appended in track order as tracks are resolved; buildUploadRequest
     * reads entry n for the n-th item that has a track.
     */
    val audioUrls: ArrayList<String?> = ArrayList()
    /**
     * Filename per track, kept in step with audioUrls by position.
     */
    val filenames: ArrayList<String?> = ArrayList()
    /**
     * An empty value makes sendSong call uploadSong; any other value is the id passed to editSong.
     */
    var songId = ""
    /**
     * Track index to an already-uploaded URL and name, so that uploadTrack can reuse the track
     * instead of putting the file again.
     */
    val audioPaths: MutableMap<Int, AudioPath> = LinkedHashMap()

    /**
     * Does nothing when no dialog exists or the dialog is not showing.
     */
    fun dismissLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.cancel()
        }
    }

    /**
     * Records songId, then either starts the track chain at index 0 or sends a request with no
     * tracks. It returns early with no current song, and it shows a toast and returns when the
     * song has no items.
     */
    fun startUpload(songId: String) {
        this.songId = songId
        if (loadingDialog?.isShowing != true) {
            val currentSong = Songs.instance.current() ?: return
            if (currentSong.items.size <= 0) {
                Toast.makeText(context, context.getString(R.string.No_change_made), Toast.LENGTH_SHORT).show()
                return
            }

            if (loadingDialog?.isShowing != true) {
                // If building or showing the dialog throws, the exception is ignored and the
                // upload goes on without a dialog.
                try {
                    loadingDialog = Dialog(context).apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.custom_loading_layout)
                        loadingText = findViewById<TextView>(R.id.loading_text)
                        setCancelable(false)
                        show()
                    }
                } catch (e: Exception) {
                }
            }

            // Reset together so that URI positions and audioPaths keys describe the same tracks
            // for this run.
            trackUris.clear()
            trackIndex = 0
            audioPaths.clear()
            // Every track is visited; tracks with an existing remote file are not uploaded again
            val isTrackUpdated = (Songs.instance.current()?.items?.count { song ->
                val track = song.track
                // Items without a track count as false and do not advance trackIndex. For example,
                // items [track, none, track] get indices 0 and 1.
                track?.let {
                    // Prefixed so Uri.parse yields a file URI for putFile; already-prefixed paths
                    // are left alone.
                    // (So are the URLs of an edited song's uploaded tracks.)
                    if (Uri.parse(it.filePath).scheme == null) {
                        it.filePath = "file:////${it.filePath}"
                    }
                    // Only a non-null, non-empty audioUrl is recorded; it is keyed by trackIndex
                    // before the increment below.
                    if (it.audioUrl != null) {
                        if (!it.audioUrl.equals("")) {
                            audioPaths[trackIndex] =
                                AudioPath(it.audioUrl, it.name)
                        }
                    }
                    trackIndex++
                    trackUris.add(Uri.parse(it.filePath))
                    true
                } ?: false
            } ?: 0) > 0
            // True when at least one item has a track; the URL and filename lists are then cleared
            // so that positions restart at 0.
            if (isTrackUpdated) {
                audioUrls.clear()
                filenames.clear()
                uploadTrack(0)
            } else sendSong(buildUploadRequest())
        }
    }

    /**
     * Precondition: index < trackUris.size. For example, with 3 URIs and paths for 0 and 1, calls
     * 0 and 1 append and recurse, while index 2 starts a storage upload.
     */
    fun uploadTrack(index: Int) {
        if (audioPaths.containsKey(index)) {
            audioUrls.add(audioPaths[index]?.audioUrl)
            filenames.add(audioPaths[index]?.filename)
            // Another track follows when size - 1 > index. With size 3, index 1 recurses to 2, and
            // index 2 sends the song.
            if ((trackUris.size - 1) > index) {
                uploadTrack(index + 1)
            } else sendSong(buildUploadRequest())
        } else {
            val storage = FirebaseStorage.getInstance()
            val currentTimeMillis = System.currentTimeMillis()
            // The parts are concatenated: time 1234, index 2 and user u7 give "12342u7", so two
            // tracks in one run differ at least by index.
            val filename = "$currentTimeMillis$index${AuthHelper.utils.getCurrentUserId()}"
            // Files go under track/<userId>/<filename> in the default storage bucket.
            val sequencer = storage.reference.child("track/${AuthHelper.utils.getCurrentUserId()}/$filename")
                .putFile(trackUris[index])
            // The success, failure and progress listeners all receive this uploader, so they can
            // reach its lists and its dialog.
            sequencer.addOnSuccessListener(UploadSuccessListener(this@SongUploader, filename, index, 0))
            sequencer.addOnFailureListener(ErrorCallback(this@SongUploader))
            sequencer.addOnProgressListener(
                UploadProgressListener(
                    this@SongUploader,
                    index
                )
            )
        }
    }

    /**
     * Each item becomes one Section. An item with a track takes the next entries of filenames and
     * audioUrls, so those lists need one entry per tracked item or the indexing throws.
     */
    fun buildUploadRequest(): UploadSongRequestModel {
        val song = Songs.instance.current()
        val sections = ArrayList<Section>()
        // Position into filenames and audioUrls; it advances only for items with a track, matching
        // trackIndex in startUpload.
        var trackCount = 0

        song?.items?.forEach { selection ->
            val instruments = Instruments(
                selection.tabla?.let {
                    // Maps the taal group's display name to the value sent to the API, and any
                    // unlisted name gives "". The !! throws when the tabla has no taal group or
                    // display name.
                    Tabla(
                        it.bpm,
                        when (it.taalGroup?.displayName!!) {
                            "Jhaptaal (10)" -> "jhaptaal"
                            "Teevra (7)" -> "theevra"
                            "Shikhar Taal (17)" -> "shikhartaal"
                            "Keherva (8)" -> "keherva"
                            "Dadra (6)" -> "dadra"
                            "Deepchandi (14)" -> "deepchandi"
                            "Chautaal (12)" -> "chautaal"
                            "Pashto (7)" -> "pashto"
                            "Ada Chautaala (14)" -> "ada_chautaala"
                            "Inder Taal (19)" -> "indertaal"
                            "Pauri (4)" -> "pauri"
                            "TeenTaal (16)" -> "teentaal"
                            "Bhajani (8)" -> "bhajani"
                            "Tilwada (16)" -> "tilwada"
                            "Soolfaak (10)" -> "soolfaak"
                            "Bhaanmati (11)" -> "bhaanmati"
                            "Ektaal (12)" -> "ektaal"
                            "Rupak (7)" -> "rupak"
                            "Choti TeenTaal (16)" -> "choti_teentaal"
                            "Pancham Sawari (15)" -> "pancham_sawari"
                            "Matta Taal (9)" -> "mattataal"
                            "Dhamaar (14)" -> "dhamaar"
                            else -> ""
                        }
                    )
                },
                selection.nornelin?.let {
                    // Nornelin is sent only when both bpm and swar are set.
                    if (it.bpm != null && it.swar != null) {
                        // Only the name of swar is sent.
                        Nornelin(it.bpm, it.swar?.name)
                    } else {
                        null
                    }
                }
            )
            val track = selection.track
            val structure =
                Section_(null, selection.title, instruments, ArrayList<Track>().apply {
                    selection.track?.let {
                        // The shared track player must be non-null; assigning this track to it
                        // changes the player's current track before the notation cycles are built
                        // from it.
                        val trackPlayer = PlaybackManager.trackPlayer!!
                        trackPlayer.track = it
                        val cycles = trackPlayer.buildNotation().notesAndLyricsCycles
                        // The name comes from the item's track; the filename and URL come from the
                        // lists at trackCount.
                        this += Track(
                            track?.name, filenames[trackCount], audioUrls[trackCount], cycles
                        )
                        trackCount++
                    }
                })
            sections += Section(structure)
        }

        // A signed-out or anonymous user sends an empty user id.
        var userId = ""
        FirebaseAuth.getInstance().currentUser?.let {
            if (!it.isAnonymous) {
                userId = it.uid
            }
        }

        val scaleNote = ScaleNames.toLabel(song?.scale)

        // The scale is asserted non-null. Ordinal 20 gives group 4, ordinal 10 gives group 3, and
        // ordinal 0 or 24 gives group 2.
        return UploadSongRequestModel(
            userId,
            song?.title,
            "",
            scaleNote,
            // Scale group, chosen by the scale's position in MusicalScale
            when (song?.scale!!.ordinal) {
                in 15..23 -> 4
                in 3..14 -> 3
                else -> 2
            },
            song?.frequencyOffset?.toInt(),
            sections
        )
    }

    /**
     * When ServiceFactory returns null, no call is enqueued and neither callback runs.
     */
    fun sendSong(uploadSongRequestModel: UploadSongRequestModel) {
        loadingText?.text = context.getString(R.string.please_wait)

        (ServiceFactory.instance.create(true, false)?.run {
            if (songId.isEmpty()) {
                uploadSong(uploadSongRequestModel)
            } else {
                editSong(uploadSongRequestModel, songId)
            }
        })?.let {
            it.enqueue(object : retrofit2.Callback<SingleSongResponseModel> {
                override fun onResponse(
                    call: retrofit2.Call<SingleSongResponseModel>,
                    response: Response<SingleSongResponseModel>
                ) {
                    if (response.isSuccessful) {
                        // A missing body, data or songId publishes "".
                        val id = response.body()?.data?.songId ?: ""
                        ForegroundState.uploadedSongId.onNext(id)

                        // The event name follows songId: SONG_UPLOADED for a new song, SONG_EDITED
                        // for an edit.
                        Analytics.log(AnalyticsEvent(if (songId.isEmpty()) {
                            "SONG_UPLOADED"
                        } else {
                            "SONG_EDITED"
                        }))
                        // Closes the composer screen when the uploader was built with that
                        // activity.
                        if (context is ComposerActivity) {
                            context.finish()
                        }
                        dismissLoading()
                    } else {
                        when (response.code()) {
                            // The dialog stays open during re-authentication. The retry resends
                            // this same request, so the tracks are not uploaded again.
                            401, 403 -> {
                                AuthHelper.utils.ensureAuthenticated(
                                    context,
                                    RetryUploadListener(this@SongUploader, uploadSongRequestModel)
                                )
                            }
                            else -> {
                                Toast.makeText(context, context.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show()
                                dismissLoading()
                            }
                        }
                    }
                }

                // A call that fails without a response closes the dialog and shows no toast.
                override fun onFailure(call: retrofit2.Call<SingleSongResponseModel>, t: Throwable) {
                    dismissLoading()
                    NetworkUtils.isNetworkAvailable()
                }
            })
        }
    }
}
