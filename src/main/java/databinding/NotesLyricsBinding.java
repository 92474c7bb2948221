/*
 * Binds one notes-and-lyrics row: leading and trailing icons, an inner linear layout and two
 * buttons. Besides inflating detached, it can inflate against a parent, so the row takes its
 * layout params from that parent and can join it in the same call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsavik.R;

/** View binding of layout/notes_lyrics. */
public final class NotesLyricsBinding {
    private final LinearLayout rootView;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final LinearLayout parentLinearLayout;
    public final Button secondaryButton;
    public final Button primaryButton;

    private NotesLyricsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        leadingIcon = rootView.findViewById(R.id.leadingIcon);
        trailingIcon = rootView.findViewById(R.id.trailingIcon);
        parentLinearLayout = rootView.findViewById(R.id.parentLinearLayout);
        secondaryButton = rootView.findViewById(R.id.secondaryButton);
        primaryButton = rootView.findViewById(R.id.primaryButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotesLyricsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.notes_lyrics, null, false));
    }

    public static NotesLyricsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the row itself and not the parent, while the
        // parent still supplies layout params. With attachToParent true the row is appended after
        // the parent's existing children; a null parent with true throws NullPointerException.
        View root = inflater.inflate(R.layout.notes_lyrics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotesLyricsBinding bind(View root) {
        return new NotesLyricsBinding((LinearLayout) root);
    }
}
