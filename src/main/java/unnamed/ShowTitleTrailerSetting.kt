/*
 * Data item that is both a SettingItem and a PlayerUiEvent, holding isTitle and an optional
 * PlayConfig.
 */
package unnamed

import com.lorviro.base.entity.play.PlayConfig

data class ShowTitleTrailerSetting(
    val isTitle: Boolean,
    val targetConfig: PlayConfig?
) : SettingItem, PlayerUiEvent {
}
