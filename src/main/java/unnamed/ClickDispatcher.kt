package unnamed

import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.m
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

/**
 * Routes a click to the action chosen by kind. target must be the type that kind casts to, or the
 * click throws ClassCastException. Kinds 0 to 18 are fixed; any other kind treats target as a
 * (View) -> Unit behind a click throttle.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * The filter item is not kept. Kind 17 makes clicks on this view do nothing.
     */
    constructor(view: TvFilterView, @Suppress("UNUSED_PARAMETER") item: FilterItem) : this(17, view)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as LambdaDispatcher)()
            1 -> {
                (target as BaseMoviesListActivity).observeData()
            }
            // Clear the search input and refresh
            2 -> {
                (target as SearchBoxController).apply {
                    val input = editText
                    // Without an input field the click does nothing and no change is reported.
                    if (input != null) {
                        input.text?.clear()
                        onInputChanged()
                    }
                }
            }
            3 -> {
                (target as ListController).handleClick()
            }
            4 -> {
                (target as ErrorView).reloadCallback?.invoke()
            }
            5 -> {
                (target as DeferredAction)()
            }
            // Delete the last character of the search text
            6 -> {
                (target as ViewKeyboardBinding).apply {
                    val editView = etSearch
                    // The !! throws if the field's text is null.
                    val text = editView.text!!
                    // Empty text is left as it is. Otherwise the last character is dropped, e.g.
                    // "abc" becomes "ab".
                    if (text.isNotEmpty()) {
                        editView.setText(text.substring(0, text.length - 1))
                    }
                }
            }
            7 -> {
                (target as LogoutDialog).run {
                    // The dialog is dismissed even when no callback is set.
                    logoutCallback?.onClick(v)
                    dismiss()
                }
            }
            // Switch the date picker's input mode
            8 -> {
                (target as m).apply {
                    U0.isEnabled = R().A()
                    S0.toggle()
                    // Any value other than 1 becomes 1, so after a click H0 is always 0 or 1.
                    H0 = if (H0 == 1) 0 else 1
                    V(S0)
                    U()
                }
            }
            // Start playback unless the item is missing or not permitted
            9 -> {
                val fragment = target as MovieDetailFragment
                val model = fragment.detailModel
                // A null model does nothing. Codes -6 and -16 show a message instead of playing;
                // every other code launches the player.
                if (model != null) {
                    when (model.code) {
                        -6 -> Toaster2.show(
                            fragment.getString(R.string.video_not_exist),
                            false,
                        )

                        -16 -> Toaster2.show(
                            fragment.getString(R.string.video_not_permission),
                            false,
                        )

                        else -> {
                            val context = fragment.requireContext()
                            val viewModel = fragment.getViewModel() as MoviesViewModel
                            IntentHelper.launchPlayer(
                                context,
                                fragment.getItemGuid(),
                                viewModel.videoStream,
                                viewModel.audioStream,
                                viewModel.subtitleStream,
                            )
                        }
                    }
                }
            }
            // Close the dialog once the network is connected again
            10 -> {
                val dialog = target as NetUnavailableDialog
                val cm = dialog.getContext().getSystemService("connectivity") as ConnectivityManager
                // While the network is down the dialog stays open, so each click checks again.
                if (cm.activeNetworkInfo?.isConnected == true) {
                    dialog.dismiss()
                }
            }
            // Toggle password visibility while keeping the cursor position
            11 -> {
                val helper = target as PasswordToggleHelper
                helper.editText?.run {
                    // Read before the transformation changes so the cursor can be put back
                    // afterwards.
                    val selection = selectionEnd
                    val tm = helper.editText?.transformationMethod
                    if (tm is PasswordTransformationMethod) {
                        helper.editText?.transformationMethod = null
                    } else {
                        helper.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // A negative value means there is no selection, so nothing is restored.
                    if (selection >= 0) {
                        helper.editText?.setSelection(selection)
                    }
                    helper.refreshState()
                }
            }
            // Flip the person's favorite state
            12 -> {
                val activity = target as PersonDetailActivity
                val viewModel = activity.getViewModel() as PersonViewModel
                val guid = activity.getGuidProperty.getValue(
                    activity,
                    PersonDetailActivity.delegatedProperties[0],
                ) as String
                // A missing detail counts as not favorite, so the click asks for favorite.
                val isFav = viewModel.actorDetail?.isFavorite_2 ?: false
                CommonHelper.fetchDetailByGuid(
                    guid,
                    !isFav,
                    CoroutineLauncher(11, viewModel),
                )
            }
            13 -> {
                val player = target as PlayerSwitchView
                // 8 is View.GONE.
                player.setVisibility(8)
            }
            // Clear the search history in memory and in storage
            14 -> {
                val view = target as SearchHistoryView
                // Both the view's list and the shared list are cleared, and the stored key is
                // removed. If mmkv is null, storage is not touched.
                view.historyList.clear()
                SearchHistory.history.clear()
                SearchHistory.store.mmkv?.removeValueForKey("searchHistoryKey")
                view.mBinding.run {
                    emptyView.visibility = View.VISIBLE
                    groupHistory.visibility = View.GONE
                }
            }
            15 -> {
                (target as LoadingDialog).run {
                    // Cancels only when the dialog is cancelable, showing and allows dismissal on
                    // back press; otherwise the click is ignored.
                    if (cancelable && isShowing && dismissOnBackPress) {
                        cancel()
                    }
                }
            }
            16 -> {
                val fragment = target as TeleplayFragment
                val model = fragment.detailModel
                if (model != null) {
                    // Unlike kind 9, this passes null video, audio and subtitle streams. A null
                    // model does nothing.
                    IntentHelper.launchPlayer(
                        fragment.requireContext(),
                        model.guid,
                        null,
                        null,
                        null,
                    )
                }
            }
            // Clicks on the filter view have no action
            17 -> Unit
            18 -> {
                val dialog = target as UpdateTipDialog
                // The dialog is dismissed even when no download callback is set.
                dialog.downloadCallback?.invoke()
                dialog.dismiss()
            }
            // Ignore repeated clicks within 200 ms
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as (View) -> Unit
                // Throws if the clicked view is null.
                val view = v!!
                val now = SystemClock.uptimeMillis()
                // The last accepted click time is kept per view in a tag. With no tag yet it
                // counts from 0, so the first click runs.
                val lastTs = view.getTag(FrameworkR.id.click_time_stamp) as? Long ?: 0L
                val delta = now - lastTs
                // Must be strictly more than 200 ms. For a last run at 1000, a click at 1200 is
                // dropped and one at 1201 runs. Dropped clicks do not move the timestamp.
                if (delta > 200L) {
                    view.setTag(FrameworkR.id.click_time_stamp, now)
                    block(view)
                }
            }
        }
    }
}
