/*
 * Routes list callbacks from several TV screens through one object. The integer _context picks a
 * branch, and each branch casts kind and target to the pair of types it expects, so a mismatched
 * non-null pair throws ClassCastException at the first cast. Click kinds 12, 15, 20, 26 and 28
 * post an episode event, select a filter tag, browse subtitle files, or open the player or detail
 * page. Focus kinds 13, 14, 27 and 29 scale items, record focus and schedule delayed work. The
 * long-click handler ignores _context and treats the pair as a scan screen and its grid, and
 * onFocusOut treats it as a search result view and its grid.
 */
package unnamed

import android.view.View

import androidx.fragment.app.Fragment

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.search.component.SearchResultView
import com.lorviro.tv.modules.server.dialog.RemoveServerDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.ui.detail.view.EpisodeLargeCardView
import com.lorviro.tv.ui.main.view.FilterListItemView
import com.lorviro.tv.widgets.TrimVerticalGridView
import androidx.leanback.widget.BaseGridView

/**
 * Listener shared by several screens; [_context] selects which callback body runs
 * for the pair of objects held in [kind] and [target].
 */
class SwitchingListener(
    kind: Any?,
    target: Any?,
    @JvmField val _context: Int
) : ItemClickListener,
    ItemFocusListener,
    ItemLongClickListener,
    FocusDirectionListener {
    /** The list-edge focus callback of the search results (kind 25), as [onFocusOut]. */
    override fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean = onFocusOut(direction, focusedView)

    /**
     * Untyped first object of the pair. Depending on the branch, it is a fragment, an adapter, a
     * listener or a view.
     */
    @JvmField val kind: Any? = kind
    /**
     * Untyped second object of the pair. Its role depends on the branch, and in kinds 20 and 28 it
     * is the fragment while kind holds the adapter.
     */
    @JvmField val target: Any? = target

    override fun onItemLongClick(focusView: View, itemViewHolder: ItemViewHolder, item: Any) {
        // No _context check is made here, so any instance that receives a long click must hold a
        // ScanDeviceActivity and a TrimVerticalGridView.
        val k = kind as ScanDeviceActivity
        val j: View = target as TrimVerticalGridView
        // Long clicks on items that are not VideoServerModel do nothing.
        if (item is VideoServerModel) {
            if (item.isFromLocal()) {
                val dialog = RemoveServerDialog(k, item)
                // The listener receives the dialog and the server, and the dialog's remove
                // callback forwards to it with a null view.
                val listener = ClickActionListener(k, item, dialog, 1)
                dialog.removeCallback = { listener.onClick(null) }
                dialog.show()
            } else {
                // Servers that are not from local storage cannot be removed here. Only a message,
                // read from the grid's context, is shown.
                val message = j.context.getString(R.string.remove_only_manually_added_servers)
                PlayerSelectionPage.show(message, false)
            }
        }
    }

    /**
     * _context picks the screen. The focus-only kinds (13, 14, 27, 29) ignore clicks.
     */
    override fun onItemClick(view: View?, position: Int) {
        val s = ""
        val j = target
        val k = kind
        // There is no else branch, so any _context not listed here ignores clicks.
        when (_context) {
            12 -> {
                val episodeList = k as EpisodeListFragment
                // The item at position must be an EpisodeItemModel or the cast throws. The event
                // is posted before the fragment records the episode as current.
                val model = (j as EpisodeSmallAdapter).getItem(position) as EpisodeItemModel
                EventHub.main().post(PlayEpisodeEvent(model))
                episodeList.setCurrentEpisode(model)
            }
            15 -> {
                // The nullable cast lets a null listener through, and the forwarding is then
                // skipped. Selection still updates.
                val keyListener = k as ChildViewClickListener?
                val filterView = j as FilterListItemView
                if (keyListener != null) {
                    // The listener gets the filter row's own position followed by the clicked
                    // item's position.
                    keyListener.onItemClick(filterView.position, position)
                }
                val bean = filterView.mBean
                if (bean != null) {
                    val value = bean.value
                    // position indexes the tag list directly and must be within it. The position
                    // callback runs before the tag is selected.
                    val tag = value.list[position]
                    // The bean and the adapter receive the same tag, so the stored choice and the
                    // highlighted item match.
                    value.selectTag = tag
                    filterView.mAdapter.setSelectedTag(tag)
                }
            }
            20 -> {
                // Here kind holds the adapter and target the fragment, which is the reverse of
                // kind 12.
                val adapter = k as BaseListAdapter2
                val fileFragment = j as NasSubtitleFileFragment
                // A null item is ignored, and currentPosition stays unchanged.
                val list = adapter.getItem(position) as AuthDirList?
                if (list != null) {
                    // The position is recorded before fileView is checked, so it changes even when
                    // no view is present.
                    fileFragment.currentPosition = position
                    val fileView = fileFragment.fileView
                    if (fileView != null) {
                        // A null view throws here, before anything is opened.
                        view!!
                        // Directories open a new page, files go to the subtitle loader.
                        // A null isDir is treated as a file.
                        if (list.isDir != true) {
                            val listener = fileView.fileSelectListener
                            if (listener != null) {
                                listener.invoke(list.path ?: s)
                            }
                        } else {
                            // A directory that carries a files list is named by filename, and one
                            // without a list is named by path. If that value is null, it becomes
                            // empty.
                            var filename = if (list.files != null) {
                                list.filename
                            } else {
                                list.path
                            }
                            if (filename == null) {
                                filename = ""
                            }
                            // A subtitle root is titled by AppUtils2.describeStorage, and any
                            // other directory by its filename.
                            val title = if (list.isSubRoot == true) AppUtils2.describeStorage(list) else filename
                            // A directory with a null files list opens as an empty page rather
                            // than failing.
                            val files = list.files ?: emptyList()
                            // The current page keeps the clicked position, and the directory
                            // opens as the next page.
                            fileView.updateLastPage(position)
                            fileView.nextPageListener?.onNextPage(NasFileArguments(filename, files, title, 0))
                        }
                    }
                }
            }
            26 -> {
                val fragment: Fragment = k as SeasonFragment
                val episodeButtons = j as EpisodeButtonAdapter
                val context = fragment.requireContext()
                // The clicked item must be an EpisodeItemModel. Only its guid is passed, with the
                // three optional arguments left null.
                PageNavigator.openPlayer(context, (episodeButtons.getItem(position) as EpisodeItemModel).guid, null, null, null)
            }
            28 -> {
                val episodeAdapter = k as EpisodeAdapter
                val fragment: Fragment = j as SeasonFragment
                // Clicks from views that are not an EpisodeLargeCardView are ignored.
                val card = view as? EpisodeLargeCardView
                if (card != null) {
                    val model = episodeAdapter.getItem(position) as EpisodeItemModel
                    // The card's key helper decides whether the click plays the episode directly
                    // or opens its detail page by type and guid.
                    if (card.keyHelper.shouldPlay()) {
                        val context = fragment.requireContext()
                        PageNavigator.openPlayer(context, model.guid, null, null, null)
                    } else {
                        val context = fragment.requireContext()
                        PageNavigator.openDetail(context, model.type, model.guid, "")
                    }
                }
            }
        }
    }

    override fun onItemFocusChanged(position: Int, view: View?, hasFocus: Boolean) {
        // The unfocused scale. Focused items in kinds 13, 27 and 29 grow to 1.1.
        val f = 1.0f
        val j = target
        val k = kind
        when (_context) {
            13 -> {
                val episodeList = k as EpisodeListFragment
                val groupAdapter = j as EpisodeGroupAdapter
                ViewCompatHelper.scale(view, if (hasFocus) 1.1f else f)
                // The group task is only rescheduled when focus lands on a new position.
                // Refocusing the last group does nothing beyond scaling.
                if (hasFocus && episodeList.lastFocusedPosition != position) {
                    episodeList.lastFocusedPosition = position
                    // The stored task is removed before a new one is posted 150 ms later, so focus
                    // passing quickly over several groups leaves one pending task for the latest
                    // group. A null view throws here.
                    view!!.removeCallbacks(episodeList.focusTask)
                    val task = FocusDelayTask(episodeList, groupAdapter, position, 1)
                    episodeList.focusTask = task
                    view.postDelayed(task, 150L)
                }
            }
            14 -> {
                val menuListener = k as ChildViewFocusChangeListener?
                val filterView = j as FilterListItemView
                if (menuListener != null) {
                    // The listener hears both focus gain and loss. A null view throws only when a
                    // listener is present.
                    menuListener.onChildViewFocusChange(filterView, view!!, hasFocus)
                }
                if (hasFocus) {
                    val bean = filterView.mBean
                    if (bean != null) {
                        // Only focus gain is recorded, so the value keeps the last focused item
                        // after focus leaves the row.
                        bean.preFocusedItemPosition = position
                    }
                }
            }
            27 -> {
                val seasonAdapter = k as SeasonGroupAdapter
                val seasonFragment = j as SeasonFragment
                ViewCompatHelper.scale(view, if (hasFocus) 1.1f else f)
                // This branch runs on focus loss as well as gain, and the item must be a
                // MediaItemList.
                val list = seasonAdapter.getItem(position) as MediaItemList
                // Everything below runs only when the focused season differs from the fragment's
                // seasonGuid. Otherwise, only the selection highlight moves.
                if (list.guid != seasonFragment.seasonGuid) {
                    // Reset everything shown for the previous season before loading the new one
                    seasonFragment.episodes.clear()
                    seasonFragment.groupSelector?.clear()
                    seasonFragment.episodeAdapter.clear()
                    seasonFragment.episodeButtonAdapter.clear()
                    seasonFragment.membersView?.clear()
                    val binding = seasonFragment.getBinding()
                    binding.rlEpisodeGroup.rvPreFocusedChild = null
                    binding.rlEpisode.rvPreFocusedChild = null
                    binding.rlEpisodeButton.rvPreFocusedChild = null
                    binding.tvAllEpisode.hide()
                    binding.tvSelectText.hide()
                    binding.rlEpisodeGroup.hide()
                    binding.rlEpisode.hide()
                    binding.viewTypeSwitcher.hide()
                    binding.rlEpisodeButton.hide()
                    binding.tvMembers.hide()
                    binding.rlMembers.hide()
                    val guid = list.guid
                    // A null guid is passed as an empty string.
                    seasonFragment.getViewModel().loadDetail(guid ?: "", false)
                }
                // Both the old and the new selection are redrawn. -1 means nothing was selected.
                // When position equals the old position, the same item is notified twice.
                val m = seasonAdapter.selectedPosition
                seasonAdapter.selectedPosition = position
                if (m != -1) {
                    seasonAdapter.notifyItemChanged(m)
                }
                val m1 = seasonAdapter.selectedPosition
                if (m1 != -1) {
                    seasonAdapter.notifyItemChanged(m1)
                }
            }
            29 -> {
                // Mirrors kind 13 for the season screen, but a null focusedGroupPosition counts as
                // a new position.
                val seasonFragment = k as SeasonFragment
                val groupAdapter = j as EpisodeGroupAdapter
                ViewCompatHelper.scale(view, if (hasFocus) 1.1f else f)
                if (hasFocus) {
                    val lastPosition = seasonFragment.focusedGroupPosition
                    // For example, when focus moves from group 0 to group 2, 2 is stored and a
                    // task is scheduled. Focusing group 2 again schedules nothing.
                    if (lastPosition == null || lastPosition != position) {
                        seasonFragment.focusedGroupPosition = position
                        view!!.removeCallbacks(seasonFragment.groupFocusTask)
                        val task = FocusDelayTask(seasonFragment, groupAdapter, position, 5)
                        seasonFragment.groupFocusTask = task
                        view.postDelayed(task, 150L)
                    }
                }
            }
        }
    }

    /**
     * Returns true when the focus move was handled here. direction is a View.FOCUS_* code and position
     * the item index.
     */
    fun onFocusOut(direction: Int, position: Int): Boolean {
        var handled = false
        val j = target
        val k = kind
        // Both casts happen before any check, so this must only be called with a SearchResultView
        // and a TrimVerticalGridView.
        val view = k as SearchResultView
        val grid: BaseGridView = j as TrimVerticalGridView
        // With four columns, position + 1 divisible by 4 marks the last column. Example:
        // position 7 selects position 8.
        val nextPosition = position + 1
        // Moving right from the last column jumps to the first item of the next row
        if (nextPosition % 4 == 0 && direction == View.FOCUS_RIGHT && nextPosition < view.resultAdapter.itemCount) {
            if (position < 4 && view.resultAdapter.itemCount > 4) {
                grid.setSelectedPositionSmooth(nextPosition)
            } else {
                grid.setSelectedPositionSmooth(nextPosition)
            }
            // The move counts as handled only when a next-row item was selected, and every other
            // direction or position returns false.
            handled = true
        }
        return handled
    }
}
