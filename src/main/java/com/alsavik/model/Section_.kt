package com.alsavik.model

import yb.b_2

/**
 * Each field is read from the JSON key named in its b_2 annotation; any field may be null.
 */
class Section_ (
    @b_2("id") val id: String?,
    @b_2("name") val name: String?,
    @b_2("instruments") val instruments: Instruments?,
    @b_2("tracks") val tracks: List<Track>?
)
