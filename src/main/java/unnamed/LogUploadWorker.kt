/*
 * Moves every cached statistics entry into the shared upload buffer. Each stored JSON entry is
 * decoded, its logs and event logs are appended to LogUploadPresenter's buffer, and the entry is
 * deleted from the cache database. If the buffer then holds anything, an upload task is launched.
 */
package unnamed

import com.lorviro.trimstatisticslib.db.BaseDBFactory
import com.lorviro.trimstatisticslib.db.BaseDBFactory_Impl

suspend fun uploadCachedLogs() {
    // Any failure while opening or querying the cache yields null, which ends the function with
    // nothing merged or uploaded.
    val cacheEntryList = try {
        val builder = Databases.builder(AppState.mApp, BaseDBFactory::class.java, "statistic_cache.db")
        builder.prepare()
        (builder.build() as BaseDBFactory).statisticCacheDao().queryAll()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    if (cacheEntryList == null || cacheEntryList.isEmpty()) {
        return
    }

    for (cacheEntity in cacheEntryList) {
        if (cacheEntity == null) continue
        val logBuffer2 = LogUploadPresenter.gson.fromJson(cacheEntity.json, LogBuffer2::class.java)
        val buffer = LogUploadPresenter.buffer()
        val isEmpty = logBuffer2.isEmpty()
        val logQ2 = logBuffer2.eventLogs
        val accOut = logBuffer2.logs
        if (!isEmpty) {
            // A list is appended only when it is non-empty and its first element is non-null.
            if (accOut.isNotEmpty() && CollectionUtils.firstElement(accOut) != null) {
                buffer.logs.addAll(accOut)
            }
            if (logQ2.isNotEmpty() && CollectionUtils.firstElement(logQ2) != null) {
                buffer.eventLogs.addAll(logQ2)
            }
        }
        try {
            val builder = Databases.builder(AppState.mApp, BaseDBFactory::class.java, "statistic_cache.db")
            builder.prepare()
            val dao = (builder.build() as BaseDBFactory).statisticCacheDao()
            val database = dao.database as BaseDBFactory_Impl
            database.assertNotSuspendingTransaction()
            // Each entry is deleted in its own transaction. endTransaction in finally closes it
            // even if the delete throws, and the catch below only prints the error.
            database.beginTransaction()
            try {
                dao.deletionAdapter.handle(cacheEntity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // 上传
    if (!LogUploadPresenter.buffer().isEmpty()) {
        CoroutineLauncher.runIn(DispatcherHolder.dispatcher, LogUploadTask(2, null, 1))
    }
}
