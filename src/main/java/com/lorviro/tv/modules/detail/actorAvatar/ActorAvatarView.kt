/*
 * Shows a row of actor avatars for one item in a Leanback grid. The view inflates its own binding
 * and connects its grid to `mAdapter`, which is wrapped in an `ItemBridgeAdapter` in the init
 * block. `bind` stores the view model, asks it to load a request built from the guid and type, and
 * then starts the loader. The loader runs on its own main-thread scope. Detaching from the window
 * cancels and clears that scope, and attaching again restarts it only if `bind` has already run.
 */
package com.lorviro.tv.modules.detail.actorAvatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.tv.databinding.ViewActorAvatarBinding
import unnamed.ActorAvatarLoader
import unnamed.ActorRequest
import unnamed.ActorViewModel
import unnamed.CoroutineLauncher
import androidx.leanback.widget.ItemBridgeAdapter
import unnamed.ActorPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ActorAvatarView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    @JvmField
    val binding: ViewActorAvatarBinding = ViewActorAvatarBinding.inflate(LayoutInflater.from(context), this, true)
    var mAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ActorPresenter(0))
    @JvmField
    var viewModel: ActorViewModel? = null
    /**
     * Only one scope is live at a time, and null means no loader is running.
     */
    private var loaderScope: CoroutineScope? = null

    init {
        val adapter = ItemBridgeAdapter(mAdapter)
        binding.hGridView.adapter = adapter
    }

    fun bind(viewModel: ActorViewModel, guid: String, type: String) {
        this.viewModel = viewModel
        viewModel.load(
            ActorRequest(
                guid,
                type
            )
        )
        startLoader()
    }

    private fun startLoader() {
        // Cancel the previous scope first, so calling `bind` again never leaves two loaders
        // running at once.
        loaderScope?.cancel()
        val scope = MainScope()
        loaderScope = scope
        CoroutineLauncher.launch(scope, null, ActorAvatarLoader(this, null), 3)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null scope means the view was detached or no loader was started. A null view model
        // means `bind` has not run yet, so there is nothing to load.
        if (loaderScope == null && viewModel != null) {
            startLoader()
        }
    }

    override fun onDetachedFromWindow() {
        loaderScope?.cancel()
        // Clearing the scope lets `onAttachedToWindow` restart the loader after the view is
        // attached again.
        loaderScope = null
        super.onDetachedFromWindow()
    }
}
