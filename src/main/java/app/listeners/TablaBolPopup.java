/*
 * Shows a popup naming the selected taal group, its selected style and the style's bols display
 * name, centred over the window of the given view. The names are read when show is called, so each
 * showing reflects the selection at that moment.
 */
package app.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavik.R;
import com.alsavik.tabla.model.Taal;
import com.alsavik.tabla.model.TaalGroup;

public class TablaBolPopup extends PopupWindow {
    public static final int DEFAULT_TYPE = 0;

    public TablaBolPopup(LayoutInflater inflater) {
        // Full width, as tall as its content; true makes the popup
        // focusable.
        super(inflater.inflate(R.layout.popup_tabla_bol, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View view) {
        // The selected taal and its selected style are both used without null checks, so both must
        // be set before show.
        TaalGroup selectedTaal = TaalGroup.getSelectedTaal();
        Taal selectedStyle = selectedTaal.getSelectedStyle();
        View contentView = this.getContentView();
        ((TextView)contentView.findViewById(R.id.mTextview_taal_name)).setText(selectedTaal.getDisplayName() + "/" + selectedStyle.getDisplayName());
        ((TextView)contentView.findViewById(R.id.mTextview_taal__bols_name)).setText(selectedStyle.getBolsDisplayName());

        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Outside touches dismiss the popup and are consumed; every other touch goes on to normal
        // handling.
        this.setTouchInterceptor((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
        // Lets touches outside the popup reach it as ACTION_OUTSIDE for the interceptor above.
        setOutsideTouchable(true);
        contentView.setOnClickListener(ActivateClickListener.INSTANCE);
        // The popup is centred and then moved 100 pixels down.
        showAtLocation(view, Gravity.CENTER, 0, 100);
    }
}
