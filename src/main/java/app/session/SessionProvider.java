/*
 * Declares an abstract provider that turns an Intent into a SessionHandle task and exposes a view
 * store. getInstance fetches the implementation registered for this class from
 * FirebaseApp.getInstance()'s componentRuntime, after calling checkNotDeleted, and holds the class
 * lock throughout.
 */
package app.session;

import android.content.Intent;

import androidx.fragment.app.l0_2;

import app.settings.FirebaseApp;

import tasks.Task;

public abstract class SessionProvider {

    public static SessionProvider getInstance() {
        SessionProvider sessionProvider;
        synchronized (SessionProvider.class) {
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            Class<SessionProvider> cls = SessionProvider.class;
            synchronized (cls) {
                firebaseApp.checkNotDeleted();
                sessionProvider = firebaseApp.componentRuntime.get(cls);
            }
        }
        return sessionProvider;
    }

    public abstract l0_2 getViewStore();

    public abstract Task<SessionHandle> parseIntent(Intent intent);
}
