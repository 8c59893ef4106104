package com.lorviro.framework.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
