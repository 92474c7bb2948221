/*
 * Shows a grid of per-beat note and lyric fields for each cycle of a taal, fills it from detected
 * or saved notes, and reads it back into cycle objects. onCreate decodes the track from the
 * intent's JSON. If the track has no notes and the network is available, it either asks the song
 * API to detect notes from the audio URL or first uploads the local audio file to Firebase
 * Storage. Otherwise, and after note detection ends, it starts a ProgressTaskPresenter. Layout
 * building, reading back and refilling all find each EditText through the same id scheme from
 * buildEditTextId. Detected notes reach the grid through the shared notes list and noteIndex.
 */
package com.alsavik.ui

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ServiceFactory
import app.api.SongApi
import app.listeners.NotesUploadCallback
import app.listeners.ProgressTaskPresenter
import app.song.AuthHelper
import app.song.NetworkUtils
import app.song.LoadedSong
import databinding.NotesLyricsBinding
import com.alsavik.R
import com.alsavik.model.MusicalScale
import com.alsavik.model.NoteRequestBody
import com.alsavik.model.NoteResponse
import com.alsavik.model.NotesAndLyricsCycle
import com.alsavik.model.Vibhag
import com.alsavik.tabla.model.Taal
import com.alsavik.utils.GsonFactory
import tracks.SectionTrack
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import upload.UploadFailureListener
import playback.PlaybackManager
import playback.PlayerGroup
import preferences.PreferenceManager
import com.google.firebase.storage.FirebaseStorage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotesAndLyricsEntryActivity : AppCompatActivity() {
    /**
     * Every layout-param field must be assigned before buildCycleLayouts or createDivider runs,
     * because reading an unassigned lateinit throws.
     */
    lateinit var notesAndLyricsParentParam: LinearLayout.LayoutParams
    lateinit var lyricsAndNotesParam: LinearLayout.LayoutParams
    lateinit var notesParams: LinearLayout.LayoutParams
    lateinit var editTextParams: LinearLayout.LayoutParams
    lateinit var vibhagParams: LinearLayout.LayoutParams
    lateinit var beatParams: LinearLayout.LayoutParams
    lateinit var columnParam: LinearLayout.LayoutParams
    lateinit var lineParams: LinearLayout.LayoutParams
    /**
     * Filled by collectCycles from the current field contents and emptied again at the end of
     * populateFields.
     */
    @JvmField
    val cycles = ArrayList<NotesAndLyricsCycle>()

    lateinit var audioTrack: SectionTrack
    lateinit var dialog: ProgressDialog
    /**
     * Position of the next detected note to place; buildCycleLayouts advances it and never resets
     * it, so a later call continues from where the previous one stopped.
     */
    var noteIndex: Int = 0
    @JvmField
    var taal: Taal? = null
    /**
     * Overwritten for each vibhag while buildCycleLayouts runs; after the loop they hold the last
     * cycle and vibhag built.
     */
    var cycleNumber: Int = 1
    var vibhagNumber: Int = 1
    @JvmField
    var cycleCount: Int = 0
    /**
     * Replaced by the notes list from a successful detection response and read in order while the
     * grid is built.
     */
    var notes = ArrayList<String>()
    lateinit var presenter: ProgressTaskPresenter
    lateinit var binding: NotesLyricsBinding

    companion object {
        /**
         * Returns the parent it was given, so calls can be chained; the ellipsis and maximum line
         * count apply only when their flags are true.
         */
        fun NotesAndLyricsEntryActivity.addTextView(parentLl: LinearLayout, param: LinearLayout.LayoutParams, text: String, alignment: Int, truncate: Boolean = false, limitText: Boolean = false, numLines: Int = 1): LinearLayout {
            val textView = TextView(this)
            textView.text = text
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            textView.gravity = alignment
            if (truncate) textView.ellipsize = TextUtils.TruncateAt.END
            if (limitText) textView.maxLines = numLines
            textView.setLayoutParams(param)
            parentLl.addView(textView)
            return parentLl
        }
    }

    /**
     * The id set here is the only link between this field and the later findViewById lookups in
     * collectCycles and populateFields.
     */
    private fun addEditText(parentLl: LinearLayout, param: LinearLayout.LayoutParams, id: Int, text: String) {
        var editText = EditText(this)
        editText.setText(text)
        editText.id = id
        editText.setTextColor(ContextCompat.getColor(this, R.color.white))
        editText.gravity = Gravity.CENTER
        editText.setLayoutParams(param)
        editText.setBackgroundResource(R.drawable.rectangular_bg)
        parentLl.addView(editText)
    }

    /**
     * A white view sized by lineParams, used as the vertical line between two vibhag columns.
     */
    private fun createDivider(): View {
        val v = TextView(this)
        v.setBackgroundResource(R.color.white)
        v.setLayoutParams(lineParams)
        return v
    }

    // field: 1 for the notes edit text, 2 for the lyrics edit text
    private fun buildEditTextId(cycleNumber: Int, vibhagNumber: Int, beatNumber: Int, field: Int) : Int {
        // Concatenates the decimal digits and then scales by field; for example, cycle 1, vibhag
        // 2, beat 3 gives "10"+"2" = 102, then "1023" = 1023, so the notes field is 1023 and the
        // lyrics field is 10230. Any other field value yields 0.
        var textId = "${cycleNumber * 10}$vibhagNumber".toInt()
        textId = ("$textId$beatNumber").toInt()
        when (field) {
            1 -> textId *= 1
            2 -> textId *= 10
            else -> textId = 0 // Invalid Operand
        }
        return textId
    }

    /**
     * Appends one vertical layout per cycle to parentLinearLayout, and places the vibhags in
     * horizontal rows of two columns. Each beat gets its bol label, a notes field and a lyrics
     * field.
     */
    fun buildCycleLayouts(cycles: Int, taal: Taal) {

        val cycleParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        cycleParams.weight = 0.5F
        for (currentCycle in 1..cycles) {
            var vibhagRowLayout = LinearLayout(this)
            vibhagRowLayout.orientation = LinearLayout.HORIZONTAL
            vibhagRowLayout.setLayoutParams(cycleParams)

            var cycleLayout = LinearLayout(this)
            cycleLayout.orientation = LinearLayout.VERTICAL
            cycleLayout.setLayoutParams(cycleParams)
            var count = 0
            // The total vibhag count decides when the last row closes and whether it needs an
            // empty filler column.
            taal.getVibhags().forEach { _ -> count++ } // Calculate total count of vibhags
            var currentVibhag: Int = 1

            taal.getVibhags().forEach {
                val vibhagLayout = LinearLayout(this)
                vibhagLayout.orientation = LinearLayout.VERTICAL
                vibhagLayout.setLayoutParams(columnParam)
                // Odd-numbered vibhags open a row and carry the Notes and Lyrics labels;
                // even-numbered ones are placed after a divider in the same row.
                val showNotes = currentVibhag % 2 != 0
                if (!showNotes) {
                    vibhagRowLayout.addView(createDivider())
                }
                cycleNumber = currentCycle
                vibhagNumber = currentVibhag
                val labelsAndBeatsLayout = LinearLayout(this)
                labelsAndBeatsLayout.orientation = LinearLayout.HORIZONTAL
                if (showNotes) {
                    val notesLyricsLl = LinearLayout(this)
                    notesLyricsLl.orientation = LinearLayout.VERTICAL
                    notesLyricsLl.gravity = Gravity.BOTTOM
                    notesLyricsLl.setLayoutParams(notesAndLyricsParentParam)

                    val notes = getString(R.string.notes)
                    addTextView(notesLyricsLl, lyricsAndNotesParam, notes, Gravity.CENTER, false, false, 1)

                    val lyrics = getString(R.string.lyrics)
                    addTextView(notesLyricsLl, lyricsAndNotesParam, lyrics, Gravity.CENTER, false, false, 1)

                    labelsAndBeatsLayout.addView(notesLyricsLl)
                }

                val vibhagBeatsLl = LinearLayout(this)
                vibhagBeatsLl.orientation = LinearLayout.VERTICAL

                vibhagBeatsLl.setLayoutParams(vibhagParams)
                var beatsLayout = TextView(this)
                beatsLayout.text = it.getClap().displayValue
                beatsLayout.setTextColor(ContextCompat.getColor(this, R.color.white))
                beatsLayout.gravity = Gravity.START
                vibhagBeatsLl.addView(beatsLayout)

                val beatsRowLayout = LinearLayout(this)
                beatsRowLayout.orientation = LinearLayout.HORIZONTAL

                var beatIndex: Int = 1 // Count of Beats
                it.parts().forEach {
                    val beatString = it.bol.getDisplayText()
                    val beatLayout = LinearLayout(this)
                    beatLayout.orientation = LinearLayout.VERTICAL
                    beatLayout.setLayoutParams(beatParams)
                    // The bol label is held to one ellipsized line so long bols do not widen the
                    // beat column.
                    addTextView(beatLayout, notesParams, beatString.toString(), Gravity.BOTTOM, true, true, 1)
                    val noteId = buildEditTextId(cycleNumber, vibhagNumber, beatIndex, 1)
                    // Detected notes fill the note fields in grid order across vibhags and cycles;
                    // once the list runs out, the remaining fields start empty.
                    if (notes.isNotEmpty() && notes.size > noteIndex) {
                        addEditText(beatLayout, editTextParams, noteId, notes[noteIndex])
                        noteIndex++
                    } else {
                        addEditText(beatLayout, editTextParams, noteId, "")
                    }
                    val lyricId = buildEditTextId(cycleNumber, vibhagNumber, beatIndex, 2)
                    // Lyric fields always start empty here; saved lyrics are set only by
                    // populateFields.
                    addEditText(beatLayout, editTextParams, lyricId, "")
                    beatsRowLayout.addView(beatLayout)
                    beatIndex++
                }
                vibhagBeatsLl.addView(beatsRowLayout)
                labelsAndBeatsLayout.addView(vibhagBeatsLl)
                vibhagLayout.addView(labelsAndBeatsLayout)
                currentVibhag++
                vibhagRowLayout.addView(vibhagLayout)
                // Add blank space to align vibhagHorizontalLayout in Odd No. of Vibhags/Cycle
                if ((currentVibhag != 2 && currentVibhag % 2 != 0) || (count % 2 != 0 && (currentVibhag - 1) == count)) {
                    // currentVibhag already points at the next vibhag here. With three vibhags,
                    // the row closes after vibhag 2 (next is 3) and again after vibhag 3 (next is
                    // 4, equal to count + 1). Because that count is odd, this last row gets a
                    // divider and an empty column so its width matches the two-column rows.
                    cycleLayout.addView(vibhagRowLayout)
                    if (count % 2 != 0 && (currentVibhag - 1) == count) {
                        vibhagRowLayout.addView(createDivider()) // for adding extra column
                        val newVibhagLayout = LinearLayout(this)
                        newVibhagLayout.orientation = LinearLayout.VERTICAL
                        newVibhagLayout.setLayoutParams(columnParam)
                        vibhagRowLayout.addView(newVibhagLayout) // Adding extra column for even view.
                    }
                    // A fresh row is needed because the closed row now belongs to cycleLayout.
                    vibhagRowLayout = LinearLayout(this)
                    vibhagRowLayout.orientation = LinearLayout.HORIZONTAL
                    vibhagRowLayout.setLayoutParams(cycleParams)
                }

            }
            binding.parentLinearLayout.addView(cycleLayout)
        }
    }

    fun fetchNotes(audioUrl: String) {
        val message = getString(R.string.getting_notes)
        // The dialog stays open on a 401 or 403 response. The retry through ReloadNotesCallback
        // calls this method again, which shows a new dialog.
        dialog = ProgressDialog.show(this, null, message)
        // The saved scale preference, or A3_SHARP when none is stored, is converted to a label and
        // sent with the tabla's current BPM.
        val value = PreferenceManager.get(PlayerGroup.scaleKey, MusicalScale.A3_SHARP)
        val scale = LoadedSong.scaleLabel(value)
        val request = NoteRequestBody(audioUrl, PlaybackManager.tabla.getBpm(), scale)
        val api: SongApi? = ServiceFactory.instance.create(true, true)
        val call = api?.detectNotes(request)
        call?.enqueue(object : Callback<NoteResponse> {
            override fun onResponse(call: Call<NoteResponse>, response: Response<NoteResponse>) {
                if (response.isSuccessful) {
                    dialog.cancel()
                    // The presenter starts only after notes holds the detected list, so building
                    // the grid can use these notes.
                    notes = response.body()?.notes as ArrayList<String>
                    initPresenter()
                } else {
                    val code = response.code()
                    // On an authorization failure, the request is repeated through a re-login
                    // instead of continuing without notes.
                    if (code == 401 || code == 403) {
                        val authUtils = AuthHelper.utils
                        val reloginAction = ReloadNotesCallback(this@NotesAndLyricsEntryActivity, audioUrl)
                        authUtils.ensureAuthenticated(this@NotesAndLyricsEntryActivity, reloginAction)
                    } else {
                        // Any other error status still starts the presenter, so the grid is built
                        // with whatever notes the list already holds.
                        dialog.cancel()
                        initPresenter()
                    }
                }
            }

            override fun onFailure(call: Call<NoteResponse>, t: Throwable) {
                NetworkUtils.isNetworkAvailable()
                // On a network failure, the dialog is closed and work continues as it does for an
                // error response.
                dialog.cancel()
                initPresenter()
            }
        })
    }

    fun initPresenter() {
        // Each call creates a new presenter that is bound to this activity before it runs.
        presenter = ProgressTaskPresenter()
        presenter.activity = this
        presenter.execute(false, false)
    }

    fun collectCycles(taal: Taal) {
        // The grid must already contain both fields for every beat of every cycle up to
        // cycleCount; a missing id makes findViewById return null and reading its text throws.
        cycles.clear()
        for (cycleIndex in 1..cycleCount) {
            val tracksOfCurrentCycle = ArrayList<Vibhag>()
            var vibhagIndex = 1
            taal.getVibhags().forEach {
                val bols = ArrayList<String>()
                val notes = ArrayList<String>()
                val lyrics = ArrayList<String>()
                var beatIndex = 1
                it.parts().forEach {
                    val noteId = buildEditTextId(cycleIndex, vibhagIndex, beatIndex, 1)
                    val noteEditText = findViewById<EditText>(noteId)
                    val lyricId = buildEditTextId(cycleIndex, vibhagIndex, beatIndex, 2)
                    val lyricEditText = findViewById<EditText>(lyricId)
                    val mainString = noteEditText.text.toString()
                    val trackLyricString = lyricEditText.text.toString()
                    bols.add(it.bol.getDisplayText().toString())
                    notes.add(mainString)
                    lyrics.add(trackLyricString)
                    beatIndex++
                }
                // Each Vibhag keeps bols, notes and lyrics as parallel lists in beat order,
                // together with the clap's display value.
                tracksOfCurrentCycle.add(Vibhag(it.getClap().getDisplayValue(), bols, notes, lyrics))
                vibhagIndex++
            }
            val cycle = NotesAndLyricsCycle(tracksOfCurrentCycle)
            cycles.add(cycle)
        }
    }

    fun populateFields(track: SectionTrack) {
        var cycleIndex = 0
        // cycleIndex is incremented before use, so ids are 1-based and match the ones
        // buildCycleLayouts assigned; fields missing from the current grid are skipped.
        track.notes?.forEach {
            cycleIndex++
            if (it.vibhags != null) {
                var vibhagIndex = 1
                it.vibhags?.forEach {
                    val beats = it.bols
                    val notes = it.notes
                    val lyrics = it.lyrics
                    if (beats != null) {
                        var beatIndex = 1
                        var bolPosition = 0
                        beats.forEach {
                            val noteId = buildEditTextId(cycleIndex, vibhagIndex, beatIndex, 1)
                            val noteEditText = findViewById<EditText>(noteId)
                            if (notes != null && noteEditText != null) {
                                // bolPosition is the 0-based index into the notes and lyrics
                                // lists, which run parallel to the bols, while beatIndex stays
                                // 1-based for the id.
                                noteEditText.setText(notes[bolPosition])
                            }
                            val lyricId = buildEditTextId(cycleIndex, vibhagIndex, beatIndex, 2)
                            val lyricEditText = findViewById<EditText>(lyricId)
                            if (lyrics != null && lyricEditText != null) {
                                lyricEditText.setText(lyrics[bolPosition])
                            }
                            beatIndex++
                            bolPosition++
                        }
                    }
                    // A vibhag with null bols advances vibhagIndex too, so later vibhags keep
                    // their own ids.
                    vibhagIndex++
                }
            }
        }
        // cycles is emptied so that it is filled again only by collectCycles from the edited
        // fields.
        cycles.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        val fragmentBinding = NotesLyricsBinding.inflate(inflater, null, false)
        binding = fragmentBinding
        val root = fragmentBinding.root
        setContentView(root)

        // The track arrives as JSON in the "track" extra and is decoded with the shared Gson
        // instance.
        audioTrack = GsonFactory.gson.fromJson(intent.getStringExtra("track"), SectionTrack::class.java)
        // Note detection or an upload runs only for a track with no saved notes while the network
        // is available; any other case goes straight to the presenter.
        val predicate = audioTrack.notes.isNullOrEmpty() && NetworkUtils.isNetworkAvailable()
        if (predicate) {
            if (!audioTrack.audioUrl.isNullOrEmpty()) {
                fetchNotes(audioTrack.audioUrl)
            } else {
                dialog = ProgressDialog.show(this, null, getString(R.string.uploading_audio))
                val filePath = intent.extras?.getString("FILE_PATH")
                val hasFilePrefix: Boolean? = filePath?.startsWith("file:////")
                val path = if (!hasFilePrefix!!) "file:////$filePath" else filePath
                val store = FirebaseStorage.getInstance().reference
                // The object name joins the current time in milliseconds with the user id, and the
                // object is stored under track/<userId>/.
                val key = System.currentTimeMillis().toString() + AuthHelper.utils.getCurrentUserId()
                val trackRef = store.child("track/${AuthHelper.utils.getCurrentUserId()}/${key}")
                val uri = Uri.parse(path)
                val uploadTask = trackRef.putFile(uri)
                // Success and failure are handled by the listener objects passed here; this method
                // does not wait for the upload.
                uploadTask.addOnSuccessListener(NotesUploadCallback(this, 0))
                uploadTask.addOnFailureListener(UploadFailureListener(this))
            }
        } else {
            // Saved notes are already present, or the network is unavailable, so detection is
            // skipped.
            initPresenter()
        }
    }

    override fun onPause() {
        super.onPause()
        // The static flag stays true only while this activity is paused and is set back to false
        // in onResume.
        ComposerActivity.isNotesEntryPaused = true
    }

    override fun onResume() {
        super.onResume()
        ComposerActivity.isNotesEntryPaused = false
    }

}
