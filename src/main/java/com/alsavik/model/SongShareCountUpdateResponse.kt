package com.alsavik.model

import yb.b_2

/**
 * Only status carries a key annotation; Data and SongId use their property names as they stand.
 */
data class SongShareCountUpdateResponse(
    @b_2("status") val status: Boolean,
    val Data : ShareCountData,
    var SongId : String,
)
