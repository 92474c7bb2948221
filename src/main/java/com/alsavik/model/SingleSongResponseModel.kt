package com.alsavik.model

import yb.b_2

/**
 * Wraps one song. The data field is null when the payload has no song.
 */
class SingleSongResponseModel (
    @b_2("status") val status: Boolean?,
    @b_2("data") val data: SongResponseModel?,
    @b_2("msg") val msg: String
)
