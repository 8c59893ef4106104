/*
 * Holds one search flow; searchState and currentState name the same object.
 */
package com.lorviro.tv.modules.search

import com.lorviro.framework.base.BaseViewModel
import unnamed.BitmapUtils

class SearchViewModel : BaseViewModel() {
    val searchState = BitmapUtils.createFlow()
    val currentState = searchState
}
