package consumers;

import com.alsavik.tabla.Tabla;
import com.alsavik.ui.NotesAndLyricsActivity;

import java.util.Locale;

import app.listeners.NornelinPanel;
import io.reactivex.functions.Consumer;
import playback.BasePlayer;

/**
 * Observer of a player stream: for the nornelin panel the play status sets its play button; for the
 * notes-and-lyrics screen each tabla bol highlights its cell of the grid, cycle after cycle.
 */
public final class BolTopicConsumer implements Consumer<Object> {
    private final Object target;
    // 1-based position of the highlighted cell in the grid, 0 when none.
    private int position;
    // Grid position just before the current taal cycle, and the bol index last received.
    private int cycleStart;
    private int lastIndex;

    public BolTopicConsumer(NornelinPanel panel) {
        this.target = panel;
    }

    public BolTopicConsumer(NotesAndLyricsActivity activity) {
        this.target = activity;
    }

    @Override
    public void accept(Object value) {
        // The value's type depends on the target: PlayStatus for the panel, BolDisplay for the
        // activity. Any other type throws ClassCastException.
        if (target instanceof NornelinPanel) {
            ((NornelinPanel) target).updatePlayButton((BasePlayer.PlayStatus) value);
            return;
        }
        NotesAndLyricsActivity activity = (NotesAndLyricsActivity) target;
        Tabla.BolDisplay bol = (Tabla.BolDisplay) value;
        int cells = activity.getGridViewIds().size();
        // The previous cell is cleared first, even when the tabla has stopped.
        if (position > 0) {
            highlight(activity, position, false);
        }
        activity.currentTablaBolTextView.setText(bol.text);
        // The tabla stopped: the next bol starts again from the first cycle.
        if (bol.index.isEmpty()) {
            position = 0;
            cycleStart = 0;
            lastIndex = 0;
            activity.currentBolIndexTextView.setText(String.format(Locale.US, "%02d", 0));
            return;
        }
        // A non-numeric index throws NumberFormatException.
        int index = Integer.parseInt(bol.index);
        activity.currentBolIndexTextView.setText(String.format(Locale.US, "%02d", index));
        // An index not above the last one starts a new cycle after the previous one. Bols 1 to 16
        // then 1 give cycleStart 16 and position 17.
        if (index <= lastIndex) {
            cycleStart += lastIndex;
        }
        lastIndex = index;
        position = cycleStart + index;
        // Past the grid's end, the count wraps back to the first cycle.
        if (position > cells) {
            cycleStart = 0;
            position = index;
        }
        if (position <= cells) {
            highlight(activity, position, true);
        } else {
            // Even the first cycle does not fit, so nothing is highlighted.
            position = 0;
        }
    }

    private static void highlight(NotesAndLyricsActivity activity, int position, boolean on) {
        activity.highlightIndex(position, activity.getBOL_KIND(), on);
        activity.highlightIndex(position, activity.getNOTE_KIND(), on);
        activity.highlightIndex(position, activity.getLYRICS_KIND(), on);
    }
}
