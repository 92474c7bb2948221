/*
 * Wraps an inflated notes-and-lyrics activity layout and looks up its scroll view and inner linear
 * layout once, so callers use fields instead of calling findViewById. Get an instance from
 * inflate, which inflates with no parent, or from bind on a view already inflated; getRoot returns
 * that root for the caller to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alsavik.R;

/** View binding of layout/activity_notes_and_lyrics. */
public final class ActivityNotesAndLyricsBinding {
    private final LinearLayout rootView;
    public final ScrollView scrollView;
    public final LinearLayout parentLinearLayout;

    private ActivityNotesAndLyricsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        scrollView = rootView.findViewById(R.id.scrollView);
        parentLinearLayout = rootView.findViewById(R.id.parentLinearLayout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNotesAndLyricsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_notes_and_lyrics, null, false));
    }

    public static ActivityNotesAndLyricsBinding bind(View root) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityNotesAndLyricsBinding((LinearLayout) root);
    }
}
