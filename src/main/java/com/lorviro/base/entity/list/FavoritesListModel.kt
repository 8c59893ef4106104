/*
 * Pairs an optional total with an optional MediaItemList list; both default to null.
 */
package com.lorviro.base.entity.list

import java.io.Serializable

data class FavoritesListModel(
    val total: Int? = null,
    val list: List<MediaItemList>? = null,
) : Serializable
