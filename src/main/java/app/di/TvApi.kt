/*
 * Declares the server's calls as Retrofit suspend functions, which MainApplication builds into a
 * client that resolves these relative paths against its base URL and adds the token header. Each
 * response body is parsed into the BaseResponse wrapper, whose code tells whether the call
 * succeeded. Reads are GETs with query parameters. Login, register and history removal are POSTs
 * with url-encoded form fields, and the history sync POSTs a body that the Gson converter
 * serializes.
 */
package app.di

import com.melnodex.tw.model.common.AppConfigModel
import com.melnodex.tw.model.common.BaseResponse
import com.melnodex.tw.model.history.HistoryEntity
import com.melnodex.tw.model.hothistory.SearchHotModel
import com.melnodex.tw.model.main.model.NavItemModel
import com.melnodex.tw.model.recommend.AdvertModel
import com.melnodex.tw.model.recommend.RecommendModel
import com.melnodex.tw.model.searchcontent.SearchContentVideoDataModel
import com.melnodex.tw.model.user.LoginModel
import com.melnodex.tw.model.user.UserInfo
import com.melnodex.tw.model.videodetail.SyncOfflineHistoryRequest
import com.melnodex.tw.model.videodetailnormal.VideoDetailModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The app's server. Calls that need the user send the session token as the "token" header. */
interface TvApi {
    @GET("api/nav")
    suspend fun fetchNavItems(): BaseResponse<List<NavItemModel>>

    @GET("api/config")
    suspend fun fetchAppConfig(): BaseResponse<AppConfigModel>

    @GET("api/user/info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

    @GET("api/advert")
    suspend fun getAdvert(@Query("position") position: Int): BaseResponse<List<AdvertModel>>

    @GET("api/index")
    suspend fun getIndexRecommend(): BaseResponse<List<RecommendModel>>

    /**
     * Each map entry becomes one query parameter, and the history list in data may be null.
     */
    @GET("api/history")
    suspend fun getHistory(@QueryMap params: Map<String, String>): BaseResponse<List<HistoryEntity>?>

    @FormUrlEncoded
    @POST("api/history/remove")
    suspend fun removeHistory(@FieldMap params: Map<String, String>): BaseResponse<Any?>

    @POST("api/history/sync")
    suspend fun syncHistory(@Body request: SyncOfflineHistoryRequest): BaseResponse<Any?>

    @GET("api/search/hot")
    suspend fun getHotKeys(): BaseResponse<SearchHotModel>

    /**
     * The key is sent as the wd query parameter, which Retrofit URL-encodes.
     */
    @GET("api/search")
    suspend fun search(@Query("wd") key: String): BaseResponse<List<SearchContentVideoDataModel>>

    @GET("api/detail")
    suspend fun getVideoDetail(@Query("id") vodId: Int): BaseResponse<VideoDetailModel>

    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(@Field("user_name") userName: String, @Field("password") password: String): BaseResponse<LoginModel>

    @FormUrlEncoded
    @POST("api/register")
    suspend fun register(@Field("user_name") userName: String, @Field("password") password: String): BaseResponse<LoginModel>
}
