/*
 * Gathers the views of the profile-editing screen under a FrameLayout root: a back button, the
 * profile image with separate picker and upload progress bars, name and biography fields, two edit
 * labels and an edit layout, three social link fields, a save button and a general progress view.
 * The constructor looks up each id once. inflate creates the layout detached, bind wraps an
 * existing root, and getRoot returns the FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavik.R;

/** View binding of layout/activity_edit_profile. */
public final class EditProfileBinding {
    /**
     * The field is typed FrameLayout because bind casts the root to it; if the layout's root
     * element is anything else, bind throws ClassCastException.
     */
    private final FrameLayout rootView;
    public final ImageView goBack;
    public final ImageView profileImage;
    public final ProgressBar pickerProgress;
    public final ProgressBar uploadProgress;
    public final EditText fullName;
    public final TextView editName;
    public final TextView editBio;
    public final LinearLayout editLayout;
    public final EditText biography;
    public final EditText facebookLink;
    public final EditText twitterLink;
    public final EditText youtubeLink;
    public final Button saveButton;
    public final ProgressBar progressView;

    /**
     * The lookups don't depend on each other. An id missing from the layout leaves its field null
     * and does not fail here, so the error shows only when that field is used.
     */
    private EditProfileBinding(FrameLayout rootView) {
        this.rootView = rootView;
        goBack = rootView.findViewById(R.id.go_back);
        profileImage = rootView.findViewById(R.id.profile_image);
        pickerProgress = rootView.findViewById(R.id.picker_progress);
        uploadProgress = rootView.findViewById(R.id.upload_progress);
        fullName = rootView.findViewById(R.id.full_name);
        editName = rootView.findViewById(R.id.edit_name);
        editBio = rootView.findViewById(R.id.edit_bio);
        editLayout = rootView.findViewById(R.id.edit_layout);
        biography = rootView.findViewById(R.id.biography);
        facebookLink = rootView.findViewById(R.id.facebook_link);
        twitterLink = rootView.findViewById(R.id.twitter_link);
        youtubeLink = rootView.findViewById(R.id.youtube_link);
        saveButton = rootView.findViewById(R.id.save_button);
        progressView = rootView.findViewById(R.id.progress_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditProfileBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_edit_profile, null, false));
    }

    public static EditProfileBinding bind(View root) {
        return new EditProfileBinding((FrameLayout) root);
    }
}
