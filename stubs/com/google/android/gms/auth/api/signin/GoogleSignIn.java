// Stand-in for Google Sign-In's GoogleSignIn. The account is a local one: the sign-in intent is the
// platform's account chooser (Google accounts on this device), and the chosen account comes back
// in the result data under AccountManager.KEY_ACCOUNT_NAME.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Fails when no account was chosen (the chooser was cancelled). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            // Google Sign-In fails with an ApiException; this stub fails with
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("Sign-in cancelled: no account chosen"));
        }
        return Tasks.forResult(new GoogleSignInAccount(name));
    }
}
