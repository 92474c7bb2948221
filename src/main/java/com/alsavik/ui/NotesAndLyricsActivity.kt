package com.alsavik.ui

import analytics.Analytics
import analytics.AnalyticsEvent
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alsavik.R
import com.alsavik.tabla.model.TaalGroup
import com.alsavik.tabla.model.TempoCategory
import com.alsavik.utils.TrackingSource
import consumers.BolTopicConsumer
import app.listeners.ClickHandler
import databinding.ActivityNotesAndLyricsBinding
import playback.PlaybackManager
import tracks.SectionTrack
import resources.ResourceFormatter
import app.song.ForegroundState
import schedulers.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class NotesAndLyricsActivity : AppCompatActivity() {

    lateinit var binding: ActivityNotesAndLyricsBinding
    var currentCycleIndex: Int = 1
    var currentVibhagIndex: Int = 1
    lateinit var currentBolIndexTextView: TextView
    lateinit var currentTablaBolTextView: TextView
    lateinit var disposable: Disposable
    lateinit var notesParams: LayoutParams
    lateinit var editTextParams: LayoutParams
    lateinit var lineParams: LayoutParams
    lateinit var columnParam: LayoutParams
    lateinit var beatParams: LayoutParams
    lateinit var vibhagParams: LayoutParams

    /**
     * These values are passed to computeViewId as the kind and used by highlightIndex to choose
     * which cell to colour.
     */
    val BOL_KIND = 1
    val NOTE_KIND = 2
    val LYRICS_KIND = 3

    var idCounter = 1
    var bolsCount = 0   // total bols
    val gridViewIds = ArrayList<Int>()
    val lyricsIds = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotesAndLyricsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps the display awake while the user follows along; this flag needs no permission.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // no need for permission only for screen to not black out

        // log analytics event
        Analytics.log(AnalyticsEvent("VIEWED_NOTES_AND_LYRICS"))


        currentBolIndexTextView = findViewById(R.id.bolIndexTextView)

        currentTablaBolTextView = findViewById(R.id.tablaBolTv)

        val tabla = PlaybackManager.tabla
        val tempoSpeedTextView = findViewById<TextView>(R.id.tempoSpeedNameTextView)
        val tempoValueTextView = findViewById<TextView>(R.id.tempoTextView)

        val bpmValue = tabla.bpm
        val tempoCategory = TempoCategory.fromBpm(bpmValue)

        tempoSpeedTextView.setText(tempoCategory.displayNameRes)
        tempoValueTextView.text = ResourceFormatter.format(R.string.bpm_value, bpmValue)


        val trackPlayer = PlaybackManager.trackPlayer
        val currentTrack = (trackPlayer.track as SectionTrack)

        val taalGroup = TaalGroup.getTaalByName(tabla.current.taalGroup.displayName)
        val taal = taalGroup.selectedStyle

        var cycles = currentTrack.cycleCount
        if(cycles <= 0) {
            val path = currentTrack.filePath
            // Uses the timeOffsetMillis of the last part of the last vibhag in the taal as the
            // step for estimating how many cycles the audio spans.
            val bolGapTime = taal.vibhags.elementAt(taal.vibhags.count() -1).parts().elementAt(taal.vibhags.elementAt(taal.vibhags.count() -1).parts().count()-1).timeOffsetMillis
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(path.replace("file:////", ""))
            val time: String = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toString()
            retriever.release()
            // The duration metadata is in milliseconds, the same unit as bolGapTime.
            val audioDuration = time.toInt()
            var i=1
            var loadBols = true
            while(loadBols) {
                // Stops at the first i where i * bolGapTime is at least twice audioDuration. For
                // example, with a gap of 2000 ms and a 5000 ms track, i = 5, because 10000 - 5000
                // >= 5000.
                if(i*bolGapTime > audioDuration &&  i*bolGapTime - audioDuration >= audioDuration) {
                    loadBols = false
                } else {
                    i++
                }
            }
            cycles = i
        }
        // This local total shadows the field and is copied into it just below. It counts bols
        // across every cycle of the track.
        var bolsCount = 0
        for (cycle in currentTrack.notes) {
            if(cycle.vibhags != null) {
                for (vibhag in cycle.vibhags) {
                    if (vibhag.bols != null) {
                        bolsCount += vibhag.bols.size
                    }
                }
            }
        }

        this.bolsCount = bolsCount

        columnParam = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        columnParam.weight = 0.5f

        lineParams = LayoutParams(2, LayoutParams.MATCH_PARENT)
        lineParams.setMargins(20, 0, 20, 0)

        vibhagParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        vibhagParams.setMargins(0, 30, 0, 0)

        beatParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        beatParams.weight = 0.5f

        editTextParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        editTextParams.weight = 0.5f
        editTextParams.setMargins(3, 3, 3, 3)

        notesParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // This sets the height on editTextParams, not notesParams, so only the note and lyrics
        // cells are 100 px tall.
        editTextParams.height = 100
        notesParams.weight = 0.5f
        notesParams.setMargins(3, 3, 3, 3)

        val cycleParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        cycleParams.weight = 0.5f


        for (cycle in 1..cycles) {


            var cycleVibhags = LinearLayout(this)
            cycleVibhags.orientation = LinearLayout.HORIZONTAL
            cycleVibhags.layoutParams = cycleParams  // layout params

            val vibhagColumns = LinearLayout(this) // vibhag rows column
            vibhagColumns.orientation = LinearLayout.VERTICAL
            vibhagColumns.layoutParams = cycleParams

            var vibhagCount = 0;

            for (vibhag in taal.vibhags) {
                vibhagCount += 1
            }

            var vibhagIndex = 1
            for (vibhag in taal.vibhags) {
                val vibhagRows = LinearLayout(this)
                vibhagRows.orientation = LinearLayout.VERTICAL
                vibhagRows.layoutParams = columnParam   // not magatra

                // Puts a divider before every even-numbered vibhag, which separates the two
                // vibhags that share a row.
                if (vibhagIndex % 2 == 0) {  // vibhag column
                    cycleVibhags.addView(createLineView())
                }
                // These fields feed computeViewId, so every cell in this vibhag gets the current
                // cycle and vibhag numbers.
                currentCycleIndex = cycle
                currentVibhagIndex = vibhagIndex

                // vibhagCollumn
                val vibhagLayout = LinearLayout(this)
                vibhagLayout.orientation = LinearLayout.HORIZONTAL

                val vibhagBorder = LinearLayout(this)
                vibhagBorder.orientation = LinearLayout.VERTICAL
                vibhagBorder.layoutParams = vibhagParams

                // show vibhag
                val vibhagText = TextView(this)
                vibhagText.text = vibhag.clap.displayValue
                vibhagText.setTextColor(ContextCompat.getColor(this, R.color.white))
                vibhagText.gravity = Gravity.START
                vibhagBorder.addView(vibhagText)

                // magatra row
                var magatraColumn = LinearLayout(this)
                magatraColumn.orientation = LinearLayout.HORIZONTAL

                var magatraIndex = 1
                for (part in vibhag.parts()) {
                    val bolText = part.bol.displayText

                    val magatraBorder = LinearLayout(this)
                    magatraBorder.orientation = LinearLayout.VERTICAL
                    magatraBorder.layoutParams =
                        beatParams

                    val editTextId = computeViewId(
                        currentCycleIndex,
                        currentVibhagIndex,
                        magatraIndex,
                        NOTE_KIND
                    )  // here editText id acts as note Id (both are same)
                    // The ids are appended in cycle, vibhag, magatra order, so position n - 1
                    // holds the nth bol of the whole grid. highlightIndex reads it back with a
                    // 1-based bolIndex.
                    gridViewIds.add(editTextId)
                    val lyricsId = editTextId * 10
                    lyricsIds.add(lyricsId)

                    // The bol cell gets the note id * 100 so highlightIndex can find it from
                    // gridViewIds alone.
                    addCell(notesParams, magatraBorder, editTextId * 100, bolText)
                    addCell(editTextParams, magatraBorder, editTextId, "")    // Note
                    addCell(editTextParams, magatraBorder, lyricsId, "")    // lyrics

                    magatraColumn.addView(magatraBorder)
                    magatraIndex++
                }

                vibhagBorder.addView(magatraColumn)

                vibhagLayout.addView(vibhagBorder)

                vibhagRows.addView(vibhagLayout)
                vibhagIndex++
                cycleVibhags.addView(vibhagRows)


                // vibhagIndex has already been incremented here. The row is flushed after each
                // even vibhag (index 3, 5, ...) or after the last vibhag when the count is odd.
                // With 3 vibhags, 1 and 2 share a row and 3 gets a row of its own.
                if (vibhagIndex != 2 && vibhagIndex % 2 != 0 || vibhagCount % 2 != 0 && vibhagIndex - 1 == vibhagCount) {
                    vibhagColumns.addView(cycleVibhags)  // add to column as new row
                    if (vibhagCount % 2 != 0 && vibhagIndex - 1 == vibhagCount) {
                        // last vibhag of an odd count gets an empty column beside it
                        cycleVibhags.addView(createLineView())
                        val emptyColumn = LinearLayout(this)
                        emptyColumn.orientation = LinearLayout.VERTICAL
                        emptyColumn.layoutParams = columnParam
                        cycleVibhags.addView(emptyColumn)
                    }
                    // recreate cycleVibhags to make vibhag get a new row
                    cycleVibhags = LinearLayout(this)
                    cycleVibhags.orientation = LinearLayout.HORIZONTAL
                    cycleVibhags.layoutParams = cycleParams
                }

            }   // end of vibhag loop
            // add vibhagRaw
            binding.parentLinearLayout.addView(vibhagColumns)
        }

        // populate individual notes and lyrics

        var cycleIdx = DEFAULT_ID
        for (cycle in currentTrack.notes) {
            cycleIdx += 1
            if(cycle.vibhags != null) {
                var vibhagIdx = 1
                for (vibhag in cycle.vibhags) {
                    val tablaBols = vibhag.bols
                    val notes = vibhag.notes
                    val lyrics = vibhag.lyrics

                    var magatraIndex = 1
                    if(tablaBols != null) {
                        for (bol in tablaBols) {
                            val notesEditTextId =
                                computeViewId(
                                    cycleIdx,
                                    vibhagIdx,
                                    magatraIndex,
                                    NOTE_KIND
                                )
                            // The lookup can return null when the track has more cycles, vibhags
                            // or bols than the grid built from the taal, so such cells are
                            // skipped.
                            val noteTextView: TextView? =
                                findViewById<TextView?>(notesEditTextId)
                            if (notes != null && noteTextView != null) {
                                // Notes are read by magatra position, so a notes list must have at
                                // least as many entries as the vibhag has bols.
                                noteTextView.setText(notes[magatraIndex - 1])
                            }

                            val lyricsEditTextId =
                                computeViewId(
                                    cycleIdx,
                                    vibhagIdx,
                                    magatraIndex,
                                    LYRICS_KIND
                                )
                            val lyricsTextView: TextView? =
                                findViewById<TextView?>(lyricsEditTextId)

                            if (lyrics != null && lyricsTextView != null) {
                                lyricsTextView.setText(lyrics[magatraIndex - 1])
                            }
                            magatraIndex += 1
                        }
                    }
                    // A vibhag without bols advances vibhagIdx too, so later vibhags keep their
                    // own cells.
                    vibhagIdx += 1

                }
            }
        }


        val goBackButton = findViewById<ImageView>(R.id.go_back)
        // close this screen
        goBackButton.setOnClickListener(
            ClickHandler(
                this
            )
        )

    }


    /**
     * Builds a 2 px white vertical divider. Every divider shares lineParams, with margins of 20 on
     * each side.
     */
    fun createLineView(): View {
        val lineView = TextView(this)
        lineView.setBackgroundResource(R.color.white)
        lineView.layoutParams = lineParams
        return lineView
    }

    /**
     * This method add a grid cell view on the grid here (text box).
     * @param params The layout params of the cell.
     * @param collumnLayout The layout the cell is added to.
     * @param inputId The ID of the cell view.
     * @param inputString The text of the cell.
     */
    fun addCell(
        params: LayoutParams,
        collumnLayout: LinearLayout,
        inputId: Int,
        inputString: CharSequence
    ) {
        val textView = TextView(this)
        textView.id = inputId
        textView.text = inputString
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        textView.setTextColor(ContextCompat.getColor(this, R.color.white))

        textView.gravity = Gravity.CENTER
        textView.layoutParams = params
        collumnLayout.addView(textView)
    }


    /**
     * This method creates a view ID from the cycle, vibhag and magatra indexes
     * and the text kind.
     *
     * @param cycleIndex The index of cycle associated with the text.
     * @param vibhagIndex The index of vibhag associated with the text
     * @param magatraIndex The index of magatra associated with the text
     * @param kind The text kind, note or lyrics.
     * @return The ID for a note, ten times that ID for lyrics, 0 for any other kind.
     */
    fun computeViewId(cycleIndex: Int, vibhagIndex: Int, magatraIndex: Int, kind: Int): Int {
        // digits of cycleIndex * 10, then vibhagIndex, then magatraIndex
        val id: Int = (((cycleIndex * 10).toString() + vibhagIndex).toInt().toString() + magatraIndex).toInt()

        // The grid builder and the populate loop both rely on these multipliers: the note id is
        // the base id, lyrics is ten times it, and the bol cell is a hundred times it.
        return when (kind) {
            NOTE_KIND -> id
            LYRICS_KIND -> id * 10
            else -> 0
        }
    }


    /**
     * This method highlights (or unhighlights) a bol, note or lyrics text view
     * and scrolls it into view when it is not visible.
     * @param bolIndex The index of the text views to highlight.
     * @param bolLayoutIndex The kind of the text view: bol, note or lyrics.
     * @param isHighlight Whether highlight.
     */
    fun highlightIndex(bolIndex: Int, bolLayoutIndex: Int, isHighlight: Boolean) {

        var viewId = if (bolLayoutIndex == BOL_KIND) {
            gridViewIds[bolIndex - 1] * 100  // bol cell id is the note id * 100
        } else if (bolLayoutIndex == NOTE_KIND) {
            gridViewIds[bolIndex - 1]
        } else { // lyrics
            lyricsIds[bolIndex - 1]   // lyrics id is the note id * 10
        }

        // Throws if no view has this id, so bolIndex must lie within the grid that was built.
        val view = findViewById<TextView?>(viewId)!!

        val color = if (isHighlight) {
            R.color.note_lyrics_high_light
        } else {
            R.color.white
        }
        view.setTextColor(ContextCompat.getColor(this, color))


        /**
         * Scroll focused bol.
         */
        val scrollBounds = Rect()
        binding.scrollView.getHitRect(scrollBounds)
        // getLocalVisibleRect returns false when no part of the view is on screen. In that case
        // the scroll view is moved to the cell's top, found in the scroll view's own coordinates.
        if (!view.getLocalVisibleRect(scrollBounds)) {
            view.getDrawingRect(scrollBounds)
            binding.scrollView.offsetDescendantRectToMyCoords(view, scrollBounds)
            binding.scrollView.smoothScrollTo(0, scrollBounds.top)
        }
    }

    override fun onPause() {
        if (!disposable.isDisposed) disposable.dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // A fresh subscription to the bol topic is made on every resume. onPause reads the stored
        // result, so the two must stay paired.
        disposable = PlaybackManager.tabla.bolTopic
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppSchedulers.background)
            .subscribe(BolTopicConsumer(this)
            )
        ForegroundState.source.onNext(TrackingSource.FOREGROUND)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> { // close this screen
                // Any ACTION_UP that reaches the activity, meaning one not consumed by a child
                // view, closes the screen.
                finish()
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
