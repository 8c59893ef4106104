/*
 * A right-aligned panel for choosing a poster orientation and a view style. initListeners builds
 * the lateinit options list, which initData and onShown both read, so it must run first or that
 * access throws. initData wires focus and click listeners to each option. onShown sets group
 * visibility and check marks from selectedType and showViewType, then focuses the first option
 * whose type equals selectedType. For vertical_poster that is the poster entry, not grid, and a
 * null or unknown type focuses nothing.
 */
package com.lorviro.tv.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.lorviro.tv.base.BaseBindingDialog
import com.lorviro.tv.databinding.DialogSelectLayoutBinding
import unnamed.FocusChangeListener2
import unnamed.LambdaDispatcher2
import unnamed.LayoutGroup
import unnamed.LayoutOption
import unnamed.SwitchClickListener

class UpdateLayoutDialog(context: Context) :
    BaseBindingDialog<DialogSelectLayoutBinding>(context) {

    /**
     * Holds four entries, and vertical_poster appears twice: once in the poster group and once as
     * the grid entry of the view group.
     */
    private lateinit var options: List<LayoutOption>

    /** 当前选中 */
    var selectedType: String? = null
    /**
     * When true, the first group is shown and the second is hidden while list is selected.
     */
    var showViewType = false
    var listener: LambdaDispatcher2? = null

    companion object {
        const val defaultCode = 0
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogSelectLayoutBinding {
        return DialogSelectLayoutBinding.inflate(inflater)
    }

    override fun getGravity(): Int = Gravity.END or Gravity.CENTER_VERTICAL

    override fun getDimAmount(): Float = 0f

    override fun onShown() {
        val selectedIsHorizontal = selectedType == "horizontal_poster"
        val selectedIsView = selectedType == "list"

        binding.viewTypeGroup.isVisible = showViewType
        // The second group hides only when showViewType is true and the selection is list. For
        // example, true with list hides it, while false with anything shows it.
        binding.viewTypeGroup2.isVisible = showViewType.not() || selectedIsView.not()

        // The divider appears only when both groups are visible.
        binding.viewDivider.isVisible = binding.viewTypeGroup.isVisible && binding.viewTypeGroup2.isVisible

        // 更新所有按钮的选中状态
        options.forEach { option ->
            val selected = when (option.group) {
                // Each group always ends with exactly one check mark. For example, a null
                // selectedType checks vertical in the poster group and grid in the view group,
                // since grid's type is not list.
                LayoutGroup.POSTER -> if (selectedIsHorizontal) option.type == "horizontal_poster" else option.type == "vertical_poster"
                LayoutGroup.VIEW -> if (selectedIsView) option.type == "list" else option.type != "list"
            }
            option.checkIcon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

        // 设置初始焦点
        options.find { it.type == selectedType }?.let { option ->
            option.container?.requestFocus()
        }
    }

    /**
     * Reads options, so initListeners must have built the list already.
     */
    override fun initData() {
        // 为每个按钮设置焦点和点击监听
        options.forEach { option ->
            option.container.onFocusChangeListener = FocusChangeListener2(this, option, 6)
            option.container.setOnClickListener(SwitchClickListener(this, option, 8))
        }
    }

    override fun initListeners() {
        // 定义所有布局选项的配置
        options = listOf(
            LayoutOption(
                type = "vertical_poster",
                container = binding.llVertical,
                textView = binding.tvVertical,
                checkIcon = binding.icCheckVertical,
                group = LayoutGroup.POSTER
            ),
            LayoutOption(
                type = "horizontal_poster",
                container = binding.llHorizontal,
                textView = binding.tvHorizontal,
                checkIcon = binding.icCheckHorizontal,
                group = LayoutGroup.POSTER
            ),
            LayoutOption(
                type = "list",
                container = binding.llList,
                textView = binding.tvList,
                checkIcon = binding.icCheckList,
                group = LayoutGroup.VIEW
            ),
            LayoutOption(
                type = "vertical_poster", // 网格视图使用竖版海报类型
                container = binding.llGrid,
                textView = binding.tvGrid,
                checkIcon = binding.icCheckGrid,
                group = LayoutGroup.VIEW
            )
        )
    }

}
