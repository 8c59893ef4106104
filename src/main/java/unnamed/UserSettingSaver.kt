package unnamed

import com.lorviro.base.entity.config.UserSettingModel

class UserSettingSaver(private val userId: String, private val deviceId: String, private val settingKey: String) {

    /** As a request block of NetworkClient (the last argument, a continuation, is not kept). */
    constructor(userId: String, deviceId: String, settingKey: String, completion: Any?) : this(userId, deviceId, settingKey)

    /**
     * Any exception from the call propagates; nothing is caught here.
     */
    suspend fun save(): Any? {
        val api: MediaApi = NetworkClient.getApi()
        return api.setUserSettings(UserSettingModel(userId, deviceId, settingKey))
    }
}
