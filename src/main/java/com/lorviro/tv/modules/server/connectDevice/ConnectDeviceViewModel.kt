package com.lorviro.tv.modules.server.connectDevice

import com.lorviro.framework.base.BaseViewModel

/**
 * Function: 连接设备viewmodel
 */
class ConnectDeviceViewModel : BaseViewModel()
