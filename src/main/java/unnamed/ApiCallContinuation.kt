package unnamed

import com.lorviro.base.entity.config.UserSettingModel

class ApiCallContinuation {

    suspend fun postEvents(payload: ArrayList<EventEntity>) =
        NetworkHolder.httpUtil.create(EventBatchApi::class.java).postEventBatch(
            params = HashMap<String, Any>().apply {
                // The body is {"list": [params, ...]}, one entry per event in payload order.
                put("list", ArrayList<Any>().apply {
                    payload.forEach {
                        add(it.params)
                    }
                })
            }
        )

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
