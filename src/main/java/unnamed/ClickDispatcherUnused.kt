/*
 * Branches moved out of ClickDispatcher: kinds 2, 3, 8, 9, 11, 12, 15 and 16, which nothing of the
 * app constructs (the build constructs 6, 14 and 17, and the kinds its own classes name). Their
 * targets and members exist nowhere in the tree: SearchBoxController, ListController, the Material
 * date picker's R8 internals (m), MovieDetailFragment/TeleplayFragment.detailModel, getItemGuid
 * and IntentHelper.launchPlayer, PasswordToggleHelper,
 * PersonDetailActivity.getGuidProperty/delegatedProperties and isFavorite_2, LoadingDialog. Kept
 * out of the build (see the README).
 */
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
 * Picks the click action by kind and casts target to the type that branch expects, so a target of
 * another type throws ClassCastException on click, while a kind with no branch does nothing.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Builds kind 17 with the filter view as the target; the item argument is not kept.
     */
    constructor(view: TvFilterView, @Suppress("UNUSED_PARAMETER") item: FilterItem) : this(17, view)

    override fun onClick(v: View?) {
        when (kind) {
            // Clear the search input and refresh
            2 -> {
                (target as SearchBoxController).apply {
                    val input = editText
                    // With no edit text the click does nothing; otherwise the text is cleared
                    // first, so onInputChanged runs on the emptied input.
                    if (input != null) {
                        input.text?.clear()
                        onInputChanged()
                    }
                }
            }
            // The whole click is left to the controller's handleClick.
            3 -> {
                (target as ListController).handleClick()
            }
            // Switch the date picker's input mode
            8 -> {
                (target as m).apply {
                    U0.isEnabled = R().A()
                    S0.toggle()
                    // Any value of H0 other than 1 becomes 1, and 1 becomes 0, so repeated clicks
                    // alternate between the two.
                    H0 = if (H0 == 1) 0 else 1
                    V(S0)
                    U()
                }
            }
            // Start playback unless the item is missing or not permitted
            9 -> {
                val fragment = target as MovieDetailFragment
                val model = fragment.detailModel
                // With no detail model loaded the click is ignored; for example, code -16 shows
                // video_not_permission with false and no player starts, while any code other than
                // -6 and -16 launches the player.
                if (model != null) {
                    when (model.code) {
                        -6 -> PlayerSelectionPage.show(
                            fragment.getString(R.string.video_not_exist),
                            false,
                        )

                        -16 -> PlayerSelectionPage.show(
                            fragment.getString(R.string.video_not_permission),
                            false,
                        )

                        else -> {
                            val context = fragment.requireContext()
                            // The cast assumes the fragment's view model is a MoviesViewModel; its
                            // chosen video, audio and subtitle streams go to the player together
                            // with the item's guid.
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
            // Toggle password visibility while keeping the cursor position
            11 -> {
                val helper = target as PasswordToggleHelper
                helper.editText?.run {
                    // The cursor end is read before the transformation method is swapped, so it
                    // can be put back afterwards; it is restored only when non-negative, since -1
                    // means there is no selection.
                    val selection = selectionEnd
                    val tm = helper.editText?.transformationMethod
                    // A password method present means the text is masked, so removing it shows the
                    // text; any other method, or none, is replaced by the password mask.
                    if (tm is PasswordTransformationMethod) {
                        helper.editText?.transformationMethod = null
                    } else {
                        helper.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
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
                // The guid comes from the activity's first delegated property, and the request
                // asks for the opposite of the current favorite flag, with a missing detail
                // counted as not favorite, passing a kind-11 CoroutineLauncher on the view model.
                val guid = activity.getGuidProperty.getValue(
                    activity,
                    PersonDetailActivity.delegatedProperties[0],
                ) as String
                val isFav = viewModel.actorDetail?.isFavorite_2 ?: false
                CommonHelper.fetchDetailByGuid(
                    guid,
                    !isFav,
                    CoroutineLauncher(11, viewModel),
                )
            }
            15 -> {
                (target as LoadingDialog).run {
                    // The dialog is cancelled only when all three hold: it is cancelable, it is
                    // showing and it is set to dismiss on back.
                    if (cancelable && isShowing && dismissOnBackPress) {
                        cancel()
                    }
                }
            }
            16 -> {
                val fragment = target as TeleplayFragment
                val model = fragment.detailModel
                // Unlike kind 9, no result code is checked and no streams are chosen: the player
                // gets the model's guid with three nulls.
                if (model != null) {
                    IntentHelper.launchPlayer(
                        fragment.requireContext(),
                        model.guid,
                        null,
                        null,
                        null,
                    )
                }
            }
        }
    }
}

