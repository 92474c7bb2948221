package com.alsavik.model

import yb.SerializedName

/**
 * Request body holding only the comment text, sent under the "comment" key.
 */
class CommentRequestBody(
    @SerializedName("comment") val comment: String
)
