package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lorviro.base.entity.detail.SubtitleStream
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import okhttp3.Headers

/**
 * Process-wide state used outside the screens: the launch monitor's host (application and the
 * monitor switches kept in preferences), the downloaded-subtitle store, and small helpers.
 */
object AppState {

    /** Where the launch monitor keeps its application and switches. */
    class LaunchHost {
        @JvmField
        var applicationRef: WeakReference<Application>? = null

        /** True while the monitor is running its start-up phase. */
        @JvmField
        var active: Boolean = false

        fun getPreferences(): SharedPreferences? =
            (applicationRef?.get() ?: mApp)?.getSharedPreferences("rmonitor_launch", Context.MODE_PRIVATE)

        /** A monitor switch; none is set unless the app turned it on. */
        fun isFlagSet(name: String): Boolean = getPreferences()?.getBoolean(name, false) ?: false

        fun clearFlag(name: String) {
            getPreferences()?.edit()?.remove(name)?.apply()
        }
    }

    /** Items a detail page keeps between loads. */
    class ItemStore {
        @JvmField
        val cachedItems: MutableList<Any?> = ArrayList()

        @JvmField
        val pendingItems: MutableList<Any?> = ArrayList()
    }

    @JvmField
    val host = LaunchHost()

    @JvmField
    val instance = host

    private val store = ItemStore()

    /** The application context (null only before the application is created). */
    @JvmStatic
    val mApp: Context?
        get() = host.applicationRef?.get() ?: com.lorviro.tv.app.MyApplication.instance

    @JvmStatic
    fun getInstance(): LaunchHost = host

    @JvmStatic
    fun getStore(): ItemStore = store

    /** The store of downloaded subtitles. */
    @JvmStatic
    fun get(): SubtitleRepository = SubtitleRepository.LOCK.value as SubtitleRepository

    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        kClass: KClass<VM>,
        storeProducer: () -> Any?,
        factoryProducer: () -> Any?,
    ): Lazy<VM> = CoroutineLauncher.createViewModelLazy(fragment, kClass, storeProducer, factoryProducer)

    @JvmStatic
    fun isUnauthorized(headers: Headers?, code: Int): Boolean = ServerManager.isTokenInvalid(headers, code)
}

/** Ids of the subtitles already downloaded. */
val SubtitleRepository.downloadedIds: List<String>
    get() = trimIds

/** Finds the local file of [stream] and hands it to [callback]. */
fun SubtitleRepository.observe(stream: SubtitleStream, callback: (Any?) -> Any?) = findSubtitleFile(stream) { callback(it) }
