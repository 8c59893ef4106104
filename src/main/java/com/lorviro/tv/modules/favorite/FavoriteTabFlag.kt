package com.lorviro.tv.modules.favorite

/** State sent through [FavoriteViewModel.favoriteState]: which favourite tab is shown. */
data class FavoriteTabFlag(val index: Int = 0, val refresh: Boolean = false)
