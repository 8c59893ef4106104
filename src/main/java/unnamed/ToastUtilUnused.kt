/*
 * The first commit's versions of members of ToastUtil that the build does not hold as they were
 * (show), kept out of the build (see the README): the built ToastUtil has its own show; they need
 * names that exist nowhere here, or that the tree's classes lack or hide: BootStage, active,
 * ItemSlot. It keeps the class's first-commit name.
 */
package unnamed

import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster

object ToastUtil {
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
            if (BootStage.current().active) {
                val params = ToastParams().apply {
                    this.duration = duration
                    this.style = ItemSlot()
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
}
