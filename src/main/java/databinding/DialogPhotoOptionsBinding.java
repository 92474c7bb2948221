/*
 * Exposes the views of a photo options dialog: a gallery row with its icon, a camera row, and a
 * second row with its icon. The constructor resolves every id once from a LinearLayout root.
 * Callers get an instance from inflate, which inflates the layout detached, or from bind on an
 * existing root, and then reach the rows through the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsavik.R;

/** View binding of layout/dialog_photo_options. */
public final class DialogPhotoOptionsBinding {
    private final LinearLayout rootView;
    public final LinearLayout galleryOption;
    public final ImageView galleryOptionIcon;
    public final LinearLayout cameraOption;
    public final LinearLayout secondOption;
    public final ImageView secondOptionIcon;

    private DialogPhotoOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        galleryOption = rootView.findViewById(R.id.gallery_option);
        galleryOptionIcon = rootView.findViewById(R.id.gallery_option_icon);
        cameraOption = rootView.findViewById(R.id.camera_option);
        secondOption = rootView.findViewById(R.id.second_option);
        secondOptionIcon = rootView.findViewById(R.id.second_option_icon);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPhotoOptionsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_photo_options, null, false));
    }

    public static DialogPhotoOptionsBinding bind(View root) {
        // A root of another type throws ClassCastException here, before any field is read.
        return new DialogPhotoOptionsBinding((LinearLayout) root);
    }
}
