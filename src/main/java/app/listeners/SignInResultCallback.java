/*
 * Completes two kinds of tasks, chosen by constructor. For a sign-in result on an activity,
 * failure shows the sign-in error message as a long toast. For a token fetch, success stores the
 * new access token in preferences and asks the given action to log in again.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alsavik.R;

import com.google.firebase.auth.GetTokenResult;
import kotlin.jvm.internal.Intrinsics;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import resources.ResourceFormatter;
import app.song.AuthPreferenceKeys;

public final class SignInResultCallback implements OnCompleteListener {
    // 0: Facebook sign-in finished, otherwise a token refresh finished
    public final int kind;
    public final Object target;

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // A successful sign-in does nothing here; only failure is reported.
                if (!task.isSuccessful()) {
                    CharSequence text = ResourceFormatter.format(R.string.sign_in_error);
                    Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                    return;
                }

                return;
            default:
                ReloginAction tokenRefreshListener = (ReloginAction) this.target;
                Intrinsics.checkNotNullParameter(tokenRefreshListener, "$tokenRefreshListener");
                // On success, a null token leaves the stored value as it is, and relogin is called
                // either way. A failed task calls nothing.
                if (task.isSuccessful()) {
                    String accessToken = ((GetTokenResult) task.getResult()).getToken();
                    if (accessToken != null) {
                        PreferenceKey preferenceKey = AuthPreferenceKeys.ACCESS_TOKEN_KEY;
                        PreferenceManager.put(preferenceKey, accessToken);
                    }

                    tokenRefreshListener.relogin();
                }

                return;
        }
    }

    public SignInResultCallback(Activity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public SignInResultCallback(ReloginAction tokenRefreshListener) {
        this.kind = 1;
        this.target = tokenRefreshListener;
    }
}
