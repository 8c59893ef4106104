/*
 * Holds state shared across the favorites screen: an event flow of strings, a replaying flow of
 * favorite counts, and the fixed list of type tabs in display order.
 */
package com.lorviro.tv.ui.favorite.viewmodel

import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.FavoriteTypeModel
import com.lorviro.base.entity.media.FavoriteCountModel
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.BitmapUtils
import unnamed.EventFlow
import unnamed.ListUtils

class FavoriteViewModel : BaseViewModel() {
    val state: EventFlow<String> = BitmapUtils.createFlow<String>()
    /**
     * This is the same object as state, not a second flow.
     */
    val currentState: EventFlow<String> = state

    /** Favorite counts per type (favorite/sum), replayed to late collectors. */
    val favorites = MutableSharedFlow<FavoriteCountModel>(replay = 1)
    /**
     * The empty type stands for the All tab, matching the "all" fallback of
     * FavoriteTypeViewModel's settings key.
     */
    val filterTypes: List<FavoriteTypeModel> = ListUtils.listOf(
        FavoriteTypeModel("", R.string.all),
        FavoriteTypeModel("TV", R.string.telecast),
        FavoriteTypeModel("Movie", R.string.movie),
        FavoriteTypeModel("LiveChannel", R.string.iptv_live),
        FavoriteTypeModel("Episode", R.string.episode),
        FavoriteTypeModel("Person", R.string.person)
    )
}
