@file:JvmName("DefaultSortTagsKt")
package unnamed

import com.lorviro.tv.bean.FilterTagModel

/** The default sort options: added (or updated) time, score, title, release date. */
fun getDefaultSortTags(isUpdateDate: Boolean): List<FilterTagModel> = MediaUtils2.getDefaultSortOptions(isUpdateDate)
