/*
 * Drives the shared display behaviour of poster-list adapters on a TV screen. When an item gains
 * focus it gets a thicker coloured border, its title starts a marquee and the card is scaled up,
 * and losing focus undoes all three. Watched-state and play-record changes find the item by guid
 * and redraw it, either with a full bind or with the "payload_watched" partial bind. Both
 * onBindViewHolder overloads are final, so subclasses shape a card only through
 * MediaItemViewHolder and change the zoom only by overriding getFocusScale.
 */
package com.lorviro.tv.ui.main.adapter.movies.base

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.widgets.NiceImageView
import unnamed.AppUtils
import unnamed.ColorResolver
import unnamed.HorizontalEdgeMarginAdapter
import unnamed.ItemFocusCallback
import unnamed.MediaItemViewHolder
import unnamed.PosterConfig
import unnamed.ViewScaleHelper

/**
 * 影片列表适配器基类，负责 Item 的选中边框、标题跑马灯与选中放大等显示。
 */
abstract class BaseMoviesAdapter(config: PosterConfig) : HorizontalEdgeMarginAdapter(),
    ItemFocusCallback, LifecycleObserver {
    @JvmField
    val posterConfig: PosterConfig = config

    @JvmField
    var isCompact: Boolean = false

    @JvmField
    var isFixedSize: Boolean = false

    // 选中焦点放大比例
    @JvmField
    val focusScale: Float = 1.1f

    // 为 true 时，绑定前先调用 applyEdgeMargins
    @JvmField
    var isBindHookEnabled: Boolean = false

    /** Set when the list shows the "Others" category (the classify list sets it). */
    @JvmField
    var isOthers: Boolean = false

    /**
     * Read by onItemFocus on every focus gain. With the default 1.1 a 200 px card grows to 220 px,
     * and losing focus always scales it back to 1.
     */
    open fun getFocusScale(): Float = focusScale

    /** Marks the listed item [gid] watched or not (a "movie_watched" event) and redraws its card. */
    fun updateStatus(gid: String, status: Boolean) {
        // Walks every position instead of stopping at the first match, so each item sharing the
        // guid is updated. Items that are not MediaItemList are skipped, and the plain
        // notifyItemChanged triggers a full rebind.
        for (position in 0 until itemCount) {
            val item = getItem(position) as? MediaItemList ?: continue
            if (item.guid == gid) {
                item.watched = if (status) 1 else 0
                notifyItemChanged(position)
            }
        }
    }

    /** Item clicks: the poster view and an action are null for a plain click on the card. */
    fun setOnItemClickListener(listener: (NiceImageView?, CharSequence?, Int) -> Unit) {
        // Only the position reaches the listener; the poster and action arguments are always null.
        onItemClick = { position -> listener(null, null, position) }
    }

    override fun onItemFocus(itemView: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {
        // 选中焦点边框
        val itemViews = (holder as? MediaItemViewHolder)?.views
        // The stroke widths are lazy, so each dp conversion runs once on first use and is then
        // shared by every adapter instance.
        val borderWidth = if (hasFocus) SELECTED_STROKE_WIDTH.value else UNSELECTED_STROKE_WIDTH.value
        val borderColor = ColorResolver.getColor(if (hasFocus) R.color.border_border_4 else R.color.border_border_0)
        (itemViews?.poster as NiceImageView?)?.setBorder(borderWidth, borderColor)

        val titleView = itemViews?.title as TextView?
        if (hasFocus) {
            // 打开跑马灯模式
            titleView?.apply {
                ellipsize = TextUtils.TruncateAt.MARQUEE
                // -1 lets the marquee repeat without limit. TextView only scrolls a marquee while
                // the view is selected, which is why isSelected is set next.
                marqueeRepeatLimit = -1
                isSelected = true
            }
        } else {
            // 关闭跑马灯模式
            titleView?.apply {
                ellipsize = TextUtils.TruncateAt.END
                isSelected = false
            }
        }

        // 焦点放大
        itemView?.let {
            ViewScaleHelper.scale(it, if (hasFocus) getFocusScale() else 1f)
        }
    }

    /** A play record of a listed item changed: its card is redrawn. */
    fun updatePlayback(record: Any?) {
        val guid = (record as? com.lorviro.base.entity.list.PlayListItemModel)?.guid ?: return
        // Records that are not PlayListItemModel, or that have no guid, return early. Only the
        // first matching item is refreshed, with a full rebind.
        val index = items.indexOfFirst { (it as? MediaItemList)?.guid == guid }
        if (index != -1) notifyItemChanged(index)
    }

    // 切换 Watched 状态(电影/剧集，单个 Item)
    fun markWatchedById(itemId: String, isWatched: Boolean) {
        val index = items.indexOfFirst {
            (it as? MediaItemList)?.guid == itemId
        }

        if (index != -1) {
            (getItem(index) as MediaItemList).watched = if (isWatched) 1 else 0
            // The payload routes the redraw to the three-argument onBindViewHolder, which touches
            // only the watched icon and bottom shadow instead of rebinding the whole card.
            notifyItemChanged(index, "payload_watched")
        }
    }

    /**
     * 绑定 Item 数据
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isBindHookEnabled) {
            applyEdgeMargins(holder, position)
        }
        (holder as? MediaItemViewHolder)?.bindItem(getItem(position) as MediaItemList)
    }

    /**
     * 按 payload 局部刷新 Item，无 payload 时完整绑定
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full refresh was requested. Binding then falls through to
        // the two-argument overload, including the edge-margin hook.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Only "payload_watched" is acted on, so a notify with any other payload leaves the card
        // as it was.
        val item = getItem(position)
        (holder as? MediaItemViewHolder)?.let { viewHolder ->
            payloads.forEach { payload ->
                if (payload == "payload_watched") {
                    // 更新 watched 状态
                    viewHolder.bindWatchedIcon(item as MediaItemList)
                    viewHolder.updateBottomShadow(item)
                }
            }
        }
    }

    // 所有 Item 共享的静态属性
    companion object {
        // 选中边框的宽度
        @JvmField
        val SELECTED_STROKE_WIDTH: Lazy<Int> = lazy { AppUtils.dpToPixels(4) }

        // 未选中边框的宽度
        @JvmField
        val UNSELECTED_STROKE_WIDTH: Lazy<Int> = lazy { AppUtils.dpToPixels(0) }
    }
}
