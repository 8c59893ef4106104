/*
 * Fills the player's tab row and styles each tab. init builds the resolution, subtitle, audio,
 * speed and settings tabs, and prepends an episode tab when the secondary scope has a parent. It
 * then empties the adapter's items and the differ's list before inserting the new tabs. bindHolder
 * sets each tab's size, text, icons and focus listener from its TabItem flags, and updateSpeed
 * replaces the speed tab's label. The private extensions at the end map these steps onto
 * BaseListAdapter's differ and TvTextView's V field.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.lorviro.trbox.R.color
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemPlayerTabBinding

class TabAdapter(val context: Context) : BaseListAdapter(R.layout.item_player_tab) {
    val selected = -1

    init {
        // 初始化主要标签列表
        val tabs = CoroutineLauncher.newArrayList(
            // 分辨率标签
            TabItem("id_resolution", context.getString(R.string.resolutions), false, false, null, false),
            // 字幕标签
            TabItem("id_subtitle", context.getString(R.string.subtitle), false, false, null, false),
            // 音频标签
            TabItem("id_audio", context.getString(R.string.audio), false, false, null, false),
            // 播放速度标签
            TabItem("id_speed", context.getString(R.string.speed), false, false, null, false),
            // 其他设置标签
            TabItem("id_other", context.getString(R.string.setting), false, false, null, false)
        )

        // 条件满足时，将剧集选择标签放在第一位
        if (AppUtils.getSecondaryScope().hasParent()) {
            // Inserting at index 0 moves every other tab down by one, so code that looks for a tab
            // must search by key rather than by fixed position.
            tabs.add(0, TabItem("id_episode", context.getString(R.string.select_episodes), false, false, null, false))
        }

        // 清空现有数据并通知移除，再插入标签
        items.clear()
        // The stale rows are removed from the differ's backing list and reported with the old
        // size, so the observer sees the removal before the insert. For example, 3 old rows give
        // onItemRangeRemoved(0, 3). An empty list sends no notification.
        val holder = listHolder
        val list = holder.list as ArrayList<*>
        val size = list.size
        if (size != 0) {
            list.clear()
            (holder.observer as ItemRangeObserver).onItemRangeRemoved(0, size)
        }
        // The tabs go in at position 0 of the now empty list, so their order matches the tabs list
        // built above.
        insertItems(0, tabs)
    }

    /**
     * 绑定标签项的ViewHolder，设置标签的外观和动作
     * @param holder 视图持有者
     * @param item 要绑定的数据项
     */
    override fun bindHolder(holder: ItemViewHolder?, item: Any?) {
        // The item must be a TabItem and the holder must not be null; otherwise the cast or the !!
        // throws.
        val tabItem = item as TabItem
        val binding = ItemPlayerTabBinding.bind(holder!!.itemView)

        // 1. 设置整体布局样式
        if (tabItem.isPrimary) {
            // Primary tabs get a fixed 64dp square with 12dp start padding and a 44dp start
            // margin.
            with(binding.root) {
                layoutParams = layoutParams.apply {
                    width = AppUtils.dpToPixels(64)
                    height = AppUtils.dpToPixels(64)
                }
                minWidth = 0
                setPadding(AppUtils.dpToPixels(12), 0, 0, 0)
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    marginEnd = 0
                    marginStart = AppUtils.dpToPixels(44)
                }
                // This is stored in the view's V field as a Float.
                indicatorWidth = AppUtils.dpToPixels(32)
                postInvalidate()
            }
        } else {
            // Other tabs wrap their text, are at least 180dp wide and have 44dp horizontal and 8dp
            // vertical padding.
            with(binding.root) {
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = AppUtils.dpToPixels(64)
                }
                minWidth = AppUtils.dpToPixels(180)
                setPadding(
                    AppUtils.dpToPixels(44), AppUtils.dpToPixels(8),
                    AppUtils.dpToPixels(44), AppUtils.dpToPixels(8)
                )
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    marginEnd = AppUtils.dpToPixels(32)
                }
                indicatorWidth = AppUtils.dpToPixels(32)
                postInvalidate()
            }
        }

        // 2. 设置文本内容
        binding.root.text = tabItem.label

        // 3. 设置选中状态
        if (selected > -1) {
            binding.root.setSelectState(items[selected] == tabItem)
        } else {
            binding.root.setSelectState(false)
        }


        // 4. 创建图标
        val iconSize: Int = if (tabItem.isPrimary) AppUtils.dpToPixels(40) else AppUtils.dpToPixels(32)
        var drawable: Drawable? = null
        val vipDrawable: Drawable?

        if (tabItem.isCloud && tabItem.iconRes != null && tabItem.iconRes != -1) {
            // An icon is loaded only for cloud tabs whose iconRes is neither null nor -1. Any
            // other tab shows no start icon.
            drawable = DrawableUtils.getDrawable(context, tabItem.iconRes)
            // 如果是主要标签，为图标添加白色着色
            if (tabItem.isPrimary) {
                drawable?.setTint(ResourceUtils.getColor(context, color.white))
            }
        }

        // 5. 添加VIP标签
        vipDrawable = when {
            // The badge appears only on cloud tabs that are not primary, and isVip picks which
            // image it uses. Primary tabs never get a badge here.
            tabItem.isCloud && tabItem.isVip && !tabItem.isPrimary -> // VIP会员标签
                DrawableUtils.getDrawable(context, R.mipmap.ic_cloud_vip)

            tabItem.isCloud && !tabItem.isVip && !tabItem.isPrimary -> // 非VIP标签
                DrawableUtils.getDrawable(context, R.mipmap.ic_cloud_no_vip)

            else -> null
        }

        // 6. 设置图标大小
        drawable?.setBounds(0, 0, iconSize, iconSize)
        // The badge is 48 by 24dp. The icon is 40dp square on primary tabs and 32dp on the others.
        vipDrawable?.setBounds(0, 0, AppUtils.dpToPixels(48), AppUtils.dpToPixels(24))

        // 7. 设置图标位置
        binding.root.compoundDrawablePadding = AppUtils.dpToPixels(10)
        // Relative placement puts the icon at the start edge and the badge at the end edge, so
        // they swap sides in right-to-left layouts.
        binding.root.setCompoundDrawablesRelative(
            drawable, null, vipDrawable, null
        )

        // 8. 处理主要标签的焦点变化
        if (tabItem.isPrimary) {
            // The focus listener gets the badge and the icon size it needs for later redraws.
            binding.root.onTvFocusListener =
                TabFocusListener(
                    tabItem,
                    this,
                    binding,
                    vipDrawable,
                    iconSize
                )
        }
    }

    /**
     * 更新播放速度标签
     * @param speed 播放速度值（1.0为正常速度）
     */
    fun updateSpeed(speed: Float) {
        // The speed tab is found by key, so this works whether or not the episode tab shifted it.
        // If no speed tab exists, nothing changes.
        val index = items.indexOfFirst { (it as TabItem).key == "id_speed" }
        if (index < 0) return
        // A speed of exactly 1.0 restores the default label. Any other value is shown as the Float
        // followed by x, e.g. 1.5f gives "1.5x" and 2f gives "2.0x".
        val label = if (speed == 1.0f) context.getString(R.string.speed)
            else "${speed}x"
        // A new TabItem with every flag false replaces the old one.
        replaceItem(index, TabItem("id_speed", label, false, false, null, false))
    }
}

// The tab list as BaseListAdapter keeps it (its differ, list and observable), the insert of many
// tabs (addAllItems), and the width of the tab's state drawable (SuperTextView's V).
private typealias ItemRangeObserver = ListDiffer.Observable

private val BaseListAdapter.listHolder: ListDiffer<Any> get() = differ

private val ListDiffer<*>.list: MutableList<*> get() = itemList

private val ListDiffer<*>.observer: ListDiffer.Observable get() = observable

private fun ListDiffer.Observable.onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start, count)

private fun BaseListAdapter.insertItems(position: Int, items: List<Any>) = addAllItems(position, items)

/**
 * The Int is stored as a Float, and reading it back truncates toward zero.
 */
private var com.lorviro.tv.widgets.TvTextView.indicatorWidth: Int
    get() = V.toInt()
    set(value) {
        V = value.toFloat()
    }
