/*
 * Bundles three untyped slots (value, extra, path) whose meaning is fixed by the integer type tag
 * that each constructor sets. The roles the app uses: the stream list of the media stream dialog
 * (tag 15), the actor row of a detail page (tag 3) and the watch-progress row of a detail page
 * (tag 18, bindProgress).
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R

/**
 * 存放type 派发
 */
open class TypedHolder {

    /**
     * Role tag chosen by the constructor; bindProgress assumes tag 18.
     */
    @JvmField
    var type: Int = 0

    /**
     * Primary slot, whose runtime type depends on the tag: the progress container for 18.
     */
    @JvmField
    var value: Any? = null

    /**
     * Secondary slot, also tag-dependent: the progress bar for 18.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Third slot, tag-dependent: the stream list for 15 and the remaining-time label for 18.
     */
    @JvmField
    var path: Any? = null

    /**
     * Sets only the tag. flag is ignored and all three slots stay null, so the caller must fill
     * them.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Generic form that stores o1, o2 and o3 into value, extra and path in that order, under any
     * tag.
     */
    constructor(o1: Any?, o2: Any?, o3: Any?, type: Int) {
        this.type = type
        this.value = o1
        this.extra = o2
        this.path = o3
    }

    // type = 15
    constructor(items: List<*>) {
        // path is the list the stream adapter shows; value and extra start as empty lists.
        type = 15
        path = items
        value = ArrayList<Any?>(items.size)
        extra = ArrayList<Any?>(items.size)
    }

    // type = 3
    constructor(recyclerView: TrBoxListRecyclerView, titleView: TextView) {
        type = 3
        value = recyclerView
        extra = titleView
    }

    // type = 14 或 5
    constructor(type: Int) {
        this.type = type
    }

    // type = 18
    constructor(container: LinearLayout, progressBar: ProgressBar, textView: TextView) {
        type = 18
        value = container
        extra = progressBar
        path = textView
    }

    // type = 18：观看进度在 1%~99% 之间时显示进度与剩余时长
    fun bindProgress(model: ItemDetailModel?) {
        val container = value as View
        if (model == null) {
            return
        }
        // A missing watched time or duration counts as 0, and a zero duration hides the container.
        // For example, 600 watched out of 3600 gives 16.7 percent, a progress of 16, and a label
        // built from the formatted remaining 3000.
        val watchedTs = model.watchedTs
        var total = 0
        val watched: Int = watchedTs ?: 0
        val duration = model.duration
        if (duration != null) {
            total = duration
        }
        if (total != 0) {
            val percent = watched.toDouble() / total * 100
            // Both bounds are exclusive, so exactly 1 percent or exactly 99 percent hides the bar.
            if (percent > 1.0 && percent < 99.0 && total > 0 && watched < total) {
                ViewVisibility.visible(container)
                (extra as ProgressBar).progress = percent.toInt()
                val remaining = TimeFormat.formatDuration(total - watched)
                (path as TextView).text = ResUtils.getString(R.string.play_remaining_s, remaining)
                return
            }
        }
        ViewVisibility.gone(container)
    }
}
