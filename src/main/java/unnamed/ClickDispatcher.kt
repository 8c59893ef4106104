/*
 * Routes clicks from many views through one View.OnClickListener: the integer kind picks a branch,
 * and that branch casts target to the type it expects, so a kind paired with another target type
 * fails with ClassCastException on the first click. Most branches call a callback or change the
 * target's views. Any kind without its own branch treats target as a (View) -> Unit and debounces
 * it with a timestamp kept in the clicked view's tag.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.lorviro.framework.R as FrameworkR
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewKeyboardBinding
import com.lorviro.tv.modules.account.dialog.LogoutDialog
import com.lorviro.tv.modules.search.component.SearchHistoryView
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.detail.viewmodel.MoviesViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.widgets.ErrorView
import com.lorviro.tv.widgets.TvFilterView
import com.lorviro.tv.widgets.dialog.NetUnavailableDialog
import com.lorviro.tv.widgets.dialog.UpdateTipDialog
import com.lorviro.tv.widgets.play.PlayerSwitchView

class ClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Binds kind 17, whose branch does nothing, so the filter view gets a listener that ignores
     * clicks; the item argument is not used.
     */
    constructor(view: TvFilterView, @Suppress("UNUSED_PARAMETER") item: ComponentConfig) : this(17, view)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as LambdaDispatcher)(null)
            1 -> {
                (target as BaseMoviesListActivity<*, *>).observeData()
            }
            // Kinds 2, 3, 8, 9, 11, 12, 15 and 16 are built nowhere in the app; their targets (a
            // date picker's internals, classes the project lacks) stand in the kept-out
            // ClickDispatcherUnused.kt.
            4 -> {
                (target as ErrorView).reloadCallback?.invoke(null)
            }
            5 -> {
                (target as DeferredAction)()
            }
            // Delete the last character of the search text
            6 -> {
                (target as ViewKeyboardBinding).apply {
                    val editView = etSearch
                    // text!! throws if the field has no Editable; otherwise the last character is
                    // cut, e.g. "abc" becomes "ab", and an empty field is left unchanged.
                    val text = editView.text!!
                    if (text.isNotEmpty()) {
                        editView.setText(text.substring(0, text.length - 1))
                    }
                }
            }
            7 -> {
                (target as LogoutDialog).run {
                    // The callback gets the clicked view and runs before the dialog is dismissed;
                    // with no callback the dialog is just dismissed.
                    logoutCallback?.onClick(v)
                    dismiss()
                }
            }
            // Close the dialog once the network is connected again
            10 -> {
                val dialog = target as NetUnavailableDialog
                val cm = dialog.getContext().getSystemService("connectivity") as ConnectivityManager
                // With no active network the comparison is false and the dialog stays open for a
                // later click.
                if (cm.activeNetworkInfo?.isConnected == true) {
                    dialog.dismiss()
                }
            }
            13 -> {
                val player = target as PlayerSwitchView
                player.setVisibility(View.GONE)
            }
            // Clear the search history in memory and in storage
            14 -> {
                val view = target as SearchHistoryView
                // The view's list and the shared in-memory history are cleared before the stored
                // key is removed; if mmkv is null the stored history is kept.
                view.historyList.clear()
                SearchHistory.history.clear()
                SearchHistory.store.mmkv?.removeValueForKey("searchHistoryKey")
                view.mBinding.run {
                    emptyView.visibility = View.VISIBLE
                    groupHistory.visibility = View.GONE
                }
            }
            // Clicks on the filter view have no action
            17 -> Unit
            18 -> {
                val dialog = target as UpdateTipDialog
                dialog.downloadCallback?.invoke()
                dialog.dismiss()
            }
            // Ignore repeated clicks within 200 ms
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as (View) -> Unit
                val view = v!!
                val now = SystemClock.uptimeMillis()
                // A missing or non-Long tag counts as 0, so a view's first click passes once
                // uptime is past 200 ms.
                val lastTs = view.getTag(FrameworkR.id.click_time_stamp) as? Long ?: 0L
                val delta = now - lastTs
                // The tag is only updated for accepted clicks, so the window counts from the last
                // accepted one: last 1000, now 1150 gives 150 and is ignored; now 1250 gives 250
                // and runs.
                if (delta > 200L) {
                    view.setTag(FrameworkR.id.click_time_stamp, now)
                    block(view)
                }
            }
        }
    }
}
