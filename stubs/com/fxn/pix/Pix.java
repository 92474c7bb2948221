// Stand-in for the Pix image picker: start() hands the pick to the platform's image chooser, whose
// result (the picked image's URI as the result data) comes back under the options' request code.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;

public final class Pix {
    private Pix() {
    }

    public static void start(Activity activity, Options options) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.count > 1);
        activity.startActivityForResult(intent, options.requestCode);
    }
}
