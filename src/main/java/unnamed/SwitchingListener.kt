package unnamed

import android.view.View

import androidx.fragment.app.Fragment

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.FragmentSeasonBinding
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
    time: Any?,
    sessionPropertyBag: Any?,
    @JvmField val _context: Int
) : ItemClickListener,
    ItemFocusListener,
    ItemLongClickListener,
    FocusDirectionListener {
    /** The list-edge focus callback of the search results (kind 25), as [onFocusOut]. */
    override fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean = onFocusOut(direction, focusedView)

    /**
     * kind and target are cast to types chosen by the called method and _context. A pairing that
     * does not match throws ClassCastException.
     */
    @JvmField val kind: Any? = time
    @JvmField val target: Any? = sessionPropertyBag

    override fun onItemLongClick(focusView: View, itemViewHolder: ItemViewHolder, item: Any) {
        val k = kind as ScanDeviceActivity
        val j: View = target as TrimVerticalGridView
        // Only VideoServerModel items react. Only locally added servers can be removed, and the
        // others show a toast.
        if (item is VideoServerModel) {
            if (item.isFromLocal()) {
                val dialog = RemoveServerDialog(k, item)
                val listener = ClickActionListener(k, item, dialog, 1)
                dialog.removeCallback = { listener.onClick(null) }
                dialog.show()
            } else {
                val string1 = j.context.getString(R.string.remove_only_manually_added_servers)
                Toaster2.show(string1, false)
            }
        }
    }

    /**
     * _context picks the screen. The focus-only kinds (13, 14, 27, 29) ignore clicks.
     */
    override fun onItemClick(view: View?, k0: Int) {
        // This is the path used when a selected file has none.
        val s = ""
        val j = target
        val k = kind
        when (_context) {
            12 -> {
                val vp1 = k as EpisodeListFragment
                val model = (j as EpisodeSmallAdapter).getItem(k0) as EpisodeItemModel
                EventHub.main().post(PlayEpisodeEvent(model))
                // The shared play state is updated after the panel has handled the click.
                vp1.setCurrentEpisode(model)
            }
            15 -> {
                val fn = k as ChildViewClickListener?
                val view1 = j as FilterListItemView
                if (fn != null) {
                    fn.onItemClick(view1.position, k0)
                }
                val k1 = view1.mBean
                if (k1 != null) {
                    val value = k1.value
                    // k0 indexes the tag list directly and must be within it. The position
                    // callback runs before the tag is selected.
                    val tag = value.list[k0]
                    value.selectTag = tag
                    view1.mAdapter.setSelectedTag(tag)
                }
            }
            20 -> {
                val s1 = k as BaseListAdapter2
                val ql = j as NasSubtitleFileFragment
                // A null item is ignored, and currentPosition stays unchanged.
                val list = s1.getItem(k0) as AuthDirList?
                if (list != null) {
                    ql.currentPosition = k0
                    val i0 = ql.fileView
                    if (i0 != null) {
                        // A null view throws here, before anything is opened.
                        view!!
                        // Directories open a new page, files go to the subtitle loader.
                        // A null isDir is treated as a file.
                        if (list.isDir != true) {
                            val listener = i0.fileSelectListener
                            // Without a file select listener, a chosen file is dropped.
                            if (listener != null) {
                                listener.invoke(list.path ?: s)
                            }
                        } else {
                            // Directories with a file listing use filename, and others use path.
                            var filename = if (list.files != null) {
                                list.filename
                            } else {
                                list.path
                            }
                            if (filename == null) {
                                filename = ""
                            }
                            // Sub-roots get their title from AuthDirUtils instead of from the
                            // name.
                            val title = if (list.isSubRoot == true) AppUtils2.describeStorage(list) else filename
                            val files = list.files ?: emptyList()
                            // The current page keeps the clicked position, and the directory
                            // opens as the next page.
                            i0.updateLastPage(k0)
                            i0.nextPageListener?.onNextPage(NasFileArguments(filename, files, title, 0))
                        }
                    }
                }
            }
            26 -> {
                val fragment: Fragment = k as SeasonFragment
                val s1 = j as EpisodeButtonAdapter
                val context = fragment.requireContext()
                PageNavigator.openPlayer(context, (s1.getItem(k0) as EpisodeItemModel).guid, null, null, null)
            }
            28 -> {
                val s1 = k as EpisodeAdapter
                val fragment: Fragment = j as SeasonFragment
                // Clicks from other view types are ignored.
                val view1 = view as? EpisodeLargeCardView
                if (view1 != null) {
                    val model = s1.getItem(k0) as EpisodeItemModel
                    // In the play state, playback starts directly. Otherwise the detail screen
                    // opens.
                    if (view1.keyHelper.shouldPlay()) {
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

    override fun onItemFocusChanged(n: Int, view: View?, z: Boolean) {
        val f = 1.0f
        val j = target
        val k = kind
        when (_context) {
            13 -> {
                val vp1 = k as EpisodeListFragment
                val op1 = j as EpisodeGroupAdapter
                ViewCompatHelper.scale(view, if (z) 1.1f else f)
                // Work runs only when focus lands on a new position. The earlier task is removed
                // before the new one is posted, so with quick moves only the last task runs, after
                // 150 ms.
                if (z && vp1.lastFocusedPosition != n) {
                    vp1.lastFocusedPosition = n
                    view!!.removeCallbacks(vp1.focusTask)
                    val task = FocusDelayTask(vp1, op1, n, 1)
                    vp1.focusTask = task
                    view.postDelayed(task, 150L)
                }
            }
            14 -> {
                val gn = k as ChildViewFocusChangeListener?
                val view1 = j as FilterListItemView
                if (gn != null) {
                    gn.onChildViewFocusChange(view1, view!!, z)
                }
                if (z) {
                    val k1 = view1.mBean
                    if (k1 != null) {
                        // Only gaining focus updates preFocusedItemPosition, so losing focus keeps
                        // the last focused index.
                        k1.preFocusedItemPosition = n
                    }
                }
            }
            27 -> {
                val tw = k as SeasonGroupAdapter
                val rw = j as SeasonFragment
                // A focused tab scales to 1.1 and an unfocused one back to 1.0.
                ViewCompatHelper.scale(view, if (z) 1.1f else f)
                val list = tw.getItem(n) as MediaItemList
                // Focusing the season already shown keeps its data. A different guid clears and
                // hides every episode and member view before loadDetail runs.
                if (list.guid != rw.seasonGuid) {
                    // Reset everything shown for the previous season before loading the new one
                    rw.episodes.clear()
                    rw.groupSelector?.clear()
                    rw.episodeAdapter.clear()
                    rw.episodeButtonAdapter.clear()
                    rw.membersView?.clear()
                    val binding = rw.getBinding() as FragmentSeasonBinding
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
                    rw.getViewModel().loadDetail(guid ?: "", false)
                }
                // Both the old and the new selection are redrawn. -1 means nothing was selected.
                // When n equals the old position, the same item is notified twice.
                val m = tw.selectedPosition
                tw.selectedPosition = n
                if (m != -1) {
                    tw.notifyItemChanged(m)
                }
                val m1 = tw.selectedPosition
                if (m1 != -1) {
                    tw.notifyItemChanged(m1)
                }
            }
            29 -> {
                val rw = k as SeasonFragment
                val op1 = j as EpisodeGroupAdapter
                ViewCompatHelper.scale(view, if (z) 1.1f else f)
                if (z) {
                    val u0 = rw.focusedGroupPosition
                    // This uses the same debounce as the episode panel. A null
                    // focusedGroupPosition counts as a change.
                    if (u0 == null || u0 != n) {
                        rw.focusedGroupPosition = n
                        view!!.removeCallbacks(rw.groupFocusTask)
                        val task = FocusDelayTask(rw, op1, n, 5)
                        rw.groupFocusTask = task
                        view.postDelayed(task, 150L)
                    }
                }
            }
        }
    }

    /**
     * Returns true when the focus move was handled here. i is the direction code and i1 the item
     * index.
     */
    fun onFocusOut(i: Int, i1: Int): Boolean {
        var z = false
        val j = target
        val k = kind
        val view = k as SearchResultView
        val view1: BaseGridView = j as TrimVerticalGridView
        // With four columns, i1 + 1 divisible by 4 marks the last column. Example:
        // position 7 selects position 8.
        val i4 = i1 + 1
        // Moving right from the last column jumps to the first item of the next row
        if (i4 % 4 == 0 && i == 66 && i4 < view.resultAdapter.itemCount) {
            if (i1 < 4 && view.resultAdapter.itemCount > 4) {
                view1.setSelectedPositionSmooth(i4)
            } else {
                view1.setSelectedPositionSmooth(i4)
            }
            z = true
        }
        return z
    }
}
