package unnamed

import com.lorviro.base.entity.detail.ISOLanguageModel
import com.lorviro.base.utils.GsonUtils

/** The ISO language names cached from the server (zh-CN table), or null before they were loaded. */
object IsoLanguageProvider {
    @JvmStatic
    fun getIsoLanguages(): List<ISOLanguageModel>? {
        val json = MmkvPreferences().getString("iso_language_storage_zh-CN")
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJsonList(ISOLanguageModel::class.java, json)
        } catch (e: Exception) {
            null
        }
    }
}
