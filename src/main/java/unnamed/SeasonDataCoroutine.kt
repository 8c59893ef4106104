/*
 * Applies one piece of loaded data to a SeasonFragment, chosen by mode: 0 a view type option, 1 an
 * episode list, 2 actors, 3 or above seasons. invoke builds a fresh copy through create, which
 * stores the incoming value in data, and runs invokeSuspend on it at once. The episode mode either
 * fills the page the first time (grouping, locating the play item, building the group selector)
 * or, when episodes are already shown, refreshes the groups and diff-updates both episode
 * adapters. The private extensions at the end map the names the block uses onto the fragment's,
 * adapters' and view model's members.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel

class SeasonDataCoroutine(
    @JvmField val fragment: SeasonFragment,
    completion: TaskContinuation?,
    @JvmField val mode: Int
) : SuspendBlock(2, completion), BiInvokable {

    /**
     * Holds the value passed to create; its real type depends on mode and is cast in
     * invokeSuspend.
     */
    @JvmField
    var data: Any? = null

    /**
     * Copies fragment and mode into a new instance, and maps any other mode to 3, so 5 and -1 both
     * run the seasons branch.
     */
    override fun create(value: Any?, completion: TaskContinuation?): TaskContinuation {
        // every mode above 2 continues as mode 3
        val coroutine = SeasonDataCoroutine(
            fragment,
            completion,
            when (mode) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> 3
            }
        )
        coroutine.data = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = when (mode) {
            // Mode 0 casts p1 to ViewTypeOption and every other mode to a list; p2 must be a
            // non-null TaskContinuation or the cast throws.
            0 -> create(p1 as ViewTypeOption?, p2 as TaskContinuation)
            else -> create(p1 as List<*>?, p2 as TaskContinuation)
        } as SeasonDataCoroutine
        // The caller always gets UnitResult.VALUE, whatever invokeSuspend returns.
        val result = UnitResult.VALUE
        coroutine.invokeSuspend(result)
        return result
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = UnitResult.VALUE
        // A failure carried in result is rethrown before any fragment state is touched.
        ResultChecks.throwOnFailure(result)
        when (mode) {
            0 -> {
                // card view type selection
                val oi = data as ViewTypeOption
                // Only "button" selects the button grid; for example "card" gives true.
                fragment.isCardViewType = oi.type != "button"
                fragment.getBinding().viewTypeSwitcher.setViewType(fragment.isCardViewType)
                val viewModel = fragment.getViewModel()
                viewModel.setFavorite(fragment.getGuid(), false)
            }
            1 -> {
                // episodes list handling
                val newEpisodes = data as List<EpisodeItemModel>
                val episodes = fragment.episodes
                // An empty new list changes nothing in this mode.
                if (newEpisodes.isNotEmpty()) {
                    if (episodes.isNotEmpty()) {
                        // update existing list and the groups that are not selected
                        episodes.clear()
                        episodes.addAll(newEpisodes)
                        val groupList = EpisodeLocator.groupEpisodes(newEpisodes)
                        groupList.forEachIndexed { i, g ->
                            val sel = fragment.groupSelector
                            // The selected group is skipped here because its rows are diff-updated
                            // below; a position the selector has no item for gives null and is
                            // skipped.
                            if (sel != null && sel.selectedPosition != i) {
                                val f = sel.getItemAt(i) as EpisodeGroup?
                                if (f != null) {
                                    val targetItems = f.items
                                    if (targetItems != null) {
                                        targetItems.clear()
                                        val src = g.items
                                        if (src != null) {
                                            targetItems.addAll(src)
                                        }
                                    }
                                }
                            }
                        }
                        // Without a selector index 0 is used; getOrNull covers a selection beyond
                        // the new grouping, e.g. selected 3 with only 2 groups updates no adapter.
                        val selGroup = fragment.groupSelector?.selectedPosition ?: 0
                        val selected = groupList.getOrNull(selGroup)
                        if (selected != null) {
                            val data = selected.items ?: emptyList()
                            val adapter = fragment.episodeAdapter
                            // The diff is computed against the old contents before the list is
                            // replaced, then dispatched, so only changed rows are updated.
                            val diff = DiffHelper.calculateDiff(DiffCallback(adapter.mList, data))
                            adapter.mList.clear()
                            adapter.mList.addAll(data)
                            diff.dispatchUpdatesTo(DelegatingHolder(19, adapter))

                            // The button adapter gets the same items the same way, so both view
                            // types stay in step.
                            val qAdapter = fragment.episodeButtonAdapter
                            val diff2 = DiffHelper.calculateDiff(DiffCallback(qAdapter.mList, data))
                            qAdapter.mList.clear()
                            qAdapter.mList.addAll(data)
                            diff2.dispatchUpdatesTo(MultiTypeAdapterHolder(17, qAdapter))
                        }
                        // Returning here keeps the first-fill steps below from running again.
                        return unit
                    }

                    // initial episodes population
                    val swcher = fragment.getBinding().viewTypeSwitcher
                    ViewVisibility.show(swcher)
                    val seasonVm = fragment.getViewModel()
                    // Seasons are shown from the view model's current seasonList value.
                    fragment.showSeasons(seasonVm.seasonList.current() as List<*>?)
                    episodes.addAll(newEpisodes)
                    val groupList = EpisodeLocator.groupEpisodes(newEpisodes)
                    val playItemGuid = fragment.detailModel?.playItemGuid ?: ""
                    // locate gives the group and episode indices of the item to play; both are
                    // read as numbers below.
                    val pair = EpisodeLocator.locate(playItemGuid, groupList)
                    val groupIndex = (pair.first as Number).toInt()
                    val episodeIndex = (pair.second as Number).toInt()
                    fragment.currentGroupIndex = groupIndex

                    // The group selector is only used with more than one group, and it is built
                    // once and then reused.
                    if (groupList.size > 1) {
                        if (fragment.groupSelector == null) {
                            val selector = EpisodeGroupAdapter()
                            selector.itemListener = SwitchingListener(fragment, selector, 29)
                            fragment.groupSelector = selector
                            val group = fragment.getBinding().rlEpisodeGroup
                            group.setOrientation(LinearLayoutManager.HORIZONTAL)
                            val spacing = AppUtils.dpToPixels(28)
                            val spansPixels = AppUtils.dpToPixels(14)
                            group.addItemDecoration(GridSpacingItemDecoration(spacing, 0, spansPixels, 11))
                            group.setAdapter(fragment.groupSelector)
                        }
                        // The selection is set before setItems so the new items draw with the
                        // located group marked, and the row is then moved to it.
                        fragment.groupSelector?.selectedPosition = groupIndex
                        ViewVisibility.show(fragment.getBinding().rlEpisodeGroup)
                        ViewVisibility.hide(fragment.getBinding().tvSelectText)
                        fragment.groupSelector?.setItems(groupList)
                        fragment.getBinding().rlEpisodeGroup.setSelectedPosition(groupIndex)
                    } else {
                        ViewVisibility.hide(fragment.getBinding().rlEpisodeGroup)
                        ViewVisibility.show(fragment.getBinding().tvSelectText)
                    }

                    // The all-episodes entry shows only with more than 7 groups: 8 groups shows
                    // it, 7 hides it.
                    fragment.getBinding().tvAllEpisode.setVisibility(
                        if (groupList.size > 7) View.VISIBLE else View.GONE
                    )
                    // Expects groupIndex from locate to lie within groupList.
                    fragment.showEpisodes(
                        episodeIndex,
                        groupList[groupIndex].items
                    )
                    fragment.getBinding().seasonRootView.setEpisodeIndex(episodeIndex)
                    fragment.getBinding().seasonRootView.setEpisodeGroupIndex(groupIndex)
                    // With no detail model, the buttons and the detail fetch are skipped.
                    fragment.detailModel?.let { detail ->
                        fragment.updateButtons(detail)
                        val seasonModel = fragment.getViewModel()
                        // The fetched detail reaches the view model through SeasonDetailCallback.
                        MediaViewModel.fetchDetail(
                            detail.guid ?: "",
                            detail.type ?: "",
                            SeasonDetailCallback(seasonModel, 1)
                        )
                    }
                }
            }
            // A null actor list reaches setActors, which passes an empty list to the members view.
            2 -> {
                // bind actors via the actor delegate
                val actors = data as List<*>?
                fragment.actorDelegate.setActors(actors)
            }
            else -> {
                // show seasons
                val seasons = data as List<*>?
                if (fragment.episodes.isNotEmpty() && fragment.seasonsAdapter == null) {
                    // Seasons are shown only once episodes exist and before a seasons adapter is
                    // set, so repeated emissions do not rebuild them.
                    fragment.showSeasons(seasons)
                }
            }
        }
        return unit
    }
}

// The tree's names for what the block calls: its base's function type, the episode view type
// choice, the result check, the season page's members under the block's names, and the list
// diff helper.
private typealias BiInvokable = Function2<Any?, Any?, Any?>

/** The episode list's view type: "button" for the button grid, any other for cards. */
private class ViewTypeOption(val type: String)

/**
 * Maps the block's VALUE onto UnitResult's INSTANCE.
 */
private val UnitResult.VALUE: Any get() = INSTANCE

internal object ResultChecks {
    fun throwOnFailure(result: Any?) = ResultUtils.throwOnFailure(result)
}

private var SeasonFragment.isCardViewType: Boolean
    get() = cardViewType
    set(value) {
        cardViewType = value
    }

private fun SeasonFragment.getGuid(): String = mGuid

private val SeasonFragment.detailModel get() = itemDetail

private val SeasonFragment.seasonsAdapter get() = seasonGroupAdapter

private val SeasonFragment.actorDelegate: SeasonFragment get() = this

private fun SeasonFragment.setActors(actors: List<*>?) {
    membersView?.setMembers(actors ?: emptyList<Any>())
}

@Suppress("UNCHECKED_CAST")
private fun SeasonFragment.showSeasons(seasons: List<*>?) = showSeasons(seasons as List<com.lorviro.base.entity.list.MediaItemList>?)

private fun <T> kotlinx.coroutines.flow.StateFlow<T>.current(): T = value

private fun EpisodeGroupAdapter.getItemAt(position: Int): Any? = getItemOrNull(position)

private val BaseListAdapter2.mList: MutableList<Any?> get() = items

private typealias DiffHelper = androidx.recyclerview.widget.DiffUtil

/**
 * The fourth argument is dropped and the three-argument decoration is built.
 */
private fun GridSpacingItemDecoration(horizontal: Int, vertical: Int, line: Int, mask: Int) =
    GridSpacingItemDecoration(horizontal, vertical, line)

/** The season's detail by guid and type, handed to [onResult] (MediaViewModel.fetchMedia). */
private fun MediaViewModel.Companion.fetchDetail(guid: String, type: String, onResult: (Any?) -> Unit) =
    fetchMedia(guid, type, onResult)

/** The fetched detail goes to the page as a new detail (buttons, info). */
private class SeasonDetailCallback(private val model: SeasonViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(detail: Any?) {
        // Only an ItemDetailModel is emitted, with tryEmit, into primaryState; any other result is
        // ignored.
        if (detail is com.lorviro.base.entity.detail.ItemDetailModel) model.primaryState.tryEmit(detail)
    }
}
