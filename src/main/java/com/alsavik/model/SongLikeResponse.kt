package com.alsavik.model

import yb.b_2

/**
 * Holds only the status flag returned for a like request.
 */
data class SongLikeResponse(
    @b_2("status")
    val status: Boolean
)
