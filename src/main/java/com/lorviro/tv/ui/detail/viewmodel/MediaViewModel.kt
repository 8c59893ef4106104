package com.lorviro.tv.ui.detail.viewmodel

import androidx.lifecycle.viewModelScope

import com.lorviro.framework.base.BaseViewModel

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

import unnamed.BitmapUtils
import unnamed.ClassifyConfigCallback
import unnamed.CoroutineLauncher
import unnamed.GetDetailRequest
import unnamed.GuidStateRequest
import unnamed.NetworkClient
import unnamed.loadMediaDetail
import unnamed.ResponseCallbackHandler
import unnamed.ResultFailCallback
import unnamed.ResultSuccessCallback

/**
 * Open so the movie, season and teleplay screens share the detail fetch, the favorite toggle and
 * these three state flows.
 */
open class MediaViewModel: BaseViewModel() {
    val primaryState = BitmapUtils.newFlow()
    /**
     * Each View field refers to the same flow object as its state; it is not a separate copy.
     */
    val primaryStateView = primaryState
    val secondaryState = BitmapUtils.newFlow()
    val secondaryStateView = secondaryState
    val tertiaryState = BitmapUtils.newFlow()
    val tertiaryStateView = tertiaryState

    /**
     * 媒体详情
     * @param guid String
     * @return Any?
     */
    suspend fun fetchMediaSuspend(guid: String):Any? = suspendCoroutine { cont ->
        NetworkClient.requestWithCallbacks(
            GetDetailRequest(guid, null, 4),
            ResponseCallbackHandler(cont,8), ClassifyConfigCallback(cont,5), false
        )
    }

    fun setFavorite(guid: String, favorite: Boolean) {
        // Runs in viewModelScope, so the work is cancelled when this ViewModel is cleared. The
        // flag is loadMediaDetail's forceRefresh: the detail screens call this once to load.
        viewModelScope.launch { loadMediaDetail(this@MediaViewModel, guid, favorite, this) }
    }

    /** Adds or removes the item's favorite mark ([isFavorite]: its current value), then reloads the detail. */
    fun collectAction(guid: String, isFavorite: Boolean) = toggleFlag(guid, isFavorite, 0)

    /** Marks the item watched or not watched ([isWatched]: its current value), then reloads the detail. */
    fun watchAction(guid: String, isWatched: Boolean) = toggleFlag(guid, isWatched, 1)

    private fun toggleFlag(guid: String, isSet: Boolean, kind: Int) {
        viewModelScope.launch {
            runCatching { GuidStateRequest(guid, isSet, null, kind).invoke() }
            loadMediaDetail(this@MediaViewModel, guid, true, this)
        }
    }

    companion object {
        /**
         * 获取媒体详情
         * @param guid String
         * @param type String
         * @param onResult Function1<Any?, Unit>
         */
        fun fetchMedia(guid: String, type: String, onResult: (Any?) -> Unit) {
            // Callback form for callers outside a coroutine; both the failure and the success
            // handler report through the same onResult.
            NetworkClient.requestWithCallbacks(GetDetailRequest(guid, null, 6),
                ResultFailCallback(onResult, 5), ResultSuccessCallback(onResult, type, 3), false)
        }
    }
}
