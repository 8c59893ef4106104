package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.media.MarkSubtitleRequest
import com.lorviro.base.entity.media.SubtitleListRequest
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.widgets.tab.FragmentTabView
import kotlinx.coroutines.launch
import com.lorviro.tv.R
import com.lorviro.tv.databinding.DialogFileListBinding
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class NasSubtitleDialogFragment : DialogFragment() {
    val subtitleViewModel: NasSubtitleViewModel by ViewModelLazy(
        NasSubtitleViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }
    )

    /**
     * Non-null only between onViewCreated and onDestroyView; it is cleared so the destroyed view
     * is not kept.
     */
    var binding: DialogFileListBinding? = null

    /** The media the subtitle is picked for (argument "key_media_guid"). */
    val fileListLazy = lazy { arguments?.getString("key_media_guid") ?: "" }

    /** The folder the picker opens in (argument "key_path"). */
    val pathLazy = lazy { arguments?.getString("key_path") ?: "" }

    val transparentBgLazy = lazy { false }

    /** The pages of the file view, one per folder level. */
    private val pages = ArrayList<Fragment>()

    /** Shows [args] as a new page on top of the file view's pages. */
    fun openPage(args: NasFileArguments, first: Boolean) {
        val fileView = binding?.nasFileView ?: return
        val page = SubtitlePageState(path = args.path, title = args.title, items = args.rootList)
        if (!first) {
            fileView.updateLastPage(null)
            fileView.pathHistory.secondary.add(page)
        }
        // Pages the back key has popped from pathStack are dropped here too, so page i stays
        // the fragment of pathStack[i].
        while (pages.size > fileView.pathStack.size) pages.removeAt(pages.lastIndex)
        fileView.pathStack.add(page)
        pages.add(fileView.newFileFragment(args))
        if (first) {
            FragmentTabView.selectTab(fileView, pages.lastIndex)
        } else {
            FragmentTabView.selectTab(fileView, pages.lastIndex, R.anim.slide_in_from_right, R.anim.slide_out_from_left)
        }
        fileView.updateFolderPath()
    }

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
        // The first page opens once the start folder has loaded; a failed load closes nothing.
        BitmapUtils.launchInLifecycle(viewLifecycleOwner) {
            subtitleViewModel.dirLoadState.collect { code ->
                if (code == 0 && pages.isEmpty()) {
                    val path = pathLazy.value
                    val list = subtitleViewModel.authDirLists[path] ?: emptyList<Any>()
                    openPage(NasFileArguments(path, list, getString(R.string.all), 0), true)
                }
            }
        }

        binding?.let {
            it.rootView.setOnBackKeyListener(it, this)

            it.nasFileView.adapter = FragmentRemover(childFragmentManager, pages)

            it.rootView.setOnUpKeyListener { _ -> ActionDispatcher(16, it).invoke() }

            it.nasFileView.setOnNextPageListener(object : DialogNextPageListener {
                override val fragment: Any? get() = this@NasSubtitleDialogFragment
                override fun onNextPage(args: NasFileArguments) = openPage(args, false)
            })

            // A file (not a folder) chosen in a page is marked on the server as a subtitle of the
            // media (PUT subtitle/mark); the added stream goes to the player (CallbackTask 7), a
            // refusal to a toast (ResultHandler of the view model).
            it.nasFileView.fileSelectListener = { path ->
                val mediaGuid = fileListLazy.value
                val mark: suspend () -> Any? = { NetworkClient.getApi().markSubtitle(MarkSubtitleRequest(mediaGuid, listOf(path))) }
                NetworkClient.request(mark, ResultHandler(subtitleViewModel), CallbackTask(subtitleViewModel, path, 7), false)
            }

            ViewExtensions.setClickAction(it.tvClose) { dismissSafely() }

            // Down from the close button goes back into the file list.
            it.tvClose.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                    it.nasFileView.requestFocus()
                } else {
                    false
                }
            }
        }
        // Load the subtitle file list
        val viewModel = subtitleViewModel
        // The listing of the start folder is kept by the view model under its path; a failure
        // reports its code on dirLoadState.
        val path = pathLazy.value
        val load: suspend () -> Any? = { NetworkClient.getApi().getServerPaths(SubtitleListRequest(path)) }
        NetworkClient.request(
            load,
            { response: Any? -> viewModel.viewModelScope.launch { viewModel.dirLoadState.emit((response as BaseResponse<*>).code ?: -1) } },
            ActionCallback(viewModel, path, 5),
            false,
        )
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
