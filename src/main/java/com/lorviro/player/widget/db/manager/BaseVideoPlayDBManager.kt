/*
 * Wraps the video DAO in a process-wide singleton that offers blocking lookups and writes. Each
 * call runs the DAO method on the IO dispatcher and blocks the calling thread with runBlocking
 * until it returns. The DAO is requested from BaseDBFactory on every call.
 */
package com.lorviro.player.widget.db.manager

import android.annotation.SuppressLint
import android.content.Context
import com.lorviro.player.widget.db.BaseDBFactory
import com.lorviro.player.widget.db.entity.BaseVideoPlayEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class BaseVideoPlayDBManager(val context: Context){

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BaseVideoPlayDBManager? = null

        @Synchronized
    fun getInstance(context: Context): BaseVideoPlayDBManager {
            // The first caller's context is kept. Later calls get the same instance, and their
            // context argument is ignored.
            if (null == instance) {
                instance = BaseVideoPlayDBManager(context)
            }
            return instance!!
        }
    }
    //协程获取播放对象
    fun getVideoByGuid(guid: String): BaseVideoPlayEntity? {
        // Blocks the caller until the IO lookup finishes; a guid with no row yields null.
        return runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                BaseDBFactory.getDB(context).getVideoDao().getVideoByGuid(guid)
            }.await()
        }
    }

     fun insert(video: BaseVideoPlayEntity):Long = runBlocking {
        CoroutineScope(Dispatchers.IO).async {
            BaseDBFactory.getDB(context).getVideoDao().insert(video)
        }.await()
    }

    /**
     * Returns the number of rows changed, which is 0 when the entity's id is null or has no row.
     */
    fun update(video: BaseVideoPlayEntity):Int = runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                val entity = video
                BaseDBFactory.getDB(context).getVideoDao().update(entity)
            }.await()
    }



}
