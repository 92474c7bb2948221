/*
 * Lists this app's audio files found through MediaStore, plays them one at a time in a single
 * shared MediaPlayer, and lets the user delete, edit or pick one. loadRecordings does all the
 * setup and runs from both onCreate and onResume, so each pass replaces the player, the list, the
 * adapter and its listener. The adapter reports row actions by position, and every handler indexes
 * audioArrayList with it, so the list and the adapter must stay in step. Picking a row with the
 * more action returns it to the launching screen, shaped by the intent_from_record extra.
 */
package com.alsavik.ui.audioRecorder

import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavik.R
import com.alsavik.model.Recording
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.listeners.ClickHandler
import app.listeners.PlaybackCompletionListener
import app.orchestra.RecordingsAdapter
import playback.PlaybackManager
import playback.PlayerGroup

class RecordingsActivity : AppCompatActivity() {

    /**
     * Backing list for the adapter; the positions the adapter reports index straight into it.
     */
    lateinit var audioArrayList: ArrayList<Recording>
    /**
     * One player is shared by every row, so starting a row replaces whatever was playing.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var adapter           : RecordingsAdapter

    /**
     * Empty until the intent supplies intent_from_record; with neither expected value, onMoreClick
     * does nothing.
     */
    private var source: String? = ""

    private fun loadRecordings() {
        val backButton = findViewById<ImageView>(R.id.go_back)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.itemAnimator = DefaultItemAnimator()

        // Set up the toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Set up back button callback
        backButton.setOnClickListener(ClickHandler(this))

        audioArrayList = ArrayList()
        // A player created on an earlier pass is released before it is replaced.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = MediaPlayer()

        // Selects every audio row whose file path contains the app name string. No sort order is
        // given, so rows arrive in the provider's default order.
        val cursor: Cursor? = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            MediaStore.Audio.Media.DATA + " like ?",
            arrayOf("%" + getString(R.string.app_name) + "%"),
            null
        )
        if (cursor != null) {
            // Walking from the last row back to the first builds the list in reverse of the
            // cursor's order.
            if (cursor.moveToLast()) {
                do {
                    // A row that throws, for example on a file the metadata retriever cannot open,
                    // is skipped silently and the remaining rows still load.
                    try {
                        val title =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                        val filename =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))

                        val file = File(filename)

                        val date = file.lastModified()
                        val lastModDate = Date(date)
                        // The modified time comes from the file itself rather than from
                        // MediaStore. It is shown as full month name, two-digit day and four-digit
                        // year in the default locale.
                        val sdf = SimpleDateFormat("MMMM dd, yyyy")

                        val metaRetriever = MediaMetadataRetriever()
                        metaRetriever.setDataSource(filename)
                        val durationStr =
                            metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        metaRetriever.release()
                        val duration = durationStr?.let {
                            formatDuration(
                                duration = it.toLong()
                            )
                        }

                        // Parsing a plain file path yields a Uri whose path is that same file
                        // path, which onDeleteClick and onEditClick read back through uri.path.
                        val uri = Uri.parse(filename)
                        val lastModifiedAt = sdf.format(lastModDate)

                        val recording = Recording(
                            title,
                            duration.orEmpty(),
                            lastModifiedAt,
                            uri,
                            false
                        )

                        audioArrayList.add(recording)
                    } catch (e: Exception) {
                    }
                } while (cursor.moveToPrevious())
            }
            cursor.close()
        }

        if (intent.hasExtra("intent_from_record")) {
            source = intent.getStringExtra("intent_from_record")
        }

        adapter = RecordingsAdapter(
            this,
            audioArrayList
        )
        recyclerView.adapter = adapter

        adapter.notifyDataSetChanged()

        // Set up the adapter listener
        adapter.listener = object : RecordingsAdapter.OnRecordingActionListener {
            // The delete callback deletes the file, and the row is removed only if the deletion
            // succeeds.
            override fun onDeleteClick(position: Int) {
                val recording = audioArrayList[position]
                // When the file is already missing or cannot be deleted, the row stays in the
                // list.
                val path = recording.uri.path
                if (path != null) {
                    val file = File(path)
                    if (file.exists()) {
                        if (file.delete()) {
                            audioArrayList.removeAt(position)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // The edit callback opens the editor with the recording's file path.
            override fun onEditClick(position: Int) {
                startActivity(
                    Intent(
                        this@RecordingsActivity,
                        AudioEditorActivity::class.java
                    ).apply {
                        putExtra("FILE_PATH", audioArrayList[position].uri.path)
                    })
            }

            // Tapping an item toggles playback; any other player group is paused before this
            // recording starts.
            override fun onItemClick(position: Int) {
                // A row marked playing is stopped. Otherwise other player groups are paused, reset
                // clears the player's previous source so a new one can be set, and prepare runs
                // synchronously before start.
                if (audioArrayList[position].isPlaying) {
                    mediaPlayer.stop()
                } else {
                    if (PlayerGroup.isAnyPlaying()) {
                        PlayerGroup.pauseAll()
                    }
                    try {
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(
                            this@RecordingsActivity,
                            audioArrayList[position].uri
                        )
                        mediaPlayer.prepare()
                        mediaPlayer.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // togglePlaying flips this row's flag and clears all others, and the full refresh
                // redraws every row's state.
                togglePlaying(position)
                adapter.notifyDataSetChanged()
            }

            // Returns the row to the launching screen and closes it. track_record sends the file
            // path under FILE_PATH, while track_composer sends the Uri itself under uri, which
            // AudioRecorderActivity's request 12 reads back as a Uri.
            override fun onMoreClick(position: Int) {
                if (source == "track_record") {
                    var path = ""
                    if (audioArrayList.size > 0) {
                        path = audioArrayList[position].uri.toString()
                    }
                    val returnIntent = Intent()
                    returnIntent.putExtra("FILE_PATH", audioArrayList[position].uri.path)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                } else if (source == "track_composer") {
                    var uri: String? = null
                    if (audioArrayList.size > 0) {
                        uri = audioArrayList[position].uri.toString()
                    }
                    val returnIntent = Intent()
                    returnIntent.putExtra("uri", audioArrayList[position].uri)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }

        }



        // The completion listener goes on the player created in this pass; the previous pass's
        // player was released above.
        mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(this))
    }

    /**
     * Chooses a format by length. 3725000 ms gives 3725000 / 3600000 = 1 hour, 3725000 / 60000 %
     * 60 = 2 minutes and 5 seconds, formatted with time_hr_mn_sec. 125000 ms has 0 hours and uses
     * time_mn_sec with 2 and 5.
     */
    private fun formatDuration(duration: Long): String {
        val duration = duration.toInt()
        val hours = duration / 3600000
        val mins = duration / 60000 % 60
        val secs = duration % 60000 / 1000
        var title: String? = null
        if (hours > 0) {
            val format = getString(R.string.time_hr_mn_sec)
            title = String.format(format, hours, mins, secs)

        } else {
            val format = getString(R.string.time_mn_sec)
            title = String.format(format, mins, secs)

        }
        return title.toString()
    }

    /**
     * Flips the flag of the entry at position and clears all others; -1 clears every flag. Entries
     * are matched with ==, so Recording's own equality decides which entry counts as the one at
     * position.
     */
    fun togglePlaying(position: Int) {
        for (audio in audioArrayList) {
            if (position != -1 && audioArrayList[position] == audio) {
                audio.isPlaying = !audio.isPlaying
            } else {
                audio.isPlaying = false
            }
        }
    }

    /**
     * Notifies RecorderNavigation, then finishes whether or not any recordings were loaded.
     */
    override fun onBackPressed() {
        RecorderNavigation.onBack()
        if (audioArrayList.size > 0) {
            val uri = audioArrayList[0].uri
            val fileName = uri.lastPathSegment
            if (fileName != null) {
                val payload = uri.path
                if (payload != null) {
                    val selectedAudios = arrayListOf<Int>()
                    val title: String = PlaybackManager.tabla.current.taalGroup.displayName
                }
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recordings)
        loadRecordings()
    }

    /**
     * Releases the player created by the latest loadRecordings pass.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    /**
     * Reloading on each resume picks up files added or deleted while the screen was hidden; on
     * first launch this runs right after onCreate's own load.
     */
    override fun onResume() {
        super.onResume()
        loadRecordings()
    }
}
