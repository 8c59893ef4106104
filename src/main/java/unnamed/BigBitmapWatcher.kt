/*
 * Looks for views that show oversized bitmaps after layout and reports what it finds. As a
 * global-layout listener it defers work through its handler. scanView walks a view tree
 * depth-first, and each of the matcher's providers checks backgrounds and ImageView drawables,
 * with the matcher collecting hits into a shared list. report turns such a list into a
 * "big_bitmap" memory event with screen and threshold attributes and hands it to ReporterManager.
 * The view is held weakly, so the watcher alone does not keep it alive.
 */
package unnamed

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.json.JSONObject

/**
 * 大图检测
 *
 */
class BigBitmapWatcher(
    val tag: String,
    view: View,
    val matcher: StatisticDao,
    val screenInfo: RingBuffer
) : ViewTreeObserver.OnGlobalLayoutListener {

    val viewRef = WeakReference(view)
    val handler: Handler = TaskHandler(this, StringUtils.looper(), 7)

    override fun onGlobalLayout() {
        // 布局频繁变化时只保留最后一次，延迟 1 秒处理
        handler.removeMessages(0)
        // Removing first means a burst of layouts, for example ten within half a second, leaves a
        // single message due one second after the last.
        handler.sendEmptyMessageDelayed(0, 1000L)
    }

    companion object {
        /**
         * 上报
         *
         * @param watcher
         * @param list
         */
        @JvmStatic
        fun report(watcher: BigBitmapWatcher, list: ArrayList<Any>) {
            val screenInfo = watcher.screenInfo
            var style = ReportStyle.UPLOAD_WIFI
            try {
                // An empty list produces no event.
                if (list.isNotEmpty()) {
                    val attrMap = CoroutineLauncher.newJson()
                    attrMap.put("process_name", ResultUtils.processName(BuglyConfig.app))
                    attrMap.put("stage", StageTracker.instance.currentStage())
                    attrMap.put("is64bit", BuglyConfig.enabled)
                    attrMap.put("width_pixels", screenInfo.widthPixels)
                    attrMap.put("height_pixels", screenInfo.heightPixels)
                    attrMap.put("density_dpi", screenInfo.densityDpi)
                    // The plugin's threshold is divided by 100 and floored at 1.5, so 120 becomes
                    // 1.2 and then 1.5, while 250 becomes 2.5.
                    val threshold = (PluginRegistry.instance.getPlugin(152).config.threshold / 100.0f).let {
                        if (it < 1.5f) 1.5f else it
                    }
                    attrMap.put("threshold", threshold.toDouble())
                    val body = JSONObject()
                    // Up to 100 entries go inline in the body under bitmap_over_decode; 101 or
                    // more switch the body to a file path and the upload style to the next launch.
                    if (list.size <= 100) {
                        body.put("bitmap_over_decode", RingBuffer.toJson(list))
                    } else {
                        // 数据过多时改为写入文件，下次启动再上报
                        attrMap.put("fileObj", screenInfo.saveToFile(list))
                        body.put("json_file_path", "BitmapOverDecode.json")
                        style = ReportStyle.UPLOAD_NEXT_LAUNCH
                    }
                    val type = "BigBitmap"
                    val store = BuglyConfig.store
                    val eventJson = CoroutineLauncher.buildParams(
                        BuglyConfig.app,
                        "memory",
                        "big_bitmap",
                        store
                    )
                    eventJson.put("Attributes", attrMap)
                    eventJson.put("Body", body)
                    val data = ReportEvent(store.appId, type, eventJson)
                    data.config.style = style
                    ReportHelper.fillCommon(false, data)
                    // A failure while adding the common attributes is ignored, so the event is
                    // still sent with what it already has.
                    try {
                        val content = data.content
                        var attributes = content.optJSONObject("Attributes")
                        if (attributes == null) {
                            attributes = CoroutineLauncher.newJson()
                            content.put("Attributes", attributes)
                        }
                        ReportHelper.appendAttributes(attributes)
                    } catch (e: Throwable) {
                    }
                    data.ready = true
                    ReporterManager.instance.report(data, null)
                }
            } catch (e: Throwable) {
                RMonitorLogger.instance.exception("RMonitor_BigBitmap_Reporter", e)
            }
            val foregroundListeners = LooperMetricCollector.instance.getListeners()
            for (i in 0 until foregroundListeners.size) {
                foregroundListeners[i]
            }
        }
    }

    /**
     * 扫描View树， 判断View是否有大图背景。
     *
     * @param resultList 遍历结果
     * @param pageName 页面名称
     * @param hierarchy 层级关系
     * @param view 当前view
     */
    fun scanView(
        resultList: ArrayList<Any>,
        pageName: String,
        hierarchy: String,
        view: View?
    ) {
        // INVISIBLE views are still scanned; only a null, GONE or zero-sized view stops the walk,
        // and then its children are skipped too.
        if (view == null || view.visibility == View.GONE || view.width <= 0 || view.height <= 0) {
            return
        }
        val background = view.background
        val drawable = if (view is ImageView) (view).drawable else null
        // Each provider sees both the background and the drawable, which is null for views other
        // than ImageView; matcher.collect decides what is added to resultList.
        for (provider in matcher.providers.values) {
            matcher.collect(resultList, pageName, hierarchy, view, provider.checkBackground(background))
            matcher.collect(resultList, pageName, hierarchy, view, provider.checkDrawable(drawable))
        }
        if (view is ViewGroup && view.childCount > 0) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                if (childView != null) {
                    // Each level appends the child's description and index after a " \n "
                    // separator, so the hierarchy string grows with depth.
                    val newHierarchy = LayoutInflaterHelper.concat(hierarchy, " \n ").append(TypeNames.describe(childView, i)).toString()
                    scanView(resultList, pageName, newHierarchy, childView)
                }
            }
        }
    }
}
