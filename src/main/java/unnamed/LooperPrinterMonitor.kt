/*
 * A Printer for a Looper that passes each line on to a delegate. When it is the monitor's active
 * printer, it turns ">>" lines into dispatch-start events and "<<" lines into dispatch-end events,
 * each with an uptime timestamp, for the monitor's listeners. The first line it sees decides once
 * and for all whether it traces.
 */
package unnamed

import android.os.SystemClock
import android.util.Printer
import java.util.ArrayList

class LooperPrinterMonitor(
    val delegate: Printer?,
    val monitor: ThreadLocalHolder
) :
    Printer {
    var validated = false
    var tracing = false

    override fun println(x: String) {
        // Skips a delegate that is this printer or another monitor, so that monitors never forward
        // to each other.
        if (null != delegate && delegate !== this && delegate !is LooperPrinterMonitor) { // not self
            delegate.println(x)
        }
        if (this === monitor.activePrinter && null != monitor.activePrinter) {
            // Validation runs once, so a printer whose first line lacks both prefixes stays silent
            // after that.
            if (!validated) {
                val valid = StringUtils2.startsWith(x, ">>", false) || StringUtils2.startsWith(x, "<<", false)
                tracing = valid
                validated = true
                if (!valid && RMonitorLogger.enabled) {
                    RMonitorLogger.instance.d(
                        "RMonitor_looper_Printer [println] Printer is inValid! x: $x"
                    )
                }
            }
            if (!tracing) { // 当前Printer不可用(prefix不匹配)，返回
                return
            }
            val isBegin = StringUtils2.startsWith(x, ">>", false)
            val listeners: MutableCollection<LooperListener> = monitor.listeners
            if (isBegin) { // 消息开始对象
                monitor.lastDispatchTime = SystemClock.uptimeMillis()
                val begin = monitor.lastDispatchTime
                // Iterates over a copy, so listeners may register or unregister during the
                // callback.
                for (listener in ArrayList(listeners)) {
                    listener.onDispatchStart(begin, x)
                }
            } else if (monitor.lastDispatchTime != 0L) { // 消息结束对象
                val end = SystemClock.uptimeMillis()
                monitor.lastDispatchTime = 0
                for (listener in ArrayList(listeners)) {
                    listener.onDispatchEnd(end, x)
                }
            }
        }
    }
}
