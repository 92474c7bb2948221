/*
 * Repeats note detection for the stored audio URL when re-login completes.
 */
package com.alsavik.ui

import app.listeners.ReloginAction

class ReloadNotesCallback(private val activity: NotesAndLyricsEntryActivity, private val audioUrl: String) : ReloginAction {
    override fun relogin() {
        activity.fetchNotes(audioUrl)
    }
}
