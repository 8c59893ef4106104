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
    val subtitleViewModel by viewModels<NasSubtitleViewModel>()

    /**
     * Non-null only between onViewCreated and onDestroyView; it is cleared so the destroyed view
     * is not kept.
     */
    var binding: DialogFileListBinding? = null

    val fileListLazy = AppUtils.createLazyInit(SubtitleDialogValue(this, 0))

    val pathLazy = AppUtils.createLazyInit(SubtitleDialogValue(this, 1))

    val transparentBgLazy = AppUtils.createLazyInit(ConstantValue(8))

    // Once the fragment manager has saved its state, only a state-loss dismiss is allowed
    fun dismissSafely() {
        if (parentFragmentManager.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }


    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, once the dialog window exists. The window fills
        // the screen in both directions, and dim is 0 when transparentBgLazy is true, otherwise
        // 0.5.
        dialog?.window?.apply {
            val params = attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setDimAmount(if (transparentBgLazy.value as Boolean) 0f else 0.5f)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME, R.style.FullScreenDialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With isCancelable false and outside touches disabled in onStart, closing goes through
        // the listeners set in onViewCreated.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_file_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogFileListBinding.bind(view)
        // Two flow tasks, variants 0 and 1, run tied to this fragment's lifecycle.
        AppHelpers.launchInLifecycle(this, SubtitleDialogFlowTask(this, null, 0))
        AppHelpers.launchInLifecycle(this, SubtitleDialogFlowTask(this, null, 1))

        binding?.let {
            it.rootView.setOnBackKeyListener(it, this)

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

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
