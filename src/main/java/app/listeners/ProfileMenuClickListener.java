/*
 * Handles profile menu clicks, with menuItem choosing the action: opening profile editing,
 * refreshing the profile, marking the view signed out, or performing a full sign-out. The activity
 * is the only state involved, and each branch acts on it directly.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alsavik.ui.EditProfileActivity;
import com.alsavik.ui.ProfileActivity;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;
import app.song.AuthHelper;
import app.song.ForegroundState;
import channels.EventChannel;

public final class ProfileMenuClickListener implements View.OnClickListener {
    public final int menuItem;
    public final ProfileActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.menuItem) {
            case 0: {
                Activity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                profileActivity.startActivity(new Intent(profileActivity, EditProfileActivity.class));
                return;
            }
            // Items 1 and 2 do the same thing.
            case 1: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                profileActivity.refreshProfile();
                return;
            }
            case 2: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                profileActivity.refreshProfile();
                return;
            }
            // Item 3 only changes the activity's signed-in view state. Unlike sign-out, it does
            // not call signOut or notify the channels.
            case 3: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                profileActivity.setSignedIn(false);
                return;
            }
            default: {
                ProfileActivity profileActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                // Sign-out runs in this order: auth sign-out first, then false sent on both the
                // signed-in and logout channels so subscribers see the change, then the event is
                // logged, the view updated and a short toast shown. Any menuItem of 4 or more
                // takes this path.
                AuthHelper.utils.signOut();
                EventChannel<Boolean> signedInChannel = ForegroundState.signedInChannel;
                Boolean signedIn = Boolean.FALSE;
                signedInChannel.onNext(signedIn);
                ForegroundState.logoutChannel.onNext(signedIn);
                Analytics.log(new AnalyticsEvent("SIGN_OUT"));
                profileActivity.setSignedIn(false);
                Toast.makeText(profileActivity, "Logged Out", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    public ProfileMenuClickListener(ProfileActivity activity, int menuItem) {
        this.menuItem = menuItem;
        this.activity = activity;
    }
}
