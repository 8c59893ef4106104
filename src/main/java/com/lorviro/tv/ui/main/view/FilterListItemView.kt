/*
 * Renders one filter row: a translated title above a horizontal list of tags held in a
 * FilterTagAdapter. The selected tag and the scroll position are kept on the bound
 * FilterClassifyTagModel. onDetachedFromWindow saves the scroll position into that model and
 * bindData restores it, so a row that is recycled or re-attached reopens where the user left it.
 * The focus overrides send focus entering the row to the tag in preFocusedItemPosition. binding
 * exists only after onFinishInflate, so a view built without layout inflation skips all
 * binding-dependent work.
 */
package com.lorviro.tv.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.databinding.ItemFilterTagBinding
import unnamed.FilterTagAdapter
import unnamed.ChildViewClickListener
import unnamed.ChildViewFocusChangeListener
import unnamed.SwitchingListener

class FilterListItemView : TrBoxGarbleItem {
    // 单个筛选标签数据模型
    var mBean: FilterClassifyTagModel? = null
    var mAdapter: FilterTagAdapter = FilterTagAdapter()

    // 视图绑定对象
    var binding: ItemFilterTagBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun findFirstFocusableChild(): View? {
        // With no model the first tag, position 0, is used. findViewByPosition returns null when
        // that tag is not laid out, and the base search then picks the child.
        val selectTag = mBean?.preFocusedItemPosition ?: DEFAULT_POSITION
        val layoutManager = binding?.rlItemFilter?.listViewLayoutManager
        val focusView = layoutManager?.findViewByPosition(selectTag)
        return focusView ?: super.findFirstFocusableChild()
    }

    override fun findPerfectFocusView(searchingFocusView: View?, direction: Int): View? {
        // Only moves from the row above or below are redirected to the remembered tag. Left and
        // right moves use the default search among the tags.
        if (direction == FOCUS_UP || direction == FOCUS_DOWN) {
            val selectTag = mBean?.preFocusedItemPosition ?: DEFAULT_POSITION
            val layoutManager = binding?.rlItemFilter?.listViewLayoutManager
            val focusView = layoutManager?.findViewByPosition(selectTag)
            return focusView ?: super.findPerfectFocusView(searchingFocusView, direction)
        }
        return super.findPerfectFocusView(searchingFocusView, direction)
    }

    override fun bindData(data: Any?) {
        (data as? FilterClassifyTagModel)?.let { model ->
            this.mBean = model
            val tags = model.value.list
            // mBean is stored even when binding is null, so the model's saved state is still
            // updated on detach.
            binding?.run {
                // Known keys map to localized labels, and both "sort_column" and "genres" show the
                // genres label. Any other key is shown as given.
                tvFilterTitle.text = when (model.title) {
                    "sort_type" -> context.getString(R.string.sort)
                    "recognition_status" -> context.getString(R.string.recognition_status)
                    "color_range" -> context.getString(R.string.color_range)
                    "audio_type" -> context.getString(R.string.audio_type)
                    "type" -> context.getString(R.string.movie_type)
                    "decade" -> context.getString(R.string.decades)
                    "resolution" -> context.getString(R.string.resolutions)
                    "locate" -> context.getString(R.string.locate)
                    "sort_column" -> context.getString(R.string.genres)
                    "genres" -> context.getString(R.string.genres)
                    "watched" -> context.getString(R.string.watch_state)
                    else -> "${model.title}"
                }

                rlItemFilter.setOrientation(LinearLayout.HORIZONTAL)
                rlItemFilter.adapter = mAdapter

                // 更新适配器数据与选中状态
                mAdapter.setList(tags)
                mAdapter.setSelectedTag(model.value.selectTag)

                // 恢复滚动位置
                rlItemFilter.listViewLayoutManager?.scrollToPositionWithOffset(
                    mBean!!.firstVisibleItemPosition,
                    mBean!!.offset
                )

            }
        }
    }

    override fun setChildViewClickListener(viewChildListener: ChildViewClickListener?) {
        // The adapter gets a wrapper holding the given listener and this row, even when the
        // listener is null.
        mAdapter.childClickListener = SwitchingListener(viewChildListener, this, 15)
    }

    override fun setChildViewFocusChangeListener(viewFocusChangeListener: ChildViewFocusChangeListener?) {
        mAdapter.childFocusChangeListener = SwitchingListener(viewFocusChangeListener, this, 14)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 保存当前滚动位置
        binding?.rlItemFilter?.listViewLayoutManager?.let { layoutManager ->
            val firstView = layoutManager.findFirstVisibleItemPosition()
            // When the list is empty or the first visible position has no view, nothing is saved
            // and the model keeps its earlier values.
            layoutManager.findViewByPosition(firstView)?.let { view ->
                val location = (view.layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The offset is measured from the item's outer margin edge. An item whose left
                    // is 30 px with a 10 px left margin saves 20, which bindData passes back to
                    // scrollToPositionWithOffset.
                    view.left - leftMargin
                }
                mBean?.firstVisibleItemPosition = firstView
                mBean?.offset = location
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemFilterTagBinding.bind(this)
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
