/*
 * Cancel handler that acts on whichever screen it was built for. For kinds 0 and 1 the target is
 * an AudioEditorActivity: cancelling clears keepLoading and sets loadCancelled, and
 * EditorPredicate reports keepLoading back to any loader that polls it. Any other kind runs the
 * ComposerFragment's refreshTask.
 */
package app.recordings;

import android.content.DialogInterface;

import com.alsavik.ui.ComposerFragment;
import com.alsavik.ui.audioRecorder.AudioEditorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Typed as Object so that both constructors can share it; onCancel casts it according to kind,
     * so a kind that does not match the stored object throws ClassCastException.
     */
    public final Object target;
    // 0 and 1 stop loading in the editor, anything else runs the composer's task
    public final int kind;

    @Override
    public final void onCancel(DialogInterface di) {
        switch (kind) {
            case 0:
                AudioEditorActivity activity = (AudioEditorActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.keepLoading = false;
                activity.loadCancelled = true;
                break;
            case 1:
                activity = (AudioEditorActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.keepLoading = false;
                activity.loadCancelled = true;
                break;
            default:
                ComposerFragment fragment = (ComposerFragment) this.target;
                fragment.refreshTask.run();
                break;
        }
    }

    public DialogCancelListener(AudioEditorActivity editor, int kind) {
        this.target = editor;
        this.kind = kind;
    }

    public DialogCancelListener(ComposerFragment composerFragment) {
        // Fixing kind at 2 sends this instance to the composer branch of onCancel.
        this.kind = 2;
        this.target = composerFragment;
    }
}
