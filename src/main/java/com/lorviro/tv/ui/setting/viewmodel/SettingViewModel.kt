package com.lorviro.tv.ui.setting.viewmodel

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.bean.UserSettingData
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.EpisodeListHolder
import unnamed.MmkvPreferences
import unnamed.MutableFlow
import unnamed.createFlow

class SettingViewModel : BaseViewModel(){
    val settingsFlow = createFlow<UserSettingData>()
    private val updateFlow = createFlow<UpdateAppInfo>()
    /**
     * The public views are the same flow objects as the private fields, so values emitted
     * privately reach collectors of the views.
     */
    val updateFlowView: MutableFlow<UpdateAppInfo> = updateFlow
    private val resultFlow = createFlow<Boolean>()
    val resultFlowView: MutableFlow<Boolean> = resultFlow

    /** The preferred subtitle and audio languages ("" is any language), kept on this device. */
    val subtitleLanguageFlow = MutableStateFlow("")
    val audioLanguageFlow = MutableStateFlow("")

    init {
        EpisodeListHolder("zh-CN")
    }

    fun initLanguagePreferences() {
        val prefs = MmkvPreferences()
        subtitleLanguageFlow.value = prefs.getString(KEY_SUBTITLE_LANGUAGE).orEmpty()
        audioLanguageFlow.value = prefs.getString(KEY_AUDIO_LANGUAGE).orEmpty()
    }

    fun selectSubtitleLanguage(language: String) {
        MmkvPreferences().putValue(language, KEY_SUBTITLE_LANGUAGE)
        subtitleLanguageFlow.value = language
    }

    fun selectAudioLanguage(language: String) {
        MmkvPreferences().putValue(language, KEY_AUDIO_LANGUAGE)
        audioLanguageFlow.value = language
    }

    companion object {
        const val KEY_SUBTITLE_LANGUAGE = "preferred_subtitle_language"
        const val KEY_AUDIO_LANGUAGE = "preferred_audio_language"
    }
}
