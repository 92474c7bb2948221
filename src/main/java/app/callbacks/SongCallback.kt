package app.callbacks

import com.alsavik.model.SingleSongResponseModel

/**
 * Receives one song fetched by id: the reply when its status is true, else the server message.
 */
interface SongCallback {
    fun onSingleSongLoaded(singleSongResponseModel: SingleSongResponseModel)

    fun onError(errorMessage: String)
}
