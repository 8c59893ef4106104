/*
 * Builds a list of server entries by type: type 2 loads a JSON list stored under VIDEO_SERVER_KEY,
 * and every other type leaves the list empty. removeServer deletes a match and writes the
 * remaining list back under the same key.
 */
package unnamed

import android.graphics.Path
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.bean.VideoServerModel

class VideoServerList(type: Int) {

    val items: ArrayList<Any?> =
        arrayListOf<Any?>().apply {
            when (type) {
                1 -> Unit
                2 -> {
                    val json = DeviceIdProvider.localStore().getString("VIDEO_SERVER_KEY")
                    if (null != json) {
                        // If parsing or adding fails, the exception is swallowed and the list
                        // keeps whatever was added before the failure.
                        try {
                            val cache =
                                GsonUtils.fromJsonToList(
                                    VideoServerModel::class.java,
                                    json
                                ) as Iterable<VideoServerModel>?
                            cache?.forEach {
                                // Every loaded entry has ignoreCert reset to false, whatever was
                                // stored.
                                it.ignoreCert = false
                                add(it)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                3 -> Unit
            }
        }

    /**
     * Returns a new list, but the entries in it are the same objects as in items.
     */
    fun copyItems(): MutableList<Any?> {
        val c = mutableListOf<Any?>()
        try {
            c.addAll(items)
        } catch (ex: Throwable) {
        }
        return c
    }

    fun removeServer(server: VideoServerModel) {
        // Matches by toString, removes only the first equal entry and saves only when a match is
        // found.
        items.find { (it as VideoServerModel).toString() == server.toString() }?.apply {
            items.remove(this)
            val json = GsonUtils.toJson2(items)
            DeviceIdProvider.localStore().putString(json!!, "VIDEO_SERVER_KEY")
        }
    }

}
