/*
 * App-side cache storage; each method must call its callback once, since DataHelper blocks until
 * it does.
 */
package com.welririx.libnetwork.network.cache

interface DataUpdateListener {
    fun readCache(api: String, params: Map<String, Any?>?, isUserData: Boolean, cacheName: String, tag: String?, callback:(String?) -> Unit)
    fun writeCache(api: String, params: Map<String, Any?>?, isUserData: Boolean, jsonString: String, cacheName: String, tag:String?, callback:(Boolean) -> Unit)
}
