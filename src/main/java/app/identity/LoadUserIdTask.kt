/*
 * Runs UserIdStore.loadUserId, skipped while CrashShield flags this object; any throwable goes to
 * CrashShield.
 */
package app.identity

import safety.CrashShield

object LoadUserIdTask : Runnable {
    override fun run() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }

        try {
            UserIdStore.loadUserId()
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, this)
        }
    }
}
