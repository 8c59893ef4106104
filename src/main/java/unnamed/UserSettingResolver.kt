/*
 * Turns a UserSettingModel's string values into UserSettingData, with the sort type and field, the
 * view type and three boolean flags. A missing string key falls back to the caller's default, and
 * a missing boolean key counts as true.
 */
package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.tv.bean.UserSettingData

class UserSettingResolver {
    @JvmField
    var viewTypeCache: String? = null

    fun buildSettingData(model: UserSettingModel): UserSettingData {
        val sortType = getSettingOrDefault(model, "sort_type", "DESC")
        val sortField = getSettingOrDefault(model, "sort_field", "create_time")
        // view_type is read directly, and a null value falls back to vertical_poster.
        val viewType = model.getValue("view_type") ?: "vertical_poster"
        val score = getBooleanSetting(model, "score")
        val watched = getBooleanSetting(model, "watched")
        val resolution = getBooleanSetting(model, "resolution")
        return UserSettingData(
            sortType,
            sortField,
            viewType,
            score,
            watched,
            resolution,
            LinkedHashMap(),
        )
    }

    fun getSettingOrDefault(
        model: UserSettingModel,
        key: String,
        defaultValue: String,
    ): String {
        val value = model.getValue(key)
        if (value != null) {
            return value
        }
        // Every branch returns defaultValue, so a missing key always yields the caller's default
        // whatever the key is.
        return when (key) {
            "sort_type" -> defaultValue
            "sort_field" -> defaultValue
            "view_type" -> defaultValue
            else -> defaultValue
        }
    }

    companion object {
        @JvmStatic
        fun getBooleanSetting(model: UserSettingModel, key: String): Boolean {
            // A null value, meaning the key is absent, counts as true. Other strings go through
            // Kotlin's toBoolean, which ignores case, so "TRUE" gives true while "yes" or "1"
            // gives false.
            return when (val value = model.getValue(key)) {
                "true" -> true
                "false" -> false
                null -> true
                else -> value.toBoolean()
            }
        }
    }
}
