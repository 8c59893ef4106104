/*
 * The first commit's versions of members of AccountTask that the build does not hold as they were
 * (constructor, invoke), kept out of the build (see the README): the built AccountTask has its own
 * invoke; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * UserSettingManager, MoviesViewModel.settingKey, SettingApiCall, CallbackAdapter. It keeps the
 * class's first-commit name.
 *
 * Of invoke only the else branch stands here: mode 0 (the login) stands as it was in the built
 * AccountTask and is not repeated.
 */
package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.utils.JsonUtils
import com.lorviro.tv.bean.UserSettingData

class AccountTask : Callback3 {
    constructor(manager: UserSettingManager, name: String, value: Boolean?, callback: CallbackTask) {
        mode = 1
        subject = manager
        this.name = name
        argument = value
        handler = callback
    }

    /**
     * p1 is read only in the settings mode, where it must be the current UserSettingData.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            else -> {
                val manager = subject as UserSettingManager
                val value = argument as Boolean?
                val callback = handler as CallbackTask
                val data = p1 as UserSettingData
                // If serialization throws, json stays null and no request is sent, so neither
                // callback runs.
                val json = try {
                    JsonUtils.toJson(data)
                } catch (e: Exception) {
                    null
                }
                if (json != null) {
                    val setting = UserSettingModel(manager.settingKey, "", json)
                    // Parses the serialized settings before update applies value under name.
                    setting.parseValue()
                    setting.update(name, value)
                    AppNetwork.launchRequest(
                        SettingApiCall(manager, setting, null, 4),
                        CallbackAdapter(13, callback),
                        SettingUpdateCallback(manager, name, value, callback),
                        false
                    )
                }
            }
        }
        return Unit
    }
}
