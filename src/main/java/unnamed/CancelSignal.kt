/*
 * A cancel action handed around with requests and cache sessions, invoked once to cancel.
 * Kind 5 is the FN Connect setting row: it stores the row's network priority and refreshes the
 * setting page.
 */
package unnamed

import com.lorviro.tv.bean.FnNetPriority

class CancelSignal(private val target: Any?, private val owner: Any?, private val kind: Int) : () -> Unit {
    /** A cancel action that runs block. */
    constructor(block: () -> Unit) : this(block, null, 0)

    @Volatile
    var invoked = false
        private set

    override fun invoke() {
        invoked = true
        when (kind) {
            5 -> {
                val priority = target as FnNetPriority
                val fragment = owner as FnSettingFragment
                val config = FnConfigCache.fnSettingConfig
                config.netPriority = priority.ordinal
                FnConfigCache.store.putString(com.lorviro.base.utils.GsonUtils.toJson(config)!!, "FN_SETTING_KEY")
                fragment.refreshSettings()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as? () -> Any?)?.invoke()
            }
        }
    }
}
