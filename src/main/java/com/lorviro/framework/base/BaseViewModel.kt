package com.lorviro.framework.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AppUtils
import unnamed.CoroutineLauncher
import unnamed.DependencyProvider
import unnamed.LazyMode
import unnamed.ModelStateEmitter
import unnamed.PageLoadTask
import unnamed.Repository

/**
 * viewModel基类
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * The holder is built with the ViewModel, but the getter reaches the Repository only through
     * the holder's value on each read.
     */
    private val repositoryHolder: Any = AppUtils.createLazy(LazyMode.NONE, DependencyProvider(this))
    val repository: Repository
        get() = (repositoryHolder as Lazy<*>).value as Repository

    /**
     * What the page shows for this model (collected by BaseVMFragment): a toast text, an error,
     * the progress dialog and the loading view, and an action for the player.
     */
    val toastEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /** Events of this model that are no page state: the position to move to (FetchCoroutine emits it). */
    private val events = unnamed.ViewModelEvents()
    fun getEvents(): unnamed.ViewModelEvents = events
    val errorEvent = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val progressVisible = MutableStateFlow(false)
    val onPlayerAction = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    val loadingVisible = MutableStateFlow(false)

    /** A request has ended: the loading view and the progress dialog go away. */
    fun finishLoading() {
        loadingVisible.value = false
        progressVisible.value = false
    }

    fun loadFirstPage() {
        // All loads run in viewModelScope, so they are cancelled when the ViewModel is cleared.
        // Emitter codes 0 to 3 are used by loadFirstPage, refreshData, loadMore and clearData.
        CoroutineLauncher.launch(viewModelScope, null, ModelStateEmitter(0, null, this), 3)
    }

    fun refreshData() {
        CoroutineLauncher.launch(viewModelScope, null, ModelStateEmitter(1, null, this), 3)
    }

    fun loadPage(page: Int) {
        CoroutineLauncher.launch(viewModelScope, null, PageLoadTask(page, null, this), 3)
    }

    fun loadMore() {
        CoroutineLauncher.launch(viewModelScope, null, ModelStateEmitter(2, null, this), 3)
    }

    fun clearData() {
        CoroutineLauncher.launch(
            viewModelScope, null, ModelStateEmitter(3, null, this), 3
        )
    }


}
