package unnamed

import com.lorviro.base.entity.config.FnConnectP2PModel

/**
 * The FN Connect P2P configuration fetched per FN ID, with the time of its last request
 * (FnConnectCallback fills both; FnP2pConnector reuses an entry for five minutes).
 */
object FnP2PCache {
    val requestTimes = HashMap<String, Long>()
    val models = HashMap<String, FnConnectP2PModel>()
}
