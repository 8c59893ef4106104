package unnamed

import android.view.View
import com.lorviro.tv.modules.debug.DebugActivity
import com.lorviro.tv.modules.main.activity.MainActivity

/**
 * Click on a tab or a switch row. For the debug screen ([DebugActivity]) [type] 0, 1 and 2 switch
 * the FnCache, Tolgee and leak-watcher debug options (kept in the key-value store) and restyle the
 * row; the start-up main screen ([MainActivity]) hands over at once, so its tab clicks only log.
 */
class TabClickListener(private val target: Any, private val type: Int) : View.OnClickListener, (Any?) -> Unit {

    override fun onClick(v: View?) = invoke(v)

    override fun invoke(arg: Any?) {
        when (target) {
            is DebugActivity -> {
                val key = when (type) {
                    0 -> "debug_fn_cache"
                    1 -> "debug_main_tolgee"
                    else -> "debug_leak_canary"
                }
                val store = KeyValueStore()
                val enabled = !(store.mmkv?.getBoolean(key, false) ?: false)
                store.putValue(enabled, key)
                val binding = target.binding
                when (type) {
                    0 -> target.updateSelection(binding.llFnCache, binding.tvFnCache, enabled)
                    1 -> target.updateSelection(binding.llMainTolgee, binding.tvMainTolgee, enabled)
                    else -> target.updateSelection(binding.llLeakCanary, binding.tvLeakCanary, enabled)
                }
            }
            is MainActivity -> {
                // The start-up main screen hands over to the home screen at once; its tabs only log.
                AppLogger.debug("TabClickListener", "tab $arg")
            }
        }
    }
}
