/*
 * Times a recording for TrackRecordActivity. Each tick adds one to the activity's seconds counter
 * and shows the formatted time, and because the length is Long.MAX_VALUE the timer in practice
 * ticks until it is cancelled.
 */
package app.listeners

import android.os.CountDownTimer
import com.alsavik.ui.TrackRecordActivity

 class TrackRecordTimer(
        val activity: TrackRecordActivity,
        interval: Long
    ) : CountDownTimer(Long.MAX_VALUE, interval) {

        override fun onTick(millisUntilFinished: Long) {
            activity.seconds++
            val formattedTime = activity.formatRecordTime()
            activity.timerTv.text = formattedTime
        }

        override fun onFinish() {}
    }
