/*
 * Settings screen for FN networking, with three network-priority rows and a P2P switch row.
 * initData fills the description text and then calls refreshSettings. refreshSettings copies
 * AppStatus.fnSettingConfig into the switch and shows the check icon only on the selected priority
 * row. Clicks go to listener objects that carry the row's priority and this fragment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.FragmentSettingFnBinding

// FN 设置页
class FnSettingFragment : BaseFragment2<FragmentSettingFnBinding>() {

    /**
     * Built lazily, so binding is read only on first use after the view exists; each triple holds
     * the row, its priority and its check icon.
     */
    private val netPriorityItems by createUnsafeLazy {
        listOf(
            ItemTriple(binding.llPrivate, FnNetPriority.PRIVATE, binding.icPrivate),
            ItemTriple(binding.llAuto, FnNetPriority.AUTO, binding.icAuto),
            ItemTriple(binding.llP2p, FnNetPriority.P2P, binding.icP2p),
        )
    }

    override fun initData(savedInstanceState: Bundle?) {

        binding.tvFnConnectPreferenceDesc.text = ReportUtils.getStringWithConnect(requireContext(), R.string.fn_connect_preference_desc)
        refreshSettings()
    }

    override fun initListener() {
        netPriorityItems.forEach {
            val launchCurrent = it.first
            launchCurrent.setOnFocusChangeListener(ItemFocusListener(launchCurrent, 0))
            launchCurrent.setOnClickListener(ExitClickListener(5, CancelSignal(it.second, this, 5)))
        }
        // Replaces the focus listener the loop gave llP2p, and adds its own click action callback.
        binding.llP2p.setOnFocusChangeListener(ItemFocusListener(binding.llP2p, 0))
        binding.llP2p.setOnClickAction(MultiActionCallback(11, this))
    }

    override fun onRetry() {
        binding.tvFnConnectPreferenceDesc.text = ReportUtils.getStringWithConnect(requireContext(), R.string.fn_connect_preference_desc)
    }

    /**
     * Call again after the config changes to bring the switch and icons back in sync.
     */
    fun refreshSettings() {
        val config = AppStatus.fnSettingConfig
        binding.scP2p.isChecked = config.p2pStatus
        val currentPriority = config.netPriority
        netPriorityItems.forEach {
            // Matches by enum ordinal against the stored Int, so changing FnNetPriority's order
            // changes which row is checked.
            if (currentPriority == it.second.ordinal) {
                it.third.showView()
            } else {
                it.third.hideView()
            }
        }
    }
}

/* The tree's helpers under the names this copy calls them by. */
private fun <T> createUnsafeLazy(init: () -> T): Lazy<T> = AppUtils.createLazyInit(init)

private typealias ItemTriple<A, B, C> = kotlin.Triple<A, B, C>

private fun ExitClickListener(kind: Int, action: () -> Unit): View.OnClickListener = ClickHandler(action, kind)
