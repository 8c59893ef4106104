package unnamed

import androidx.fragment.app.FragmentActivity
import com.lorviro.base.entity.config.CheckUpdateParams
import com.lorviro.base.entity.config.UpdateAppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the app-version service whether an update exists (`POST /api/v1/check-update` on the
 * client made in MyApplication) and hands the answer to [showUpdateTip] on the main thread.
 * [value] is the listener that set the check up.
 */
abstract class UpdateCheckController(private val host: FragmentActivity) {
    var value: Any? = null

    fun setListener(listener: Any?) {
        value = listener
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    suspend fun checkUpdate(params: CheckUpdateParams) {
        val response = try {
            NetworkHolder.api.checkUpdate(params)
        } catch (e: Exception) {
            AppLogger.error("AppUpdate", "check failed: ${e.message}")
            return
        }
        withContext(Dispatchers.Main) { LambdaDispatcher2(7, this@UpdateCheckController).invoke(response) }
    }

    abstract fun showUpdateTip(info: UpdateAppInfo?)
}
