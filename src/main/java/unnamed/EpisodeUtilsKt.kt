/*
 * Groups episodes into ranges of thirty, finds an episode's group and item index, picks a cloud
 * storage icon, and binds click listeners. Groups built by groupEpisodes are the list that
 * findEpisodePosition searches, and it returns a pair of group index and item index. Episodes
 * numbered above zero are sorted and bucketed by range, while null or -1 numbers go into one group
 * placed under a localized label.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.play.CloudStorageInfoModel
import com.lorviro.base.entity.play.CloudStorageType
import com.lorviro.tv.R
import com.lorviro.tv.bean.EpisodeGroup

// 将剧集按每 30 集分组，集数未知的单独一组
fun List<EpisodeItemModel>.groupEpisodes(): List<EpisodeGroup> {
    if (isEmpty()) {
        return emptyList()
    }

    val validNumberGroup = ArrayList<EpisodeItemModel>()
    forEach {
        val ep = it.episodeNumber
        // Episodes numbered zero or below -1 end up in neither list.
        if (ep != null && ep > 0) {
            validNumberGroup.add(it)
        }
    }
    val validNumberGroupSorted = validNumberGroup.sortedWith(AudioStreamComparator(5))

    val doubleValueGroup = ArrayList<EpisodeItemModel>()
    forEach {
        val ep = it.episodeNumber
        if (ep == -1 || ep == null) {
            doubleValueGroup.add(it)
        }
    }

    val size = validNumberGroupSorted.size + doubleValueGroup.size
    if (size <= 30) {
        // With thirty or fewer counted episodes, one group holds the whole original list in its
        // original order.
        return listOf(EpisodeGroup("all", this.toMutableList()))
    }

    val temp = LinkedHashMap<String, MutableList<EpisodeItemModel>>()

    for (model in validNumberGroupSorted) {
        // Example: episode 45 gives (44 / 30) * 30 + 1 = 31, so its range is 31 to 60.
        val start = (model.episodeNumber!! - 1) / 30 * 30 + 1
        val end = start + 29
        val maxNumber = validNumberGroupSorted.last().episodeNumber!!

        // If the highest number is 47, the last range is keyed "31 - 47"; if it is 31, the key is
        // just "31".
        val key = if (end > maxNumber) {
            if (start == maxNumber) {
                "$start"
            } else {
                "$start - $maxNumber"
            }
        } else {
            "$start - $end"
        }

        val items = temp[key] ?: ArrayList<EpisodeItemModel>().also {
            temp[key] = it
        }
        items.add(model)
    }

    if (doubleValueGroup.isNotEmpty()) {
        temp[ResourceUtils.getString(R.string.unknown_episode)] = doubleValueGroup.toMutableList()
    }

    val groupSorted = temp.entries.sortedWith(AudioStreamComparator(4))

    return groupSorted.map { EpisodeGroup(it.key, it.value) }
}


fun CloudStorageInfoModel.cloudIconRes(): Int {
    return when (cloudStorageType) {
        CloudStorageType.BAIDU.type -> R.mipmap.ic_cloud_baidu
        CloudStorageType.ALI.type -> R.mipmap.ic_cloud_ali
        CloudStorageType.CLOUD115.type -> R.mipmap.ic_cloud_115
        CloudStorageType.CLOUD123.type -> R.mipmap.ic_cloud_123
        CloudStorageType.QUARK.type -> R.mipmap.ic_cloud_quark
        CloudStorageType.STRM.type -> R.drawable.ic_cloud_strm
        else -> -1
    }
}

fun List<EpisodeGroup>.findEpisodePosition(playId: String): PairValue<Int, Int> {
    for (segPosition in this.indices) {
        val seg= this[segPosition]
        // A group with null items is searched as empty.
        val list = seg.items ?: emptyList()
        for (itemPosition in list.indices) {
            val item = list[itemPosition]
            if (item.guid == playId) {
                return PairValue(segPosition, itemPosition)
            }
        }
    }
    // When no guid matches, the first item of the first group is used.
    return PairValue(0, 0)
}

// 点击
fun View.bindClick(method: (View) -> Unit) {
    setOnClickListener {
        method(it)
    }
}
