package unnamed

import android.os.Build
import android.provider.Settings
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.ActivityPersonDetailBinding
import com.lorviro.tv.databinding.ActivityPlayerBinding
import com.lorviro.tv.databinding.DialogFileListBinding
import com.lorviro.tv.databinding.FragmentSettingFnBinding
import com.lorviro.tv.modules.account.dialog.LogoutDialog
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import com.lorviro.tv.modules.media.dialog.DirectSubtitleLimitHintDialog
import com.lorviro.tv.modules.media.helper.dlna.DlnaLogic
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.detail.view.MoviesDetailRootView
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.utils.upgrade.AppUpgrade
import com.lorviro.tv.widgets.IconView
import com.lorviro.tv.widgets.NiceImageView
import com.lorviro.tv.widgets.dialog.DownloadAppDialog
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import com.lorviro.tv.widgets.play.dialog.SelectSubtitleLanguageDialog
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * Each kind picks one action, and target is cast to the type that kind expects, so a mismatched
 * kind and target throws ClassCastException.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
) : ZeroArgFunction {

    override fun invoke(): Any? {
        // Every kind not listed below, negative values included, falls to the else branch.
        when (kind) {
            3 -> {
                val composable = target as DownloadAppDialog
                val initialProgress = DownloadAppDialog.initialProgress
                composable.dismiss()
                return Unit
            }
            10 -> {
                val moviesDetailRootView = target as MoviesDetailRootView
                val focusTarget = moviesDetailRootView.subtitleLayout
                focusTarget?.requestFocus()
                return Unit
            }
            12 -> {
                val moviesDirectoryViewHolder = target as MoviesDirectoryViewHolder
                val binding = moviesDirectoryViewHolder.binding
                return ListUtils.listOf(arrayOf<NiceImageView>(binding.mediaPoster1, binding.mediaPoster2, binding.mediaPoster3, binding.mediaPoster4))
            }
            15 -> {
                val holder = target as VerticalItemHolder
                val itemDirectoryBinding = holder.binding
                return ListUtils.listOf(arrayOf<NiceImageView>(itemDirectoryBinding.mediaPoster1, itemDirectoryBinding.mediaPoster2, itemDirectoryBinding.mediaPoster3, itemDirectoryBinding.mediaPoster4))
            }
            16 -> {
                val dialogFileListBinding = target as DialogFileListBinding
                val currentFragment = dialogFileListBinding.nasFileView.currentFragment
                val fileFragment = if (currentFragment is NasSubtitleFileFragment) currentFragment else null
                // Returns true only when focus is inside the file view and the position is at or
                // before the start. Any other fragment type counts as position 0. Focus then moves
                // to the close button.
                return if (dialogFileListBinding.nasFileView.findFocus() != null && (fileFragment?.currentPosition ?: 0) <= 0) {
                    dialogFileListBinding.tvClose.requestFocus()
                    true
                } else {
                    false
                }
            }
            19 -> {
                val composable = target as PlayerSubtitleListDialog
                val defaultInt = PlayerSubtitleListDialog.DEFAULT_INT
                composable.dismiss()
                throw NullPointerException()
            }
            20 -> {
                val scanDeviceActivity = target as ScanDeviceActivity
                val defaultValue = ScanDeviceActivity.DEFAULT_VALUE
                val lifecycle2 = scanDeviceActivity.lifecycle
                val appUpgrade2 = AppUpgrade(scanDeviceActivity, lifecycle2)
                val listener = ViewCallbackHolder(5, scanDeviceActivity)
                appUpgrade2.listener = { info -> if (info != null) listener.onUpdateInfo(info) }
                return appUpgrade2
            }
            // The default branch (PlayerViewModel2's repository) is in ActionDispatcherUnused.
            else -> return null
        }
    }
}
