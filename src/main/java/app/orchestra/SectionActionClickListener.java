/*
 * Forwards a click on a recording row's control to RecordingsAdapter's listener, picked by a kind
 * code. Kind 0 calls onItemClick, 1 calls onDeleteClick and any other value calls onEditClick,
 * each with the position captured at construction.
 */
package app.orchestra;

import android.view.View;

public final class SectionActionClickListener implements View.OnClickListener {
    public final RecordingsAdapter owner;
    public final int position;
    /**
     * Only 0 and 1 have their own branches.
     */
    public final int kind;

    public SectionActionClickListener(RecordingsAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                RecordingsAdapter adapter = this.owner;
                int position = this.position;
                // The listener is read when the click happens, not when this object is built, so a
                // listener set after binding still receives the call; with none set the click does
                // nothing.
                RecordingsAdapter.OnRecordingActionListener listener3 = adapter.listener;
                if (listener3 != null) {
                    listener3.onItemClick(position);
                }
                return;
            }
            case 1: {
                RecordingsAdapter adapter = this.owner;
                int position = this.position;
                RecordingsAdapter.OnRecordingActionListener listener4 = adapter.listener;
                if (listener4 != null) {
                    listener4.onDeleteClick(position);
                }
                return;
            }
            default: {
                RecordingsAdapter adapter = this.owner;
                int position = this.position;
                RecordingsAdapter.OnRecordingActionListener listener5 = adapter.listener;
                if (listener5 != null) {
                    listener5.onEditClick(position);
                }
                return;
            }
        }
    }
}
