/*
 * The first commit's SwitchingListener less what stands as it was in the built SwitchingListener
 * (the kind and target fields, and onFocusOut's else branch, the search grid's right-edge rule,
 * which stands there as the body of its own onFocusOut). The built SwitchingListener serves the
 * kinds the screens construct (12, 13, 14, 15, 20, 24, 25, 26, 27, 28, 29 and 0x14) over the tree's types;
 * several of those bodies were rewritten there to members the tree has (the episode panel, the
 * filter tag row, the NAS file pages, the season tabs), so their first-commit text stands here as
 * written. The rest is held only here: onChildAction, dispose, onIterationFinished,
 * createTrackInfos and invoke, and the kinds nothing of the app constructs (onItemClick 0, 18, 19,
 * 23; onItemFocusChanged 1; onFocusOut 21, 22). They implement interfaces and name types that
 * exist nowhere in the tree (TrackInfoFactory, Cancelable, IterationFinishedEvent, ListenerEvent,
 * OnChildActionListener, HomeItemKeyHandler, ItemClickCallback, ListItemAdapter, NasFileFragment's
 * navigator and DirPage, EpisodeSelectPanel, HandlerScheduler, MediaTrackGroup, TrackInfoList...).
 * Kept out of the build (see the README).
 */
package unnamed

import android.graphics.Point
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.FragmentPlaySettingBinding
import com.lorviro.tv.databinding.FragmentSeasonBinding
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.server.dialog.RemoveServerDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.detail.view.EpisodeLargeCardView
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.ui.main.view.FilterListItemView
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.TrimVerticalGridView
import com.lorviro.tv.widgets.leanback.widget.BaseGridView
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.PlayerSelectListView
import com.lorviro.tv.widgets.tab.FragmentTabView

/**
 * Listener shared by several screens; [_context] selects which callback body runs
 * for the pair of objects held in [kind] and [target].
 */
class SwitchingListener(
    time: Any?,
    sessionPropertyBag: Any?,
    @JvmField val _context: Int
) : OnItemClickListener,
    OnItemFocusChangedListener,
    OnFocusOutListener,
    OnItemActionListener,
    OnChildActionListener,
    TrackInfoFactory,
    Cancelable,
    IterationFinishedEvent,
    ListenerEvent {
    /**
     * Only VideoServerModel items react to the action; any other item type falls through and
     * nothing happens. kind must be the ScanDeviceActivity and target the server grid, whose
     * context supplies the message text.
     */
    override fun onItemAction(focusView: View, itemViewHolder: ItemViewHolder, item: Any) {
        val k = kind as ScanDeviceActivity
        val j: View = target as TrimVerticalGridView
        if (item is VideoServerModel) {
            // A locally added server gets a RemoveServerDialog. Any other server only shows the
            // remove_only_manually_added_servers message through PlayerSelectionPage.show with
            // false.
            if (item.isFromLocal()) {
                val dialog = RemoveServerDialog(k, item)
                val listener = DialogListener(k, item, dialog, 1)
                // The listener is set before show(), so the dialog's buttons already reach
                // DialogListener mode 1 when it appears.
                dialog.mListener = listener
                dialog.show()
            } else {
                val string1 = j.context.getString(R.string.remove_only_manually_added_servers)
                PlayerSelectionPage.show(string1, false)
            }
        }
    }

    /**
     * The play list view's position and the action code i are handed to the handler only when kind
     * is non-null. With a null kind the action is reported as unhandled by returning false.
     */
    override fun onChildAction(view: View?, i: Int): Boolean {
        val k = kind as HomeItemKeyListener?
        val j: TrBoxGarbleItem = target as HomeItemPlayListView
        if (k != null) {
            val position = j.position
            (k as HomeItemKeyHandler).handle(position, i)
            return true
        }
        return false
    }

    /**
     * k0 is the clicked index in the adapter. _context picks the branch, and kind and target are
     * cast with as to the pair that branch expects. A listener built with a different pair
     * therefore fails with a ClassCastException.
     */
    override fun onItemClick(view: View?, k0: Int) {
        // s is the fallback path that branch 20 uses when a file entry has no path.
        val s = ""
        val j = target
        val k = kind
        when (_context) {
            0 -> {
                val fn = k as ItemClickCallback?
                val item: TrBoxGarbleItem = j as BaseHomeItemView
                if (fn != null) {
                    // The callback gets the home item view's own position plus the clicked index
                    // k0. A null callback skips the call.
                    fn.onPositionClick(item.position, k0)
                }
            }
            12 -> {
                val vp1 = k as EpisodeSelectPanel
                val model = (j as EpisodeObjectAdapter).getItem(k0) as EpisodeItemModel
                // The panel hears of the click first. Only then is the same model stored as the
                // current episode in the EpisodePlayState instance.
                vp1.onEpisodeClick(model)
                EpisodePlayState.getInstance().setCurrentEpisode(model)
            }
            15 -> {
                val fn = k as ItemClickCallback?
                val view1 = j as FilterListItemView
                if (fn != null) {
                    // The callback is optional. Tag selection runs on its own afterwards, when
                    // tagModel and its value are both set.
                    fn.onPositionClick(view1.position, k0)
                }
                val k1 = view1.tagModel
                if (k1 != null) {
                    val value = k1.value
                    if (value != null) {
                        // value.list is indexed by k0, so k0 must lie inside that list or the
                        // access throws.
                        view1.tagSelectListener.onTagSelected(value.list[k0] as FilterTagModel)
                    }
                }
            }
            18 -> {
                val k1 = k as MovieDetailFragment
                val s1 = j as ListItemAdapter
                // The clicked entry is cast to VideoStream and selected on the fragment with false
                // as the second argument.
                k1.selectVideoStream(s1.getItem(k0) as VideoStream, false)
            }
            19 -> {
                val view1 = k as MoviesListView
                val adapter = j as BaseMoviesAdapter
                val jk = view1.itemClickListener
                // The adapter and index are forwarded only when the list view has an
                // itemClickListener set.
                if (jk != null) {
                    jk.onMovieClick(adapter, k0)
                }
            }
            20 -> {
                val s1 = k as ListItemAdapter
                val ql = j as NasFileFragment
                // A null entry does nothing, and a missing nasFileView stops the branch after
                // selectedPosition is recorded.
                val list = s1.getItem(k0) as AuthDirList?
                if (list != null) {
                    // The clicked index is stored before any navigation, even when no view is
                    // available to navigate.
                    ql.selectedPosition = k0
                    val i0 = ql.nasFileView
                    if (i0 != null) {
                        // A null view throws here, before any page is pushed.
                        view!!
                        val navigator = i0.navigator
                        // Directories open a new page, files go to the subtitle loader
                        val result: NavigationResult
                        // The test != true treats a null isDir the same as false, so such entries
                        // are handled as files. A file whose path is null is sent on as "".
                        if (list.isDir != true) {
                            result = FileSelected(list.path ?: s)
                        } else {
                            // The page name comes from filename when files is non-null and from
                            // path otherwise. For example, files = null with path "/movies" gives
                            // "/movies", while a non-null files list with filename "x" gives "x".
                            // A null result becomes "".
                            var filename = if (list.files != null) {
                                list.filename
                            } else {
                                list.path
                            }
                            if (filename == null) {
                                filename = ""
                            }
                            // Only isSubRoot == true entries take their title from
                            // AuthDirUtils.getSubRootName. All others reuse the page name.
                            val title = if (list.isSubRoot == true) AuthDirUtils.getSubRootName(list) else filename
                            val files = list.files ?: emptyList()
                            // The new DirPage, built with 8 and 0, is pushed on the navigator's
                            // stack before any UI page exists for it. A null files list becomes an
                            // empty list.
                            val page = DirPage(filename, title, files, 8, 0)
                            navigator.stack.add(page)
                            result = DirectoryOpened(page)
                        }
                        if (result is DirectoryOpened) {
                            // The pending focus is cleared before the page is added. The new
                            // NasFilePage copies the entry's focusPosition, name, title and files.
                            i0.setPendingFocus(null)
                            val pages = i0.pages
                            val page = result.entry
                            pages.add(i0.createPage(NasFilePage(page.focusPosition, page.name, page.title, page.files)))
                            // The switch targets the page just appended, at index pages.size - 1;
                            // with three pages that is index 2. It uses the right-in and left-out
                            // slide animations and 8 as the last argument.
                            FragmentTabView.switchTab(
                                i0, pages.size - 1, R.anim.slide_in_from_right,
                                R.anim.slide_out_from_left, 8
                            )
                            i0.refresh()
                        } else {
                            if (result !is FileSelected) {
                                // Only the two result kinds are handled, and anything else throws.
                                throw NoWhenBranchMatchedException()
                            }
                            // With no fileSelectListener set, a picked file is dropped silently.
                            val listener = i0.fileSelectListener
                            if (listener != null) {
                                val handler = listener as NasFileSelectHandler
                                val path = result.path
                                val host = handler.owner as NasSubtitleFragment
                                val value = host.viewModelLazy.value as NasSubtitleViewModel
                                val mediaGuid = host.mediaGuidLazy.value as String
                                // A SubtitleFileRequest for the host's media guid and the chosen
                                // path is started. SubtitleListCallback and
                                // SubtitleViewModelCallback mode 1 both report back into the
                                // host's NasSubtitleViewModel.
                                RequestLauncher.launch(
                                    SubtitleFileRequest(mediaGuid, path, null, 2),
                                    SubtitleListCallback(value),
                                    SubtitleViewModelCallback(value, 1),
                                    false
                                )
                            }
                        }
                    }
                }
            }
            23 -> {
                val activity = k as PersonDetailActivity
                val s1 = j as MoviesVerticalAdapter
                // The clicked item is opened through MediaNavigator from the person detail screen.
                MediaNavigator.openDetail(activity, s1.getItem(k0))
            }
            26 -> {
                val fragment: Fragment = k as SeasonFragment
                val s1 = j as EpisodeButtonAdapter
                val context = fragment.requireContext()
                // Playback of the clicked episode's guid starts at once, with the three optional
                // arguments left null.
                PlayNavigator.startPlay(context, (s1.getItem(k0) as EpisodeItemModel).guid, null, null, null)
            }
            else -> {
                val s1 = k as EpisodeCardAdapter
                val fragment: Fragment = j as SeasonFragment
                // A click whose view is not an EpisodeLargeCardView does nothing.
                val view1 = view as? EpisodeLargeCardView
                if (view1 != null) {
                    val model = s1.getItem(k0) as EpisodeItemModel
                    // The card's action state decides the outcome. If play is selected, the
                    // episode starts playing; otherwise its detail page opens by type and guid
                    // with an empty last argument.
                    if (view1.actionState.isPlaySelected()) {
                        val context = fragment.requireContext()
                        PlayNavigator.startPlay(context, model.guid, null, null, null)
                    } else {
                        val context = fragment.requireContext()
                        PlayNavigator.openDetail(context, model.type, model.guid, "")
                    }
                }
            }
        }
    }

    /**
     * The scheduled runnable is removed from the handler's queue, so a posted run that has not
     * started never runs.
     */
    override fun dispose() {
        val k = kind as HandlerScheduler
        val j = target as ScheduledRunnable
        k.handler.removeCallbacks(j)
    }

    /**
     * Handler events are forwarded to the analytics listener wrapped together with rs and the
     * collector's eventTimes.
     */
    override fun onIterationFinished(o: Any?, rs: EventFlags?) {
        val k = kind as AnalyticsCollector
        val j = target as PlayerInterface
        (o as PlaybackAnalyticsListener).onEvents(j, AnalyticsEvents(rs, k.eventTimes))
    }

    /**
     * The result holds one track info per format of group f. iss[n] supplies the support value for
     * format n, so iss must be at least f.length long.
     */
    override fun createTrackInfos(i: Int, f: MediaTrackGroup, iss: IntArray): TrackInfoList {
        when (_context) {
            10 -> {
                val k = kind as TrackSelectionParams
                // target holds one value per group, indexed by the group index i.
                val i1 = (target as IntArray)[i]
                val e = k.viewportWidth
                val f1 = k.viewportHeight
                val g = k.viewportOrientationMayChange
                // Smallest pixel count among formats that still fill the viewport
                var i2: Int
                // If either viewport side is Int.MAX_VALUE, the limit i2 stays Int.MAX_VALUE, and
                // the second loop sets the flag on every format.
                if (e != Int.MAX_VALUE && f1 != Int.MAX_VALUE) {
                    i2 = Int.MAX_VALUE
                    for (i3 in 0 until f.length) {
                        val b1 = f.formats[i3]
                        val s = b1.width
                        val t = b1.height
                        // Formats with a non-positive width or height take no part in choosing the
                        // limit.
                        if (s > 0 && t > 0) {
                            val i4: Int
                            val i5: Int
                            // When the viewport may rotate and the format's landscape/portrait
                            // shape differs from the viewport's, the viewport sides are swapped.
                            // The format is then fitted to the rotated viewport.
                            if (g && (s > t) != (e > f1)) {
                                i4 = e
                                i5 = f1
                            } else {
                                i5 = e
                                i4 = f1
                            }
                            // The two cross products compare aspect ratios without division. For a
                            // 1280x720 format on a 1920x1080 viewport, both come to 1,382,400, so
                            // point is (1920, 1382400 / 1280 = 1080).
                            val i6 = s * i4
                            val i7 = t * i5
                            val point: Point
                            if (i6 >= i7) {
                                point = Point(i5, MediaUtil.ceilDivide(i7, s))
                            } else {
                                point = Point(MediaUtil.ceilDivide(i6, t), i4)
                            }
                            val s1 = b1.width
                            val i8 = s1 * t
                            // A format counts only if it reaches 98% of that fitted size on both
                            // sides. In the example above, 1280 < 1881, so it is skipped. A
                            // 1920x1080 format passes and sets i2 to 2,073,600. A 3840x2160 format
                            // also passes, but its 8,294,400 pixels are not below i2, so i2 is
                            // unchanged.
                            if (s1 >= (point.x * 0.98f).toInt() && t >= (point.y * 0.98f).toInt() && i8 < i2) {
                                i2 = i8
                            }
                        }
                    }
                } else {
                    i2 = Int.MAX_VALUE
                }
                val mz = ImmutableListCompat.builder()
                for (i3 in 0 until f.length) {
                    val b1 = f.formats[i3]
                    val s = b1.width
                    // A width or height of -1 marks the pixel count as unknown (-1).
                    val i4: Int = if (s != -1 && b1.height != -1) {
                        s * b1.height
                    } else {
                        -1
                    }
                    // The flag is true for every format when no limit was found. Otherwise it is
                    // true only for known pixel counts at or below i2. With the example limit of
                    // 2,073,600, the 1280x720 and 1920x1080 formats get true and the 3840x2160
                    // format gets false.
                    val z = i2 == Int.MAX_VALUE || i4 != -1 && i4 <= i2
                    mz.add(VideoTrackInfo(i, f, i3, k, iss[i3], i1, z))
                }
                return mz.build()
            }
            else -> {
                val k = kind as TrackSelectionParams
                val j = target as String?
                val mz = ImmutableListCompat.builder()
                for (i1 in 0 until f.length) {
                    mz.add(TextTrackInfo(i, f, i1, k, iss[i1], j))
                }
                return mz.build()
            }
        }
    }

    /**
     * Each branch replays one stored change onto a PlaybackAnalyticsListener passed in as o,
     * together with the event time held in kind.
     */
    override fun invoke(o: Any?) {
        when (_context) {
            2 -> {
                val k = kind as AnalyticsEventTime
                val j = target as PlayerCommands
                (o as PlaybackAnalyticsListener).onAvailableCommandsChanged(k, j)
            }
            3 -> {
                val k = kind as AnalyticsEventTime
                val j = target as AudioAttrs
                (o as PlaybackAnalyticsListener).onAudioAttributesChanged(k, j)
            }
            4 -> {
                val k = kind as AnalyticsEventTime
                val j = target as LoadData
                (o as PlaybackAnalyticsListener).onDownstreamFormatChanged(k, j)
            }
            6 -> {
                val k = kind as AnalyticsEventTime
                val j = target as VideoDimensions
                val q = o as PlaybackAnalyticsListener
                // The same video size is reported twice: first as the whole object, then as its
                // separate fields.
                q.onVideoSizeChanged(k, j)
                q.onVideoSizeChanged(k, j.width, j.height, j.unappliedRotationDegrees, j.pixelWidthHeightRatio)
            }
            7 -> {
                val k = kind as AnalyticsEventTime
                val j = target as PlaybackParams
                (o as PlaybackAnalyticsListener).onPlaybackParametersChanged(k, j)
            }
            8 -> {
                val k = kind as AnalyticsEventTime
                val j = target as TrackList
                (o as PlaybackAnalyticsListener).onTracksChanged(k, j)
            }
            else -> {
                val k = kind as AnalyticsEventTime
                val j = target as MediaMeta
                (o as PlaybackAnalyticsListener).onMediaMetadataChanged(k, j)
            }
        }
    }

    override fun onItemFocusChanged(n: Int, view: View?, z: Boolean) {
        val f = 1.0f
        val j = target
        val k = kind
        when (_context) {
            // Focus changes on a home item go to the optional callback. Only on focus gain is the
            // adapter told of the focused index n.
            1 -> {
                val gn = k as FocusChangeCallback?
                val view1 = j as BaseHomeItemView
                if (gn != null) {
                    view1.position
                    gn.onFocusChange(view, z)
                }
                if (z) {
                    val k1 = view1.adapter
                    if (k1 != null) {
                        k1.onItemFocused(n)
                    }
                }
                // The item view is notified on both gain and loss, and a null view throws here.
                view1.onChildFocusChanged(view!!, z)
            }
            13 -> {
                val vp1 = k as EpisodeSelectPanel
                val op1 = j as EpisodeGroupAdapter
                // The focused view is scaled on both gain and loss.
                FocusAnimUtils.onFocusScale(view, z)
                // Regaining focus on the same index does nothing more. On a new index, the pending
                // task is removed before a new one is posted 150 ms later, so quick moves across
                // groups run only the last task.
                if (z && vp1.lastFocusedPosition != n) {
                    val o0 = vp1.groupAdapter
                    if (o0 != null) {
                        o0.focusPosition = n
                    }
                    vp1.lastFocusedPosition = n
                    view!!.removeCallbacks(vp1.focusTask)
                    val task = FocusDelayTask(vp1, op1, n, 1)
                    vp1.focusTask = task
                    view.postDelayed(task, 150L)
                }
            }
            14 -> {
                val gn = k as FocusChangeCallback?
                val view1 = j as FilterListItemView
                if (gn != null) {
                    view1.position
                    gn.onFocusChange(view, z)
                }
                // The index is kept as the tag row's preFocusedItemPosition only on focus gain.
                if (z) {
                    val k1 = view1.tagModel
                    if (k1 != null) {
                        k1.preFocusedItemPosition = n
                    }
                }
            }
            27 -> {
                val tw = k as SeasonTabAdapter
                val rw = j as SeasonFragment
                // The tab is scaled to 1.1 while focused and back to 1.0 otherwise.
                ViewCompatHelper.scale(view, if (z) 1.1f else f)
                val list = tw.getItem(n) as MediaItemList
                // This check does not test z, so it runs on both focus gain and loss. A tab whose
                // guid differs from currentSeasonGuid clears every episode, group, actor and
                // member view and then loads that season's detail, using "" for a null guid.
                if (list.guid != rw.currentSeasonGuid) {
                    // Reset everything shown for the previous season before loading the new one
                    rw.loadedEpisodes.clear()
                    val p0 = rw.episodeGroupAdapter
                    if (p0 != null) {
                        p0.clear()
                    }
                    rw.episodeAdapter.clear()
                    rw.episodeButtonAdapter.clear()
                    val n0 = rw.actorDelegate
                    (n0.listView as TrBoxListRecyclerView).restoreFocusTarget = null
                    val l = n0.adapter as ListItemAdapter?
                    if (l != null) {
                        l.clear()
                    }
                    UiUtils.hide(n0.titleView as TextView)
                    UiUtils.hide(n0.listView as TrBoxListRecyclerView)
                    (rw.getBinding() as FragmentSeasonBinding).rlEpisodeGroup.restoreFocusTarget = null
                    (rw.getBinding() as FragmentSeasonBinding).rlEpisode.restoreFocusTarget = null
                    (rw.getBinding() as FragmentSeasonBinding).rlEpisodeButton.restoreFocusView = null
                    val tvAllEpisode = (rw.getBinding() as FragmentSeasonBinding).tvAllEpisode
                    UiUtils.hide(tvAllEpisode)
                    val tvSelectText = (rw.getBinding() as FragmentSeasonBinding).tvSelectText
                    UiUtils.hide(tvSelectText)
                    val rlEpisodeGroup = (rw.getBinding() as FragmentSeasonBinding).rlEpisodeGroup
                    UiUtils.hide(rlEpisodeGroup)
                    val rlEpisode = (rw.getBinding() as FragmentSeasonBinding).rlEpisode
                    UiUtils.hide(rlEpisode)
                    val viewTypeSwitcher = (rw.getBinding() as FragmentSeasonBinding).viewTypeSwitcher
                    UiUtils.hide(viewTypeSwitcher)
                    val rlEpisodeButton = (rw.getBinding() as FragmentSeasonBinding).rlEpisodeButton
                    UiUtils.hide(rlEpisodeButton)
                    val tvMembers = (rw.getBinding() as FragmentSeasonBinding).tvMembers
                    UiUtils.hide(tvMembers)
                    val rlMembers = (rw.getBinding() as FragmentSeasonBinding).rlMembers
                    UiUtils.hide(rlMembers)
                    val model: MediaViewModel = rw.getViewModel() as SeasonViewModel
                    val guid = list.guid
                    model.loadDetail(guid ?: "", false)
                }
                // The old and new tabs are both redrawn; -1 means no selection and skips that
                // redraw. If the old and new index are the same, that item is notified twice.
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
            else -> {
                val rw = k as SeasonFragment
                val op1 = j as EpisodeGroupAdapter
                ViewCompatHelper.scale(view, if (z) 1.1f else f)
                if (z) {
                    val u0 = rw.focusedGroupPosition
                    // A null focusedGroupPosition counts as different. The task is debounced in
                    // the same way as branch 13, using FocusDelayTask mode 5.
                    if (u0 == null || u0 != n) {
                        rw.focusedGroupPosition = n
                        op1.focusPosition = n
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
     * Returning true tells the caller the focus move was consumed. z stays false, so every false
     * return comes from it.
     */
    override fun onFocusOut(i: Int, i1: Int): Boolean {
        var z = false
        val j = target
        val k = kind
        when (_context) {
            21 -> {
                val view: View = k as TrimListTile
                val o = j as PlaySettingFragment
                // Code 33 is consumed only on the top tile. On any other tile it falls through the
                // chain to return false.
                if (i == 33 && view == o.topTile) {
                    val i0 = o.edgeListener
                    if (i0 != null) {
                        i0.onEdgeReached(i, 0)
                    }
                } else if (i == 17) {
                    val i0 = o.edgeListener
                    if (i0 != null) {
                        i0.onEdgeReached(i, 0)
                    }
                } else if (i == 66) {
                    val n0 = o.rightFocusTarget
                    if (n0 != null) {
                        n0.requestFocus()
                    }
                } else if (i != 130 || view.tag != o.getString(R.string.tag_lt_advanced)) {
                    return z
                }
                return true
            }
            22 -> {
                val view = k as PlayerSelectListView
                val o = j as PlaySettingFragment
                // Code 17 moves focus to leftFocusTarget when one is set and is always consumed.
                if (i != 17) {
                    if (i != 33) {
                        if (i != 66) {
                            return z
                        }
                        // For code 66, the advanced settings list first hands focus to
                        // advancedFocusTarget. The edge listener is then called for every list.
                        if (view == (o.getBinding() as FragmentPlaySettingBinding).listViewAdvanceSetting) {
                            val o0 = o.advancedFocusTarget
                            if (o0 != null) {
                                o0.requestFocus()
                            }
                        }
                        val i0 = o.edgeListener
                        if (i0 != null) {
                            i0.onEdgeReached(i, 0)
                        }
                    } else {
                        // Code 33 reaches the edge only when i1 is 0 and the list is not the title
                        // trailer list. Otherwise the move is left to the caller.
                        if (i1 != 0 || view == (o.getBinding() as FragmentPlaySettingBinding).listViewTitleTrailer) {
                            return z
                        }
                        val i0 = o.edgeListener
                        if (i0 != null) {
                            i0.onEdgeReached(i, 0)
                        }
                    }
                } else {
                    val m0 = o.leftFocusTarget
                    if (m0 != null) {
                        m0.requestFocus()
                    }
                }
                return true
            }
        }
    }
}
