package com.lorviro.tv.ui.setting.viewmodel

import com.lorviro.framework.base.BaseViewModel
import unnamed.EpisodeListHolder
import unnamed.MutableFlow
import unnamed.createFlow

class SettingViewModel : BaseViewModel(){
    private val settingsFlow = createFlow<SettingsPreferencesModel>()
    private val updateFlow = createFlow<CheckVersionModel>()
    /**
     * The public views are the same flow objects as the private fields, so values emitted
     * privately reach collectors of the views.
     */
    val updateFlowView: MutableFlow<CheckVersionModel> = updateFlow
    private val resultFlow = createFlow<Boolean>()
    val resultFlowView: MutableFlow<Boolean> = resultFlow

    init {
        EpisodeListHolder("zh-CN")
    }
}
