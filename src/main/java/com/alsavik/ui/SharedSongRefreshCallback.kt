/*
 * Reloads the activity's comments when relogin is called.
 */
package com.alsavik.ui

import app.listeners.ReloginAction

class SharedSongRefreshCallback(private val activity: SharedSongActivity) : ReloginAction {
    override fun relogin() {
        activity.loadComments()
    }
}
