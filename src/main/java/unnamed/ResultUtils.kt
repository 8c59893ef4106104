package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.VersionInfoModel
import com.lorviro.tv.db.entity.SortEntity
import java.io.Serializable
import java.util.Locale
import kotlin.properties.ReadOnlyProperty

/**
 * Shared results and helpers: the server's version and info, the access code, result checks,
 * intent-extra delegates, process names, version comparison.
 */
object ResultUtils {
    /** The server's version, filled by the version check (kept in [AppContext.versionInfo]). */
    @JvmStatic
    var versionInfo: VersionInfoModel?
        get() = AppContext.versionInfo
        set(value) { AppContext.versionInfo = value }

    /** The server's info, filled on the home screen. */
    @JvmStatic
    var serverInfo: ServerInfoModel? = null

    /** The access code of the server being connected. */
    @JvmStatic
    var accessCode: String? = null

    /**
     * The access code saved with the login server: the same code as [accessCode], so a code saved
     * later (the splash's check of a changed code) is the one sent.
     */
    @JvmStatic
    var currentAccessCode: String?
        get() = accessCode
        set(value) { accessCode = value }

    /** Headers that carry the access code to the server (none when there is no code). */
    @JvmStatic
    val accessCodeHeaders: Map<String, String>
        get() {
            val code = accessCode ?: return emptyMap()
            return mapOf("x-access-code" to code)
        }

    @JvmStatic
    val appContext: Context
        @JvmName("appContextValue") get() = AppContext.getContext()

    @JvmStatic
    fun getContext(): Context = AppContext.getContext()

    @JvmStatic
    fun getAppContext(): Context = AppContext.getContext()

    /** Rethrows the failure carried by a resumed result; a plain value passes. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
        if (result is ResultError) throw result.exception
    }

    @JvmStatic
    fun checkResult(result: Any?) = throwOnFailure(result)

    @JvmStatic
    fun createFailure(e: Throwable): Any = ResultError(e)

    /** A delegate reading the activity's intent extra [key], or [default] when it is absent. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> intentExtra(default: T, key: String): ReadOnlyProperty<Activity, T> = ReadOnlyProperty { activity, _ ->
        (activity.intent?.extras?.get(key) as T?) ?: default
    }

    @JvmStatic
    fun <T> argument(key: String): ReadOnlyProperty<Activity, T?> = intentExtra(null, key)

    @JvmStatic
    fun <T> argumentOrDefault(default: T, key: String): ReadOnlyProperty<Activity, T> = intentExtra(default, key)

    /** A number with at most two decimals, without trailing zeros (1.50 gives "1.5"). */
    @JvmStatic
    fun formatNumber(value: Double): String {
        val text = String.format(Locale.ROOT, "%.2f", value)
        return text.trimEnd('0').trimEnd('.')
    }

    /** Compares dotted versions numerically ("0.8.52" < "0.9"); a null version is the lowest. */
    @JvmStatic
    fun compareVersion(a: String?, b: String?): Int {
        if (a == b) return 0
        if (a == null) return -1
        if (b == null) return 1
        val pa = a.split('.', '-')
        val pb = b.split('.', '-')
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    @JvmStatic
    fun setVideoDisplay(mode: Int, isTunnelPlayer: Boolean) = VideoDisplayHelper.applyDisplayMode(mode, isTunnelPlayer)

    @JvmStatic
    fun serverConnector(): PlayerFnConnector = PlayerFnConnector.instance

    @JvmStatic
    fun networkManager(): PlayerFnConnector = PlayerFnConnector.instance

    @JvmStatic
    fun getInstance(): PlayerFnConnector = PlayerFnConnector.instance

    /** The sort settings store. */
    @JvmStatic
    fun sortDao(): SortRepository = SortRepository.LOCK

    @JvmStatic
    fun databaseHolder(): SortRepository = SortRepository.LOCK

    @JvmStatic
    fun getProcessName(context: Context?): String {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val pid = android.os.Process.myPid()
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: (context?.packageName ?: "")
    }

    @JvmStatic
    fun processName(context: Context?): String = getProcessName(context)

    @JvmStatic
    fun processNameOf(context: Context?): String = getProcessName(context)
}

/** The stored sort of [guid] (a new one when none is stored). */
fun SortRepository.getOrCreate(guid: String?, isPlaylist: Boolean): SortEntity =
    querySort(guid, isPlaylist) ?: SortEntity()

fun SortRepository.sortEntityFor(guid: String?, isVideo: Boolean): SortEntity = getOrCreate(guid, isVideo)

fun SortRepository.update(entity: SortEntity) = saveSort(entity)
