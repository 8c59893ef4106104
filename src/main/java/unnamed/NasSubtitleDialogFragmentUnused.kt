/*
 * The first commit's versions of members of NasSubtitleDialogFragment that the build does not hold
 * as they were (fileListLazy, pathLazy, onViewCreated), kept out of the build (see the README):
 * the built NasSubtitleDialogFragment has its own fileListLazy, pathLazy, onViewCreated; they need
 * names that exist nowhere here, or that the tree's classes lack or hide: SubtitleDialogValue,
 * launchInLifecycle, SubtitleDialogFlowTask, BindingCallback, IndexedCallback, OwnerCallback,
 * NasSubtitleDialogClick, FocusListener, KeyPressListener, SubtitleListHandler,
 * SubtitleErrorHandler. It keeps the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.lorviro.tv.R
import com.lorviro.tv.databinding.DialogFileListBinding
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class NasSubtitleDialogFragment : DialogFragment() {
    private var binding: DialogFileListBinding? = null

    private val subtitleViewModel: NasSubtitleViewModel by viewModels()

    val fileListLazy = AppUtils.createLazyInit(SubtitleDialogValue(this, 0))

    val pathLazy = AppUtils.createLazyInit(SubtitleDialogValue(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogFileListBinding.bind(view)
        // Two flow tasks, variants 0 and 1, run tied to this fragment's lifecycle.
        AppHelpers.launchInLifecycle(this, SubtitleDialogFlowTask(this, null, 0))
        AppHelpers.launchInLifecycle(this, SubtitleDialogFlowTask(this, null, 1))

        binding?.let {
            it.rootView.setOnBackKeyListener(BindingCallback(it, this, 14))

            it.rootView.setOnUpKeyListener(IndexedCallback(16, it))

            it.nasFileView.setOnNextPageListener(OwnerCallback(27, this))

            ViewExtensions.setClickAction(it.tvClose, NasSubtitleDialogClick(this, 0))

            it.tvClose.setOnFocusChangeListener(FocusListener(11, this))

            it.tvClose.setOnKeyListener(KeyPressListener(2, this))
        }
        // Load the subtitle file list
        val viewModel = subtitleViewModel
        // List results go to SubtitleListHandler and errors to SubtitleErrorHandler, both bound to
        // the same view model.
        NetworkClient.execute(RequestBlock(1, null, 12), SubtitleListHandler(viewModel, 0), SubtitleErrorHandler(viewModel, 0), false)
    }
}
