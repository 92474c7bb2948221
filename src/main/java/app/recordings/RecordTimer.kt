/*
 * Counts recording time with a countdown of Long.MAX_VALUE, bumping the activity's seconds counter
 * and timer label on each tick.
 */
package app.recordings

import android.os.CountDownTimer
import com.alsavik.ui.audioRecorder.AudioRecorderActivity

class RecordTimer(val activity: AudioRecorderActivity, interval: Long) :
    CountDownTimer(java.lang.Long.MAX_VALUE, interval) {
    override fun onFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        activity.seconds++
        activity.tvTimer.text = activity.formatTimer()
    }
}
