// Stand-in for Firebase Auth's FirebaseAuth: users are kept locally in memory (one uid per signed-in
// account, new anonymous users on demand) and the current user changes only through the calls
// below. Tests set the state with these same calls: signOut() (signed out), signInAnonymously()
// (anonymous) or signInWithCredential(GoogleAuthProvider.getCredential(email, null)) (signed in).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accountUsers = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Lost when the process ends, unlike Firebase Auth, which restores the signed-in user on the
     * next start.
     */
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The named-app lookup that library fragments call; there is one app here. */
    public static FirebaseAuth getInstance(apps.AppInstance app) {
        return getInstance();
    }

    /** The token refresh that library fragments call; nothing in the app runs it. */
    public tasks.BaseTask<authtoken.TokenResult> c(boolean forceRefresh) {
        throw new UnsupportedOperationException();
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Keeps a current anonymous user; otherwise a new anonymous user becomes current. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            user = currentUser;
        }
        if (user == null || !user.isAnonymous()) {
            user = new FirebaseUser(newUid(), true, null, null);
            setCurrentUser(user);
        }
        return Tasks.forResult(new AuthResult(user));
    }

    /** The same account always signs in as the same user; a new account gets a new uid. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no ID token"));
        }
        FirebaseUser user;
        synchronized (this) {
            String account = credential.provider + ":" + credential.idToken;
            user = accountUsers.get(account);
            if (user == null) {
                // Display name and email are both the ID token, unlike Firebase Auth, which takes
                // them from the provider's profile.
                user = new FirebaseUser(newUid(), false, credential.idToken, credential.idToken);
                accountUsers.put(account, user);
            }
        }
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /** The listener is told the current state at once, then after each sign-in or sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void setCurrentUser(FirebaseUser user) {
        synchronized (this) {
            if (currentUser == user) return;
            currentUser = user;
        }
        for (AuthStateListener listener : listeners) notifyListener(listener);
    }

    private void notifyListener(AuthStateListener listener) {
        TaskExecutors.MAIN_THREAD.execute(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
