/*
 * Lists the audio files that the media store reports under paths containing the app's name and
 * shows them in a list where each entry can be played, opened in the editor or deleted; this
 * happens only for a signed-in, non-anonymous user. The list is shared by reference:
 * setupRecyclerView creates a fresh ArrayList and hands that same instance to the adapter, so
 * later adds and removes reach the adapter once it is notified. One MediaPlayer plays the
 * recordings, and togglePlaying keeps each item's isPlaying flag matched to it. onViewCreated must
 * run first because it binds the allow views, and setupRecyclerView must run before anything reads
 * recordings.
 */
package app.recordings

import analytics.Analytics
import analytics.AnalyticsEvent
import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.listeners.PlaybackCompletionListener
import app.listeners.VolumeFragment
import app.orchestra.RecordingsAdapter
import com.google.firebase.auth.FirebaseAuth
import com.alsavik.R
import com.alsavik.model.Recording
import com.alsavik.ui.audioRecorder.AudioEditorActivity
import dialogs.PermissionDialog
import permissions.PermissionHelper
import playback.PlayerGroup
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RecordingsFragment : VolumeFragment() {

    /**
     * Created anew on every setupRecyclerView call, so each resume reloads the list from empty
     * instead of appending duplicates.
     */
    private lateinit var recordings: ArrayList<Recording>
    @JvmField
    var adapter: RecordingsAdapter? = null
    lateinit var recyclerView: RecyclerView
    lateinit var allowLayout: LinearLayout
    lateinit var allowText: TextView
    var mediaPlayer: MediaPlayer? = null


    /**
     * Splits the milliseconds into whole hours, minutes and seconds; for example 3,725,000 gives
     * 1, 62 % 60 = 2 and 5, so the three-part string is used, while 125,000 gives 0, 2 and 5 and
     * uses the minutes-seconds string.
     */
    fun formatDuration(durationMillis: Long): String {
        val hours = durationMillis.toInt() / (1000 * 60 * 60)
        val minutes = (durationMillis.toInt() / (1000 * 60)) % 60
        val seconds = (durationMillis.toInt() % (1000 * 60)) / 1000

        return if (hours > 0) {
            val returnText = getString(R.string.time_hr_mn_sec)
            String.format(returnText, hours, minutes, seconds)
        } else {
            val returnText = getString(R.string.time_mn_sec)
            String.format(returnText, minutes, seconds)
        }
    }


    /**
     * Flips the flag of every item equal to the clicked one and clears every other item, so at
     * most that one entry shows as playing; passing -1 clears all of them.
     */
    fun togglePlaying(position: Int) {
        for (i in recordings.indices) {
            if (position != -1 && recordings[position] == recordings[i]) {
                recordings[i].isPlaying = !recordings[i].isPlaying
            } else {
                recordings[i].isPlaying = false
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_record, container, false)

    /**
     * Handles only request code 0; a denial shows PermissionDialog(9) for "storage" unless
     * read-storage access is held anyway.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        if (requestCode == 0) {
            Analytics.log(
                AnalyticsEvent("PERMISSION_REQUEST_RESULT").apply {
                    put("permission", "RECORD_STORAGE")
                    put("granted", grantResults[0] == PackageManager.PERMISSION_GRANTED)
                }
            )
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted - no-op
            } else {
                activity?.let {
                    if (!PermissionHelper.hasPermission(
                            it,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        PermissionDialog(9).show(requireContext(), "storage")
                    }
                }
            }
        }
    }

    /**
     * Reloads the recordings on every resume for a signed-in, non-anonymous user, and hides the
     * whole view for anyone else.
     */
    override fun onResume() {
        super.onResume()
        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUser = firebaseAuth.currentUser

        if (currentUser != null && !currentUser.isAnonymous()) {

            // Resets the list, adapter and player before querying, so results from an earlier
            // resume are dropped.
            setupRecyclerView()
            val baseContext: Context = requireContext()
            // Below API 23 the permission was granted at install.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || baseContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {

                    allowLayout.visibility = View.GONE
                    val context: Context? = this@RecordingsFragment.context
                    val contentResolver: ContentResolver? = context?.contentResolver // Try and get Context!
                    val musicUri: Uri =
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    // The LIKE pattern wraps the app name in wildcards, so any audio path
                    // containing that name matches; no sort order is given, so the provider
                    // decides the row order.
                    val musicCursor: Cursor? = contentResolver?.query(
                        musicUri,
                        null,
                        "${MediaStore.Audio.Media.DATA} like ?",
                        arrayOf("%${getString(R.string.app_name)}%"),
                        null
                    )

                    // Walks the cursor from last row to first, so the list holds the rows in
                    // reverse of the cursor's order.
                    if (musicCursor != null && musicCursor.moveToLast()) {
                        do {
                            try {
                                val title: String =
                                    musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                                val filePath: String =
                                    musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                                // The date shown is the file's last-modified time formatted as
                                // month name, day and year, not a media store column.
                                val lastModifiedTime = File(filePath).lastModified()

                                val mDate = Date(lastModifiedTime)
                                val df = SimpleDateFormat("MMMM dd, yyyy")


                                val metaRetriever = MediaMetadataRetriever()
                                metaRetriever.setDataSource(filePath)

                                // release runs right after the duration is read, whatever it is; a
                                // missing duration yields null and the row is skipped.
                                val item: Recording? =
                                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        .also { metaRetriever.release() }
                                        ?.toLong()?.let { formatDuration(it) }?.let {
                                            Recording(
                                                title,
                                                it,
                                                df.format(mDate),
                                                Uri.parse(filePath),
                                                false
                                            )
                                        }

                                if (item != null)
                                    recordings.add(item)

                            } catch (e: Exception) {

                            }
                        } while (musicCursor.moveToPrevious())
                        musicCursor.close()

                        // Tells the adapter that the list it shares has been filled.
                        adapter?.notifyDataSetChanged()

                    }


            }
            // Sets visibility separately from the loading step; on API 23 and above without the
            // permission, the prompt layout replaces the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && baseContext.checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PERMISSION_GRANTED
            ) {
                recyclerView.visibility = View.GONE
                allowLayout.visibility = View.VISIBLE
            } else {
                // Permission has already been granted
                recyclerView.visibility = View.VISIBLE
                allowLayout.visibility = View.GONE

            }
            adapter?.notifyDataSetChanged()

            // view is non-null here because onResume follows onViewCreated; the root was hidden
            // earlier if the user was signed out.
            val rootView = view!!
            rootView.visibility = View.VISIBLE
        } else {
            val rootView = view!!
            rootView.visibility = View.GONE
        }
    }

    /**
     * Binds the allow views before onResume reads them, and sets up the list early so the prompt
     * can show before the first resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootView = view
        allowLayout = rootView.findViewById(R.id.ll_allow)
        allowText = rootView.findViewById(R.id.tv_allow)

        val auth = FirebaseAuth.getInstance()

        if (auth.currentUser?.isAnonymous == false) {
            setupRecyclerView()
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requireContext().checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PERMISSION_GRANTED)
            ) {
                recyclerView.visibility = View.GONE
                allowLayout.visibility = View.VISIBLE
            }
        }

        // A tap on the prompt text is passed to ClickHandler with this fragment.
        allowText.setOnClickListener(ClickHandler(this))
    }

    fun getRecordings(): ArrayList<Recording> = recordings


    /**
     * Needs a created view; each call releases the previous MediaPlayer and builds a new player,
     * list and adapter.
     */
    fun setupRecyclerView() {
        val rootView = view!!
        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL, false
        )
        recyclerView.itemAnimator = DefaultItemAnimator()

        recordings = ArrayList()
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()



        adapter = context?.let { RecordingsAdapter(it, getRecordings()) }
        recyclerView.adapter = adapter
        adapter?.listener = object :
            RecordingsAdapter.OnRecordingActionListener {
            override fun onMoreClick(position: Int) {

            }

            // If the item is playing, playback stops. Otherwise players in PlayerGroup are paused
            // and the shared player is reset, pointed at the item and prepared synchronously
            // before it starts.
            override fun onItemClick(position: Int) {
                if (getRecordings()[position].isPlaying) {
                    // Stop playback
                    mediaPlayer?.stop()
                } else {
                    // Check if there's another audio playing and pause it
                    if (PlayerGroup.isAnyPlaying()) {
                        PlayerGroup.pauseAll()
                    }
                    try {
                        // reset returns the player to its idle state, which setDataSource needs
                        // after an earlier start or stop.
                        mediaPlayer?.reset() // Reset the MediaPlayer to clear the old source

                        context?.let {
                            mediaPlayer?.setDataSource(
                                it,
                                getRecordings()[position].uri
                            ) // Set the data source of the MediaPlayer
                        }
                        mediaPlayer?.prepare() // Prepare the MediaPlayer
                        mediaPlayer?.start() // Start playing the selected audio
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Runs in both branches so the flags follow the stop or start above.
                togglePlaying(position)
                adapter?.notifyDataSetChanged()
            }

            override fun onEditClick(position: Int) {
                val intent = Intent(activity, AudioEditorActivity::class.java)
                // uri came from Uri.parse on a file path, so its path is that same file path.
                intent.putExtra("FILE_PATH", getRecordings()[position].uri.path)
                startActivity(intent)
            }

            override fun onDeleteClick(position: Int) {
                // The entry leaves the list only if the file existed and delete returned true;
                // otherwise the list is unchanged.
                getRecordings()[position].uri.path?.let {
                    File(it).apply {
                        if (exists()) {
                            val deleted = delete()
                            if (deleted) {
                                getRecordings().removeAt(position)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        }


        // Attached to each new player because setupRecyclerView replaces the player on every call.
        mediaPlayer?.setOnCompletionListener(PlaybackCompletionListener(this))

    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the player from the last setupRecyclerView call; it is null if the list was never
        // set up.
        mediaPlayer?.release()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
