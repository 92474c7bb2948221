package com.alsavik.ui.audioRecorder

import analytics.Analytics
import analytics.AnalyticsEvent

/**
 * Leaving the recordings list with Back.
 */
object RecorderNavigation {
    fun onBack() {
        // Only logs the event; leaving the screen is not done here.
        Analytics.log(AnalyticsEvent("RECORDINGS_CLOSED"))
    }
}
