/*
 * Signs the user in with Google, turns that into a Firebase sign-in and registers the user with
 * the backend. onCreate builds the Google client and adds an AuthStateListener to FirebaseAuth,
 * which onDestroy removes again. onActivityResult takes the Google account from the result of
 * signInRequestCode and signs in to Firebase with its ID token. saveUserDetail posts the user,
 * stores the answer, publishes the admin flag and copies the name and photo to Firestore, then
 * returns RESULT_OK.
 */
package com.alsavik.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.ServiceFactory
import app.listeners.AuthStateListener
import app.listeners.ClickHandler
import app.listeners.GoogleSignInAnalyticsListener
import app.listeners.ReloginAction
import app.listeners.SignInResultCallback
import app.song.AuthHelper
import app.song.AuthPreferenceKeys
import app.song.ForegroundState
import app.song.NetworkUtils
import com.alsavik.R
import com.alsavik.model.UserDetail
import com.alsavik.model.UserDetailResponse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import preferences.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The sign-in screen: a Google account becomes the Firebase user, whose profile is then added to
 * the backend; the screen closes with RESULT_OK once that is stored.
 */
class FacebookLoginActivity : AppCompatActivity() {

    /**
     * The request code the Google result must come back with for onActivityResult to handle it.
     */
    val signInRequestCode = 9001
    lateinit var googleSignInClient: GoogleSignInClient
    private val authStateListener = AuthStateListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facebook_login)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, options)
        findViewById<View>(R.id.google_sign_in_button).setOnClickListener(ClickHandler(this))
        // A non-anonymous user, now or after the sign-in below, is saved through saveUserDetail.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
    }

    override fun onDestroy() {
        // Matches the add in onCreate, so FirebaseAuth keeps no reference to this destroyed
        // activity.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != signInRequestCode) return
        // Parses the Google result; a failure comes back as a failed task rather than as an
        // exception here.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        // Both complete listeners see failures and successes alike; the success listener below
        // runs only for a successful result.
        task.addOnCompleteListener(GoogleSignInAnalyticsListener.INSTANCE)
        task.addOnCompleteListener(SignInResultCallback(this))
        task.addOnSuccessListener { account ->
            FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
                .addOnCompleteListener(SignInResultCallback(this))
        }
    }

    fun saveUserDetail(userDetail: UserDetail) {
        ServiceFactory.instance.create(true, false).addUser(userDetail).enqueue(object : Callback<UserDetailResponse> {
            override fun onResponse(call: Call<UserDetailResponse>, response: Response<UserDetailResponse>) {
                if (response.isSuccessful) {
                    response.body()?.data?.let { user ->
                        PreferenceManager.put(AuthPreferenceKeys.USER_KEY, user)
                        // Publishes the admin flag of the user just stored.
                        ForegroundState.adminState.onNext(user.admin)
                        FirebaseAuth.getInstance().currentUser?.let {
                            // set without merge options replaces the Firestore document with only
                            // the name and image.
                            FirebaseFirestore.getInstance().collection("users").document(it.uid)
                                .set(mapOf("fullName" to user.fullName, "profileImage" to user.profileImage))
                        }
                    }
                    // RESULT_OK is set even when the answer has no user data to store.
                    setResult(RESULT_OK)
                    finish()
                } else if (response.code() == 401 || response.code() == 403) {
                    // Non-auth error answers and network failures leave the screen open.
                    AuthHelper.ensureAuthenticated(this@FacebookLoginActivity, ReloginAction { saveUserDetail(userDetail) })
                }
            }

            override fun onFailure(call: Call<UserDetailResponse>, t: Throwable) {
                NetworkUtils.isNetworkAvailable()
            }
        })
    }
}
