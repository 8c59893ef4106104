/*
 * Reads every cached row from the statistic_cache.db database and merges each row's buffered logs
 * into UploadBatcher's shared queue. Each row is deleted after it is read, and an upload starts on
 * the main thread if the queue then holds anything.
 */
package unnamed

import com.lorviro.trimstatisticslib.db.BaseDBFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the statistic logs cached in the database back into the upload buffer.
 */
class LogUploadTask {
    /**
     * Does nothing further when the read fails or finds no rows.
     */
    suspend fun upload() {
        // If building or querying the database fails, the exception is printed and list becomes
        // null.
        val list = try {
            val context = AppUtils2.mApp
            val builder = AppContainer.databaseBuilder(context, BaseDBFactory::class.java, "statistic_cache.db")
            builder.applyDefaults()
            val db = builder.build()
            // The database is closed even when getAll throws.
            try {
                db.statisticCacheDao().getAll()
            } finally {
                db.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        StatLog.d("--LogUploadPresenter-- get from db--$list")
        if (!list.isNullOrEmpty()) {
            for (statisticCacheEntity in list) {
                if (statisticCacheEntity == null) {
                    continue
                }
                // Each cached row holds a log buffer serialized as JSON
                val statLogBuffer = UploadBatcher.gson.fromJson(
                    statisticCacheEntity.dataJson,
                    LogBuffer::class.java
                )
                val dataList = UploadBatcher.getQueue()
                if (!statLogBuffer!!.isEmpty) {
                    // A list is merged only when ListUtils2.firstItem returns non-null for it.
                    if (!statLogBuffer.highList.isEmpty() && ListUtils2.firstItem(statLogBuffer.highList) != null) {
                        dataList.highList.addAll(statLogBuffer.highList)
                    }
                    if (!statLogBuffer.normalList.isEmpty() && ListUtils2.firstItem(statLogBuffer.normalList) != null) {
                        dataList.normalList.addAll(statLogBuffer.normalList)
                    }
                }
                // A new database handle is built and closed for each row it deletes.
                try {
                    val context = AppUtils2.mApp
                    val builder = AppContainer.databaseBuilder(context, BaseDBFactory::class.java, "statistic_cache.db")
                    builder.applyDefaults()
                    val db = builder.build()
                    try {
                        db.statisticCacheDao().delete(statisticCacheEntity)
                    } finally {
                        db.close()
                    }
                } catch (e: Exception) {
                    // If deletion fails, we continue to avoid blocking upload of other entries
                    e.printStackTrace()
                }
            }

            // This checks the whole shared queue, including any entries it held before this method
            // ran.
            if (!UploadBatcher.getQueue().isEmpty) {
                // Continue on the main thread while logs remain buffered
                withContext(Dispatchers.Main) {
                    UploadBatcher.startUpload()
                }
            }
        }
    }
}
