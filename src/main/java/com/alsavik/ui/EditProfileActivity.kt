/*
 * Lets the signed-in user edit their profile and photo, and sends the result to the backend.
 * onCreate fills the form from the stored UserDetail, or from the Firebase user when none is
 * stored, and wires the buttons to listener objects. The photo dialog leads to a picker, whose
 * result onActivityResult passes to uploadPhoto, which stores the file in Firebase Storage.
 * saveProfile and removeProfilePhoto call the backend, and on success both go through userSaved,
 * which stores the user, notifies ForegroundState.userUpdated and writes the Firestore users
 * document. userDetailRequestBody is the one object these steps edit and send.
 */
package com.alsavik.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.api.ServiceFactory
import app.listeners.EditProfileClickListener
import app.listeners.MultiActionClickListener
import app.listeners.PhotoChooserListener
import app.listeners.ReloginAction
import app.listeners.UploadSuccessListener
import app.song.AuthHelper
import app.song.AuthPreferenceKeys
import app.song.ForegroundState
import app.song.NetworkUtils
import com.alsavik.R
import com.alsavik.model.UserDetail
import com.alsavik.model.UserDetailResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import databinding.DialogPhotoOptionsBinding
import databinding.EditProfileBinding
import preferences.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits the signed-in user's name, biography, links and photo. Saving sends POST user and updates
 * the user's Firestore document, which the main screen shows the photo from.
 */
class EditProfileActivity : AppCompatActivity() {

    companion object {
        // Request code of the gallery pick (PhotoChooserListener); the Pix picker answers 100.
        const val REQUEST_CODE = 1
        private const val PIX_REQUEST_CODE = 100
    }

    lateinit var binding: EditProfileBinding
    /**
     * The object the form edits and saveProfile sends; removeProfilePhoto also changes this same
     * instance.
     */
    lateinit var userDetailRequestBody: UserDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val user = FirebaseAuth.getInstance().currentUser
        // The stored user wins. Only when none is stored is a new UserDetail built from the
        // Firebase user's display name, photo URL and email, with the other arguments null, empty
        // or false.
        userDetailRequestBody = PreferenceManager.get(AuthPreferenceKeys.USER_KEY)
            ?: UserDetail(null, user?.displayName, user?.photoUrl?.toString(), user?.email,
                null, null, null, null, "", "", "", "", false)
        // Only these five text fields and the photo are shown; the other fields of the object pass
        // through unchanged.
        binding.fullName.setText(userDetailRequestBody.fullName)
        binding.biography.setText(userDetailRequestBody.biography)
        binding.facebookLink.setText(userDetailRequestBody.facebookLink)
        binding.twitterLink.setText(userDetailRequestBody.twitterLink)
        binding.youtubeLink.setText(userDetailRequestBody.youtubeLink)
        Glide.with(this).load(userDetailRequestBody.profileImage).apply(RequestOptions().circleCrop())
            .into(binding.profileImage)

        binding.goBack.setOnClickListener(EditProfileClickListener(this, 0))
        binding.saveButton.setOnClickListener(EditProfileClickListener(this, 1))
        binding.editName.setOnClickListener(EditProfileClickListener(this, 2))
        binding.editBio.setOnClickListener(EditProfileClickListener(this, 4))
        // The only listener written inline; the others are listener objects told apart by an int.
        binding.profileImage.setOnClickListener { showPhotoOptions() }
    }

    /**
     * Each option's listener is given the dialog. The gallery and the second option share
     * PhotoChooserListener and are told apart by 0 and 1.
     */
    private fun showPhotoOptions() {
        val options = DialogPhotoOptionsBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(options.root).create()
        options.galleryOption.setOnClickListener(PhotoChooserListener(options, this, dialog, 0))
        options.cameraOption.setOnClickListener(MultiActionClickListener(this, dialog))
        options.secondOption.setOnClickListener(PhotoChooserListener(options, this, dialog, 1))
        dialog.show()
    }

    fun toggleEditing() {
        // Flips only the name field between editable and locked; saveProfile reads it in either
        // state.
        binding.fullName.isEnabled = !binding.fullName.isEnabled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gallery code 1 and the Pix code 100 are handled here; any other result goes
        // only to super.
        if (requestCode != REQUEST_CODE && requestCode != PIX_REQUEST_CODE) return
        // Both spinners are hidden on any result for these codes, cancelled ones included.
        binding.pickerProgress.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        val uri = data?.data
        // A cancelled pick, or a result without a data URI, uploads nothing.
        if (resultCode == Activity.RESULT_OK && uri != null) uploadPhoto(uri)
    }

    /**
     * Stores the picked image; its download URL becomes the profile image once saved.
     */
    private fun uploadPhoto(uri: Uri) {
        binding.uploadProgress.visibility = View.VISIBLE
        // The picked image is shown at once, before the upload finishes, and stays shown if the
        // upload fails.
        Glide.with(this).load(uri).apply(RequestOptions().circleCrop()).into(binding.profileImage)
        FirebaseStorage.getInstance().reference
            .child("profile/${AuthHelper.getCurrentUserId()}/${System.currentTimeMillis()}")
            .putFile(uri)
            .addOnSuccessListener(UploadSuccessListener(this, 0))
            .addOnFailureListener {
                // On failure the spinner is hidden and a toast is shown; the profile image field
                // is not changed.
                binding.uploadProgress.visibility = View.GONE
                Toast.makeText(this, getString(R.string.upload_failed), Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Removes the profile photo.
     */
    fun removeProfilePhoto() {
        binding.progressView.visibility = View.VISIBLE
        ServiceFactory.instance.create(true, false).deleteUserImage().enqueue(object : Callback<UserDetailResponse> {
            override fun onResponse(call: Call<UserDetailResponse>, response: Response<UserDetailResponse>) {
                // Hidden before the branches, so it also goes away on a non-auth error answer,
                // which otherwise does nothing.
                binding.progressView.visibility = View.GONE
                if (response.isSuccessful) {
                    // Cleared locally first, so a later saveProfile sends no image even if this
                    // answer has no body.
                    userDetailRequestBody.profileImage = null
                    binding.profileImage.setImageResource(R.drawable.ic_profile)
                    // With a body, the server's user is stored through userSaved;
                    // userDetailRequestBody itself is not replaced.
                    response.body()?.data?.let { userSaved(it) }
                } else if (response.code() == 401 || response.code() == 403) {
                    AuthHelper.ensureAuthenticated(this@EditProfileActivity, ReloginAction { removeProfilePhoto() })
                }
            }

            override fun onFailure(call: Call<UserDetailResponse>, t: Throwable) {
                binding.progressView.visibility = View.GONE
                NetworkUtils.isNetworkAvailable()
            }
        })
    }

    fun saveProfile() {
        binding.progressView.visibility = View.VISIBLE
        // The name is trimmed, so a name of only spaces is sent as an empty string.
        userDetailRequestBody.fullName = binding.fullName.text.toString().trim()
        // Sends the whole userDetailRequestBody, not only the name.
        ServiceFactory.instance.create(true, false).createUser(userDetailRequestBody).enqueue(object : Callback<UserDetailResponse> {
            override fun onResponse(call: Call<UserDetailResponse>, response: Response<UserDetailResponse>) {
                binding.progressView.visibility = View.GONE
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        userSaved(it)
                        // The screen closes only when the answer carries user data; otherwise it
                        // stays open with the spinner hidden.
                        finish()
                    }
                } else if (response.code() == 401 || response.code() == 403) {
                    AuthHelper.ensureAuthenticated(this@EditProfileActivity, ReloginAction { saveProfile() })
                }
            }

            override fun onFailure(call: Call<UserDetailResponse>, t: Throwable) {
                binding.progressView.visibility = View.GONE
                NetworkUtils.isNetworkAvailable()
            }
        })
    }

    private fun userSaved(user: UserDetail) {
        // Stored before the event below, so anything that reads USER_KEY in reaction to
        // userUpdated finds the new user.
        PreferenceManager.put(AuthPreferenceKeys.USER_KEY, user)
        ForegroundState.userUpdated.onNext(user)
        FirebaseAuth.getInstance().currentUser?.let {
            // set without merge options replaces the whole Firestore document with just these two
            // fields.
            FirebaseFirestore.getInstance().collection("users").document(it.uid)
                .set(mapOf("fullName" to user.fullName, "profileImage" to user.profileImage))
        }
    }
}
