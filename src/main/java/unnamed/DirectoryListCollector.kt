/*
 * Applies values from a flow to a directory list screen, with the constructor's mode choosing how
 * each value is cast and used. Mode 0 takes a pair of play info and item detail. It fills the
 * title, play button, resume record, progress bar, logos and marks, and on first load also sets
 * the folder guid and refreshes the view model. Modes 1 and 2 apply the favorite and watched
 * flags, and mode 2 also marks each adapter row and reloads the directory when the flag is set.
 * Any other mode builds the source-and-path line from a media item's jump list and the view
 * model's item detail.
 */
package unnamed

import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each branch casts the value without a check, so a value whose type does not match the mode fails
 * at the cast.
 */
class DirectoryListCollector(
    private val activity: DirectoryListActivity,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Either half may be null, and each half updates only its own part of the view.
                val (playInfo, itemDetail) =
                    value as Pair<PlayInfoModel?, ItemDetailModel?>
                if (playInfo != null) {
                    activity.moviesListView.setTitle(playInfo.item?.parentTitle ?: "")
                    val buttonText = MediaUtils.getPlayButtonText(
                        ItemDetailModel(
                            type = playInfo.item?.type,
                            duration = playInfo.item?.duration?.toInt(),
                            watchedTs = playInfo.item?.watchedTs?.toInt()
                        ), null
                    )
                    activity.binding.viewMoviesList.setPlayBtnText(buttonText)
                    val watchedTs = playInfo.item?.watchedTs ?: 0L
                    val duration = playInfo.item?.duration ?: 0L
                    // Long to Int keeps only the low 32 bits, so values beyond the Int range wrap.
                    val watchedTsInt = watchedTs.toInt()
                    val durationInt = duration.toInt()
                    // A zero duration gives 0.0 and avoids division by zero. For example, 1800 of
                    // 3600 seconds gives 50.0.
                    val percentage =
                        if (durationInt != 0) watchedTsInt.toDouble() / durationInt * 100 else 0.0
                    // The record shows only strictly between 1 and 99 percent, so items that are
                    // barely started or nearly finished hide it.
                    if (durationInt != 0 && percentage > 1 && percentage < 99) {
                        val hours = watchedTsInt / 3600
                        val minutes = watchedTsInt % 3600 / 60
                        val seconds = watchedTsInt % 60
                        // For example, 3725 s gives 1, 2, 5 and shows as "01:02:05", while 1800 s
                        // has no hours and shows as "30:00".
                        val timeString = if (hours > 0) {
                            "%02d:%02d:%02d".format(hours, minutes, seconds)
                        } else {
                            "%02d:%02d".format(minutes, seconds)
                        }
                        val format = activity.getString(
                            R.string.folder_record,
                            timeString,
                            "\u300a${playInfo.item?.title ?: ""}\u300b"
                        )
                        activity.binding.viewMoviesList.binding.apply {
                            ViewVisibility.show(tvPlayRecord)
                            ViewVisibility.show(pbView)
                            tvPlayRecord.text = format
                            // The value uses the same ratio as the percentage but is truncated
                            // toward zero, so 1799/3600 gives 49.
                            pbView.progress = (watchedTsInt.toDouble() / durationInt * 100).toInt()
                        }
                    } else {
                        activity.binding.viewMoviesList.binding.apply {
                            ViewVisibility.hide(tvPlayRecord)
                            ViewVisibility.hide(pbView)
                        }
                    }
                    // This runs after either branch, so margins follow the record's new
                    // visibility.
                    activity.binding.viewMoviesList.updateLayoutMargins()
                }
                if (itemDetail != null) {
                    activity.binding.viewMoviesList.setLogos(itemDetail.logos)
                    activity.binding.viewMoviesList.setFavoriteStatus(
                        itemDetail.isFavorite
                    )
                    activity.binding.viewMoviesList.setWatchStatus(
                        itemDetail.isWatched
                    )
                }
                if (playInfo != null) {
                    activity.binding.viewMoviesList.binding.mediaBtnView.binding.icPlay.let { view ->
                        ViewVisibility.show(view)
                    }
                }
                if (activity.firstLoad) {
                    itemDetail?.let {
                        activity.currentGuid = MediaUtils.albums?.find { album ->
                            album.title == itemDetail.ancestorName
                        }?.guid ?: ""
                        activity.currentGuid = itemDetail.ancestorGuid ?: ""
                        // The ancestor guid becomes the folder guid, and is put with true into the
                        // sort store through initSort.
                        activity.getViewModel().apply {
                            this.folderGuid = itemDetail.ancestorGuid
                            itemDetail.ancestorGuid?.let {
                                settingStore.put(
                                    it,
                                    true
                                )
                            }
                        }
                    }
                    // This runs on each first load, even when the item detail is null.
                    activity.getViewModel().refresh()
                }
            }

            1 -> activity.binding.viewMoviesList.setFavoriteStatus(
                value as Boolean
            )

            2 -> {
                val flag = value as Boolean
                activity.binding.viewMoviesList.setWatchStatus(flag)
                // Rows whose guid is null, including rows that are not MediaItemList, are marked
                // under the empty string.
                activity.binding.viewMoviesList.moviesAdapter?.let { adapter ->
                    adapter.items?.forEach { item ->
                        adapter.markWatchedById(
                            item.guid ?: "",
                            flag
                        )
                    }
                }
                if (flag) {
                    // Only setting the watched mark reloads the directory; clearing it does not.
                    activity.loadDirectory(false)
                }
            }

            else -> {
                val metaData = value as MediaItemModel
                // Null base names become empty segments, and a null jump list leaves the path
                // null.
                val fullPath = metaData.jumpList?.map { it.baseName ?: "" }?.toMutableList()
                // This is null when the jump list is null or empty.
                val ancestorId = fullPath?.let { it.firstOrNull() }
                // Drop the leading segment when it repeats the ancestor name
                if (ancestorId == activity.getViewModel()
                        .itemDetail?.ancestorName && fullPath != null
                ) {
                    fullPath.removeFirstOrNull()
                }
                // Without item detail the path text is left unchanged.
                activity.getViewModel().itemDetail?.let { itemDetail ->
                    val sourceText = buildString {
                        append(
                            activity.getString(
                                R.string.movies_source,
                                activity.getString(MediaUtils.getAlbumIconRes(itemDetail.ancestorName ?: "")),
                                itemDetail.ancestorName
                            )
                        )
                        val segments = fullPath ?: emptyList()
                        var path = ""
                        if (segments.isNotEmpty()) {
                            val collection = segments.toList()
                            val separator = activity.getString(
                                R.string.icon_arrow_right_s
                            )
                            // For segments A and B with separator s, the path becomes "sAsB", so
                            // it always starts with a separator after the source text.
                            path = collection.joinToString(separator) { it }
                            if (collection.isNotEmpty()) {
                                path = "$separator$path"
                            }
                        }
                        append(path)
                    }
                    activity.binding.viewMoviesList.binding.tvPath.text = sourceText
                }
            }
        }
    }
}

// The tree's forms of what the branches call: the marks as the detail's Int flags (1 = on), the
// sort store's init for the folder, and a list row's guid (the rows are MediaItemList).
private fun com.lorviro.tv.widgets.moviesList.MoviesListView.setFavoriteStatus(flag: Int?) =
    setFavoriteStatus(flag == 1)

/**
 * Null and any value other than 1 clear the mark.
 */
private fun com.lorviro.tv.widgets.moviesList.MoviesListView.setWatchStatus(flag: Int?) =
    setWatchStatus(flag == 1)

/**
 * The boolean is passed as initSort's second argument.
 */
private fun SortSettingsController.put(guid: String, ascending: Boolean) = initSort(guid, ascending)

/**
 * Returns null for any receiver that is not MediaItemList, which the mode 2 branch replaces with
 * the empty string.
 */
private val Any?.guid: String?
    get() = (this as? com.lorviro.base.entity.list.MediaItemList)?.guid
