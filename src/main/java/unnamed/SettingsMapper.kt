package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.tv.bean.UserSettingData

/** The card-setting store's request key, and the mapping of a parsed server setting to card flags. */
class SettingsMapper {
    var key: String = ""

    fun map(model: UserSettingModel): UserSettingData = UserSettingResolver().buildSettingData(model)
}
