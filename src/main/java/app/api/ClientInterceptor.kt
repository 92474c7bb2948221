package app.api

import app.song.AuthPreferenceKeys
import okhttp3.Interceptor
import okhttp3.Response
import preferences.PreferenceManager

/**
 * Sends the stored access token as "Authorization: Bearer <token>"; without a stored token the
 * request goes out unchanged. isDebug has no effect on the header.
 */
class ClientInterceptor(private val isDebug: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every request, so a login or logout takes effect without rebuilding
        // the client.
        val token = PreferenceManager.get(AuthPreferenceKeys.ACCESS_TOKEN_KEY)
        val request = chain.request()
        if (token.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        // header() replaces any Authorization value the request already carries instead of adding
        // a second one.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
