/*
 * Shows a progress dialog on the main thread while a NotesSetupContinuation runs on the IO
 * dispatcher, then cancels the dialog. Coroutines run in the main dispatcher plus this object's
 * own job, and activity must be set before execute, because both the dialog and its message come
 * from it.
 */
package app.listeners

import android.app.ProgressDialog
import com.alsavik.R
import com.alsavik.ui.NotesAndLyricsEntryActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressTaskPresenter : CoroutineScope{

    private val job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    var activity : NotesAndLyricsEntryActivity? = null
    private var progressDialog : ProgressDialog? = null

    fun execute(updated: Boolean, notesHelp: Boolean) = launch {

        // The message depends on whether the view is being updated or created. While activity is
        // still null, the message is null as well.
        val message = if(updated) activity?.getString(R.string.updating_view) else activity?.getString(R.string.creating_view)
        progressDialog = ProgressDialog.show(activity, null, message)
        // Runs the continuation on the IO dispatcher; the dialog is dismissed only after it
        // returns.
        withContext(Dispatchers.IO) { NotesSetupContinuation(updated, this@ProgressTaskPresenter, notesHelp)() }
        progressDialog?.cancel()
    }
}
