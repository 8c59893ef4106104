/*
 * Reads and writes saved sort settings through SortDatabase's DAO, and blocks the calling thread
 * with runBlocking. LOCK holds one shared instance, created lazily. A query returns null when no
 * user is logged in or no database is available. Saving stamps the user's guid first, or "" when
 * there is none.
 */
package unnamed

import android.content.Context
import com.lorviro.tv.db.entity.SortEntity
import kotlinx.coroutines.runBlocking

class SortRepository {

    lateinit var context: Context

    /**
     * 查询该ITEMID的筛选信息
     */
    fun querySort(id: String?, isMovie: Boolean): SortEntity? {
        return runBlocking {
            // The guid only gates the query; the lookup itself uses just id and isMovie.
            AppContainer.getInstance().getUserInfo()?.guid?.let {
                SortDatabase.getInstance()?.mediaStoreDao?.querySort(id, isMovie)
            }
        }
    }

    /**
     * 保存筛选信息至数据库
     */
    fun saveSort(sortInfo: SortEntity) {
        // 写入登录的guid
        sortInfo.userGuid = AppContainer.getInstance().getUserInfo()?.guid ?: ""
        runBlocking {
            SortDatabase.getInstance()?.mediaStoreDao?.addSort(sortInfo)
        }
    }

    companion object {
        val LOCK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SortRepository()
        }
    }
}
