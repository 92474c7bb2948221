package playback

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Whether the main screen has bound and started the playback service in this process; the
 * connection clears the flag when the service goes away, so the next main screen binds again.
 */
object AudioServiceManager {
    var isBound = false

    val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Connecting leaves isBound alone; in this object only a disconnect changes it.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {
            isBound = false
        }
    }
}
