package testing;

import android.media.MediaRecorder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The device's recorder where it fails, as the test framework's never does. */
public final class FailingRecorder {
    private FailingRecorder() {
    }

    /** Another app holds the microphone: start() throws. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        /**
         * Applied through a test's shadows setting; it replaces ShadowMediaRecorder's start, which
         * does not fail.
         */
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    /** Stopped before any audio was captured: stop() throws. */
    @Implements(MediaRecorder.class)
    public static class NothingCaptured extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Matches the RuntimeException that MediaRecorder.stop() throws when no valid audio
            // was received.
            throw new RuntimeException("stop failed");
        }
    }
}
