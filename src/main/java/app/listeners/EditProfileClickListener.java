/*
 * Routes clicks on the profile editing screen to one EditProfileActivity, with the action number
 * fixed at construction choosing the behaviour. Action 0 closes the screen. Action 1 checks the
 * three social links, then copies the form into the activity's userDetailRequestBody and calls
 * saveProfile. Actions 2 and 3 both call toggleEditing, and any other number shows or hides the
 * edit layout and unlocks or locks the biography. Every branch reads the activity's binding afresh
 * before each use, and an unset binding or request body ends the click with
 * UninitializedPropertyAccessException rather than being skipped.
 */
package app.listeners;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.alsavik.R;
import com.alsavik.model.UserDetail;
import com.alsavik.ui.EditProfileActivity;

import databinding.EditProfileBinding;

import java.util.regex.Pattern;

public final class EditProfileClickListener implements View.OnClickListener {
    /**
     * Set by the caller and never changed; values outside 0 to 3 take the default branch in
     * onClick.
     */
    public final int action;
    public final EditProfileActivity editProfile;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity = editProfile;
                // checkNotNullParameter throws when the stored activity is null, so a listener
                // built with null fails only when it is clicked, not when it is constructed.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // finish() closes the activity without saving anything from the form.
                activity.finish();
                return;
            }
            case 1: {
                EditProfileActivity editProfileActivity = this.editProfile;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                EditProfileBinding editProfileBinding = editProfileActivity.binding;
                // Stays false unless all three link checks pass; it gates both the copy into
                // userDetailRequestBody and the save below.
                boolean valid = false;
                String link;
                if (editProfileBinding == null) {
                    // throwUninitializedPropertyAccessException throws for the uninitialized property; the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    // Links are checked in a fixed order: YouTube, then Twitter, then Facebook.
                    // The first bad one shows its own toast and stops the rest, so a user with two
                    // bad links sees only the first message. A field that is empty after trimming
                    // always passes, so every link is optional.
                    link = StringsKt.trim(editProfileBinding.youtubeLink.getText()).toString();
                    if (link.length() > 0 && !Pattern.compile("^(http(s)?://)?((w){3}.)?youtu(be|.be)?(\\.com)?/.+").matcher(link).matches()) {
                        Toast.makeText(editProfileActivity, editProfileActivity.getString(R.string.enter_valid_youtube_url), Toast.LENGTH_SHORT).show();
                    } else {
                        editProfileBinding = editProfileActivity.binding;
                        if (editProfileBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            link = StringsKt.trim(editProfileBinding.twitterLink.getText()).toString();
                            if (link.length() > 0 && !Pattern.compile("((http|https)://)?(www[.])?twitter.com/.+").matcher(link).matches()) {
                                Toast.makeText(editProfileActivity, editProfileActivity.getString(R.string.enter_valid_twitter_url), Toast.LENGTH_SHORT).show();
                            } else {
                                editProfileBinding = editProfileActivity.binding;
                                if (editProfileBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    link = StringsKt.trim(editProfileBinding.facebookLink.getText()).toString();
                                    // The Facebook pattern has the same shape, so
                                    // "facebook.com/page" passes and a bare "facebook.com" fails.
                                    if (link.length() > 0 && !Pattern.compile("((http|https)://)?(www[.])?facebook.com/.+").matcher(link).matches()) {
                                        Toast.makeText(editProfileActivity, editProfileActivity.getString(R.string.enter_valid_facebook_url), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Reached only when each of the three links is empty or
                                        // matches its pattern.
                                        valid = true;
                                    }
                                }
                            }
                        }
                    }
                    if (valid) {
                        // The request body must already have been set on the activity before this
                        // click; the form is written into that existing object through its
                        // setters.
                        UserDetail userDetail = editProfileActivity.userDetailRequestBody;
                        if (userDetail == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("userDetailRequestBody");
                            throw null;
                        } else {
                            editProfileBinding = editProfileActivity.binding;
                            if (editProfileBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // The biography is copied trimmed and without any check of its
                                // content. The three links are then copied trimmed, in the order
                                // Facebook, YouTube, Twitter.
                                userDetail.setBiography(StringsKt.trim(editProfileBinding.biography.getText()).toString());
                                userDetail = editProfileActivity.userDetailRequestBody;
                                if (userDetail == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("userDetailRequestBody");
                                    throw null;
                                } else {
                                    editProfileBinding = editProfileActivity.binding;
                                    if (editProfileBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        userDetail.setFacebookLink(StringsKt.trim(editProfileBinding.facebookLink.getText()).toString());
                                        userDetail = editProfileActivity.userDetailRequestBody;
                                        if (userDetail == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("userDetailRequestBody");
                                            throw null;
                                        } else {
                                            editProfileBinding = editProfileActivity.binding;
                                            if (editProfileBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            } else {
                                                userDetail.setYoutubeLink(StringsKt.trim(editProfileBinding.youtubeLink.getText()).toString());
                                                userDetail = editProfileActivity.userDetailRequestBody;
                                                if (userDetail == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("userDetailRequestBody");
                                                    throw null;
                                                } else {
                                                    editProfileBinding = editProfileActivity.binding;
                                                    if (editProfileBinding == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    } else {
                                                        userDetail.setTwitterLink(StringsKt.trim(editProfileBinding.twitterLink.getText()).toString());
                                                        // saveProfile runs only after all four fields are
                                                        // written into userDetailRequestBody, so it sees the
                                                        // whole edited form; a form with an invalid link
                                                        // never reaches this call.
                                                        editProfileActivity.saveProfile();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                EditProfileActivity editProfileActivity = this.editProfile;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                editProfileActivity.toggleEditing();
                return;
            }
            // Actions 2 and 3 run the same code, both delegating to the activity's toggleEditing.
            case 3: {
                EditProfileActivity editProfileActivity = this.editProfile;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                editProfileActivity.toggleEditing();
                return;
            }
            // Any action above 3, or a negative one, takes this branch, which flips the edit
            // layout itself instead of calling toggleEditing.
            default: {
                EditProfileActivity editProfileActivity = this.editProfile;
                Intrinsics.checkNotNullParameter(editProfileActivity, "this$0");
                EditProfileBinding editProfileBinding = editProfileActivity.binding;
                if (editProfileBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (editProfileBinding.editLayout.getVisibility() == 8) {
                    editProfileBinding = editProfileActivity.binding;
                    if (editProfileBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        editProfileBinding.editLayout.setVisibility(0);
                        editProfileBinding = editProfileActivity.binding;
                        if (editProfileBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            editProfileBinding.biography.setVisibility(0);
                            editProfileBinding = editProfileActivity.binding;
                            if (editProfileBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // Enabling the biography and making it clickable lets the user
                                // type in it; the hide branch below undoes both.
                                editProfileBinding.biography.setEnabled(true);
                                editProfileBinding = editProfileActivity.binding;
                                if (editProfileBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    editProfileBinding.biography.setClickable(true);
                                }
                            }
                        }
                    }
                } else {
                    editProfileBinding = editProfileActivity.binding;
                    if (editProfileBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (editProfileBinding.editLayout.getVisibility() == 0) {
                        editProfileBinding = editProfileActivity.binding;
                        if (editProfileBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            // Hiding uses GONE, so the layout gives up its space, and the next
                            // click finds 8 and shows it again.
                            editProfileBinding.editLayout.setVisibility(8);
                            editProfileBinding = editProfileActivity.binding;
                            if (editProfileBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                editProfileBinding.biography.setEnabled(false);
                                editProfileBinding = editProfileActivity.binding;
                                if (editProfileBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    editProfileBinding.biography.setClickable(false);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public EditProfileClickListener(EditProfileActivity editProfileActivity, int i) {
        this.action = i;
        this.editProfile = editProfileActivity;
    }
}
