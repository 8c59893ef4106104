/*
 * Saves one drop-frame result as a "looper_metric" record, and only while BuglyConfig.callbacks is
 * set. It first merges user custom data into the result, then builds a MetricRecord and inserts it
 * through the callbacks' storage, passing itself along, and logs a message when the insert returns
 * -1. invoke always returns 0.
 */
package unnamed

import org.json.JSONObject

class LooperMetricSaver(val dropFrameResult: DropFrameResult) : Runnable, ZeroArgFunction {

    override fun invoke(): Any? {
        return 0
    }

    override fun run() {
        val savedCallbacks = BuglyConfig.callbacks
        if (savedCallbacks != null) {
            try {
                val jsonObject = JSONObject()
                ViewVisibility.appendCustomData(true, "looper_metric", dropFrameResult.extraData, jsonObject)
                // user_custom is copied only when appendCustomData has put it into the object.
                if (jsonObject.has("user_custom")) {
                    dropFrameResult.userCustom = jsonObject.getJSONObject("user_custom")
                }
                val customs = LooperMetricCollector.instance.snapshot()
                // Entries are only read here; nothing is done with them.
                for (i in customs.indices) {
                    customs[i]
                }
            } catch (t: Throwable) {
                // Failures while collecting custom data are ignored.
            }

            // The record is built and saved even if collecting custom data failed above.
            val baseDbParam = ViewVisibility.baseDbParam()
            val record = MetricRecord()
            record.baseDBParam = baseDbParam
            record.pluginName = "looper_metric"
            record.dropFrameResult = dropFrameResult

            val insertedId = savedCallbacks.storage.insert(record, this)
            // -1 means the insert failed, so the log includes the result's meta to identify it.
            if (insertedId == -1) {
                RMonitorLogger.instance.log(
                    "RMonitor_looper",
                    "saveToDB fail pluginName: looper_metric, meta: ${dropFrameResult.meta()}"
                )
            }
        }
    }
}
