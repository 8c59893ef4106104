package com.lorviro.tv.bean

/**
 * With no arguments, an instance has netPriority 0 and p2p turned on.
 */
data class FnSettingConfig(
    var netPriority: Int = 0, // 网络优先级，默认 0
    var p2pStatus: Boolean = true // p2p状态 true => 开启（默认）, false => 关闭
)
