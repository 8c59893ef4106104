package com.lorviro.tv.ui.setting.viewmodel

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.bean.UserSettingData
import unnamed.EpisodeListHolder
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

    init {
        EpisodeListHolder("zh-CN")
    }
}
