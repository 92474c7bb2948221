/*
 * Pairs a comment id with a Boolean added flag, compared by value.
 */
package com.alsavik.model

data class CommentId(
    val commentId: String,
    val added: Boolean
)
