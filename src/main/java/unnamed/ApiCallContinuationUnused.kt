/*
 * The first commit's verifyModule, fetchKeyValue and saveUserSetting of ApiCallContinuation, kept
 * out of the build: nothing calls them, in the build or in the first commit, and they need API
 * members the tree's services lack (ApiClient.api.verifySignature, a getUserSettings that takes a
 * null value in its map, a UserSettingModel json field). The built class keeps postEvents. See the
 * README; it keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.base.entity.config.UserSettingModel

class ApiCallContinuation {
    /**
     * A missing map entry is sent as the string "null". The "hash" entry goes out as sign.
     */
    suspend fun verifyModule(api: ApiClient, params: LinkedHashMap<String, Any>) =
        api.api.verifySignature(
            mod = params["mod"].toString(),
            keys = params["keys"].toString(),
            sign = params["hash"].toString(),
            appVersion = params["app_version"].toString()
        )

    /**
     * Every lookup sends an empty mdb_guid and a null value alongside the key.
     */
    suspend fun fetchKeyValue(key: String) =
        NetworkClient.api.getUserSettings(
            hashMapOf("key" to key, "mdb_guid" to "", "value" to null)
        )

    suspend fun saveUserSetting(resolver: UserSettingResolver, model: UserSettingModel) =
        NetworkClient.api.setUserSettings(
            UserSettingModel(
                key = resolver.viewTypeCache,
                value = "",
                json = model.valueToString()
            )
        )
}
