package app.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.alsavik.model.OrchestraSelection;

import playback.PlaybackManager;

/**
 * Click listener for a section's switches. When the switch is checked and the
 * section has no tabla (kind 0) or no nornelin (other kinds), the current one
 * is filled in.
 */
public final class SwitchToggleListener implements View.OnClickListener {
    public final int kind;
    public final SwitchCompat switchView;
    public final OrchestraSelection selection;


    public final void onClick(final android.view.View v) {
        switch (kind) {
            case 0: {
                // A section's existing tabla is kept; only a missing one is filled, and unchecking
                // never clears it.
                if (switchView.isChecked() && selection.getTabla() == null) {
                    selection.setTabla(PlaybackManager.tabla.getCurrent());
                    break;
                }
                break;
            }

            default: {
                if (switchView.isChecked() && selection.getNornelin() == null) {
                    // The nornelin follows the same rule: the current selection fills only a null
                    // value.
                    selection.setNornelin(PlaybackManager.nornelin.createDefaultSelection());
                    break;
                }
                break;
            }

        }
    }

    /**
     * Kind 0 handles the tabla switch; every other value handles the nornelin.
     */
    public SwitchToggleListener(final SwitchCompat switchCompat, final OrchestraSelection orchestraSelection, final int kind) {
        super();
        this.kind = kind;
        this.switchView = switchCompat;
        this.selection = orchestraSelection;
    }
}
