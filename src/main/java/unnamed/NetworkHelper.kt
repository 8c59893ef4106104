package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.PointF
import android.os.Build
import android.util.Log

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Format

import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.StreamingHttpClientFactory
import com.welririx.libnetwork.network.StreamingHttpConfig
import com.lorviro.base.entity.detail.ISOLanguageModel
import com.lorviro.base.service.HeaderInsertInterceptor
import com.lorviro.base.utils.JsonUtils

import java.io.File
import java.net.IDN
import java.net.URI
import java.nio.ByteBuffer
import java.util.TreeMap
import java.util.logging.Level

import okhttp3.Interceptor

class NetworkHelper(val variant: Int) : EventLogSink, SubtitleParserProvider, ByteBufferConverter, FileCacheStore,
    TrackOutputSink, KeyframeTimeline, ValueReader, TimeAdjuster, TargetTransformer, ActivityAware,
    DataClassSource, EmptyState {

    override fun finishTracks() {
        throw UnsupportedOperationException()
    }

    override fun transform(target: TransformTarget, hints: TransformHints?): TransformTarget {
        return target
    }

    override fun openTrack(id: Int, type: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun setSeekIndex(seekIndex: SeekIndex?) {
        throw UnsupportedOperationException()
    }

    override fun println(logLevel: Level, message: String) {
        if (logLevel !== Level.OFF) {
            Log.println(toAndroidLogPriority(logLevel), "EventBus", message)
        }
    }

    override fun getCachedFile(key: CacheKey?): File? {
        return null
    }

    override fun putCachedFile(key: CacheKey?, writer: CacheWriter?) {
    }

    override fun adjustTime(time: Long): Long {
        return time
    }

    override fun getCueType(format: Format): Int {
        val mimeType = format.sampleMimeType
        when (mimeType) {
            "text/x-ssa" -> return 1
            "text/vtt" -> return 1
            "application/x-mp4-vtt" -> return 2
            "application/x-subrip" -> return 1
            "application/x-quicktime-tx3g" -> return 2
            "application/pgs" -> return 2
            "application/dvbsubs" -> return 2
            "application/ttml+xml" -> return 1
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    override fun isCacheEnabledAt(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun currentKeyframe(): AnimationKeyframe {
        throw IllegalStateException("not implemented")
    }

    override fun getDataClass(): Class<*> {
        return ByteBuffer::class.java
    }

    override fun hasValueChangedAt(progress: Float): Boolean {
        return false
    }

    override fun attachActivity(activity: FragmentActivity?) {
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun startDelayProgress(): Float {
        return 0.0f
    }

    override fun getSubtitleParser(format: Format): SubtitleTextParser {
        val mimeType = format.sampleMimeType
        val initData = format.initializationData
        when (mimeType) {
            "text/x-ssa" -> return SsaSubtitleParser(initData)
            "text/vtt" -> return VttSubtitleParser(0.toByte(), 21)
            "application/x-mp4-vtt" -> return Mp4VttSubtitleParser(1)
            "application/x-subrip" -> return SubripSubtitleParser()
            "application/x-quicktime-tx3g" -> return Tx3gSubtitleParser(initData)
            "application/pgs" -> return PgsSubtitleParser(14)
            "application/dvbsubs" -> return DvbSubtitleParser(initData)
            "application/ttml+xml" -> return TtmlSubtitleParser()
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return "text/x-ssa" == mimeType || "text/vtt" == mimeType || "application/x-mp4-vtt" == mimeType || "application/x-subrip" == mimeType || "application/x-quicktime-tx3g" == mimeType || "application/pgs" == mimeType || "application/dvbsubs" == mimeType || "application/ttml+xml" == mimeType
    }

    override fun logWithThrowable(logLevel: Level, message: String?, exception: Throwable?) {
        if (logLevel !== Level.OFF) {
            Log.println(toAndroidLogPriority(logLevel), "EventBus", "$message\n${Log.getStackTraceString(exception)}")
        }
    }

    override fun convert(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    override fun parse(reader: JsonTokenReader, scale: Float): Any? {
        when (variant) {
            4 -> return JsonValueUtils.readFloat(reader) * scale
            else -> {
                val token = reader.peekToken()
                val point: PointF
                if (token == 1) {
                    point = JsonValueUtils.readPoint(reader, scale)
                } else if (token == 3) {
                    point = JsonValueUtils.readPoint(reader, scale)
                } else {
                    if (token != 7) {
                        throw IllegalArgumentException("Cannot convert json to point. Next token is " + TextSupport.describeToken(token))
                    }
                    point = PointF(reader.nextDouble().toFloat() * scale, reader.nextDouble().toFloat() * scale)
                    while (reader.hasNext()) {
                        reader.skipValue()
                    }
                }
                return point
            }
        }
    }

    fun fetchLanguage(result: UnaryFunction, isoCode: String?) {
        val value: Any? = isoCode
        if (isoCode == null || isoCode.length == 0 || value is Map<*, *> && value.isEmpty() || value is List<*> && value.isEmpty() || StringUtils2.isBlank(isoCode)) {
            result.invoke(isoCode ?: "N/A")
            return
        }
        var callback: LanguageResultCallback? = LanguageResultCallback(result, isoCode, 2)
        var refreshFlag = 1
        if ((3 and 1) != 0) {
            refreshFlag = 0
        }
        if ((3 and 4) != 0) {
            callback = null
        }
        val storedResult = FetchStorage().getString("iso_language_storage_zh-CN")
        if (storedResult != null && storedResult != "" && refreshFlag == 0) {
            callback?.invoke(JsonUtils.fromJson(ISOLanguageModel::class.java, storedResult))
        } else {
            CoroutineLauncher.launch(CoroutineScopes.scopeOf(DispatcherSet.background), null, IsoLanguageLoader("zh-CN", callback, null, 8), 3)
        }
    }

    fun updateCardPadding(holder: SwitchableHolder, maxElevation: Float) {
        val background = holder.background as RoundedCardDrawable
        val cardView = holder.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        if (maxElevation != background.padding || background.compatPadding != useCompatPadding || background.cornerOverlapPrevented != preventCornerOverlap) {
            background.padding = maxElevation
            background.compatPadding = useCompatPadding
            background.cornerOverlapPrevented = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        if (!cardView.useCompatPadding) {
            holder.setShadowPadding(0, 0, 0, 0)
            return
        }
        val shadowBackground = holder.background as RoundedCardDrawable
        val padding = shadowBackground.padding
        val radius = shadowBackground.radius
        val horizontal = Math.ceil(CardPaddingMath.horizontalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        val vertical = Math.ceil(CardPaddingMath.verticalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        holder.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @Volatile
        @JvmField
        var sharedInstance: SessionCoordinator? = null

        /** The shared playback-session coordinator; same slot as [sharedInstance]. */
        var coordinator: SessionCoordinator?
            get() = sharedInstance
            set(value) { sharedInstance = value }

        /** Lock for creating [coordinator] once. */
        @JvmField
        val instance = Any()

        @JvmField
        val DEFAULT_INSTANCE = NetworkHelper(0)

        @JvmField
        val WITH_ONE = NetworkHelper(1)

        @JvmField
        val WITH_THREE = NetworkHelper(3)

        @JvmField
        val WITH_FOUR = NetworkHelper(4)

        @JvmField
        val WITH_SIX = NetworkHelper(6)

        @JvmField
        val WITH_EIGHT = NetworkHelper(8)

        @JvmField
        val WITH_NINE = NetworkHelper(9)

        @JvmField
        val WITH_TEN = NetworkHelper(10)

        @JvmField
        val WITH_ELEVEN = NetworkHelper(11)

        @JvmStatic
        fun buildUrl(startUrl: String, body: Map<String, String>?): String {
            val formattedQueryParams = body?.let {
                CollectionText.joinItems(TreeMap(it).entries, "&", null, null, EntryFormatter(2), 30)
            }
            return "$startUrl?$formattedQueryParams"
        }

        @JvmStatic
        fun logDebug(tag: String?, message: String) {
            LogRegistry.instance
            LogMessageBuilder.get().log(tag, message)
        }

        @JvmStatic
        fun logWarningInit(tag: String?, message: String) {
            LogRegistry.instance
            // nothing is written at this level
            LogMessageBuilder.get()
        }

        @JvmStatic
        fun logVerbose(tag: String?, message: String) {
            LogRegistry.instance
            // nothing is written at this level
            LogMessageBuilder.get()
        }

        @JvmStatic
        fun initHttpUtil(
            context: Context,
            isTempService: Boolean,
            isDDNS: Boolean,
            trustHost: Boolean,
        ): Boolean {
            StaticObjectProvider.state
            StaticObjectProvider.isTempService = isTempService

            // 根据是否为临时服务选择基础 URL
            var baseUrl: String = if (isTempService) ApiConfig.tempServiceUrl!! else ApiConfig.serverUrl

            // 标准化 URL（处理 IDN 编码）
            try {
                val uri = URI(baseUrl)
                val scheme = uri.scheme ?: ""
                val host = uri.host

                if (host != null) {
                    val port = if (uri.port != -1) ":${uri.port}" else ""
                    val path = uri.rawPath ?: ""
                    val query = if (uri.rawQuery != null) "?${uri.rawQuery}" else ""

                    // 将国际化域名转换为 Punycode
                    baseUrl = scheme + "://" + IDN.toASCII(host) + port + path + query
                }
            } catch (e: Exception) {
            }

            logWarningInit("initHttpUtil", "url=$baseUrl, isTempService=$isTempService")

            return try {
                // 创建请求配置
                val httpConfig = HttpUtil.HttpConfig(
                    baseUrl,
                    isTrustHost = trustHost || isTempService,
                    appId = "APP_ID_PLACEHOLDER",
                    isDDNS = isDDNS
                )

                // 配置流媒体客户端
                StreamingHttpClientFactory.configure(
                    context,
                    StreamingHttpConfig(httpConfig.baseUrl, httpConfig.isTrustHost, httpConfig.isDDNS)
                )

                // 初始化 HTTP 客户端
                val httpUtil = HttpUtil()
                val apiInterceptor = ApiInterceptor()
                var packageInfo: PackageInfo? = null
                try {
                    val packageManager = context.packageManager
                    packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: Exception) {
                }
                val versionCode: Long? = if (packageInfo == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
                val headerInterceptor = HeaderInsertInterceptor(isTempService, versionCode?.toString())
                httpUtil.init(
                    context,
                    httpConfig,
                    arrayOf<Interceptor>(apiInterceptor, headerInterceptor) + StaticObjectProvider.extraInterceptors,
                    false
                )

                // 保存到静态变量
                StaticObjectProvider.httpUtil = httpUtil

                httpUtil.setTIMEOUT(20000L) // 设置 20 秒超时

                // 创建 API 实例
                StaticObjectProvider.api = StaticObjectProvider.httpUtil.create(MediaServerApi::class.java)

                true
            } catch (e: Exception) {
                logWarningInit("initHttpUtil", "error=" + e.message)
                false
            }
        }

        @JvmStatic
        fun initHttpUtilDefault(context: Context, mask: Int, isTempService: Boolean) {
            initHttpUtil(context, if ((mask and 2) != 0) false else isTempService, false, (mask and 8) == 0)
        }

        @JvmStatic
        fun toAndroidLogPriority(logLevel: Level): Int {
            val value = logLevel.intValue()
            when {
                value < Level.FINE.intValue() -> {
                    // FINER, FINEST
                    return Log.VERBOSE
                }

                value < Level.INFO.intValue() -> {
                    // FINE, CONFIG
                    return Log.DEBUG
                }

                value < Level.WARNING.intValue() -> {
                    // INFO
                    return Log.INFO
                }

                value < Level.SEVERE.intValue() -> {
                    // WARNING
                    return Log.WARN
                }

                else -> {
                    // SEVERE
                    return Log.ERROR
                }
            }
        }
    }
}
