package com.lorviro.tv.ui.setting.viewmodel

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.bean.UserSettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import unnamed.LanguageListRefresh
import unnamed.NetworkClient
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

    /**
     * The user's preferred subtitle language ("" is any language) and audio language, as the
     * server keeps them (lan and audio_lan of user/info).
     */
    val lanFlow = MutableStateFlow("")
    val audioLanFlow = MutableStateFlow<String?>(null)

    /** The subtitle language each time it is loaded or chosen; [onEach] sees it first. */
    fun onSubtitleLanguageSelected(onEach: suspend (String) -> Unit): Flow<String> = lanFlow.onEach(onEach)

    /** The audio language each time it is loaded or chosen (none is any language). */
    fun onAudioLanguageSelected(onEach: suspend (String) -> Unit): Flow<String> = audioLanFlow.map { it.orEmpty() }.onEach(onEach)

    init {
        LanguageListRefresh("zh-CN")
    }

    /** Sends the chosen subtitle language to the server (user/info), which keeps it for the user. */
    fun selectSubtitleLanguage(language: String) = saveLanguage(hashMapOf("lan" to language)) { lanFlow.value = language }

    /** Sends the chosen audio language to the server (user/info), as audio_lan. */
    fun selectAudioLanguage(language: String) = saveLanguage(hashMapOf("audio_lan" to language)) { audioLanFlow.value = language }

    /** The check mark moves once the server has kept the choice. */
    private fun saveLanguage(params: HashMap<String, Any>, onSaved: () -> Unit) {
        NetworkClient.request(suspend { NetworkClient.getApi().getUserInfoByParams(params) }, { _: Any?, _: Any? -> null }, { _: Any? -> onSaved() }, true)
    }
}
