/*
 * Builds a Retrofit implementation of SongApi whose base URL comes from a system property,
 * optionally trimmed to the host root for audio. Each create call builds a new OkHttp client with
 * ClientInterceptor ahead of the logging interceptor, and Gson converts replies that reach the
 * main thread.
 */
package app.api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.alsavik.utils.GsonFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ServiceFactory {

    @JvmField
    val instance = this

    fun create(isDebug : Boolean, isAudioUrl :Boolean): SongApi {
        // Retrofit requires a base URL ending in a slash, so any value that overrides the property
        // must keep one.
        var baseUrl = System.getProperty("app.api.url", "https://functions.example/api/")

        // Audio files are served from the host root rather than the api path
        if(isAudioUrl){
            // replace removes every "api/" in the string, not only the final path segment.
            baseUrl = baseUrl.replace("api/","")
        }

        val httpUrl = baseUrl.toHttpUrl()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val httpClient = OkHttpClient.Builder();
        httpClient.addInterceptor(ClientInterceptor(isDebug))
        // A failed connection is not retried by OkHttp, so the call fails straight back to its
        // caller.
        httpClient.retryOnConnectionFailure(false);
        httpClient.addInterceptor(logging)
        httpClient.readTimeout(2,TimeUnit.MINUTES)
        httpClient.writeTimeout(2,TimeUnit.MINUTES)
        httpClient.connectTimeout(2,TimeUnit.MINUTES)
        val client = httpClient.build();

        val gson: Gson = GsonFactory.gson

        return Retrofit.Builder()
            .baseUrl(httpUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            // Replies reach the callbacks on the main thread, as Retrofit does on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(SongApi::class.java)
    }
}
