package app.listeners;

import android.os.CountDownTimer;

// On each tick, advances the host's seconds counter and refreshes its timer label.
public class ElapsedCountdown extends CountDownTimer {
    public final HostFragment host;

    public ElapsedCountdown(HostFragment host, long total, long step) {
        super(total, step);
        this.host = host;
    }

    @Override
    public void onTick(long ms) {
        // Counts ticks, not elapsed milliseconds, so it tracks seconds only when the step is one
        // second.
        host.seconds = host.seconds + 1;
        host.timerLabel.setText(host.formatElapsedTime());
    }

    @Override
    public void onFinish() {
    }
}
