/*
 * Shares a song by building a link with songId as a query parameter, shortening it through
 * Firebase Dynamic Links, then firing a plain-text send intent. The send and the share-count
 * update happen only in the success listener, after the short link arrives. A null context or a
 * null or empty id returns at once.
 */
package app.song

import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics.Analytics
import analytics.AnalyticsEvent
import app.api.ServiceFactory
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.alsavik.R

object SongShareLinks {
    fun shareSong(context: Context?, songId: String?) {
        if (songId.isNullOrEmpty() || context == null) return

        Uri.Builder().run {
            scheme("http")
            authority("app.example")
            // Puts the one entry in a map and appends each entry as a query parameter, so the
            // link's query reads songId=<id>.
            with(hashMapOf<String, String>()) {
                put("songId", songId)
                this
            }.let { it.map { item -> appendQueryParameter(item.key, item.value) } }
            build()
        }.let {
            Pair(context.getString(R.string.check_out_the_song), it)
        }.let { p ->
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(p.second)
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder()
                        .build()
                )
                .setIosParameters(DynamicLink.IosParameters.Builder("com.example.songapp").build())
                .buildShortDynamicLink().addOnSuccessListener {
                    // If link creation fails, the empty failure listener runs instead, so nothing
                    // is sent or counted.
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        // The prefix and link are joined with no separator, so the string resource
                        // must supply any trailing space.
                        putExtra(Intent.EXTRA_TEXT, p.first + it.shortLink)
                    }

                    context.startActivity(intent)
                    // The song's share count grows with each link handed on.
                    ServiceFactory.instance.create(true, false).updateShareCount(songId)
                        .enqueue(SongShareCountCallback(songId, context))
                }.addOnFailureListener {
                }

        }
        // Runs right away, before the asynchronous link result, so the event is logged even when
        // sharing later fails.
        Analytics.log(AnalyticsEvent("SONG_SHARED"))
    }
}
