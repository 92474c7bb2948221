package app.listeners

import androidx.appcompat.app.AlertDialog
import com.alsavik.R
import com.alsavik.ui.NotesAndLyricsEntryActivity

/**
 * Help for the notes-and-lyrics entry grid: the leading icon (notes) explains the note row, the
 * trailing icon the lyrics row.
 */
fun showHelpFrame(activity: NotesAndLyricsEntryActivity, notes: Boolean) {
    // The OK button has a null listener, so it only closes the dialog; title and message both
    // follow notes.
    AlertDialog.Builder(activity)
        .setTitle(if (notes) R.string.notes else R.string.lyrics)
        .setMessage(if (notes) R.string.notes_help else R.string.lyrics_help)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
