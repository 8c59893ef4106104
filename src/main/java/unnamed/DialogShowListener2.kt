/*
 * Runs setup when a dialog appears, with kind deciding what target is cast to. Kind 0 makes the
 * login button of a LoginActivity's account fragment unfocusable. Kind 1 preselects the pickers of
 * a TitleTrailerPickerDialog. Any other kind fills a TitleTrailerSettingDialog with labels, scope
 * text, skip config and playback position, then moves focus. The cast is unchecked, so kind must
 * match target's real type or onShow throws ClassCastException.
 */
package unnamed

import android.content.DialogInterface
import com.lorviro.base.entity.play.PlayConfig
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerSettingDialog

class DialogShowListener2(
    val kind: Int,
    val target: Any?,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val loginActivity = target as LoginActivity
                loginActivity.accountFragment?.let { frag ->
                    frag.getRequireBinding().tvLogin.isFocusable = false
                }
            }

            1 -> {
                val picker = target as TitleTrailerPickerDialog
                var minutes = 0
                var seconds = 0
                // The stored value is split as total seconds, skipOpening while picking and
                // skipEnding otherwise, so 125 becomes 2 minutes and 5 seconds.
                picker.playConfig?.run {
                    minutes =
                        (NumberUtils.intOrZero(if (picker.isPicking) skipOpening else skipEnding) / 60)
                    seconds =
                        (NumberUtils.intOrZero(if (picker.isPicking) skipOpening else skipEnding) % 60)
                }

                // With no config, or a value of zero or less, the pickers fall back to splitting
                // selectedIndex the same way.
                if (minutes <= 0 && seconds <= 0) {
                    minutes = (picker.selectedIndex / 60)
                    seconds = (picker.selectedIndex % 60)
                }

                // Each picker position is the value plus a fixed offset, so 2 minutes selects
                // position 254.
                picker.binding.titleMinutePicker.setSelectedPosition(minutes + 252)
                picker.binding.titleSecondPicker.setSelectedPosition(seconds + 1502)
                picker.applyUnitStyles(true)
            }

            else -> {
                val settingDialog = target as TitleTrailerSettingDialog
                val videoPlayer = settingDialog.videoPlayer
                if (settingDialog.isOpening) {
                    settingDialog.getRequireBinding().titleTrailerSettingTitle.text =
                        settingDialog.context.getString(R.string.play_setting_item_title)
                    settingDialog.getRequireBinding().titleTrailerSettingPlayedDuration.setTrailingText(
                        settingDialog.context.getString(R.string.movie_title_set_btn))
                } else {
                    settingDialog.getRequireBinding().titleTrailerSettingTitle.text =
                        settingDialog.context.getString(R.string.play_setting_item_trailer)
                    settingDialog.getRequireBinding().titleTrailerSettingPlayedDuration.setTrailingText(
                        settingDialog.context.getString(R.string.movie_trailer_set_btn))
                }
                settingDialog.getRequireBinding().titleTrailerSettingCustom.setTrailingRes(
                    R.mipmap.player_icon_arrow_right_focus)
                val playMetadata = AppUtils.playbackState().playInfo
                var playConfig: PlayConfig? = null
                playMetadata?.run {
                    var text: String? = null
                    item?.run {
                        text = "《 $tvTitle 》"
                        // A season label is appended only for episodes with both season fields
                        // set. A negative season gets unknown_season, 0 gets special_chapters, and
                        // others are formatted into which_season.
                        if (type == "Episode" && numberOfSeasons != null && seasonNumber != null) {
                            val seasonText =
                                if ((seasonNumber ?: 0) < 0) settingDialog.context.getString(R.string.unknown_season)
                                else if (seasonNumber == 0) settingDialog.context.getString(R.string.special_chapters)
                                else settingDialog.context.getString(R.string.which_season, seasonNumber.toString())
                            text = "《 $tvTitle 》\t$seasonText"
                        }
                        settingDialog.getRequireBinding().titleTrailerSettingEffect.text =
                            settingDialog.context.getString(
                                R.string.movie_title_effect_range, text
                            )
                    }

                    // A config saved on the dialog wins. Otherwise the playback's config is copied
                    // with parentGUID, or an empty string when it is null. Without play info,
                    // config and skip info are left untouched.
                    playConfig = settingDialog.savedConfig
                    if (playConfig == null) {
                        playConfig = this.playConfig?.copy(parentGUID ?: "")
                    }

                    settingDialog.config = playConfig

                    settingDialog.updateSkipInfo(playConfig)
                }

                // The dialog becomes the seek listener and starts from the current position, or 0
                // when there is no player or seek controller.
                videoPlayer?.getSeekController()?.setOnSeekListener(settingDialog)
                settingDialog.updatePlayedDuration(NumberUtils.intOrZero((videoPlayer?.getSeekController()?.currentPosition)))

                // Focus goes to the played-duration row when it is activated, otherwise to the
                // custom row.
                if (settingDialog.getRequireBinding().titleTrailerSettingPlayedDuration.isActivated) {
                    settingDialog.getRequireBinding().titleTrailerSettingPlayedDuration.requestFocus()
                } else {
                    settingDialog.getRequireBinding().titleTrailerSettingCustom.requestFocus()
                }
            }
        }
    }
}
