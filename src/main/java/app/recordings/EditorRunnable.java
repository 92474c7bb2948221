/*
 * Runnable that performs one editor action chosen by kind on the AudioEditorActivity it holds:
 * refresh the display, make the start or end marker fully opaque, or finish loading. Every branch
 * reads or changes views or activity state, so the instance is meant to run on the UI thread, for
 * example when posted to a handler or a view.
 */
package app.recordings;

import android.widget.ImageView;

import com.alsavik.ui.audioRecorder.AudioEditorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EditorRunnable implements Runnable {
    public final AudioEditorActivity editor;

    // Selects which action run() performs
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioEditorActivity activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateDisplay();
                break;
            case 1:
                AudioEditorActivity activity1 = this.editor;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                // The visibility flag is set before the alpha change, so a null startMarker throws
                // with the flag already true.
                activity1.startVisible = true;
                ImageView imageView = activity1.startMarker;
                if (imageView != null) {
                    imageView.setAlpha(1.0f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("startMarker");
                    throw null;
                }
                break;
            case 2:
                AudioEditorActivity activity2 = this.editor;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Same order as case 1, applied to the end marker and its flag.
                activity2.endVisible = true;
                ImageView imageView2 = activity2.endMarker;
                if (imageView2 != null) {
                    imageView2.setAlpha(1.0f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("endMarker");
                    throw null;
                }
                break;
            // Kinds 3 and 4 do the same thing.
            case 3:
                AudioEditorActivity activity3 = this.editor;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                AudioEditorActivity.finishLoading(activity3);
                break;
            // Covers kind 4 and any value not listed.
            default:
                AudioEditorActivity activity4 = this.editor;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                AudioEditorActivity.finishLoading(activity4);
                break;
        }
    }

    public EditorRunnable(AudioEditorActivity editor, int kind) {
        this.kind = kind;
        // The switch has no effect; kind is only read in run.
        switch (kind) {
            case 0: break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:

        }
        this.editor = editor;
    }
}
