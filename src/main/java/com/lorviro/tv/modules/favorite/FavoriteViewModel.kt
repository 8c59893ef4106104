/*
 * A view model for the favorite screen: one tab-flag event flow, reachable under two names that
 * refer to the same object, plus a mutable count model.
 */
package com.lorviro.tv.modules.favorite

import com.lorviro.base.entity.media.FavoriteCountModel
import com.lorviro.framework.base.BaseViewModel
import unnamed.EventFlows

class FavoriteViewModel : BaseViewModel() {
    init {
        EventFlows.create<FavoriteTabFlag>()
    }

    val favoriteState = EventFlows.create<FavoriteTabFlag>()
    val favoriteStateAlias = favoriteState
    var counts = FavoriteCountModel()
}
