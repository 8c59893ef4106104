/*
 * Turns the listener's callback-based cache calls into blocking calls for the interceptor. Each
 * call waits in runBlocking until the callback resumes it, while the listener runs on the main
 * dispatcher.
 */
package com.welririx.libnetwork.network.cache

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DataHelper {

    /**
     * One listener serves the whole process, and setting another replaces it; with none set, reads
     * give null and writes give false.
     */
    private var mDataUpdateListener: DataUpdateListener? = null

    fun setDateUpdateListener(mListener: DataUpdateListener) {
        mDataUpdateListener = mListener
    }

    // 阻塞等待 listener 回调返回缓存数据
    fun readCache(api: String, params: Map<String, Any?>?, isUserData: Boolean, cacheName: String, tag: String?): String? {
        // Called on the main thread, runBlocking would block the thread the launched coroutine
        // needs, so it would never finish. The callback must fire exactly once, because a second
        // resume throws.
        return runBlocking {
            suspendCoroutine { c ->
                MainScope().launch {
                    val listener = mDataUpdateListener ?: return@launch c.resume(null)
                    listener.readCache(api, params, isUserData, cacheName, tag) {
                        c.resume(it)
                    }
                }
            }
        }
    }

    // 阻塞等待 listener 回调返回写入结果
    fun writeCache(api: String, params: Map<String, Any?>?, isUserData: Boolean,
                            jsonString: String, cacheName: String, tag: String?): Boolean {
        return runBlocking {
            suspendCoroutine { c ->
                MainScope().launch {
                    val listener = mDataUpdateListener ?: return@launch c.resume(false)
                    listener.writeCache(api, params, isUserData, jsonString, cacheName, tag) {
                        c.resume(it)
                    }
                }
            }
        }
    }
}
