/*
 * Holds the state of a person detail screen: the loaded actor detail and five state holders, each
 * also exposed under a View-suffixed name that refers to the same object. Data arrives through
 * fetchPersonSuspend, which suspends until the network client calls back.
 */
package com.lorviro.tv.ui.detail.viewmodel

import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.framework.base.BaseViewModel

import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.BitmapUtils
import unnamed.ContinuationResponseHandler
import unnamed.GetPersonRequest
import unnamed.NetworkClient
import unnamed.PersonSuccessHandler

class PersonViewModel: BaseViewModel() {
    /**
     * Null until a caller assigns it, since nothing in this class sets it.
     */
    var actorDetail: ActorDetailModel? = null
    val primaryState = BitmapUtils.newFlow()
    val primaryStateView = primaryState
    val secondaryState = BitmapUtils.newFlow()
    val secondaryStateView = secondaryState
    val actorCreditsState = BitmapUtils.newFlow()
    val actorCreditsStateView = actorCreditsState
    val directorCreditsState = BitmapUtils.newFlow()
    val directorCreditsStateView = directorCreditsState
    val screenplayCreditsState = BitmapUtils.newFlow()
    val screenplayCreditsStateView = screenplayCreditsState

    /**
     * Turns the callback request into a suspending call; cancelling the caller ends the wait, and
     * either handler may resume cont.
     */
    suspend fun fetchPersonSuspend(personGUID: String?, path: String?): Any? = suspendCancellableCoroutine { cont ->
        NetworkClient.requestWithCallbacks(
            GetPersonRequest(personGUID, path, null,1),
            ContinuationResponseHandler(cont,7), PersonSuccessHandler(cont,4), false
        )
    }
}
