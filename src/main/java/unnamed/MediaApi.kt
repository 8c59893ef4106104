/*
 * Describes a media server's HTTP API as a Retrofit interface, so a Retrofit instance builds the
 * implementation and each method maps to one request. Suspend methods resume with the decoded
 * BaseResponse envelope and, under Retrofit's rules, throw on a non-2xx status. getVersionResponse
 * instead returns the raw Response, and the two @Streaming methods return a Call that the caller
 * must execute. Every path starts with a slash, so Retrofit resolves it against the base URL's
 * host and drops any path the base URL carries.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.base.entity.LoginModel
import com.lorviro.base.entity.NoneResult
import com.lorviro.base.entity.config.CheckUpdateParams
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.config.FnAddressParams
import com.lorviro.base.entity.config.FnConnectAddressListModel
import com.lorviro.base.entity.config.FnConnectP2PModel
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.StreamInfoParams
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.entity.config.VersionInfoModel
import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.base.entity.detail.ActorListModel
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.ISOLanguageModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.base.entity.detail.SearchSubtitleModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.list.FavoritesListModel
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaCountryModel
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.entity.login.LoginCodeModel
import com.lorviro.base.entity.login.LoginRequest
import com.lorviro.base.entity.media.ActorMoiveListRequest
import com.lorviro.base.entity.media.FavoriteCountModel
import com.lorviro.base.entity.media.FavoriteRequest
import com.lorviro.base.entity.media.MarkSubtitleRequest
import com.lorviro.base.entity.media.MediaQuitRequest
import com.lorviro.base.entity.media.PlayInfoRequest
import com.lorviro.base.entity.media.PlayQualityRequest
import com.lorviro.base.entity.media.RemovePlayRequest
import com.lorviro.base.entity.media.SubtitleDeleteRequest
import com.lorviro.base.entity.media.SubtitleListRequest
import com.lorviro.base.entity.media.TranscodeStatisRequest
import com.lorviro.base.entity.media.WatchedRequest
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.base.entity.params.PlayPlayReqParams
import com.lorviro.base.entity.params.PlayQualityReqParams
import com.lorviro.base.entity.params.PlayingRecordParams
import com.lorviro.base.entity.params.ResetAudioReqParams
import com.lorviro.base.entity.params.ResetSubtitleReqParams
import com.lorviro.base.entity.params.SearchDownloadReqParams
import com.lorviro.base.entity.params.SearchPreDownloadReqParams
import com.lorviro.base.entity.params.SearchSubtitleReqParams
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.base.entity.play.AuthDirListModel
import com.lorviro.base.entity.play.PlayConfig
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.play.TranscodeStatisModel
import com.lorviro.base.entity.user.UserInfoModel

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Most routes sit under /v/api/v1. getVisitDomains, getP2PConnectInfo, getFnConnectAddresses and
 * checkUpdate use /api/v1, and loginByPassword uses /v/api/v2, all on the same base URL.
 */
interface MediaApi {

    /**
     * Adding uses PUT and removing uses DELETE on the same path with the same FavoriteRequest
     * body, each answering with a Boolean wrapped in BaseResponse.
     */
    @Headers("Content-type:application/json")
    @PUT("/v/api/v1/item/favorite")
    suspend fun addFavorite(@Body favoriteRequest: FavoriteRequest): BaseResponse<Boolean>

    @Headers("Content-type:application/json")
    @HTTP(hasBody = true, method = "DELETE", path = "/v/api/v1/item/favorite")
    suspend fun removeFavorite(@Body favoriteRequest: FavoriteRequest): BaseResponse<Boolean>

    /**
     * Shares its path with listItemsByParams; this variant serializes the typed ItemReqParams, so
     * the converter fixes the field names written.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/list")
    suspend fun listItems(@Body params: ItemReqParams): BaseResponse<MediaItemModel>

    /**
     * Sends a free-form map as the JSON object, so the caller picks keys and value types and
     * nothing checks them before the request leaves.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/list")
    suspend fun listItemsByParams(@Body params: HashMap<String, Any>): BaseResponse<MediaItemModel>

    /**
     * Same DELETE-with-body form as removeFavorite, here carrying a RemovePlayRequest.
     */
    @Headers("Content-type:application/json")
    @HTTP(hasBody = true, method = "DELETE", path = "/v/api/v1/play/record")
    suspend fun deletePlayRecord(@Body request: RemovePlayRequest): BaseResponse<Boolean>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/person/item/list")
    suspend fun getActorMovies(@Body request: ActorMoiveListRequest): BaseResponse<MediaItemModel>

    /**
     * removeWatched and markWatched pair a DELETE and a POST on one path with the same
     * WatchedRequest body, so one request object serves both directions.
     */
    @Headers("Content-type:application/json")
    @HTTP(hasBody = true, method = "DELETE", path = "/v/api/v1/item/watched")
    suspend fun removeWatched(@Body request: WatchedRequest): BaseResponse<Boolean>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/watched")
    suspend fun markWatched(@Body request: WatchedRequest): BaseResponse<Boolean>

    /**
     * The result is a bare list of AuthDirList inside the envelope, unlike getAuthorizedDirs,
     * which decodes the AuthDirListModel wrapper.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/server/path")
    suspend fun getServerPaths(@Body request: SubtitleListRequest): BaseResponse<List<AuthDirList>>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/subtitle/predownload")
    suspend fun preDownloadSubtitle(@Body params: SearchPreDownloadReqParams): BaseResponse<Boolean>

    @Streaming
    @GET("/v/api/v1/subtitle/dl/{guid}")
    fun downloadSubtitleFile(@Path("guid") guid: String): Call<ResponseBody>

    /**
     * Unlike downloadSubtitleFile, this goes through the JSON converter and yields a decoded
     * SubtitleStream rather than raw bytes.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/subtitle/download")
    suspend fun downloadSubtitle(@Body params: SearchDownloadReqParams): BaseResponse<SubtitleStream>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/subtitle/search")
    suspend fun searchSubtitles(@Body params: SearchSubtitleReqParams): BaseResponse<SearchSubtitleModel>

    /**
     * The annotation order differs from its neighbours but changes nothing; this is again a DELETE
     * carrying a JSON body.
     */
    @HTTP(method = "DELETE", path = "/v/api/v1/subtitle/del", hasBody = true)
    @Headers("Content-type:application/json")
    suspend fun deleteSubtitle(@Body request: SubtitleDeleteRequest): BaseResponse<Boolean>

    /**
     * Uses PUT and, unlike deleteSubtitle, answers with a SubtitleStream instead of a Boolean.
     */
    @Headers("Content-type:application/json")
    @PUT("/v/api/v1/subtitle/mark")
    suspend fun markSubtitle(@Body params: MarkSubtitleRequest): BaseResponse<SubtitleStream>

    /**
     * Retrofit URL-encodes the guid, so characters such as a slash are escaped rather than
     * splitting the path.
     */
    @GET("/v/api/v1/person/{guid}")
    @Headers("Content-type:application/json")
    suspend fun getActorDetail(@Path("guid") guid: String): BaseResponse<ActorDetailModel>

    @GET("/v/api/v1/server/info")
    @Headers("Content-type:application/json")
    suspend fun getServerInfo(): BaseResponse<ServerInfoModel>

    /**
     * Combines a guid in the path with a free-form map body, both supplied per call.
     */
    @POST("/v/api/v1/person/list/{guid}")
    @Headers("Content-type:application/json")
    suspend fun getActorList(
        @Path("guid") guid: String,
        @Body params: HashMap<String, Any>
    ): BaseResponse<ActorListModel>

    /**
     * Same route as getVersionResponse, but this one sends the static JSON header and yields only
     * the decoded envelope.
     */
    @GET("/v/api/v1/sys/version")
    @Headers("Content-type:application/json")
    suspend fun getVersionInfo(): BaseResponse<VersionInfoModel>

    /**
     * Returns a bare list of strings in the envelope from an /api/v1 route rather than /v/api/v1.
     */
    @GET("/api/v1/visit/domain")
    @Headers("Content-type:application/json")
    suspend fun getVisitDomains(): BaseResponse<List<String>>

    @GET("/v/api/v1/sys/config")
    @Headers("Content-type:application/json")
    suspend fun getClassifyConfig(): BaseResponse<ClassifyConfigModel>

    @GET("/v/api/v1/item/{guid}")
    @Headers("Content-type:application/json")
    suspend fun getItemDetail(@Path("guid") guid: String): BaseResponse<ItemDetailModel>

    @GET("/v/api/v1/stream/list/{guid}")
    @Headers("Content-type:application/json")
    suspend fun getMediaStreamInfo(@Path("guid") guid: String): BaseResponse<MediaStreamInfoModel>

    /**
     * Episode and season lists both come back as bare lists in the envelope, selected only by the
     * guid in the path.
     */
    @GET("/v/api/v1/episode/list/{guid}")
    @Headers("Content-type:application/json")
    suspend fun getEpisodeList(@Path("guid") guid: String): BaseResponse<List<EpisodeItemModel>>

    @GET("/v/api/v1/season/list/{guid}")
    @Headers("Content-type:application/json")
    suspend fun getSeasonList(@Path("guid") guid: String): BaseResponse<List<MediaItemList>>

    /**
     * Returning Response keeps the HTTP status and headers, and in a suspend method a non-2xx
     * status does not throw. The header map is added per call, and this method has no static
     * Content-type header.
     */
    @GET("/v/api/v1/sys/version")
    suspend fun getVersionResponse(@HeaderMap headers: Map<String, String>): Response<BaseResponse<VersionInfoModel>>

    @GET("/v/api/v1/server/getAppAuthorizedDir")
    @Headers("Content-type:application/json")
    suspend fun getAuthorizedDirs(): BaseResponse<AuthDirListModel>

    @GET("/v/api/v1/mediadb/list")
    @Headers("Content-type:application/json")
    suspend fun getMediaDbList(): BaseResponse<List<MediaAlbumModel>>

    /**
     * Decoded as a map from string keys to Long values, so any non-numeric value fails during
     * conversion.
     */
    @GET("/v/api/v1/mediadb/sum")
    @Headers("Content-type:application/json")
    suspend fun getMediaDbSummary(): BaseResponse<Map<String, Long>>

    /**
     * lan is appended as a URL-encoded query parameter; the three tag lookups that follow use the
     * same form.
     */
    @GET("/v/api/v1/tag/iso3166")
    @Headers("Content-type:application/json")
    suspend fun getCountryTags(@Query("lan") lan: String): BaseResponse<List<MediaCountryModel>>

    @GET("/v/api/v1/tag/iso6392")
    @Headers("Content-type:application/json")
    suspend fun getIso6392Languages(@Query("lan") lan: String): BaseResponse<List<ISOLanguageModel>>

    @GET("/v/api/v1/tag/iso6391")
    @Headers("Content-type:application/json")
    suspend fun getIso6391Languages(@Query("lan") lan: String): BaseResponse<List<ISOLanguageModel>>

    @GET("/v/api/v1/tag/genres")
    @Headers("Content-type:application/json")
    suspend fun getGenres(@Query("lan") lan: String): BaseResponse<List<MediaGenresModel>>

    /**
     * All four query values are non-null, so each one is always sent; Retrofit writes the Int
     * isFavorite as its decimal string.
     */
    @GET("/v/api/v1/tag/list")
    @Headers("Content-type:application/json")
    suspend fun getTagList(
        @Query("ancestor_guid") ancestorGuid: String, @Query("parent_guid") parentGuid: String,
        @Query("is_favorite") isFavorite: Int, @Query("type") type: String
    ): BaseResponse<FilterTagListModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/play")
    suspend fun startPlay(@Body params: PlayPlayReqParams): BaseResponse<PlayPlayModel>

    @Headers("Content-type:application/json")
    @GET("/v/api/v1/sys/fn")
    suspend fun getFnConnectInfo(): BaseResponse<FnConnectInfoModel>

    /**
     * This and getFnConnectAddresses post the same FnAddressParams body to /api/v1 routes but
     * decode into different models.
     */
    @Headers("Content-type:application/json")
    @POST("/api/v1/visit/info")
    suspend fun getP2PConnectInfo(
        @Body params: FnAddressParams
    ): BaseResponse<FnConnectP2PModel>

    @Headers("Content-type:application/json")
    @POST("/api/v1/fn/con")
    suspend fun getFnConnectAddresses(
        @Body params: FnAddressParams
    ): BaseResponse<FnConnectAddressListModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/stream")
    suspend fun getStreamInfo(
        @Body params: StreamInfoParams
    ): BaseResponse<StreamInfoModel>

    /**
     * Sent without the static Content-type header and decoded as BaseResponse<Any>, so the shape
     * of the payload is left to the caller.
     */
    @POST("/v/api/v1/play/setConfigByItem")
    suspend fun setPlayConfig(@Body params: PlayConfig): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/record")
    suspend fun savePlayingRecord(
        @Header("Authorization") token: String?,
        @Body params: PlayingRecordParams
    ): BaseResponse<Boolean>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/info")
    suspend fun getPlayInfo(
        @Body request: PlayInfoRequest
    ): BaseResponse<PlayInfoModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/quality")
    suspend fun getPlayQuality(@Body request: PlayQualityRequest): BaseResponse<List<PlayQualityModel>>

    /**
     * Five methods post to /v/api/v1/media/p. Only the body type tells the requests apart, and
     * each method decodes its own response model.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun resetMediaQuality(
        @Body params: PlayQualityReqParams
    ): BaseResponse<ResetMediaModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun resetMediaAudio(
        @Body params: ResetAudioReqParams
    ): BaseResponse<ResetMediaModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun resetMediaSubtitle(
        @Body params: ResetSubtitleReqParams
    ): BaseResponse<ResetMediaModel>

    /**
     * Same shared route as the media quality, audio and subtitle resets, here decoding into
     * NoneResult.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun quitMedia(
        @Body request: MediaQuitRequest
    ): BaseResponse<NoneResult>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun reportTranscodeStatis(
        @Body request: TranscodeStatisRequest
    ): BaseResponse<TranscodeStatisModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/status/check")
    suspend fun checkLoginStatus(): BaseResponse<LoginModel>

    /**
     * PUT without a body, under the same empty-body rule as checkLoginStatus.
     */
    @Headers("Content-type:application/json")
    @PUT("/v/api/v1/logincode/generate")
    suspend fun generateLoginCode(): BaseResponse<LoginCodeModel>

    /**
     * The code is URL-encoded into the path, and the result decodes to the same LoginModel that
     * the password logins return.
     */
    @GET("/v/api/v1/logincode/{code}")
    @Headers("Content-type:application/json")
    suspend fun getLoginByCode(@Path("code") code: String): BaseResponse<LoginModel>

    /**
     * loginByPassword on v2 and login on v1 send the same LoginRequest and decode the same
     * LoginModel; only the route differs.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v2/user/loginByPassword")
    suspend fun loginByPassword(@Body params: LoginRequest): BaseResponse<LoginModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/login")
    suspend fun login(@Body params: LoginRequest): BaseResponse<LoginModel>

    /**
     * Posts to an /api/v1 route, outside the /v/api tree most methods use.
     */
    @Headers("Content-type:application/json")
    @POST("/api/v1/check-update")
    suspend fun checkUpdate(@Body params: CheckUpdateParams): BaseResponse<UpdateAppInfo>

    /**
     * Free-form map body, in the same manner as listItemsByParams.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/favorite/list")
    suspend fun getFavoritesList(
        @Body params: HashMap<String, Any>
    ): BaseResponse<FavoritesListModel>

    /**
     * Another POST without a body, answered with a FavoriteCountModel.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/favorite/sum")
    suspend fun getFavoriteCount(): BaseResponse<FavoriteCountModel>

    /**
     * Has no static Content-type header, and the response decodes to the same UserSettingModel
     * type as the body.
     */
    @POST("/v/api/v1/user/setData")
    suspend fun setUserSettings(@Body params: UserSettingModel): BaseResponse<UserSettingModel>

    /**
     * Settings are read with a POST carrying a map rather than with a GET.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/getData")
    suspend fun getUserSettings(
        @Body params: HashMap<String, Any>
    ): BaseResponse<UserSettingModel>

    /**
     * Shares its path with getUserInfo: this variant POSTs a map and decodes the data as Any,
     * while getUserInfo GETs and decodes a UserInfoModel.
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/info")
    suspend fun getUserInfoByParams(@Body params: HashMap<String, Any>): BaseResponse<Any>

    @GET("/v/api/v1/user/info")
    @Headers("Content-type:application/json")
    suspend fun getUserInfo(): BaseResponse<UserInfoModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/logout")
    suspend fun logout(): BaseResponse<NoneResult>

    @Headers("Content-type:application/json")
    @GET("/v/api/v1/play/list")
    suspend fun getPlayList(): BaseResponse<List<PlayListItemModel>>

    /**
     * keyWord is sent as q and URL-encoded by Retrofit, so spaces and non-ASCII text are escaped
     * in the URL.
     */
    @GET("/v/api/v1/search/list")
    @Headers("Content-type:application/json")
    suspend fun searchMedia(@Query("q") keyWord: String): BaseResponse<List<MediaItemList>>
}
