package unnamed

import android.content.Context
import android.util.Log
import com.lorviro.base.entity.detail.ISOLanguageModel
import com.lorviro.base.utils.GsonUtils
import kotlinx.coroutines.CoroutineExceptionHandler

/** App logging (through [LogHub]'s adapters: logcat and the files under files/logs), plus the ISO language names cached by the home screen. */
object AppLogger {
    private const val TAG = "TrimLog"

    /** The context key under which a coroutine's exception handler is found. */
    @JvmField
    val handlerKey: CoroutineExceptionHandler.Key = CoroutineExceptionHandler

    @JvmStatic
    fun log(tag: String?, message: String?) {
        LogHub.printer.log(Log.DEBUG, tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        LogHub.printer.log(Log.DEBUG, tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        LogHub.printer.log(Log.INFO, tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        LogHub.printer.log(Log.ERROR, tag ?: TAG, message ?: "")
    }

    /** Re-creates the server HTTP client (see [NetworkHelper.initHttpUtilDefault]). */
    @JvmStatic
    fun configure(context: Context, mask: Int, isTempService: Boolean) {
        NetworkHelper.initHttpUtilDefault(context, mask, isTempService)
    }

    /** The ISO 639 languages stored by the home screen (zh-CN names), or null before the first fetch. */
    @JvmStatic
    fun getIsoLanguages(): List<ISOLanguageModel>? {
        val json = KeyValueStore().getString("iso_language_storage_zh-CN")
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJsonList(ISOLanguageModel::class.java, json)
        } catch (e: Exception) {
            null
        }
    }

    /** Hands the display name of the language [code] to [onName]; a blank code gives "N/A". */
    @JvmStatic
    fun loadLanguageName(onName: (String) -> Unit, code: String?) {
        if (code.isNullOrBlank()) {
            onName("N/A")
            return
        }
        onName(resolveLanguageName(AppContext.getContext(), code))
    }
}
