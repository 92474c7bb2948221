/*
 * Stores the fetched user details and publishes the admin flag on ForegroundState.adminState. Data
 * in a successful reply is saved under USER_KEY and its admin value emitted; a missing body or
 * data clears the key and emits false. A 401 or 403 either retries through AuthHelper with
 * UserDetailRetry or, when signed out, clears the user. Other error codes leave both alone.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import preferences.PreferenceManager
import com.alsavik.model.UserDetailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserDetailCallback(private val context: Context) : Callback<UserDetailResponse> {
    override fun onResponse(call: Call<UserDetailResponse>, response: Response<UserDetailResponse>) {
        if (response.isSuccessful) {
            // A null body and a null data field both fall through to the run branch.
            response.body()?.data?.let {
                PreferenceManager.put(AuthPreferenceKeys.USER_KEY, it)
                ForegroundState.adminState.onNext(it.admin)
            } ?: run {
                PreferenceManager.remove(AuthPreferenceKeys.USER_KEY)
                ForegroundState.adminState.onNext(false)
            }
        } else if (listOf(401, 403).contains(response.code())) {
            // Only a signed-in user gets a retry; otherwise the stale user is dropped.
            if (AuthHelper.isSignedIn()) AuthHelper.ensureAuthenticated(context, UserDetailRetry(context))
            else {
                PreferenceManager.remove(AuthPreferenceKeys.USER_KEY)
                ForegroundState.adminState.onNext(false)
            }
        }
    }

    /**
     * Emits false but keeps any stored user.
     */
    override fun onFailure(call: Call<UserDetailResponse>, t: Throwable) {
        ForegroundState.adminState.onNext(false)
    }

    // Repeats the request once the user is signed in again
    class UserDetailRetry(private val context: Context) : ReloginAction {
        override fun relogin() {
            // The safe calls mean nothing is enqueued if create or getUser yields null.
            ServiceFactory.instance.create(true, false)?.getUser()?.enqueue(UserDetailCallback(context))
        }
    }
}
