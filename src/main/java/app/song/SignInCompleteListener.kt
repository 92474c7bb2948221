package app.song

import android.content.Context
import android.widget.Toast
import app.listeners.ReloginAction
import app.listeners.SignInResultCallback
import com.alsavik.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Ends a re-login by anonymous sign-in: the new user's token is stored and the action run (through
 * SignInResultCallback); a failed sign-in is told to the user.
 */
class SignInCompleteListener(private val context: Context, private val action: ReloginAction?)
    : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            task.result.user.getIdToken(false).addOnCompleteListener(SignInResultCallback(action))
        } else {
            Toast.makeText(context, context.getString(R.string.sign_in_error), Toast.LENGTH_SHORT).show()
        }
    }
}
