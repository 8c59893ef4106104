/*
 * Routes list-selection changes to one of several screens chosen by kind, and casts owner to the
 * matching type, so a kind paired with the wrong owner throws ClassCastException. Kind 0 shows a
 * hint when the focused account is not the session's current user. Kind 2 swaps the child list and
 * moves the selected-text highlight when the focused quality group's resolution differs from the
 * remembered one. Any other kind selects a player tab, posts a sticky event for the subtitle tab
 * and moves the tab highlight.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.databinding.ItemPlayerTabBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.tab.FragmentTabView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.picker.Picker

class ItemSelectionHandler(val kind: Int, val owner: Any) : OnChildViewHolderSelectedListener() {

    override fun onChildViewHolderSelected(view: RecyclerView, holder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        // Branches 1, which nothing constructs, stand in the kept-out
        // ItemSelectionHandlerUnused.kt.
        when (kind) {
            0 -> (owner as AccountManagerActivity).run {
                // Position -1 means nothing is selected; like a non-user item, it ends with the
                // hint hidden.
                val item = if (position != -1) mAdapter.items[position] else null
                if (item is UserInfoModel) {
                    val guid = item.guid
                    LoginManager.lock
                    // With no current user the comparison is against null, so any user whose guid
                    // is non-null shows the hint.
                    if (guid != UserSession.getInstance().currentUser()?.guid) {
                        binding.tvOtherAccountHint.show()
                        return
                    }
                }
                binding.tvOtherAccountHint.hide()
            }

            2 -> (owner as ResolutionFragment).run {
                if (position != -1) {
                    val item = binding.viewAdvancedList.dataList[position]
                    if (item is PlayerQualityGroupModel) {
                        // Seeded once from the player's current quality; if that is null the block
                        // below is skipped and the next selection tries again.
                        if (currentResolution == null) {
                            PlaybackState.lock
                            currentResolution = PlayerManager.getInstance().currentQuality?.resolution
                        }
                        currentResolution?.let {
                            // Focusing the group already shown does nothing, so the child list is
                            // not reloaded.
                            if (it != item.resolution) {
                                binding.viewAdvancedListChild.setItems(item.list)
                                currentResolution = item.resolution
                                selectedAdvancedTile?.setSelectTextState(false)
                                // Without a holder the resolution is already updated and the old
                                // tile unmarked, but selectedAdvancedTile keeps its old value.
                                holder ?: return
                                val tile = holder.itemView.findViewById<TrimListTile>(R.id.routine_list_tile)
                                if (tile != null) {
                                    tile.setSelectTextState(true)
                                    selectedAdvancedTile = tile
                                }
                            }
                        }
                    }
                }
            }

            else -> (owner as TrimPlayerView).run {
                FragmentTabView.selectTab(binding.tabPageView, position)
                val adapter = binding.tabPageView.adapter
                val fragment: Fragment? = if (adapter != null) {
                    // Any exception while reading the adapter's fragments is printed and treated
                    // as no fragment; getOrNull does the same for a position past the end.
                    try {
                        val fragments = adapter.fragments
                        if (fragments != null) {
                            fragments.getOrNull(position)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val name = fragment?.javaClass?.simpleName
                // A new SubtitleFragment is created only to read its class name; the event is
                // sticky, so a subscriber that registers later through onEventSticky still
                // receives it.
                if (ListUtils2.equalsText(name, SubtitleFragment().javaClass.simpleName, false)) {
                    // 发送粘性事件
                    EventBus.getDefault().postSticky(TaggedEvent(null, "subtitle_setting_position"))
                }
                fragment ?: return
                // When the flag is off the previous tab is unmarked and none takes its place,
                // while iptvLineTextView still points at the unmarked view.
                if (unusedFlag) {
                    iptvLineTextView?.selectState = false
                    holder ?: return
                    val tabBinding = ItemPlayerTabBinding.bind(holder.itemView)
                    tabBinding.root.selectState = true
                    iptvLineTextView = tabBinding.root
                } else {
                    iptvLineTextView?.selectState = false
                }
            }
        }
    }

}
