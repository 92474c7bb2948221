/*
 * Copies the trimmed text of a title field into an OrchestraSelection as the user types, doing its
 * work in onTextChanged while the before and after hooks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.alsavik.R;
import com.alsavik.model.OrchestraSelection;

public class TitleTextWatcher implements TextWatcher {

    public final HostFragment fragment;
    public final OrchestraSelection selection;

    public TitleTextWatcher(HostFragment fragment, OrchestraSelection selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String title = s.toString().trim();
        int lengthLimit = 30;
        // At exactly 30 trimmed characters a toast shows and the title is not stored, so a
        // 29-character title is stored but a 30-character one is not.
        if (title.length() == lengthLimit) {
            ToastHelper.showToast(fragment.context, R.string.title_length_limit, fragment.context, android.widget.Toast.LENGTH_SHORT);
        } else {
            selection.setTitle(title);
        }
    }

    public void afterTextChanged(Editable s) {
        // no-op
    }
}
