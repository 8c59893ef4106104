/*
 * Waits for the manager's scheduler, then tears down the connection only if gen still equals
 * connectSeq. The scheduler is released in every case.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

// 关闭连接任务的包装类
class P2pCloseJob(
    private val mgr: FnP2pConnector,
    private val gen: Long,
    private val code: String?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mgr.scheduler.lock()
        try {
            // A mismatch means connectSeq has moved past this job's gen, so the close is skipped.
            val isLatest = synchronized(mgr.seqLock) { mgr.connectSeq == gen }
            if (!isLatest) return
            mgr.resetState()
            mgr.connectedModel = null
            mgr.connected = false
            if (!code.isNullOrEmpty()) FnConnectAddressCache.removeCache(code)
            runCatching { mgr.sdkWrapper.stopService() }.onFailure {
                NetworkHelper.logDebug(mgr.logTag, "关闭连接时停止 P2P SDK 失败=$it")
            }
        } finally {
            mgr.scheduler.unlock()
        }
    }
}
