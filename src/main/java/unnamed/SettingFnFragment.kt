/*
 * Drives a settings screen for network priority and P2P. Each of three priority rows gets a focus
 * listener and a click action, and the P2P row toggles through a dispatcher. refreshSettings reads
 * the cached config to set the P2P switch and the selection marks, and it runs once the activity
 * is created. The connect preference description is set both at creation and on every resume.
 */
package unnamed

import android.os.Bundle
import com.lorviro.tv.R
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.FragmentSettingFnBinding

class SettingFnFragment : BaseFragment<FragmentSettingFnBinding>() {

    // 所有网络优先项（容器，优先级，选中图标）
    private val priorityItems by AppUtils.createLazyInit {
        listOf(
            kotlin.Triple(binding.llSpeed, FnNetPriority.SPEED, binding.icSpeed),
            kotlin.Triple(binding.llPubNet, FnNetPriority.PUB_NET, binding.icPubNet),
            kotlin.Triple(binding.llFn, FnNetPriority.FN, binding.icFn)
        )
    }

    override fun initView() {
        // Only the container and priority are destructured here; the check icon is left for
        // refreshSettings.
        for ((layout, priority) in priorityItems) {
            val onSelected = DeferredAction(priority, this, 0)
            // 光标状态
            layout.setOnFocusChangeListener { _, hasFocus ->
                SettingFnItemView.focusStateChanged(layout, hasFocus)
            }
            // 点击事件
            layout.setOnClickListener { onSelected() }
        }
        // Toggles P2P: LambdaDispatcher2 kind 5 saves the opposite of the switch, refreshes the
        // marks, then starts or stops the tunnel.
        binding.llP2p.setOnClickListener { LambdaDispatcher2(5, this).invoke(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.tvFnConnectPreferenceDesc.text = ResourceUtils.getConnectString(requireContext(), R.string.fn_connect_preference_desc)
        refreshSettings()
    }

    override fun onResume() {
        super.onResume()
        binding.tvFnConnectPreferenceDesc.text = ResourceUtils.getConnectString(requireContext(), R.string.fn_connect_preference_desc)
    }

    fun refreshSettings() {
        val config = FnConfigCache.fnSettingConfig

        binding.scP2p.isChecked = config.p2pStatus

        val statusPriority = config.netPriority
        for ((_, priority, check) in priorityItems) {
            // The stored netPriority is compared with the enum ordinal, so reordering
            // FnNetPriority constants changes which row is marked.
            if (statusPriority == priority.ordinal) {
                ViewVisibility.show(check)
                continue
            }
            ViewVisibility.hide(check)
        }
    }
}
