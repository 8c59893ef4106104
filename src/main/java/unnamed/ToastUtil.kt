/*
 * Shows toasts through Toaster only while the current boot stage is active. Each call picks one of
 * two lazily built strategies.
 */
package unnamed

import android.widget.Toast
import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster

/**
 * Toast 门面：
 * - 对外只暴露少量语义化 API，内部延迟构造具体 ToastStrategy；
 * - 封装时长 / 样式 / 文本参数，避免调用点直接摸到 ToastParams。
 */
object ToastUtil {

    private val defaultStrategy: Lazy<ToastStrategy> =
        lazy { ToastStrategy() }

    private val alternateStrategy: Lazy<ToastStrategy> =
        lazy { ToastStrategy(ToastStrategy.SHOW_STRATEGY_TYPE_QUEUE) }

    /**
     * 统一的弹出入口。
     *
     * - [duration]：显示时长；
     * - [tip]：展示的文案；
     * - [alternate]：true 使用 alternateStrategy，false 使用 defaultStrategy。
     */
    fun show(duration: Int, tip: String, alternate: Boolean) {
        // Any exception while building or showing the toast is swallowed, so callers never see a
        // failure.
        try {
            // Toaster throws until it is initialized; that failure is swallowed below.
            run {
                val params = ToastParams().apply {
                    this.duration = duration
                    this.text = tip
                }

                // The strategy is set statically on every call before showing; alternate selects
                // the queue strategy.
                if (alternate) {
                    Toaster.setStrategy(alternateStrategy.value)
                } else {
                    Toaster.setStrategy(defaultStrategy.value)
                }

                Toaster.show(params)
            }
        } catch (e: Exception) {
            // 显示失败时忽略异常
        }
    }

    /** 短时 Toast。 */
    fun showShort(tip: String, alternate: Boolean) = show(Toast.LENGTH_SHORT, tip, alternate)

    /** 短时 Toast (the form most callers use). */
    fun show(tip: String, alternate: Boolean) = show(Toast.LENGTH_SHORT, tip, alternate)

    /** 根据字符串资源 ID 显示短时 Toast。 */
    fun showResource(messageRes: Int) {
        // Resolves the text from the app context, then shows it with the short duration and the default
        // strategy.
        val text = AppContext.getContext().getString(messageRes)
        show(Toast.LENGTH_SHORT, text, false)
    }
}
