package app.listeners;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.alsavik.model.UserDetail;
import com.alsavik.ui.FacebookLoginActivity;

import preferences.PreferenceManager;
import app.song.AuthPreferenceKeys;

/**
 * Firebase auth listener for the Facebook login screen. When a qualifying
 * current user is present it clears a stored preference and hands the user's
 * details to {@link #activity}.
 */
public final class AuthStateListener implements FirebaseAuth.AuthStateListener {
    public final FacebookLoginActivity activity;

    public AuthStateListener(final FacebookLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAuthStateChanged(final FirebaseAuth firebaseAuth) {
        final FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // Nothing happens when no user is signed in or when the user is anonymous.
        if (currentUser != null && !currentUser.isAnonymous()) {
            // A new detail is built from the user's values, with the other fields left null or
            // empty.
            final UserDetail replacement = new UserDetail(null, currentUser.getDisplayName(), currentUser.getPhotoUrl() == null ? null : currentUser.getPhotoUrl().toString(), currentUser.getEmail(), null, null, null, null, "", "", "", "", false);
            // The stored access token is removed before the new detail is saved, so the old one is
            // not used with the new user.
            PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY);
            activity.saveUserDetail(replacement);
        }
    }
}
