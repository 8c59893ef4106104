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
                j.openSubtitleSearch()
                return Unit
            }
            else -> {
                val j = jz
                val fragmentManager = j.childFragmentManager
                // When a widget is missing, an empty GUID or path is passed to the dialog.
                val mediaGuid = (jz.viewModel as MoviesViewModel).videoStream?.mediaGUID ?: ""
                val filePath = (jz.viewModel as MoviesViewModel).mediaFile?.path ?: ""
                SessionHolder.attach(fragmentManager, mediaGuid, filePath)
                return Unit
            }
        }
    }
}
