/*
 * Gives subclasses empty touch start and stop callbacks, so each needs only onProgressChanged.
 */
package app.listeners;

import android.widget.SeekBar;

public abstract class EmptySeekBarListener implements SeekBar.OnSeekBarChangeListener{

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
