package unnamed

import com.azhon.appupdate.listener.OnDownloadListener
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.widgets.dialog.DownloadAppDialog
import java.io.File

/**
 * Listener bound to a [host]: [type] 1 is the subtitle repository's listener of the detail page
 * (its host is the MovieDetailFragment whose subtitle list offered the choice), 14 follows the app
 * update download of an [AppUpdateController] and shows the download dialog while it runs.
 */
class ItemClickListener2(private val type: Int, @JvmField val host: Any?) : EventListener(type, host), OnDownloadListener,
    SubtitleReadyListener {

    /** Type 1: a subtitle was added to the item; the detail page fetches its streams again. */
    override fun onSubtitleReady(stream: SubtitleStream) {
        if (type == 1) (host as MovieDetailFragment).reloadStreams()
    }

    override fun onStart() {
        if (type != 14) return
        val controller = host as AppUpdateController
        if (controller.activity.isInvalid()) return
        val dialog = controller.downloadDialog ?: DownloadAppDialog(controller.activity).also { controller.downloadDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    override fun onDownloading(max: Int, progress: Int) {
        if (type == 14) AppLogger.debug("AppUpdate", "downloading $progress/$max")
        if (type == 14) (host as AppUpdateController).downloadDialog?.showProgress(max, progress)
    }

    override fun onDone(apk: File?) {
        closeDialog()
        if (type == 14) AppLogger.info("AppUpdate", "downloaded ${apk?.absolutePath}")
    }

    override fun onCancel() = closeDialog()

    override fun onError(e: Throwable?) {
        closeDialog()
        if (type == 14) AppLogger.error("AppUpdate", "download failed: ${e?.message}")
    }

    private fun closeDialog() {
        if (type != 14) return
        val controller = host as AppUpdateController
        controller.downloadDialog?.takeIf { it.isShowing }?.dismiss()
        controller.downloadDialog = null
    }
}
