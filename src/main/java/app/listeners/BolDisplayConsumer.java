/*
 * Routes values from a reactive stream into an OverlayController, choosing by kind: kind 0 passes
 * a play status to its state handler, and any other kind shows a bol display's index and text.
 */
package app.listeners;

import com.alsavik.tabla.Tabla;

import io.reactivex.functions.Consumer;
import playback.BasePlayer;

public final class BolDisplayConsumer implements Consumer<Object> {
    public final OverlayController holder;
    public final int kind;

    public BolDisplayConsumer(OverlayController holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                holder.onStateChanged((BasePlayer.PlayStatus) value);
                return;
            default:
                // Any kind other than 0 needs a BolDisplay value; another type makes this cast
                // throw.
                Tabla.BolDisplay display = (Tabla.BolDisplay) value;
                holder.titleView.setText(display.index);
                holder.subtitleView.setText(display.text);
                return;
        }
    }
}
