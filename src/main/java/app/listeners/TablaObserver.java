/*
 * Routes values from several RxJava streams to a TablaPanel, with `kind` choosing which panel
 * update runs. Kind 0 refreshes the whole panel and ignores the value, 1 shows an Integer bpm, 2
 * selects a TaalGroup, and any other kind selects a Taal.
 */
package app.listeners;

import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalGroup;
import io.reactivex.functions.Consumer;

public final class TablaObserver implements Consumer<Object> {
    public final int kind;
    public final TablaPanel controller;

    public TablaObserver(TablaPanel tablaPanel, int kind) {
        this.kind = kind;
        this.controller = tablaPanel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                TablaPanel tablaPanel = this.controller;
                tablaPanel.refreshUi();
                return;
            case 1:
                // The emitted object must be an Integer, and the panel's `showBpm` receives it as
                // the new tempo to display.
                this.controller.showBpm((Integer) obj);
                return;
            case 2:
                this.controller.selectGroup((TaalGroup) obj);
                return;
            default:
                this.controller.selectStyle((Taal) obj);
                return;
        }
    }
}
