package unnamed

import kotlin.coroutines.Continuation

/**
 * The card-setting fetch as a request block (kind 3): user/getData for [key] with an empty
 * mdb_guid.
 */
class SettingRequest(
    private val mapper: SettingsMapper,
    private val key: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        NetworkClient.api.getUserSettings(hashMapOf<String, Any>("key" to key, "mdb_guid" to ""))
}
