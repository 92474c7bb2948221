/*
 * Reads the user id from the default shared preferences into memory, using a write lock and a
 * volatile flag.
 */
package app.identity

import android.preference.PreferenceManager
import sdk.SdkEnvironment
import java.util.concurrent.locks.ReentrantReadWriteLock

object UserIdStore {
    val lock = ReentrantReadWriteLock()
    var userId: String? = null

    @Volatile
    var isLoaded = false

    /**
     * load userId from shared preferences to memory
     */
    fun loadUserId() {
        // Unlocked fast path; the flag is checked again under the write lock, so two callers
        // racing here do not both read preferences.
        if (isLoaded) {
            return
        }
        lock.writeLock().lock()
        try {
            if (!isLoaded) {
                val preferences =
                    PreferenceManager.getDefaultSharedPreferences(SdkEnvironment.getApplicationContext())
                userId = preferences.getString("com.facebook.appevents.AnalyticsUserIDStore.userID",
                    null)
                isLoaded = true
            }
        } finally {
            lock.writeLock().unlock()
        }
    }
}
