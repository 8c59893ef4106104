/*
 * The first commit's versions of members of SettingFnFragment that the build does not hold as they
 * were (initView, refreshSettings), kept out of the build (see the README): the built
 * SettingFnFragment has its own initView, refreshSettings; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: updateFnSettingConfig, ItemDetailModel.copy,
 * visibleOrGone. It keeps the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import com.lorviro.tv.R
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.FragmentSettingFnBinding

class SettingFnFragment : BaseFragment<FragmentSettingFnBinding>() {
    override fun initView() {
        for ((layout, priority) in priorityItems) {
            // Stores the enum ordinal, so reordering FnNetPriority changes what a saved value
            // means.
            val onSelected = {
                FnConfigCache.updateFnSettingConfig { copy(netPriority = priority.ordinal) }
                refreshSettings()
            }
            // 光标状态
            layout.setOnFocusChangeListener { _, hasFocus ->
                SettingFnItemView.focusStateChanged(layout, hasFocus)
            }
            // 点击事件
            layout.setOnClickListener { onSelected() }
        }
        // Saves the switch state as it is when clicked.
        binding.llP2p.visibleOrGone(onClick = { FnConfigCache.updateFnSettingConfig { copy(p2pStatus = binding.scP2p.isChecked) } })
    }

    fun refreshSettings() {
        val config = FnConfigCache.fnSettingConfig

        binding.scP2p.isChecked = config.p2pStatus

        val statusPriority = config.netPriority
        // Shows the mark whose ordinal matches the saved one and hides the rest; none shows if
        // nothing matches.
        for ((_, priority, check) in priorityItems) {
            if (statusPriority == priority.ordinal) {
                check.visible()
                continue
            }
            check.gone()
        }
    }
}
