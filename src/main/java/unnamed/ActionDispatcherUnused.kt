/*
 * Branches moved out of ActionDispatcher: kinds that nothing constructs, in the build or in the
 * first commit (the build constructs 10 from MoviesDetailRootView, 13 from MoviesFilterAction, 16
 * from NasSubtitleDialogFragment and 20 from ScanDeviceActivity, all in the class), over members
 * the tree does not have: 0 is androidx ComponentActivity's own reportFullyDrawn lambda (reads its
 * R8 field ComponentActivity.C); 2 needs DlnaLogic.player and its target, TrimPlayerView.DEFAULT_STATE
 * and showNormalError; 4 needs a FavoriteTypeFragment.refresh() (FavoriteListFragment has none);
 * 21 needs SearchSubtitleDialog members the dialog lacks (defaultIndex, a readable selectedLanguage,
 * SelectSubtitleLanguageDialog.listener/listView/adapter).
 * Kept out of the build (see the README).
 */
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
 * Runs one job picked by kind on a target cast to that kind's type. Kinds 0, 2, 4 and 21 act; kind
 * 0 and any unknown kind return null, and the others return Unit.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
private class ActionDispatcherUnused(val kind: Int, val target: Any?) {
    fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0: the target is a ComponentActivity, which is told it is fully drawn.
            0 -> {
                val composable = target as ComponentActivity
                val fieldC = ComponentActivity.C
                composable.reportFullyDrawn()
                return null
            }
            // Kind 2: when the DLNA logic has a player, its player activity's player view shows
            // the cast-parse error text with a null second argument. With no player nothing is
            // shown.
            2 -> {
                val playerController = (target as DlnaLogic).player
                if (playerController != null) {
                    val playerActivity = playerController.target as PlayerActivity
                    val trimPlayerView = (playerActivity.binding as ActivityPlayerBinding).trimPlayerView
                    val message = playerActivity.getString(R.string.cast_parse_error)
                    val defaultState = TrimPlayerView.DEFAULT_STATE
                    trimPlayerView.showNormalError(message, null)
                }
                return Unit
            }
            // Kind 4: the favorite type fragment is refreshed.
            4 -> {
                val fragment = target as FavoriteTypeFragment
                val companion = FavoriteTypeFragment.Companion
                fragment.refresh()
                return Unit
            }
            // Kind 21: the search dialog is dismissed before the language dialog is shown in its
            // place.
            21 -> {
                val composable = target as SearchSubtitleDialog
                val defaultIndex = SearchSubtitleDialog.defaultIndex
                composable.dismiss()
                // The language dialog is built only on the first call and cached on the search
                // dialog, with the search dialog as its listener and DismissListener(3) for its
                // dismissal; later calls reuse it.
                if (composable.languageDialog == null) {
                    val context = composable.context
                    val selectSubtitleLanguageDialog = SelectSubtitleLanguageDialog(context)
                    selectSubtitleLanguageDialog.listener = composable
                    selectSubtitleLanguageDialog.setOnDismissListener(DismissListener(3, composable))
                    composable.languageDialog = selectSubtitleLanguageDialog
                }
                val selectSubtitleLanguageDialog2 = composable.languageDialog
                if (selectSubtitleLanguageDialog2 != null) {
                    // The search dialog's current language is copied to the language dialog on
                    // every call, not only when the dialog is built.
                    val selectedLanguage = composable.selectedLanguage
                    selectSubtitleLanguageDialog2.selectedLanguage = selectedLanguage
                    // The adapter is touched only once the dialog's list view exists.
                    if (selectSubtitleLanguageDialog2.listView != null) {
                        val adapter = selectSubtitleLanguageDialog2.adapter
                        val previousId = adapter.selectedId
                        adapter.selectedId = selectedLanguage
                        // Both the old and the new selected ids are refreshed so both rows redraw.
                        // For example, moving from "en" to "fr" refreshes the "en" row, then the
                        // "fr" row.
                        adapter.refreshLanguage(previousId)
                        adapter.refreshLanguage(adapter.selectedId)
                    }
                }
                // Reads the cached dialog again and shows it only when it is non-null.
                val baseComponentDialog = composable.languageDialog
                baseComponentDialog?.show()
                return Unit
            }
            else -> return null
        }
    }
}
