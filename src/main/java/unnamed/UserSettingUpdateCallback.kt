/*
 * Takes a fetched user setting, rebuilds the controller's sort settings from it and applies the
 * entry for typeName and itemKey. It then saves the string form back through NetworkClient, with a
 * success callback bound to the same controller and key.
 */
package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.network.BaseResponse

class UserSettingUpdateCallback(
    val controller: SortSettingsController,
    val itemKey: Any?,
    val typeName: String,
    val endpoint: String,
    val event: String
) : Function1<BaseResponse<out UserSettingModel?>, Unit> {

    override fun invoke(response: BaseResponse<out UserSettingModel?>) {
        val data = response.getData()
        // A response without data is ignored, so nothing is saved.
        if (data != null) {
            data.parseValue()
            controller.target = controller.buildSortSettings(data)
            data.update(typeName, itemKey)

            val settingsJson = data.valueToString()
            val saverRequest = UserSettingSaver(endpoint, event, settingsJson, null)

            val errorCb = ErrorCallback(24)
            val successCb = ActionCallback(typeName, controller, itemKey)

            NetworkClient.requestWithCallbacks(
                saverRequest,
                errorCb,
                successCb,
                false
            )
        }
    }
}
