/*
 * Turns values pushed through an RxJava Consumer into composer UI updates, with the kind fixed at
 * construction deciding how the value is read. Kinds 1 and 2 cast the value to Integer and
 * Tabla.BolDisplay, so a stream feeding those kinds must carry that type or accept throws
 * ClassCastException. For every other kind the value itself is ignored.
 */
package app.listeners;

import com.alsavik.tabla.Tabla;
import com.alsavik.ui.ComposerFragment;

import io.reactivex.functions.Consumer;

/**
 * Value callback for the composer. Switches on {@link #kind}: 1 updates the
 * BPM display, 2 shows the current bol, the default applies a false tabla
 * play state, and every other kind refreshes the play/pause buttons.
 */
public final class ComposerResultCallback implements Consumer<Object> {
    public final int kind;
    public final ComposerFragment composer;

    public final void accept(final Object playStatus) {
        switch (kind) {
            case 0: {
                composer.updatePlayPauseButtons();
                break;
            }

            case 1: {
                // Unboxing a null Integer here would throw NullPointerException.
                final int intValue = (Integer)playStatus;
                composer.updateBpmDisplay(intValue);
                break;
            }

            case 2: {
                final Tabla.BolDisplay bolDisplay = (Tabla.BolDisplay)playStatus;
                composer.bolIndexTextView.setText(bolDisplay.index);
                composer.tablaBolTextView.setText(bolDisplay.text);
                break;
            }

            case 3: {
                composer.updatePlayPauseButtons();
                break;
            }

            case 4: {
                composer.updatePlayPauseButtons();
                break;
            }

            case 5: {
                composer.updatePlayPauseButtons();
                break;
            }

            case 6: {
                composer.updatePlayPauseButtons();
                break;
            }

            case 7: {
                composer.updatePlayPauseButtons();
                break;
            }

            default: {
                // Reached for kind 8 and above and for negative kinds; the pushed value is ignored
                // and the play state is always false.
                composer.applyTablaPlayState(Boolean.FALSE);
                break;
            }

        }
    }

    public ComposerResultCallback( final ComposerFragment composerFragment, final int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            // Every kind keeps the same fragment.
            default: {this.composer = composerFragment; return;}
        }
    }
}
