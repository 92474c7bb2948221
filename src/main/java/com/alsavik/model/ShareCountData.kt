package com.alsavik.model

import yb.b_2

/**
 * Holds the share count; the count is null when the key is absent.
 */
class ShareCountData (
    @b_2("shareCount") val shareCount: Int?
)
