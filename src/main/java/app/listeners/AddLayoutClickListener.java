/*
 * On click, enables one of two linear layouts on a HostFragment and shows a new TablaBolPopup for
 * it. The kind given at construction decides which layout is used, and the inflater given at
 * construction builds the popup.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class AddLayoutClickListener implements View.OnClickListener {
    public final int kind;
    public final HostFragment controlFragment;
    public final LayoutInflater inflater;

    public AddLayoutClickListener(HostFragment controlFragment, LayoutInflater layoutInflater, int i) {
        this.kind = i;
        this.controlFragment = controlFragment;
        this.inflater = layoutInflater;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 uses tablaInfoLayout. Every other value, not only 1, falls to the default branch
        // and uses tablaSectionInfoLayout.
        switch (kind) {
            case 0: {
                HostFragment controlFragment = this.controlFragment;
                LayoutInflater inflater = this.inflater;
                LinearLayout linearLayout = controlFragment.tablaInfoLayout;
                linearLayout.setEnabled(true);
                // A fresh popup is built on each click and handed the layout that was just
                // enabled.
                new TablaBolPopup(inflater).show(linearLayout);
                return;
            }
            default: {
                HostFragment controlFragment = this.controlFragment;
                LayoutInflater inflater = this.inflater;
                LinearLayout linearLayout2 = controlFragment.tablaSectionInfoLayout;
                linearLayout2.setEnabled(true);
                new TablaBolPopup(inflater).show(linearLayout2);
            }
        }
    }
}
