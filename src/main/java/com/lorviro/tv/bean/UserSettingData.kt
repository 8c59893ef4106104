/*
 * Holds one view's display preferences: sort direction and field, layout type, three on/off flags,
 * and a free-form map of extra values. The typed getters read that map and fall back to a default
 * when a value is missing or cannot be converted.
 */
package com.lorviro.tv.bean

data class UserSettingData(
		val sortType: String = "desc",
		val sortField: String = "update_time",
		val viewType: String = "poster",
		val score: Boolean = true,
		val watched: Boolean = true,
		val resolution: Boolean = true,
		val extraFields: Map<String, Any> = emptyMap()
) {

	fun getExtraField(key: String): Any? {
		return extraFields[key]
	}
	fun getExtraFieldString(key: String, defaultValue: String = ""): String {
		return getExtraField(key)?.toString() ?: defaultValue
	}
	/**
	 * Numbers are truncated, so 3.9 gives 3. Strings are parsed, so "12" gives 12, but "x" returns
	 * defaultValue.
	 */
	fun getExtraFieldInt(key: String, defaultValue: Int = 0): Int {
		return when (val value = getExtraField(key)) {
			is Number -> value.toInt()
			is String -> value.toIntOrNull() ?: defaultValue
			else -> defaultValue
		}
	}
	/**
	 * A String value goes through toBoolean. That is true only for "true" in any case, so "yes"
	 * gives false rather than defaultValue.
	 */
	fun getExtraFieldBoolean(key: String, defaultValue: Boolean = false): Boolean {
		return when (val value = getExtraField(key)) {
			is Boolean -> value
			is String -> value.toBoolean()
			else -> defaultValue
		}
	}

	fun getSortSettings() = sortType to sortField
	/**
	 * The comparison ignores case, so the "ASC" preset counts as ascending. A sortType that is
	 * neither asc nor desc makes both checks false.
	 */
	fun isAscending() = sortType.equals("asc", ignoreCase = true)
	fun isDescending() = sortType.equals("desc", ignoreCase = true)

	/**
	 * Constants for [viewType]
	 */
	object ViewType {
		const val VIEW_LIST: String = "list"
		const val POSTER_HORIZONTAL: String = "horizontal_poster"
		const val POSTER_VERTICAL: String = "vertical_poster"
	}

	/**
	 * These presets leave extraFields empty and write sortType in upper case, which isAscending
	 * and isDescending still accept.
	 */
	companion object {
		// Default sort settings for directories
		val DEFAULT_DIRECTORY = UserSettingData(
				sortType = "ASC",
				sortField = "sort_title",
				viewType = ViewType.POSTER_VERTICAL,
				score = true,
				watched = true,
				resolution = true
		)

		// Default sort settings for cards
		val DEFAULT_CARD = UserSettingData(
				sortType = "DESC",
				sortField = "create_time",
				viewType = ViewType.POSTER_VERTICAL,
				score = true,
				watched = true,
				resolution = true
		)
	}
}
