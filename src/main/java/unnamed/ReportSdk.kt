package unnamed

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * The app's event reporting: events are queued by [track] and sent in batches by [flush]
 * (PeriodicReporter runs it every 5 s) to the cloud's fe_batch endpoint under ConfigPaths.base.
 */
object ReportSdk {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    var appKey: String? = null

    /** Where the remote config is read from (ConfigPaths.resolve("cnf")). */
    @JvmStatic
    var configPath: String? = null

    private val queue = ConcurrentLinkedQueue<Map<String, Any?>>()
    private val client by lazy { OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build() }

    @JvmStatic
    fun track(event: String, params: Map<String, Any?> = emptyMap()) {
        queue.add(mapOf("event" to event, "time" to System.currentTimeMillis(), "params" to params))
    }

    /** Sends what is queued; events that fail to go out are dropped (statistics are best effort). */
    @JvmStatic
    fun flush() {
        if (application == null || queue.isEmpty()) return
        val batch = ArrayList<Map<String, Any?>>()
        while (true) batch.add(queue.poll() ?: break)
        val json = Gson().toJson(mapOf("app_key" to appKey, "events" to batch))
        try {
            val request = Request.Builder()
                .url(ConfigPaths.base + "/api/v1/fe_batch")
                .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().close()
        } catch (e: Exception) {
            Log.d("ReportSdk", "batch of ${batch.size} not sent: $e")
        }
    }
}
