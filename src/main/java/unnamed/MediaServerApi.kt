/*
 * Declares the media server's HTTP endpoints as a Retrofit interface; Retrofit builds the
 * implementation, so each annotation alone fixes the verb, the path, the headers and how arguments
 * are sent. Most methods are suspend functions that return the decoded BaseResponse body.
 * getVersionInfoWithHeaders instead returns the whole Response, so callers can read the status and
 * headers and can pass per-call headers through its map. downloadSubtitleFile is a plain Call
 * marked @Streaming, so its body is read from the connection rather than buffered whole. Paths
 * that begin with "/" replace the base URL's path, so "/api/v1" and "/v/api/v1" routes both
 * resolve from the host root.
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
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface MediaServerApi {

    /**
     * 生成登录码
     */
    @Headers("Content-type:application/json")
    @PUT("/v/api/v1/logincode/generate")
    suspend fun generateLoginCode(): BaseResponse<LoginCodeModel>

    /**
     * 登录结果
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/logincode/{code}")
    suspend fun getLoginByCode(@Path("code") code: String?): BaseResponse<LoginModel>

    /**
     * 获取服务配置
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/sys/config")
    suspend fun getClassifyConfig(): BaseResponse<ClassifyConfigModel>

    /**
     * 获取服务版本信息
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/sys/version")
    suspend fun getVersionInfo(): BaseResponse<VersionInfoModel>

    /**
     * 获取服务版本信息
     */
    @GET("/v/api/v1/sys/version")
    suspend fun getVersionInfoWithHeaders(@HeaderMap headers: Map<String, String>): Response<BaseResponse<VersionInfoModel>>

    /**
     * 用户登录
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/login")
    suspend fun login(@Body params: LoginRequest): BaseResponse<LoginModel>

    /**
     * 用户登录
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v2/user/loginByPassword")
    suspend fun loginByPassword(@Body params: LoginRequest): BaseResponse<LoginModel>

    /**
     * 检查用户登录状态
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/status/check")
    suspend fun checkUserStatus(): BaseResponse<LoginModel>

    /**
     * 获取用户信息
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/info")
    suspend fun getUserInfoByMap(@Body params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 获取用户信息
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/user/info")
    suspend fun getUserInfo(): BaseResponse<UserInfoModel>

    /**
     * 获取用户设置
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/getData")
    suspend fun getUserSettings(@Body params: HashMap<String, Any>): BaseResponse<UserSettingModel>

    /**
     * 设置用户设置
     */
    @POST("/v/api/v1/user/setData")
    suspend fun setUserSettings(@Body params: UserSettingModel): BaseResponse<UserSettingModel>

    /**
     * 获取服务信息
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/server/info")
    suspend fun getServerInfo(): BaseResponse<ServerInfoModel>

    /**
     * 检查更新
     */
    @Headers("Content-type:application/json")
    @POST("/api/v1/check-update")
    suspend fun checkUpdate(@Body params: CheckUpdateParams): BaseResponse<UpdateAppInfo>

    /**
     * 获取访问域名列表
     */
    @Headers("Content-type:application/json")
    @GET("/api/v1/visit/domain")
    suspend fun getVisitDomains(): BaseResponse<List<String>>

    /**
     * 获取连接地址列表
     */
    @Headers("Content-type:application/json")
    @POST("/api/v1/fn/con")
    suspend fun getFnConnectAddresses(@Body params: FnAddressParams): BaseResponse<FnConnectAddressListModel>

    /**
     * 获取访问地址的P2P信息
     */
    @Headers("Content-type:application/json")
    @POST("/api/v1/visit/info")
    suspend fun getVisitInfo(@Body params: FnAddressParams): BaseResponse<FnConnectP2PModel>

    /**
     * 获取连接信息
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/sys/fn")
    suspend fun getFnConnectInfo(): BaseResponse<FnConnectInfoModel>

    /**
     * 获取媒体库列表
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/mediadb/list")
    suspend fun listMediaAlbums(): BaseResponse<List<MediaAlbumModel>>

    /**
     * 获取媒体数量
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/mediadb/sum")
    suspend fun getMediaDbSums(): BaseResponse<Map<String, Long>>

    /**
     * 获取剧集列表
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/episode/list/{guid}")
    suspend fun listEpisodes(@Path("guid") guid: String?): BaseResponse<List<EpisodeItemModel>>

    /**
     * 获取媒体详情
     *
     * @param guid 媒体ID
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/item/{guid}")
    suspend fun getItemDetail(@Path("guid") guid: String?): BaseResponse<ItemDetailModel>

    /**
     * 获取媒体流信息
     *
     * @param guid 媒体ID
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/stream/list/{guid}")
    suspend fun listStreamInfos(@Path("guid") guid: String?): BaseResponse<MediaStreamInfoModel>

    /**
     * 设置播放配置
     */
    @POST("/v/api/v1/play/setConfigByItem")
    suspend fun setPlayConfig(@Body params: PlayConfig): BaseResponse<Any>

    /**
     * 获取媒体流信息
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/stream")
    suspend fun getStreamInfo(@Body params: StreamInfoParams): BaseResponse<StreamInfoModel>


    /**
     * 播放
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/play")
    suspend fun startPlay(
        @Body params: PlayPlayReqParams
    ): BaseResponse<PlayPlayModel>


    /**
     * 媒体退出会话
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun quitMedia(@Body mediaQuitRequest: MediaQuitRequest): BaseResponse<NoneResult>


    /**
     * 报告播放记录
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/record")
    suspend fun reportPlayingRecord(@Body recordParams: PlayingRecordParams): BaseResponse<Boolean>


    /**
     * 媒体重置字幕流
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun resetMediaSubtitle(
        @Body params: ResetSubtitleReqParams
    ): BaseResponse<ResetMediaModel>


    /**
     * 媒体重置音频流
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun resetMediaAudio(
        @Body params: ResetAudioReqParams
    ): BaseResponse<ResetMediaModel>


    /**
     * 退出登录
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/user/logout")
    suspend fun logout(): BaseResponse<NoneResult>


    /** 搜索
     * @param keyWord 搜索内容
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/search/list")
    suspend fun searchMedia(@Query("q") keyWord: String): BaseResponse<List<MediaItemList>>



    /**
     * 获取字幕文件列表
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/server/path")
    suspend fun listServerPaths(@Body params: SubtitleListRequest): BaseResponse<List<AuthDirList>>


    /**
     * 删除字幕文件
     */
    @Headers("Content-type:application/json")
    @HTTP(method = "DELETE", path = "/v/api/v1/subtitle/del", hasBody = true)
    suspend fun deleteSubtitle(@Body subtitleDeleteRequest: SubtitleDeleteRequest): BaseResponse<Boolean>


    /**
     * 播放列表
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/play/list")
    suspend fun listPlayItems(): BaseResponse<List<PlayListItemModel>>

    /**
     * 搜索字幕
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/subtitle/search")
    suspend fun searchSubtitles(@Body params: SearchSubtitleReqParams): BaseResponse<SearchSubtitleModel>

    /**
     * 预下载字幕
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/subtitle/predownload")
    suspend fun preDownloadSubtitle(@Body params: SearchPreDownloadReqParams): BaseResponse<Boolean>

    /**
     * 下载字幕
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/subtitle/download")
    suspend fun downloadSubtitle(@Body params: SearchDownloadReqParams): BaseResponse<SubtitleStream>

    /**
     * 下载字幕文件
     */
    @GET("/v/api/v1/subtitle/dl/{guid}")
    @Streaming
    fun downloadSubtitleFile(@Path("guid") guid: String): Call<ResponseBody>

    /**
     * 标记字幕
     */
    @Headers("Content-type:application/json")
    @PUT("/v/api/v1/subtitle/mark")
    suspend fun markSubtitle(@Body params: MarkSubtitleRequest): BaseResponse<SubtitleStream>

    /**
     * 获取筛选标签
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/tag/list")
    suspend fun listFilterTags(
        @Query("ancestor_guid") ancestorGuid: String,
        @Query("parent_guid") parentGuid: String,
        // 是否收藏
        @Query("is_favorite") isFavorite: Int,
        @Query("type") type: String
    ): BaseResponse<FilterTagListModel>


    /**
     * 获取国家数据字典
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/tag/iso3166")
    suspend fun getCountries(@Query("lan") lan: String): BaseResponse<List<MediaCountryModel>>


    /**
     * 获取语言数据字典
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/tag/iso6391")
    suspend fun getIso6391Languages(@Query("lan") lan: String): BaseResponse<List<ISOLanguageModel>>


    /**
     * 获取语言数据字典
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/tag/iso6392")
    suspend fun getIso6392Languages(@Query("lan") lan: String): BaseResponse<List<ISOLanguageModel>>

    /**
     * 获取类型数据字典
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/tag/genres")
    suspend fun getGenres(@Query("lan") lan: String): BaseResponse<List<MediaGenresModel>>

    /**
     * 获取应用授权目录
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/server/getAppAuthorizedDir")
    suspend fun getAuthorizedDirs(): BaseResponse<AuthDirListModel>



    /**
     * 上报转码统计
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun reportTranscodeStatis(
        @Body transcodeStatisRequest: TranscodeStatisRequest
    ): BaseResponse<TranscodeStatisModel>

    /**
     * 获取分辨率
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/quality")
    suspend fun getPlayQualities(
        @Body playQualityRequest: PlayQualityRequest
    ): BaseResponse<List<PlayQualityModel>>

    /**
     * 修改分辨率
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/media/p")
    suspend fun resetMediaQuality(
        @Body params: PlayQualityReqParams
    ): BaseResponse<ResetMediaModel>

    /**
     * 获取播放信息
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/play/info")
    suspend fun getPlayInfo(@Body playInfoRequest: PlayInfoRequest): BaseResponse<PlayInfoModel>

    /**
     * 获取收藏数量
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/favorite/sum")
    suspend fun getFavoriteCount(): BaseResponse<FavoriteCountModel>


    /**
     * 获取收藏列表
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/favorite/list")
    suspend fun listFavorites(@Body params: HashMap<String, Any>): BaseResponse<FavoritesListModel>

    /**
     * 添加收藏
     */
    @Headers("Content-type:application/json")
    @PUT("/v/api/v1/item/favorite")
    suspend fun addFavorite(@Body favoriteRequest: FavoriteRequest): BaseResponse<Boolean>

    /**
     * 删除收藏
     */
    @HTTP(method = "DELETE", path = "/v/api/v1/item/favorite", hasBody = true)
    @Headers("Content-type:application/json")
    suspend fun removeFavorite(@Body favoriteRequest: FavoriteRequest): BaseResponse<Boolean>


    /**
     * 标记观看
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/watched")
    suspend fun markWatched(@Body watchedRequest: WatchedRequest): BaseResponse<Boolean>


    /**
     * 删除观看
     */
    @Headers("Content-type:application/json")
    @HTTP(method = "DELETE", path = "/v/api/v1/item/watched", hasBody = true)
    suspend fun removeWatched(@Body watchedRequest: WatchedRequest): BaseResponse<Boolean>

    /**
     * 删除播放记录
     */
    @Headers("Content-type:application/json")
    @HTTP(method = "DELETE", path = "/v/api/v1/play/record", hasBody = true)
    suspend fun removePlayRecord(@Body removePlayRequest: RemovePlayRequest): BaseResponse<Boolean>


    /**
     * 获取演员数据
     * @param params 参数
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/person/list/{guid}")
    suspend fun listActors(@Path("guid") guid: String?, @Body params: HashMap<String, Any>): BaseResponse<ActorListModel>


    /**
     * 获取演员详情
     * @param guid 演员guid
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/person/{guid}")
    suspend fun getActorDetail(@Path("guid") guid: String?): BaseResponse<ActorDetailModel>


    /**
     * 获取演员出现的影片列表
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/person/item/list")
    suspend fun listActorMovies(@Body actorMoiveListRequest: ActorMoiveListRequest): BaseResponse<MediaItemModel>

    /**
     * 获取媒体列表
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/list")
    suspend fun listItems(@Body params: ItemReqParams): BaseResponse<MediaItemModel>

    /**
     * 获取媒体列表
     */
    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/list")
    suspend fun listItemsByFilter(@Body params: HashMap<String, Any>): BaseResponse<MediaItemModel>

    /**
     * 获取季列表
     */
    @Headers("Content-type:application/json")
    @GET("/v/api/v1/season/list/{guid}")
    suspend fun listSeasons(@Path("guid") guid: String?): BaseResponse<List<MediaItemList>>


}
