package unnamed

import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaItemModel
import com.welririx.libnetwork.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit service for the server config and the item list. The companion runs the same calls on
 * the service created at start-up (NetworkHolder.api).
 */
interface ApiService {

    @Headers("Content-type:application/json")
    @GET("/v/api/v1/sys/config")
    suspend fun getClassifyConfig(): BaseResponse<ClassifyConfigModel>

    @Headers("Content-type:application/json")
    @POST("/v/api/v1/item/list")
    suspend fun getItemList(@Body params: HashMap<String, Any>): BaseResponse<MediaItemModel>

    companion object {
        suspend fun getClassifyConfig(): BaseResponse<ClassifyConfigModel> =
            NetworkHolder.api.getClassifyConfig()

        suspend fun getItemList(params: HashMap<String, Any>): BaseResponse<MediaItemModel> =
            NetworkHolder.api.listItemsByFilter(params)

        /**
         * The filter tags (tag/list) of the items under a parent or ancestor, of one type; [mode]
         * is the favorites flag (is_favorite). Null arguments are sent empty.
         */
        suspend fun getList(
            parentGuid: String?,
            ancestorGuid: String?,
            mode: Int,
            types: String?,
        ): BaseResponse<FilterTagListModel> =
            NetworkHolder.api.listFilterTags(ancestorGuid.orEmpty(), parentGuid.orEmpty(), mode, types.orEmpty())
    }
}
