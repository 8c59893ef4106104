package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.tv.bean.UserSettingData

/**
 * Turns one card display flag ([key]: "score", "watched" or "resolution") to [checked] in the
 * card settings it is given and saves them on the server. [callback] gets the saved settings, or
 * null when saving failed.
 */
class SettingUpdateAction(
    private val resolver: UserSettingResolver,
    private val key: String,
    private val checked: Boolean,
    private val callback: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(current: Any?) {
        val data = current as UserSettingData? ?: UserSettingData.DEFAULT_CARD
        val model = UserSettingModel(CARD_SETTING_KEY, "", null)
        data.extraFields.forEach { (name, value) -> model.update(name, value) }
        model.update("sort_type", data.sortType)
        model.update("sort_field", data.sortField)
        model.update("view_type", data.viewType)
        model.update("score", data.score)
        model.update("watched", data.watched)
        model.update("resolution", data.resolution)
        model.update(key, checked)
        val saved = resolver.buildSettingData(model)
        NetworkClient.requestWithCallbacks(
            suspend { NetworkClient.getApi().setUserSettings(UserSettingModel(CARD_SETTING_KEY, "", model.valueToString())) },
            { _: Any?, _: Any? -> callback(null) },
            { _: Any? -> callback(saved) },
            false
        )
    }

    companion object {
        /** The user-data key of the card display settings. */
        const val CARD_SETTING_KEY = "list:card:setting"
    }
}
