/*
 * Checks whether the active network runs over Wi-Fi, cellular or Ethernet, and shows a short
 * connection-error toast when it does not. On API 23 and up it reads the active network's
 * capabilities; below that it reads the older active network info type. The context comes from
 * PreferenceManager.context, so that must be set before any call.
 */
package app.song

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.Toast
import preferences.PreferenceManager
import com.alsavik.R

object NetworkUtils {
    fun isNetworkAvailable(): Boolean {
        val context = PreferenceManager.context
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, falls through the elvis to false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            (network?.let { connectivityManager.getNetworkCapabilities(it) }?.run {
                this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || this.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || this.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false).apply {
                // apply hands back the same Boolean, so the toast is only a side effect and
                // callers still get the result.
                if (!this) {
                    Toast.makeText(context, context.getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            (connectivityManager.activeNetworkInfo?.let {
                (it.type == ConnectivityManager.TYPE_WIFI) || (it.type == ConnectivityManager.TYPE_MOBILE) || (it.type == ConnectivityManager.TYPE_ETHERNET)
            } ?: false).apply {
                if (!this) {
                    Toast.makeText(context, context.getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
