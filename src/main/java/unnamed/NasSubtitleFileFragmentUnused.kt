/*
 * The first commit's versions of members of NasSubtitleFileFragment that the build does not hold
 * as they were (observeFlows, initViews), kept out of the build (see the README): the built
 * NasSubtitleFileFragment has its own observeFlows, initViews; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: SimpleMessageResponse, StateFlowTask,
 * NasFileAdapter, focusListener, targetAdapter, listener, itemListener,
 * MediaViewModel.showLoading, CallbackLauncher, PathLoadTask, ViewModelPathCallback. It keeps the
 * class's first-commit name.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.databinding.FragmentFileListBinding
import com.lorviro.tv.modules.media.nasSubtitle.NasFileView
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class NasSubtitleFileFragment : BaseFragment<FragmentFileListBinding>() {
    override fun observeFlows() {
        SimpleMessageResponse.launchInLifecycle(
            this,
            StateFlowTask(this, null, 7)
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.tempView.requestFocus()
        // Nothing is set up when no fileArguments were passed.
        mFileArguments?.let {
            val list = it.rootList
            val rlFiles = binding.rlFiles
            rlFiles.setTopAndBottomLimitInRecyclerView(true)
            val adapter = NasFileAdapter(1).also { adapter -> fileAdapter = adapter }
            adapter.focusListener = SwitchingListener(targetAdapter=adapter, listener = this, 0x14)
            adapter.itemListener = ViewActionHandler(0x15, this)
            rlFiles.adapter = adapter
            // A non-empty rootList is shown directly and restores focusedPosition. Otherwise the
            // folder at path is loaded through the view model.
            if (list.isNotEmpty()) {
                MultipleStatusView.showLoading(binding.multiView)
                fileAdapter?.setItems(list)
                binding.multiView.showContent()
                currentPosition = it.focusedPosition
                scrollToCurrentPosition()
            } else {
                MultipleStatusView.showLoading(binding.multiView)
                val model = viewModel
                val path = it.path
                // load the folder content of the given path
                CallbackLauncher.launch(
                    PathLoadTask(path, null, 15),
                    ViewModelCallback(model, 1),
                    ViewModelPathCallback(model, path, 5),
                    false,
                )
            }
        }
    }
}
