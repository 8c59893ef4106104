/*
 * Routes each emitted value to one handler, chosen by the fixed mode given at construction. Each
 * branch casts both the value and the target to the types that mode expects. Modes 0 to 4 each
 * have their own branch, and every other mode runs the splash-screen user check. A value or target
 * of the wrong type for the mode fails with a ClassCastException, so whoever builds the collector
 * must keep mode, target and emitted value consistent.
 */
package unnamed

import android.content.Intent
import android.widget.TextView
import com.azhon.appupdate.service.DownloadService
import com.lorviro.base.entity.media.FavoriteCountModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentFileListBinding
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.framework.R as FrameworkR

class DispatchCollector(val mode: Int, val target: Any?) : Emitter {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Only a null value is accepted here; anything else throws before the listener is
                // notified.
                if (value != null) {
                    throw ClassCastException()
                }
                (target as SignalListener).onSignal()
            }
            1 -> {
                val result = value as ReconnectResult
                LogUtils.d("HHH", "onReConnect--$result")
                // A failed reconnect result is logged but otherwise ignored.
                if (result.success) {
                    val manager = target as ConnectionManager
                    val connection = manager.connection
                    if (connection != null) {
                        connection.lastResult = result
                    }
                    // A live connection is restarted before it is told the result. The connection
                    // is read again afterwards, so onResult reaches whichever connection the
                    // manager holds once restart returns.
                    if (connection is LiveConnection) {
                        manager.restart()
                    }
                    manager.connection?.onResult(result)
                }
            }
            2 -> {
                val event = value as DownloadEvent
                val service = target as DownloadService
                // Each download event type maps to one service call, and an unknown subtype throws
                // MissingBranchException.
                when (event) {
                    is DownloadStarted -> service.start()
                    is DownloadProgress -> service.b(event.max, event.progress)
                    is DownloadFinished -> service.a(event.file)
                    is DownloadCanceled -> service.cancel()
                    is DownloadFailed -> service.c(event.error)
                    else -> throw MissingBranchException()
                }
            }
            3 -> {
                val model = value as FavoriteCountModel
                val activity = target as FavoriteActivity
                // The count model is stored before the loop, which calls updateCount once for
                // every key of fragmentsByType.
                activity.favoriteCount = model
                for ((key, _) in activity.fragmentsByType) {
                    activity.updateCount(key as String)
                }
            }
            4 -> {
                val files = value as List<Nothing>
                val fragment = target as FileListFragment
                // An empty list makes the placeholder view unfocusable and shows the empty state
                // with the no-subtitle-files hint. When fragment.D is a FileListDialog, focus also
                // moves to its close button.
                if (files.isEmpty()) {
                    (fragment.binding as FragmentFileListBinding).tempView.isFocusable = false
                    val multiView = (fragment.binding as FragmentFileListBinding).multiView
                    val hint = fragment.getString(R.string.no_subtitle_files)
                    // Show the empty state with the hint text
                    multiView.showEmpty()
                    val emptyView = multiView.emptyView
                    MultipleStatusView.checkNull(emptyView, "Target view is null.")
                    val hintView = emptyView!!.findViewById<TextView>(FrameworkR.id.status_hint_content)
                        ?: throw NullPointerException("Not find the view ID `status_hint_content`")
                    hintView.text = hint
                    val dialog = fragment.D as? FileListDialog
                    if (dialog != null) {
                        dialog.binding?.tvClose?.requestFocus()
                    }
                } else {
                    (fragment.binding as FragmentFileListBinding).multiView.showContent()
                    fragment.fileAdapter?.setItems(files)
                    val nasFileView = fragment.nasFileView
                    if (nasFileView != null) {
                        val path = fragment.currentFolder?.path ?: ""
                        // Replace the items of the last entry when it belongs to the current path
                        val entries = nasFileView.pathStack as MutableList<PathEntry>
                        val lastIndex = entries.lastIndex
                        // Only the top stack entry is updated. For example, with stack [/, /a] and
                        // current path /a, the /a entry gets the new files; with current path /b
                        // the stack is left as is.
                        if (lastIndex >= 0 && entries[lastIndex].path == path) {
                            entries[lastIndex] = entries[lastIndex].copy(items = files)
                        }
                    }
                    fragment.onFilesLoaded()
                }
            }
            else -> {
                val model = value as UserInfoModel?
                val activity = target as SplashActivity
                // A loaded user opens MainActivity and finishes the splash screen, while a null
                // user is handed to handleNoUser.
                if (model != null) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    activity.handleNoUser()
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
