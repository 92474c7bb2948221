/*
 * Lets editor loading and trimming be polled for whether to continue. isEnabled ignores its
 * argument and returns the activity's keepLoading flag, which DialogCancelListener clears on
 * cancel, so every kind answers the same way.
 */
package app.recordings;

import com.alsavik.ui.audioRecorder.AudioEditorActivity;
import audio.EditorSession;
import kotlin.jvm.internal.Intrinsics;
import audio.AudioTrimmer;

public final class EditorPredicate implements EditorSession.Predicate, AudioTrimmer.TrimCallback {
    public final AudioEditorActivity editor;
    public final int kind;

    @Override
    public boolean isEnabled(double v) {
        // Case 1 and the default branch are identical, so any kind gives the same result.
        switch(kind){
            case 1:
                AudioEditorActivity activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                return activity.keepLoading;
            default:
                activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                return activity.keepLoading;

        }

    }
    public EditorPredicate(AudioEditorActivity editor, int kind ) {
        this.kind = kind;
        this.editor = editor;
    }
}
