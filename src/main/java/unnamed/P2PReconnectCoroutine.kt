/*
 * Suspend callable whose behaviour is fixed by the constructor used. Built from a server source
 * holder, it starts a new P2P round on an FnConnectService: it can first clear the service's
 * cached address and connection, then starts a repeating short probe timer. Built from the
 * person-detail activity, it passes a Boolean argument to the media button view.
 */
package unnamed

import com.lorviro.tv.ui.detail.activity.PersonDetailActivity

import java.util.Timer

class P2PReconnectCoroutine {
    private val kind: Int
    private val owner: Any
    constructor(serverSource: ServerSourceHolder, forceRestart: Boolean) : super() {
        this.kind = 0
        this.owner = serverSource
        this.forceRestart = forceRestart
    }

    constructor(activity: PersonDetailActivity) : super() {
        this.kind = 1
        this.owner = activity
    }

    private var forceRestart: Boolean = false

    suspend operator fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val ew1 = (owner as ServerSourceHolder).source as? FnConnectService ?: return
                val l = forceRestart
                if (ew1.isNotReady()) return
                val n = ew1.connected
                // 长计时器仍在运行且未连上时，不重新启动 P2P
                val holderActive = ew1.longTimer != null
                // While the long timer runs and nothing is connected, only the short timer is
                // started, and the round sequence and state stay as they are.
                if (holderActive && !n) {
                    ew1.startShortTimer()
                    NetworkHelper.logDebug(ew1.logTag, "P2P 长计时器运行中，保留重试冷却，跳过重新启动 P2P")
                } else {
                    ew1.nextSeq()
                    // 开始新的一轮：重置重试闸门
                    ew1.autoRetryStopped = false
                    ew1.resetState()
                    if (l) {
                        val cm = ew1.connectedModel
                        // The connected model's fnId is used when it is non-empty, and
                        // currentFnId() supplies it otherwise. An empty id skips the cache
                        // removal.
                        val t = cm?.fnId?.takeIf { it.isNotEmpty() } ?: ew1.currentFnId()
                        if (t.isNotEmpty()) {
                            FnConnectAddressCache.removeCache(t)
                        }
                        ew1.connectedModel = null
                        if (ew1.connected) {
                            ew1.connected = false
                            ew1.currentAddress?.let { addr ->
                                ew1.connectTo(addr)
                            }
                        }
                    }
                    // The timer runs on a daemon thread. Its task first runs after 2000 ms and
                    // repeats every 2000 ms, and the timer is stored before startP2p runs.
                    val timer = Timer("fn-p2p-short", true).apply {
                        schedule(ProbeTimerTask(ew1, 2), 2000L, 2000L)
                    }
                    ew1.shortTimer = timer
                    ew1.startP2p(l)
                }
            }
            else -> {
                // arg must be a non-null Boolean, or the cast throws.
                val shown = arg as Boolean
                val mediaBtnView = (owner as PersonDetailActivity).getBinding().mediaBtnView
                mediaBtnView.updateState(shown)
            }
        }
    }
}
