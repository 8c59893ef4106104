/*
 * Wraps one user setting whose value is a JSON object string. parseValue loads that string into a
 * private map, getValue and update read and change entries, and valueToString writes the map back
 * as JSON. parseValue must run first, or the map starts empty.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName
import com.lorviro.base.utils.GsonUtils

data class UserSettingModel(
    val key: String? = null,
    @SerializedName("mdb_guid")
    val mdbGUID: String? = null,
    val value: String? = null,
) {
  private val mapValue = mutableMapOf<String, Any>()

  fun parseValue() {
    // checked as Any? so the collection checks compile against a String
    val raw: Any? = value
    if (
        value.isNullOrEmpty()
        || (raw is Map<*, *> && raw.isEmpty())
        || (raw is List<*> && raw.isEmpty())
    ) return

    try {
      // The map is cleared before parsing, and a parse exception is swallowed, so malformed JSON
      // leaves the map empty.
      mapValue.clear()
      @Suppress("UNCHECKED_CAST")
      GsonUtils.fromJsonToMap(value)?.let { mapValue.putAll(it as Map<String, Any>) }
    } catch (_: Exception) {
    }
  }

  fun getValue(key: String): String? {
    return mapValue[key]?.toString()
  }

  fun update(key: String, value: Any) {
    mapValue[key] = value
  }

  /**
   * The removal changes the map itself, so a later getValue("extraFields") returns null.
   */
  fun valueToString(): String {
    // 移除 extraFields
    mapValue.remove("extraFields")
    return GsonUtils.toJson(mapValue)
  }
}
