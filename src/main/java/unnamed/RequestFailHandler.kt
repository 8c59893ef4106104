package unnamed

import com.lorviro.tv.bean.UserSettingData

/** A failed card-setting fetch: [handler] gets the default card setting, as for an empty answer. */
class RequestFailHandler(private val mapper: SettingsMapper, private val handler: Callback3) : FailureCallback {
    override fun invoke(response: Any?, error: Any?): Any? = handler.invoke(UserSettingData.DEFAULT_CARD)
}
