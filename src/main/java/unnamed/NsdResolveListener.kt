/*
 * Resolves foundServices one at a time: each callback clears resolving, drops the queue head and
 * starts the next resolve. Only a successful resolve launches NsdResolveCollector, and only when a
 * lifecycle owner is set.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.lorviro.tv.utils.nsd.NsdManagerUtil

class NsdResolveListener(val util: NsdManagerUtil) : NsdManager.ResolveListener {
    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        util.resolving = false
        SetUtils.removeFirstOrNull(util.foundServices)
        NsdManagerUtil.resolveFirstService(util)
    }

    override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
        util.resolving = false
        util.foundServices.removeFirst()
        util.lifecycleOwner?.let {
            BitmapUtils.launch(it, null, NsdResolveCollector(serviceInfo, util, null), 3)
        }
        NsdManagerUtil.resolveFirstService(util)
    }
}
