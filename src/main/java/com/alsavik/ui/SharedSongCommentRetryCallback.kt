/*
 * Posts the kept comment body again on the activity when relogin is called.
 */
package com.alsavik.ui

import app.listeners.ReloginAction
import com.alsavik.model.CommentRequestBody

class SharedSongCommentRetryCallback(
    private val activity: SharedSongActivity,
    private val commentRequestBody: CommentRequestBody
) : ReloginAction {
    override fun relogin() {
        activity.postComment(commentRequestBody)
    }
}
