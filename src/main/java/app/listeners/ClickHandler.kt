/*
 * Serves as the click handler for many screens from one View.OnClickListener class. Each
 * constructor overload stores a target object together with a matching integer code. onClick
 * switches on that code, casts the target back and runs that screen's action. The code and target
 * are set together once, in the constructor, so the cast in each branch matches the type given at
 * construction. The actions range from dismissing dialogs and finishing activities to starting
 * sign-in, opening the composer, toggling a panel's expanded section and asking for storage
 * permission.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.alsavik.R
import com.alsavik.model.OrchestraSelection
import com.alsavik.model.Song
import com.alsavik.model.Songs
import com.alsavik.ui.ComposerActivity
import com.alsavik.ui.ComposerFragment
import com.alsavik.ui.FacebookLoginActivity
import com.alsavik.ui.NotesAndLyricsActivity
import com.alsavik.ui.ProfileActivity
import com.alsavik.ui.TabActivity
import com.alsavik.ui.TunerActivity
import com.alsavik.ui.audioRecorder.RecordingsActivity
import playback.PlaybackManager
import app.recordings.RecordingsFragment
import java.util.ArrayList

class ClickHandler : View.OnClickListener {

    /**
     * Each constructor sets exactly one of these codes, from 0 to 12. onClick has one branch per
     * code and no else branch.
     */
    companion object {
        const val COMPOSER_FRAGMENT_CLICK = 0
        const val FACEBOOK_LOGIN_ACTIVITY_CLICK = 1
        const val NOTES_AND_LYRICS_ACTIVITY_CLICK = 2
        const val OVERLAY_CONTROLLER_CLICK = 3
        const val ALERT_DIALOG_CLICK = 4
        const val SONG_PANEL_CLICK = 5
        const val SONG_PANEL_DROPDOWN_CLICK = 6
        const val SONG_LIST_FRAGMENT_CLICK = 7
        const val TAB_ACTIVITY_CLICK = 8
        const val TUNER_ACTIVITY_CLICK = 9
        const val RECORDINGS_FRAGMENT_CLICK = 10
        const val RECORDINGS_ACTIVITY_CLICK = 11
        /**
         * Distinct from ALERT_DIALOG_CLICK: this code is chosen for a plain Dialog, the
         * other for an AlertDialog; both only dismiss their target.
         */
        const val DIALOG_CLICK = 12
    }

    /**
     * Fixed at construction; it selects which branch of onClick runs.
     */
    val type: Int
    /**
     * Held as Any so that one field serves every overload; onClick casts it to the class that the
     * branch for type expects.
     */
    val target: Any

    /**
     * Overload resolution decides the type, so an AlertDialog passed here as its static type gets
     * ALERT_DIALOG_CLICK instead, not this code.
     */
    constructor(dialog: Dialog) {
        type = DIALOG_CLICK
        target = dialog
    }

    constructor(dialog: AlertDialog) {
        type = ALERT_DIALOG_CLICK
        target = dialog
    }

    constructor(composerFragment: ComposerFragment) {
        type = COMPOSER_FRAGMENT_CLICK
        target = composerFragment
    }

    constructor(facebookLoginActivity: FacebookLoginActivity) {
        type = FACEBOOK_LOGIN_ACTIVITY_CLICK
        target = facebookLoginActivity
    }

    constructor(notesAndLyricsActivity: NotesAndLyricsActivity) {
        type = NOTES_AND_LYRICS_ACTIVITY_CLICK
        target = notesAndLyricsActivity
    }

    constructor(overlayController: OverlayController) {
        type = OVERLAY_CONTROLLER_CLICK
        target = overlayController
    }

    /**
     * The composer's song panel: its "add item" button. Overload resolution picks this over the
     * SongPanel constructor for an OrchestraComposerAdapter.
     */
    constructor(songPanel: OrchestraComposerAdapter) {
        type = SONG_PANEL_CLICK
        target = songPanel
    }

    /**
     * Any song panel's expand button.
     */
    constructor(expandablePanel: SongPanel) {
        type = SONG_PANEL_DROPDOWN_CLICK
        target = expandablePanel
    }

    constructor(songListFragment: SongListFragment) {
        type = SONG_LIST_FRAGMENT_CLICK
        target = songListFragment
    }

    constructor(tabActivity: TabActivity) {
        type = TAB_ACTIVITY_CLICK
        target = tabActivity
    }

    constructor(tunerActivity: TunerActivity) {
        type = TUNER_ACTIVITY_CLICK
        target = tunerActivity
    }

    constructor(recordingsFragment: RecordingsFragment) {
        type = RECORDINGS_FRAGMENT_CLICK
        target = recordingsFragment
    }

    constructor(recordingsActivity: RecordingsActivity) {
        type = RECORDINGS_ACTIVITY_CLICK
        target = recordingsActivity
    }

    /**
     * Every click runs the branch for the code chosen at construction; no branch reads the clicked
     * view v.
     */
    override fun onClick(v: View) {
        when (type) {
            COMPOSER_FRAGMENT_CLICK -> {
                val composerFragment = target as ComposerFragment
                val trackPlayer = PlaybackManager.trackPlayer
                // Any track playing through PlaybackManager's player is stopped before the
                // audio-source choice is offered.
                trackPlayer.stop()
                val options = arrayOf<String>(
                    composerFragment.getString(R.string.existing_audio),
                    composerFragment.getString(R.string.record))
                // The builder needs the fragment's context, and requireContext throws if the
                // fragment is not attached to one.
                val alertDialogBuilder = AlertDialog.Builder(composerFragment.requireContext())
                alertDialogBuilder.setTitle(R.string.select)
                // Item order must match what AudioSourceOrExitClickListener expects: index 0 is existing
                // audio, index 1 is record.
                alertDialogBuilder.setItems(options,
                    AudioSourceOrExitClickListener(composerFragment))
                alertDialogBuilder.create().show()
            }

            FACEBOOK_LOGIN_ACTIVITY_CLICK -> {
                val facebookLoginActivity = target as FacebookLoginActivity
                // Launches the Google sign-in intent held by the activity; the result is delivered
                // back to that activity under its signInRequestCode.
                facebookLoginActivity.startActivityForResult(facebookLoginActivity
                        .googleSignInClient.signInIntent, facebookLoginActivity.signInRequestCode)
            }

            NOTES_AND_LYRICS_ACTIVITY_CLICK -> {
                val notesAndLyricsActivity = target as NotesAndLyricsActivity
                // Finishing returns the user to whichever activity lies beneath this one in the
                // back stack.
                notesAndLyricsActivity.finish()
            }

            OVERLAY_CONTROLLER_CLICK -> {
                val overlayController = target as OverlayController
                // The overlay controller opens the tab screen itself; this branch only forwards
                // the click.
                overlayController.openTabActivity()
            }

            ALERT_DIALOG_CLICK -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            SONG_PANEL_CLICK -> {
                val composerAdapter = target as OrchestraComposerAdapter
                val composerFragment = composerAdapter.composerFragment
                // Opening is skipped while the fragment's dialog is already showing, so repeated
                // taps do not stack a second track dialog.
                if (!composerFragment.dialog.isShowing) {
                    composerFragment
                        .showTrackDialog(OrchestraSelection(PlaybackManager.getSelection().playing,
                            "", PlaybackManager.getSelection()
                                .tabla, PlaybackManager.getSelection().nornelin,
                            PlaybackManager.getSelection().track), true, -1)
                }
            }

            SONG_PANEL_DROPDOWN_CLICK -> {
                val songPanel = target as SongPanel
                val expandButtonImage = songPanel.songPanelView.findViewById<ImageView>(R.id.expandButtonImage)
                val expandableSection = songPanel.songPanelView.findViewById<LinearLayout>(R.id.expandableSection)

                // GONE marks the closed state, and any other visibility, including INVISIBLE, is
                // treated as open, so the click hides it. For example, a closed section turns
                // VISIBLE with the minus icon, and the next click returns it to GONE with the add
                // icon.
                if (expandableSection.visibility == View.GONE) {
                    expandButtonImage.setImageResource(R.drawable.minus)
                    expandableSection.visibility = View.VISIBLE
                    // The panel refreshes only on opening, after the section is visible; collapsing
                    // has no matching callback.
                    songPanel.refresh()
                } else {
                    expandButtonImage.setImageResource(R.drawable.add)
                    expandableSection.visibility = View.GONE
                }
            }

            SONG_LIST_FRAGMENT_CLICK -> {
                val songListFragment = target as SongListFragment
                // The button is disabled in both branches and nothing here enables it again, so it
                // takes no further clicks until other code re-enables it.
                songListFragment.fab.isEnabled = false
                val currentUser = FirebaseAuth.getInstance().currentUser
                var isSignedIn = false
                // A user counts as signed in only when present and not anonymous.
                if (currentUser != null && !currentUser.isAnonymous) {
                    isSignedIn = true
                }

                if (isSignedIn) {
                    // When signed in, a new Song built from an empty string and the current
                    // playback selection is appended to the shared Songs instance, and then the
                    // composer activity is started.
                    val songs = Songs.instance
                    val song = Song("")
                    song.add(PlaybackManager.getSelection())
                    songs.add(song)
                    val intent = Intent(songListFragment.requireContext(), ComposerActivity::class.java)
                    songListFragment.requireContext().startActivity(intent)
                } else {
                    // Signed-out and anonymous users are sent to the login screen instead, and
                    // nothing is added to Songs.
                    val intent = Intent(songListFragment.requireContext(), FacebookLoginActivity::class.java)
                    songListFragment.requireContext().startActivity(intent)
                }
            }

            TAB_ACTIVITY_CLICK -> {
                val tabActivity = target as TabActivity
                val intent = Intent(tabActivity, ProfileActivity::class.java)
                // The profile screen is started for a result, which returns to TabActivity's
                // onActivityResult under request code 9002.
                tabActivity.startActivityForResult(intent, 9002)
            }

            TUNER_ACTIVITY_CLICK -> {
                val tunerActivity = target as TunerActivity
                // Delegates to the activity's back handling, so any onBackPressed override in
                // TunerActivity applies.
                tunerActivity.onBackPressed()
            }

            RECORDINGS_FRAGMENT_CLICK -> {
                val recordingsFragment = target as RecordingsFragment
                val permissionStr = "android.permission.READ_EXTERNAL_STORAGE"
                // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED for the
                // fragment's context.
                val result = ContextCompat.checkSelfPermission(recordingsFragment.requireContext(), permissionStr)
                val permissionArray = ArrayList<String>()
                // Only a missing READ_EXTERNAL_STORAGE grant is requested; when granted, the
                // click does nothing.
                if (result != PackageManager.PERMISSION_GRANTED) permissionArray.add(permissionStr)
                if (!permissionArray.isEmpty()){
                    // The request is made only while the fragment has an activity; otherwise the
                    // click is dropped without asking.
                    if (recordingsFragment.activity != null) {
                        val permList : Array<String> = permissionArray.toTypedArray()
                        // Request code 0 identifies this request when the outcome reaches the
                        // fragment's onRequestPermissionsResult.
                        recordingsFragment.requestPermissions(permList, 0)
                    }
                }
            }

            RECORDINGS_ACTIVITY_CLICK -> {
                val recordingsActivity = target as RecordingsActivity
                recordingsActivity.finish()
            }

            DIALOG_CLICK -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
        }
    }
}
