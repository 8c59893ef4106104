/*
 * Holds one page configuration for an episode list screen and no other state.
 */
package com.lorviro.tv.ui.detail.viewmodel

import com.lorviro.framework.base.BaseViewModel

import unnamed.TrMediaPageConfig

/**
 * 单集列表ViewModel
 *
 *
 * @property pageLoader TrMediaPageConfig
 */
class EpisodeListViewModel:BaseViewModel() {
    val pageLoader = TrMediaPageConfig(6, false)

}
