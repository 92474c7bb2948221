/*
 * Holds the sign-in helpers and the comment like or unlike request. The sign-in helpers read
 * FirebaseAuth's current user, and signing out clears the Google, Firebase and Facebook sessions
 * along with stored preferences. The network callbacks call ensureAuthenticated with a
 * ReloginAction when a request gets 401 or 403. That action then resends the same request.
 */
package app.song

import android.content.Context
import app.api.ServiceFactory
import app.listeners.ReloginAction
import app.listeners.SignInResultCallback
import preferences.PreferenceManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.alsavik.R
import com.alsavik.model.Comment

internal class AuthHelper {

    companion object AuthUtils {
        /**
         * This lets Java code reach the companion as a static field.
         */
        @JvmField
        val utils: AuthUtils = this

        /**
         * Returns the empty string for no user and for an anonymous user, because both fail
         * isSignedIn.
         */
        fun getCurrentUserId(): String =
            if(isSignedIn()) FirebaseAuth.getInstance().currentUser!!.uid else ""

        /**
         * An anonymous Firebase user counts as not signed in.
         */
        fun isSignedIn(): Boolean =
            FirebaseAuth.getInstance().currentUser.let { user -> user != null && !user.isAnonymous }

        fun toggleCommentLike(context: Context, comment: Comment,
                              isReply: Boolean = false, commentId: String = "") {
            // If create returns null, no request is sent and no callback runs. A like is sent when
            // comment.isLiked is true, so isLiked must already hold the state to reach. For a
            // reply, commentId is the parent and comment.commentId is the reply.
            ServiceFactory.instance.create(true, false)?.run {
                (if (isReply) if (comment.isLiked) likeReply(comment.songId!!, commentId,
                    comment.commentId!!) else unlikeReply(comment.songId!!, commentId,
                    comment.commentId!!) else if (comment.isLiked) likeComment(
                    comment.songId!!,
                    comment.commentId!!
                ) else unlikeComment(comment.songId!!, comment.commentId!!)).enqueue(
                    CommentLikeCallback(comment, context, isReply, commentId))
            }
        }

        fun signOut() {
            val context = PreferenceManager.context

            // The Google client is rebuilt with the same id-token and email options before signing
            // out through it.
            with(GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)) {
                requestIdToken(context.getString(R.string.default_web_client_id))
                requestEmail()
                GoogleSignIn.getClient(context, build()).signOut()
            }

            FirebaseAuth.getInstance().signOut()
            LoginManager.getInstance().logOut()
            PreferenceManager.remove(AuthPreferenceKeys.ACCESS_TOKEN_KEY)
            PreferenceManager.remove(AuthPreferenceKeys.USER_KEY)
        }

        // Refreshes the signed-in user's token, or signs in anonymously, before running the action.
        fun ensureAuthenticated(context: Context?, action: ReloginAction?) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser

            // getIdToken(false) does not force a refresh, so a cached token can be used. The
            // action is handed to the completion listener.
            if (firebaseUser != null) {
                firebaseUser.getIdToken(false)
                    .addOnCompleteListener(SignInResultCallback(action))
            } else if (context != null) {
                val task = FirebaseAuth.getInstance().signInAnonymously()

                task.addOnCompleteListener(SignInCompleteListener(context, action))
            }
        }
    }
}
