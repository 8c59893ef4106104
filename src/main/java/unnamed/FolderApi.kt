package unnamed

import com.lorviro.base.entity.params.ItemReqParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Server calls of the old folder list. */
object FolderApi {
    /**
     * POST item/list with the folder as parent: the folder's entries as FileModel values
     * (folders first).
     */
    @JvmStatic
    fun getFolderList(guid: String, onSuccess: (Any?) -> Unit, onFail: (Any?, Any?) -> Unit) {
        CoroutineDispatchers.request(
            {
                val response = NetworkHolder.api.listItems(ItemReqParams(parentGuid = guid, sortColumn = "sort_title", sortType = "ASC"))
                val files = response.data?.list.orEmpty().map {
                    FileModel(name = it.title ?: "", path = it.guid ?: "", isDir = it.type == "Directory", guid = it.guid)
                }.sortedByDescending { it.isDir }
                com.lorviro.base.network.BaseResponse(response.code, response.msg, files)
            },
            onFail,
            onSuccess,
        )
    }
}
