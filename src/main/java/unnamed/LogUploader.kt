/*
 * Drains queued log events into one batch and hands it to the shared HTTP helper with callback
 * objects; the companion adds a click debounce on elapsed real time.
 */
package unnamed

import com.google.gson.Gson

class LogUploader {

    companion object {
        private const val CLICK_INTERVAL_MS = 500L
        private var lastClickTime = 0L

        /**
         * True (swallow the click) for a click within 500 ms of the last one taken: a held confirm
         * key repeats on a TV remote.
         */
        @JvmStatic
        fun shouldInterceptClick(view: android.view.View?): Boolean {
            val now = android.os.SystemClock.elapsedRealtime()
            // A swallowed click does not move the mark: if the last taken click was at 1000 ms, a
            // click at 1300 is swallowed, and one at 1600 is taken and becomes the new mark.
            if (now - lastClickTime < CLICK_INTERVAL_MS) return true
            lastClickTime = now
            return false
        }
    }

    val gson = Gson()

    fun upload(logBuffer: LogBuffer) {
        val normalList = logBuffer.normalList
        val highList = logBuffer.highList

        val pendingDatas = ArrayList<EventEntity>()

        // 组装数据, 最多10轮
        for (i in 1..10) {

            // Each round takes at most one high then one normal event, so full queues yield twenty
            // events ordered high, normal, high, normal.
            if (!highList.isEmpty()) {
                try {
                    val event = highList.poll()
                    if (event != null) {
                        pendingDatas.add(event)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (!normalList.isEmpty()) {
                try {
                    val event = normalList.poll()
                    if (event != null) {
                        pendingDatas.add(event)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The request is made even when both queues were empty and the batch holds nothing.
        NetworkHolder.httpUtil.requestNetwork(
            ApiCallContinuation(logBuffer, pendingDatas, null, 0),
            PlayerCallbackDispatcher(logBuffer, pendingDatas, 1),
            ActionCallback(this, logBuffer, 3)
        )
    }
}
