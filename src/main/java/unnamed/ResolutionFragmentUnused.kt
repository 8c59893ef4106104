/*
 * The first commit's versions of members of ResolutionFragment that the build does not hold as
 * they were (initListeners, onQualityClicked), kept out of the build (see the README): the built
 * ResolutionFragment has its own initListeners, onQualityClicked; they need names that exist
 * nowhere here, or that the tree's classes lack or hide: viewRoutine, ivRoutine, routineIndicator,
 * ivAdvanced, ltAdvanced, viewAdvancedList, FocusLayoutRecyclerView, View.post, loadingTile,
 * oneselfHandle, format. It keeps the class's first-commit name.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lorviro.framework.R.mipmap
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.databinding.FragmentResoluionBinding
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.TrimPlayerView

/**
 * Wires the quality picker's remote-control focus and clicks, and turns a picked quality into a
 * player event. Two side tiles, routine and advanced, move focus into their list when D-pad right
 * is released and mirror their focus onto icons; each list sends left or up focus back one step,
 * and the advanced list fills a child list with the chosen group's qualities. Clicks on the
 * routine list and the child list both reach onQualityClicked, flagged by their source. With a
 * presenter set, a click hides the picker and error panel; otherwise it posts a quality event only
 * for a changed quality.
 */
class ResolutionFragment : BaseEventFragment<FragmentResoluionBinding, PlayQualityModel>() {
    override fun initListeners() {
        binding.ltRoutine.run {
            // Returning false leaves the key event unconsumed, so the view's own key handling
            // still runs after focus moves.
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    binding.viewRoutine.requestFocus()
                }
                false
            }
            // Focus state is copied to the icon and indicator as their selected state, so their
            // drawables follow the tile's focus.
            setOnFocusListener {
                binding.ivRoutine.isSelected = it
                binding.routineIndicator.isSelected = it
            }
        }
        binding.ltAdvanced.run {
            setOnFocusListener {
                binding.ivAdvanced.isSelected = it
                // The advanced tile marks itself activated rather than a separate indicator.
                binding.ltAdvanced.isActivated = it
            }
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    binding.viewAdvancedList.requestFocus()
                }
                false
            }
        }
        binding.run {
            // Left and up both return focus to the routine tile; any other direction does nothing
            // here.
            viewRoutine.setOnFocusDirectionListener {
                when (it) {
                    FocusLayoutRecyclerView.FOCUS_LEFT -> {
                        binding.ltRoutine.requestFocus()
                    }
                    FocusLayoutRecyclerView.FOCUS_UP -> {
                        binding.ltRoutine.requestFocus()
                    }
                }
            }
            viewRoutine.setOnItemViewClickedListener { view, item, index ->
                onQualityClicked(view, item, false)
            }
            viewAdvancedList.setOnFocusDirectionListener {
                when (it) {
                    FocusLayoutRecyclerView.FOCUS_LEFT -> {
                        binding.ltAdvanced.requestFocus()
                    }
                    FocusLayoutRecyclerView.FOCUS_UP -> {
                        binding.ltAdvanced.requestFocus()
                    }
                }
            }
            // The child list's selection is cleared with -1 before new data arrives; an item that
            // is not a PlayerQualityGroupModel leaves the old child data in place.
            viewAdvancedList.setOnItemSelectedListener { view, item, index ->
                binding.viewAdvancedListChild.selectPosition(-1)
                if (item is PlayerQualityGroupModel) {
                    binding.viewAdvancedListChild.setDataList(item.list)
                }
            }
            viewAdvancedListChild.setOnFocusDirectionListener {
                when (it) {
                    FocusLayoutRecyclerView.FOCUS_LEFT -> {
                        binding.viewAdvancedList.requestFocus()
                    }
                    FocusLayoutRecyclerView.FOCUS_UP -> {
                        binding.viewAdvancedList.requestFocus()
                    }
                }
            }
            // True marks the advanced origin, which onQualityClicked copies into the item's
            // isAdvanced.
            viewAdvancedListChild.setOnItemViewClickedListener { view, item, index ->
                onQualityClicked(view, item, true)
            }
        }
    }

    private fun onQualityClicked(view: View, item: Any?, isAdvancedList: Boolean) {
        val callback = playerPresenter
        if (callback != null && item is PlayQualityModel) {
            // The presenter's value must be a TrimPlayerView for this cast to succeed.
            val playerView = callback.value as TrimPlayerView
            val playerBinding = playerView.binding
            // In direct streaming the item is posted unchanged as a PlayerQualityEvent, and
            // viewHelper is not released.
            if (playerView.playerController.isDirectStreaming()) {
                playerBinding.resolutionContainer.hide()
                playerBinding.playErrorView.hide()
                EventBus2.getInstance().post(
                    PlayerQualityEvent(
                        item
                    )
                )
                return
            }
            playerBinding.resolutionContainer.hide()
            playerBinding.playErrorView.hide()
            // Otherwise viewHelper is released before the picked quality is posted in a
            // ResolutionDismissEvent.
            playerView.viewHelper.release()
            EventBus2.getInstance().post(
                ResolutionDismissEvent(
                    item
                )
            )
            return
        }
        // Without a presenter, the click is handled in the picker itself.
        if (item is PlayQualityModel) {
            //防抖
            if (routineSelectionActive) return
            // A non-custom item is posted only if resolution, bitrate or isAuto differs from the
            // current quality; for example, same resolution but another bitrate posts, while all
            // three equal does nothing.
            if (!item.isCustom && (item.resolution != PlaybackState.getInstance().quality?.resolution || item.bitrate != PlaybackState.getInstance().quality?.bitrate || PlaybackState.getInstance().quality?.isAuto != item.isAuto)) {
                // The clicked row's binding shows loading on its tile and keeps that tile in
                // loadingTile; routineSelectionActive then blocks further clicks.
                ItemRoutineResolutionBinding.bind(view).run {
                    routineListTile.showLoading()
                    loadingTile = routineListTile
                    routineSelectionActive = true
                    EventBus2.getInstance()
                        .post(PlayerQualityEvent(item.apply {
                            this.oneselfHandle = true
                            this.isAdvanced = isAdvancedList
                            this.format = true
                        }))
                }
            }
        }
    }
}
