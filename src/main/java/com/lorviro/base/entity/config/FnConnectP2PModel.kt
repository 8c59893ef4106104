package com.lorviro.base.entity.config

/**
 * 请求P2P连接依赖的参数
 * @param fnId fnId
 * @param domain  域名
 * @param nasId  NasId
 * @param applyServer  P2P申请服务器的参数
 */
data class FnConnectP2PModel(
    val fnId: String? = null,
    val domain: String? = null,
    val nasId: String? = null,
    val applyServer: ApplyServer? = null,
    // 以下几个为已生成
    var localRunId: String? = null,
    var localVisitorName: String? = null,
) {
    /**
     * Runs on every construction, including copy(), so any passed-in localRunId or
     * localVisitorName is always replaced with fresh values.
     */
    init {
        localRunId = uuidV8().toString()
        localVisitorName = "V-${uuidV8()}"
    }

}
