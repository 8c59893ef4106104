/*
 * A dialog that sets how long to skip at the start (opening) or end (ending) of a playing title,
 * chosen by isOpening, from the live player position. Showing it pauses the video and subscribes
 * to seek updates; syncTime then feeds each position through updatePlayedDuration, which shows
 * played or remaining time and enables taking it over only within ten minutes of that edge. Clicks
 * edit the working config, and confirm or reset send it with setPlayConfig. On acceptance
 * applySaved pushes the config into PlaybackState and onto the event bus. The custom button hands
 * the config to the picker dialog and closes this one.
 */
package com.lorviro.tv.modules.media.titletrailer

import android.content.Context
import android.view.View
import com.lorviro.base.entity.play.PlayConfig
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogTitleTrailerSettingBinding
import unnamed.AppContextHolder
import unnamed.NetworkClient
import unnamed.PlayConfigEvent
import unnamed.PlaybackState
import unnamed.PlayerEventBus
import unnamed.ToastUtil

class TitleTrailerSettingDialog(
    context: Context,
    val videoPlayer: TrimVideo?

) : BaseComponentDialog<DialogTitleTrailerSettingBinding>(context), ISeekControllerListener,
    View.OnClickListener {

    /**
     * Picks which value every path edits (skipOpening or skipEnding) and whether the position is
     * shown as played or remaining time.
     */
    var isOpening: Boolean = true
    /**
     * Last position passed to updatePlayedDuration, in seconds when it comes from syncTime; the
     * take-over click and the picker default both read it.
     */
    var position = 0
    /**
     * Working config edited by the clicks and sent on confirm or reset; savedConfig changes only
     * in a request callback.
     */
    var config: PlayConfig? = null
    var savedConfig: PlayConfig? = null
    /** A time picked in the picker: the next show edits it instead of the saved config. */
    var pickedConfig: PlayConfig? = null
    /**
     * Lazy, so the picker is built on first use and the same instance is reused on every later
     * custom click.
     */
    val pickerDialog =
        lazy { TitleTrailerPickerDialog(context) }

    override fun getDimAmount(): Float = 0.5f

    /**
     * Show pauses playback and subscribes to seek updates; dismiss undoes both, so the position
     * only moves while the dialog is hidden.
     */
    override fun initListeners() {
        setOnDismissListener {
            videoPlayer?.seekController?.removeSeekListener(this)
            videoPlayer?.videoController?.onStart()
        }

        setOnShowListener {
            videoPlayer?.videoController?.onPause()
            videoPlayer?.seekController?.setOnSeekListener(this)
            editSavedConfig()
        }

        getBinding().titleTrailerSettingConfirm.setOnClickListener(this)
        getBinding().titleTrailerSettingPlayedDuration.setOnClickListener(this)
        getBinding().titleTrailerSettingReset.setOnClickListener(this)
        getBinding().titleTrailerSettingCustom.setOnClickListener(this)
    }

    override fun shouldKeepBinding() = true

    /**
     * The dialog edits a copy of the saved config (the item's play config, or an empty one for
     * the series the playing episode belongs to) and shows its skip time and the current position.
     */
    fun editSavedConfig() {
        // Precedence is the picker's config, then a copy of the last saved one, then an empty
        // config for the series with both skips at 0.
        config = pickedConfig ?: savedConfig?.copy() ?: PlayConfig(PlaybackState.instance.playInfo?.parentGUID, 0, 0)
        // Cleared at once, so a picked time applies only to the show straight after the picker.
        pickedConfig = null
        updateSkipInfo(config)
        updatePlayedDuration(AppContextHolder.orZero(videoPlayer?.seekController?.currentPosition))
    }

    fun getVideoDuration(): Int =
        AppContextHolder.orZero(videoPlayer?.seekController?.duration)

    fun updatePlayedDuration(position: Int) {
        var hours: Int
        var minutes: Int
        var secs: Int
        this.position = position

        // The current position may only be taken over within the first (or last) ten minutes
        val canChangeConfig: Boolean
        // Opening mode shows elapsed time; for example, 3725 gives 1 hour, 2 minutes and 5 seconds
        // and uses the hour format, while 125 gives 2:05.
        if (isOpening) {
            val duration = this.position
            val h = duration / 3600
            val m = (duration % 3600) / 60
            val s = duration % 60
            hours = h
            minutes = m
            secs = s
            canChangeConfig = this.position <= 600

            if (hours > 0) {
                context.getString(
                    R.string.movie_title_played_duration,
                    context.getString(R.string.play_title_trailer_duration_h_m_s, hours, minutes, secs)
                ).let { getBinding().titleTrailerSettingPlayedDuration.setTitleText(it) }
            } else if (minutes > 0) {
                context.getString(
                    R.string.movie_title_played_duration,
                    context.getString(R.string.play_title_trailer_duration_m_s, minutes, secs)
                ).let { getBinding().titleTrailerSettingPlayedDuration.setTitleText(it) }
            } else {
                context.getString(
                    R.string.movie_title_played_duration,
                    context.getString(R.string.play_title_trailer_duration_m_s, minutes, secs)
                ).let { getBinding().titleTrailerSettingPlayedDuration.setTitleText(it) }
            }
        } else {
            // Ending mode shows time left: with a duration of 3000 and a position of 2700, 300
            // remain, shown as 5:00, and canChangeConfig is true.
            val duration = getVideoDuration() - this.position
            val h = duration / 3600
            val m = (duration % 3600) / 60
            val s = duration % 60
            hours = h
            minutes = m
            secs = s
            canChangeConfig = getVideoDuration() - this.position <= 600

            if (hours > 0) {
                context.getString(
                    R.string.movie_title_remain_duration,
                    context.getString(R.string.play_title_trailer_duration_h_m_s, hours, minutes, secs)
                ).let { getBinding().titleTrailerSettingPlayedDuration.setTitleText(it) }
            } else if (minutes > 0) {
                context.getString(
                    R.string.movie_title_remain_duration,
                    context.getString(R.string.play_title_trailer_duration_m_s, minutes, secs)
                ).let { getBinding().titleTrailerSettingPlayedDuration.setTitleText(it) }
            } else {
                context.getString(
                    R.string.movie_title_remain_duration,
                    context.getString(R.string.play_title_trailer_duration_m_s, minutes, secs)
                ).let { getBinding().titleTrailerSettingPlayedDuration.setTitleText(it) }
            }
        }

        // Out of range the row is drawn in tip colours but stays clickable, so a click can explain
        // why it is refused.
        if (!canChangeConfig) {
            getBinding().titleTrailerSettingPlayedDuration.setColors(
                R.color.text_tips,
                R.color.text_tips_fix,
                getBinding().titleTrailerSettingPlayedDuration.hasFocus()
            )
        } else {
            getBinding().titleTrailerSettingPlayedDuration.setColors(
                R.color.text_prose,
                R.color.text_title_fix,
                getBinding().titleTrailerSettingPlayedDuration.hasFocus()
            )
        }
        // This activated flag is what onClick reads to accept or refuse taking over the position.
        getBinding().titleTrailerSettingPlayedDuration.setActivated(canChangeConfig)
    }

    fun updateSkipInfo(config: PlayConfig?) {
        if (config != null) {
            // Only the value for the current mode is shown; both values are checked against the
            // duration below.
            val time = if (isOpening) config.skipOpening else config.skipEnding
            val total = time?.toInt() ?: 0
            // Hours are dropped from the shown time, so a skip of 3725 displays as 2:05.
            val m = (total % 3600) / 60
            val s = total % 60

            getBinding().titleTrailerSettingDuration.setText(
                context.getString(R.string.play_title_trailer_duration_m_s, m, s)
            )

            // Warnings are checked only once the player reports a positive duration; otherwise any
            // earlier warning is hidden.
            if (getVideoDuration() > 0) {
                if (isOpening) {
                    // The single-value check runs first and returns, so its message wins over the
                    // combined one.
                    if (AppContextHolder.orZero(config.skipOpening) > getVideoDuration()) {
                        getBinding().titleTrailerWarnTipsLayout.setVisibility(android.view.View.VISIBLE)
                        getBinding().titleTrailerWarnTipsText.setText(context.getString(R.string.movie_title_warn_over_duration))
                        return
                    }
                } else {
                    if (AppContextHolder.orZero(config.skipEnding) > getVideoDuration()) {
                        getBinding().titleTrailerWarnTipsLayout.setVisibility(android.view.View.VISIBLE)
                        getBinding().titleTrailerWarnTipsText.setText(context.getString(R.string.movie_title_warn_over_duration))
                        return
                    }
                }

                // Opening and ending together must not be longer than the video
                val titleTrailerTipsTotal =
                    AppContextHolder.orZero(config.skipOpening) + AppContextHolder.orZero(config.skipEnding)
                if (titleTrailerTipsTotal > getVideoDuration()) {
                    getBinding().titleTrailerWarnTipsLayout.setVisibility(android.view.View.VISIBLE)
                    getBinding().titleTrailerWarnTipsText.setText(context.getString(R.string.movie_title_trailer_warn_over_duration))
                    return
                }
                getBinding().titleTrailerWarnTipsLayout.setVisibility(android.view.View.GONE)
            } else {
                getBinding().titleTrailerWarnTipsLayout.setVisibility(android.view.View.GONE)
            }
        } else {
            // With no config the time reads 0:00 and the warning layout is left as it was.
            getBinding().titleTrailerSettingDuration.setText(
                context.getString(R.string.play_title_trailer_duration_m_s, 0, 0)
            )
        }
    }

    companion object {
        /**
         * A config the server took is the playing title's: the next edit (intro after credits, or
         * the other way) starts from it, and the Setting tab's intro/credits list shows it.
         */
        fun applySaved(cfg: PlayConfig) {
            // Storing the config on playInfo is what lets the next editSavedConfig-free read of
            // the title see the new skips without another request.
            PlaybackState.instance.playInfo?.playConfig = cfg
            PlayerEventBus.getDefault().post(PlayConfigEvent(cfg))
        }
    }

    override fun onClick(v: android.view.View?) {
        when (v) {
            getBinding().titleTrailerSettingConfirm -> {
                // Nothing is sent when config is null. One callback only closes the dialog; the
                // other first records cfg as saved and publishes it, and then closes.
                config?.let { cfg ->
                    NetworkClient.request(
                        suspend { NetworkClient.api.setPlayConfig(cfg) },
                        { _: Any? -> dismiss() },
                        { _: Any? ->
                            savedConfig = cfg
                            applySaved(cfg)
                            dismiss()
                        },
                        false
                    )
                }
            }

            getBinding().titleTrailerSettingPlayedDuration -> {
                // Activation is set by updatePlayedDuration, so a refused click shows which
                // ten-minute limit applies.
                if (v?.isActivated != true) {
                    val msgRes =
                        if (isOpening) R.string.movie_title_set_over_10_minutes else R.string.movie_trailer_set_over_10_minutes
                    ToastUtil.showShort(context.getString(msgRes), false)
                } else {
                    val playInfo = PlaybackState.instance.playInfo
                    // Without playInfo the click changes nothing, because the guid could not be
                    // set.
                    if (playInfo != null) {
                        config?.let {
                            if (isOpening) {
                                it.guid = playInfo.parentGUID ?: ""
                                // For the opening the elapsed time is stored as is; position 300
                                // gives a skip of 300.
                                it.skipOpening = position
                            } else {
                                it.guid = playInfo.parentGUID ?: ""
                                // For the ending the remaining time is stored; with a duration of
                                // 3000 and a position of 2700 this gives 300.
                                it.skipEnding = getVideoDuration() - position
                            }
                        }
                        updateSkipInfo(config)
                    }
                }
            }

            getBinding().titleTrailerSettingReset -> {
                config?.let { it.guid = PlaybackState.instance.playInfo?.parentGUID }
                // Only the current mode's value is zeroed; the other skip is sent unchanged.
                if (isOpening) config?.skipOpening = 0 else config?.skipEnding = 0
                // Unlike confirm, the accepting callback keeps the dialog open and refreshes the
                // shown skip; the other callback closes it.
                config?.let { cfg ->
                    NetworkClient.request(
                        suspend { NetworkClient.api.setPlayConfig(cfg) },
                        { _: Any? -> dismiss() },
                        { _: Any? ->
                            savedConfig = cfg
                            applySaved(cfg)
                            updateSkipInfo(cfg)
                        },
                        false
                    )
                }
            }

            getBinding().titleTrailerSettingCustom -> {
                val total = getVideoDuration()
                val cur = position
                val durationAfter = total - cur
                // This uses strict less-than, so a position of exactly 600 from the edge gives a
                // default of 0 here, while the take-over row is still enabled.
                val picking =
                    (isOpening && cur < 600) || (!isOpening && durationAfter < 600)
                // For example, in ending mode with a duration of 3000 and a position of 2500,
                // durationAfter is 500, so the picker starts at 500.
                val defaultValue = if (picking) (if (isOpening) cur else durationAfter) else 0
                pickerDialog.value.apply {
                    // isPicking receives isOpening, so the picker edits the same side as this
                    // dialog.
                    this.isPicking = isOpening
                    this.playConfig = config
                    // The picker keeps a reference to this dialog so it can return the chosen
                    // config through pickedConfig and show it again.
                    settingDialog = this@TitleTrailerSettingDialog
                    selectedIndex = defaultValue
                    show()
                }
                // Dismissing runs the dismiss listener, which unsubscribes from seek updates and
                // resumes playback while the picker is open.
                dismiss()
            }
        }
    }

    override fun syncTime(
        currentDuration: Long,
        totalDuration: Long,
        positionStr: String,
        durationStr: String
    ) {
        // Milliseconds are turned into whole seconds, so 125900 becomes 125 before the display and
        // the ten-minute check run.
        updatePlayedDuration(currentDuration.toInt() / 1000)
    }

    /**
     * Left empty; only the position from syncTime drives this dialog.
     */
    override fun syncProgress(currentDuration: Int, totalDuration: Int) {}
}
