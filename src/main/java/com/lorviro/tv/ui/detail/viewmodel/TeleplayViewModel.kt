/*
 * Extends the shared media detail ViewModel with one extra episode state holder.
 */
package com.lorviro.tv.ui.detail.viewmodel

import unnamed.BitmapUtils

class TeleplayViewModel: MediaViewModel() {
    val episodeState = BitmapUtils.newFlow()
    val episodeStateView = episodeState
}
