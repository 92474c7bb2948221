/*
 * Declares the song, comment, like and user endpoints that ServiceFactory.create turns into live
 * calls against its base URL. Each method returns an unstarted Call that sends nothing until it is
 * executed or enqueued. Every path is relative, so it is appended to the base path. Ids go into
 * the path with encoded set to true, so Retrofit inserts them unescaped, and a slash inside an id
 * adds an extra path segment. The list endpoints page with offset and max query parameters.
 */
package app.api

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.alsavik.model.AddCommentResponse
import com.alsavik.model.CommentRequestBody
import com.alsavik.model.Comments
import com.alsavik.model.MakeSongPublicResponse
import com.alsavik.model.NoteRequestBody
import com.alsavik.model.NoteResponse
import com.alsavik.model.SingleSongResponseModel
import com.alsavik.model.SongLikeResponse
import com.alsavik.model.SongShareCountUpdateResponse
import com.alsavik.model.SongsResponseModel
import com.alsavik.model.UploadSongRequestModel
import com.alsavik.model.UserDetail
import com.alsavik.model.UserDetailResponse

/**
 *
 * Api Calls
 *
 */

interface SongApi {

    /**
     * The request model is serialized to JSON by the Gson converter that ServiceFactory registers.
     */
    @POST("song")
    fun uploadSong(@Body uploadSongRequestModel: UploadSongRequestModel): Call<SingleSongResponseModel>

    /**
     * Unlike deleteSong and getSong, this path has no "song/" prefix and starts with the song id
     * itself.
     */
    @POST("{songId}/private")
    fun makeSongPrivate(@Path(value = "songId", encoded = true) id:String): Call<MakeSongPublicResponse>

    @DELETE("song/{songId}")
    fun deleteSong(@Path(value = "songId", encoded = true) id:String): Call<MakeSongPublicResponse>

    @DELETE("user/image")
    fun deleteUserImage(): Call<UserDetailResponse>

    @POST("{songId}/public")
    fun makeSongPublic(@Path(value = "songId", encoded = true) id:String): Call<MakeSongPublicResponse>

    /**
     * offset and max are sent as query parameters, for example offset=20 and max=10 for a third
     * page of ten, and the server applies them.
     */
    @GET("latest/song")
    fun getLatestSongs(@Query("offset") offset: Int, @Query("max") max:Int): Call<SongsResponseModel>

    @GET("popular/song")
    fun getPopularSongs(@Query("offset") offset: Int, @Query("max") max:Int): Call<SongsResponseModel>

    @GET("song/{songId}")
    fun getSong(@Path(value = "songId", encoded = true) id:String): Call<SingleSongResponseModel>

    /**
     * This takes both a body and a path id, and it uses POST on an "edit/" path rather than PUT.
     */
    @POST("edit/song/{songId}")
    fun editSong(@Body uploadSongRequestModel: UploadSongRequestModel, @Path(value = "songId", encoded = true) id:String): Call<SingleSongResponseModel>

    /**
     * No user id is passed, so this request and getFavouriteSongs differ from getUserSongs only by
     * path.
     */
    @GET("mysongs")
    fun getMySongs(@Query("offset") offset: Int, @Query("max") max:Int): Call<SongsResponseModel>

    @GET("song/user/{userId}")
    fun getUserSongs(@Path(value = "userId", encoded = true) userId:String, @Query("offset") offset: Int, @Query("max") max:Int): Call<SongsResponseModel>

    @GET("myFavouriteSongs")
    fun getFavouriteSongs(@Query("offset") offset: Int, @Query("max") max:Int): Call<SongsResponseModel>

    @GET("{songId}/comment")
    fun getComments(@Path(value = "songId", encoded = true) songId:String, @Query("offset") offset: Int, @Query("max") max:Int): Call<Comments>

    /**
     * Replies are paged with the same offset and max pair as top-level comments and come back in
     * the same Comments type.
     */
    @GET("{songId}/{commentId}/reply")
    fun getReplies(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId:String, @Query("offset") offset: Int, @Query("max") max:Int): Call<Comments>

    @POST("{songId}/like")
    fun likeSong(@Path(value = "songId", encoded = true) songId:String): Call<SongLikeResponse>

    @GET("user")
    fun getUser(): Call<UserDetailResponse>

    /**
     * createUser and addUser send the same UserDetail body and differ only in path.
     */
    @POST("user")
    fun createUser(@Body userDetail: UserDetail): Call<UserDetailResponse>

    @POST("add/user")
    fun addUser(@Body userDetail: UserDetail): Call<UserDetailResponse>

    @GET("user/{userId}")
    fun getUserById(@Path(value = "userId", encoded = true) id:String): Call<UserDetailResponse>

    @DELETE("{songId}/like")
    fun unlikeSong(@Path(value = "songId", encoded = true) songId:String): Call<SongLikeResponse>

    @POST("note_detection")
    fun detectNotes(@Body noteRequestBody: NoteRequestBody): Call<NoteResponse>

    @PUT("update/share/{songId}")
    fun updateShareCount(@Path(value = "songId", encoded = true) songId:String): Call<SongShareCountUpdateResponse>

    /**
     * Likes on comments and replies are addressed by the full chain of ids: song, then comment,
     * then reply.
     */
    @POST("{songId}/{commentId}/like")
    fun likeComment(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String): Call<SongLikeResponse>

    @DELETE("{songId}/{commentId}/like")
    fun unlikeComment(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String): Call<SongLikeResponse>

    @POST("{songId}/{commentId}/{replyId}/like")
    fun likeReply(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String, @Path(value = "replyId", encoded = true) replyId: String): Call<SongLikeResponse>

    @DELETE("{songId}/{commentId}/{replyId}/like")
    fun unlikeReply(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String, @Path(value = "replyId", encoded = true) replyId: String): Call<SongLikeResponse>

    @POST("{songId}/{commentId}/reply")
    fun replyToComment(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String, @Body comment:CommentRequestBody): Call<AddCommentResponse>

    @POST("{songId}/comment")
    fun addComment(@Path(value = "songId", encoded = true) songId:String, @Body comment:CommentRequestBody): Call<AddCommentResponse>

    /**
     * Deleting a comment or a reply returns the same response type as the song visibility calls.
     */
    @DELETE("{songId}/{commentId}/comment")
    fun deleteComment(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String): Call<MakeSongPublicResponse>

    @DELETE("{songId}/{commentId}/{replyId}/reply")
    fun deleteReply(@Path(value = "songId", encoded = true) songId:String, @Path(value = "commentId", encoded = true) commentId: String, @Path(value = "replyId", encoded = true) replyId : String): Call<MakeSongPublicResponse>



}
