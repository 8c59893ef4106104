/*
 * Shows one folder of subtitle files in a list and keeps focus on a remembered position. If the
 * arguments carry a root list, those entries are shown at once. If not, the folder at the
 * argument's path is requested from the network, and the response code is emitted on the view
 * model's `dirLoadState`. `observeFlows` collects that code and fills the list from
 * `authDirLists[path]`, or shows the empty or error view. `awaitingDirLoad` links the two, so only
 * a load this page started changes its views.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.media.SubtitleListRequest
import com.lorviro.base.network.BaseResponse
import kotlinx.coroutines.launch
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.databinding.FragmentFileListBinding
import com.lorviro.tv.modules.media.nasSubtitle.NasFileView
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class NasSubtitleFileFragment : BaseFragment<FragmentFileListBinding>() {

    @Suppress("UNCHECKED_CAST")
    private val viewModel: NasSubtitleViewModel by ViewModelLazy(
        NasSubtitleViewModel::class,
        LazyProvider(2, LazyProvider(1, this)) as () -> ViewModelStore,
        { defaultViewModelProviderFactory }
    )

    /**
     * Read from the argument key "fileArguments"; when it is null, initViews builds no adapter and
     * the collector skips every code.
     */
    private val mFileArguments: NasFileArguments? by ArgumentDelegate(null, "fileArguments")

    var fileView: NasFileView? = null

    //适配器
    private var fileAdapter: DetailAdapter? = null

    //默认选中的position
    var currentPosition: Int = -1

    //whether this page is waiting for its own folder load
    private var awaitingDirLoad = false

    override fun observeFlows() {
        // Each folder load ends with its response code: 0 shows the folder's entries stored
        // under its path (or the empty view), any other code the error view.
        launchInLifecycle {
            viewModel.dirLoadState.collect { code ->
                val path = mFileArguments?.path ?: return@collect
                // Codes that arrive while this page is not waiting are ignored, and they do not
                // clear the flag.
                if (!awaitingDirLoad) return@collect
                awaitingDirLoad = false
                if (code == 0) {
                    // Entries are stored under the folder path, so a success code whose path has
                    // no stored list shows the empty view.
                    val list = viewModel.authDirLists[path]
                    if (list.isNullOrEmpty()) {
                        binding.multiView.showEmpty()
                    } else {
                        fileAdapter?.setItems(list)
                        binding.multiView.showContent()
                        scrollToCurrentPosition()
                    }
                } else {
                    binding.multiView.showError()
                }
            }
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        binding.tempView.requestFocus()
        mFileArguments?.let {
            val list = it.rootList
            val rlFiles = binding.rlFiles
            rlFiles.setTopAndBottomLimitInRecyclerView(true)
            // The adapter is kept in fileAdapter so the collector can fill it later.
            val adapter = DetailAdapter(1).also { adapter -> fileAdapter = adapter }
            adapter.onItemListener = SwitchingListener(adapter, this, 0x14)
            rlFiles.adapter = adapter
            // A given root list is shown without any network call, and focus goes to the position
            // passed with it.
            if (list.isNotEmpty()) {
                binding.multiView.showLoading()
                fileAdapter?.setItems(list)
                binding.multiView.showContent()
                currentPosition = it.focusedPosition
                scrollToCurrentPosition()
            } else {
                binding.multiView.showLoading()
                val model = viewModel
                val path = it.path
                // load the folder content of the given path
                val load: suspend () -> Any? = { NetworkClient.getApi().getServerPaths(SubtitleListRequest(path)) }
                awaitingDirLoad = true
                NetworkClient.request(
                    load,
                    { response: Any? -> model.viewModelScope.launch { model.dirLoadState.emit((response as BaseResponse<*>).code ?: -1) } },
                    ActionCallback(model, path, 5),
                    false,
                )
            }
        }
    }

    /**
     * 滚动到默认选中的position
     */
    fun scrollToCurrentPosition() {
        // -1 means no position was chosen, so the list scrolls to the top.
        val real = (if (currentPosition == -1) 0 else currentPosition)
        // Posted so the scroll runs after the items just set have been laid out.
        binding.rlFiles.post(ScrollToPositionRunnable(this, real, 0))
    }

}
