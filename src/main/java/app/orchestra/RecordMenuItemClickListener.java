/*
 * Turns the chosen item of a recording's popup menu into a call on RecordingsAdapter's listener,
 * at the row position fixed when the menu was built: edit_song goes to onEditClick and delete_song
 * to onDeleteClick. Those two ids return true to mark the click handled even when no listener is
 * set; any other id returns false.
 */
package app.orchestra;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.alsavik.R;

public final class RecordMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RecordingsAdapter adapter;
    public final int position;

    public RecordMenuItemClickListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RecordingsAdapter adapter = this.adapter;
        int position = this.position;
        int n = menuItem.getItemId();
        if (n == R.id.edit_song) {
            RecordingsAdapter.OnRecordingActionListener listener1 = adapter.listener;
            if (listener1 != null) {
                listener1.onEditClick(position);
            }
            return true;
        }
        if (n == R.id.delete_song) {
            RecordingsAdapter.OnRecordingActionListener listener2 = adapter.listener;
            if (listener2 != null) {
                listener2.onDeleteClick(position);
            }
            return true;
        }
        return false;
    }
}
