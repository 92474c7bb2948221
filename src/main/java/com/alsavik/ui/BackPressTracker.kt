package com.alsavik.ui

import analytics.Analytics
import analytics.AnalyticsEvent

/**
 * Records that the user left a screen with Back.
 */
object BackPressTracker {
    fun track() {
        Analytics.log(AnalyticsEvent("BACK_PRESSED"))
    }
}
