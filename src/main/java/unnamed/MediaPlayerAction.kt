package unnamed

import com.lorviro.tv.ui.detail.viewmodel.MoviesViewModel

/**
 * kind 0 opens subtitle search, and any other value opens the subtitle file dialog.
 */
class MediaPlayerAction(@JvmField val fragment: MovieDetailFragment, @JvmField val kind: Int) : Function0<Unit> {
    override fun invoke(): Unit {
        val jz = fragment
        when (kind) {
            0 -> {
                val j = jz
                j.showSubtitleSearch()
                return Unit
            }
            else -> {
                val j = jz
                val fragmentManager = j.childFragmentManager
                // When a widget is missing, an empty GUID or path is passed to the dialog.
                val mediaGuid = (jz.getViewModel() as MoviesViewModel).materialWidget?.mediaGUID ?: ""
                val filePath = (jz.getViewModel() as MoviesViewModel).fileWidget?.path ?: ""
                UiUtils.showSubtitleFileDialog(fragmentManager, mediaGuid, filePath)
                return Unit
            }
        }
    }
}
