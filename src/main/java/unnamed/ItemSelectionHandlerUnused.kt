/*
 * The first commit's versions of members of ItemSelectionHandler that the build does not hold as
 * they were (onChildSelected), kept out of the build (see the README): the built
 * ItemSelectionHandler has its own onChildSelected; they need names that exist nowhere here, or
 * that the tree's classes lack or hide: UserStore, j, f, a, k, PickerColumnModel, minValue,
 * updateData, advancedTile, selectTab, fragments, CollectionUtils, field stickyEvents,
 * initialized. It keeps the class's first-commit name.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.picker.Picker
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.databinding.ItemPlayerTabBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.TrimPlayerView

/**
 * Handles a child selection in one of four hosts picked by kind: 0 the account manager screen, 1
 * Picker, 2 ResolutionFragment, any other value TrimPlayerView; owner must be that host's type or
 * the cast throws.
 */
class ItemSelectionHandler(val kind: Int, val owner: Any) : RecyclerItemCallback() {
    override fun onChildSelected(view: RecyclerView, holder: RecyclerView.ViewHolder?, position: Int) {
        when (kind) {
            // The other-account hint shows only while the selected row is a user whose guid
            // differs from the current user's; selecting the current user or a non-user row hides
            // it.
            0 -> (owner as AccountManagerActivity).run {
                val item = mAdapter.items[position]
                if (item is UserInfoModel) {
                    val guid = item.guid
                    LoginManager.lock
                    if (guid != UserStore.getInstance().currentUser()?.guid) {
                        binding.tvOtherAccountHint.show()
                        return
                    }
                }
                binding.tvOtherAccountHint.hide()
            }

            1 -> (owner as Picker).run {
                val columnIndex = j.indexOf(view as VerticalGridView)
                f(columnIndex)
                // Runs only with a holder; the value passed is the column's minValue plus the row
                // position, so minValue 1 and position 3 give 4.
                if (holder != null) a(columnIndex, (k[columnIndex] as PickerColumnModel).minValue + position)
            }

            2 -> (owner as ResolutionFragment).run {
                // Position -1 means no row; nothing happens.
                if (position != -1) {
                    val item = binding.viewAdvancedList.dataList[position]
                    if (item is PlayerQualityGroupModel) {
                        // Seeded once from the player's current quality, so the first selection is
                        // compared with what is playing.
                        if (currentResolution == null) {
                            PlaybackState.lock
                            currentResolution = PlayerManager.getInstance().currentQuality?.resolution
                        }
                        currentResolution?.let {
                            // Only a different resolution reloads the child list and moves the
                            // highlight.
                            if (it != item.resolution) {
                                binding.viewAdvancedListChild.updateData(item.list)
                                currentResolution = item.resolution
                                advancedTile?.setSelectTextState(false)
                                // Without a holder, the child list and resolution still change,
                                // but no tile is highlighted afterwards.
                                holder ?: return
                                val tile = holder.itemView.findViewById<TrimListTile>(R.id.routine_list_tile)
                                if (tile != null) {
                                    tile.setSelectTextState(true)
                                    advancedTile = tile
                                }
                            }
                        }
                    }
                }
            }

            else -> (owner as TrimPlayerView).run {
                // Switches the tab pager first, then looks up the fragment at that position; it is
                // null when absent or when the lookup throws.
                binding.tabPageView.selectTab(position)
                val adapter = tabAdapter
                val fragment: Fragment? = if (adapter != null) {
                    try {
                        val fragments = adapter.fragments
                        if (fragments != null) {
                            CollectionUtils.elementAtOrNull(position, fragments) as Fragment?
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
                // Matched by simple class name against a freshly built SubtitleFragment; on a
                // match, a TaggedEvent is stored as sticky and posted, so later subscribers
                // receive it too.
                if (ListUtils2.equalsText(name, SubtitleFragment().javaClass.simpleName, false)) {
                    // 发送粘性事件
                    val bus = EventBus.getDefault()
                    val event = TaggedEvent(null, "subtitle_setting_position")
                    // Keyed by event class, so this replaces any earlier sticky TaggedEvent.
                    synchronized(bus.stickyEvents) {
                        bus.stickyEvents.put(TaggedEvent::class.java, event)
                    }
                    bus.post(event)
                }
                // No fragment leaves the tab highlight untouched.
                fragment ?: return
                // Before initialization, only the previous highlight is cleared; afterwards, the
                // selected tab's row becomes the new lineTextView, unless the holder is null.
                if (initialized) {
                    lineTextView?.setSelectState(false)
                    holder ?: return
                    val tabBinding = ItemPlayerTabBinding.bind(holder.itemView)
                    tabBinding.root.setSelectState(true)
                    lineTextView = tabBinding.root
                } else {
                    lineTextView?.setSelectState(false)
                }
            }
        }
    }
}
