/*
 * Wraps GsonUtils: toJson and toGson give the same output, and the parse methods return null for a
 * null or empty string before it reaches Gson.
 */
package unnamed

import com.lorviro.base.utils.GsonUtils

/** JSON helpers over the app's Gson set-up ([GsonUtils]). */
object JsonUtils {
    @JvmStatic
    fun toJson(value: Any?): String? = GsonUtils.toJson(value)

    @JvmStatic
    fun toGson(value: Any?): String? = GsonUtils.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, type)

    /**
     * Same as fromJson(json, type) with the arguments swapped.
     */
    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String?): T? = fromJson(json, type)

    @JvmStatic
    fun <T> fromJsonList(type: Class<T>, json: String?): List<T>? =
        if (json.isNullOrEmpty()) null else GsonUtils.fromJsonList(type, json)
}
