package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.VersionInfoModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.tv.app.MyApplication
import javax.net.ssl.HostnameVerifier

/**
 * Process-wide values the screens share: the application context, the server and version info
 * fetched once per session, cached lists and a few small helpers.
 */
object AppContext {
    /** Version info of the connected server (GET sys/version). */
    @JvmStatic
    var versionInfo: VersionInfoModel? = null

    /** Same value as [versionInfo]. */
    @JvmStatic
    val appVersionInfo: VersionInfoModel?
        get() = versionInfo

    /** Server info (GET server/info). */
    @JvmStatic
    var serverInfo: ServerInfoModel? = null

    /** Same value as [serverInfo]. */
    @JvmStatic
    val GlobalServerInfo: ServerInfoModel?
        get() = serverInfo

    /** Checked by the home screen before fetching the server info. */
    val cachedProviders: ServerInfoModel?
        get() = serverInfo

    /** Checked by the home screen before fetching the version info. */
    val cachedServers: VersionInfoModel?
        get() = versionInfo

    var packageList: List<Any?>? = null
    var collectionList: List<Any?>? = null

    val hostnameVerifier: HostnameVerifier
        get() = AppUtils.hostnameVerifier

    @JvmStatic
    fun getContext(): Context = MyApplication.instance!!

    @JvmStatic
    fun get(): Context = getContext()

    @JvmStatic
    fun current(): Context = getContext()

    suspend fun delay(ms: Long) = kotlinx.coroutines.delay(ms)

    fun isNotEmptyText(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /**
     * Compares dotted version strings part by part as numbers ("0.9.10" > "0.9.5"). A null or
     * unparsable part counts as 0.
     */
    @JvmStatic
    fun compareVersion(v1: String?, v2: String?): Int {
        val a = (v1 ?: "").split('.', '-', '_')
        val b = (v2 ?: "").split('.', '-', '_')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    /** True when the stream comes from a cloud drive rather than the server's own storage. */
    fun isCloudStream(streamInfo: StreamInfoModel?): Boolean {
        val info = streamInfo?.cloudStorageInfo ?: return false
        return info.cloudStorageType != null && !info.isStrmType()
    }

    private fun dp(value: Float): Int =
        (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Spacing between the cards of a home row: 24 dp between items, 60 dp after the last. */
    @JvmStatic
    fun getMainListItemDecoration(): RecyclerView.ItemDecoration =
        GridSpacingItemDecoration(dp(24f), 0, dp(60f))

    /** Decoration of the continue-watching row. */
    @JvmStatic
    fun createItemDecoration(): RecyclerView.ItemDecoration =
        GridSpacingItemDecoration(dp(24f), 0, dp(60f))
}
