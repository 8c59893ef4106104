package unnamed

import android.net.nsd.NsdServiceInfo
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import kotlinx.coroutines.CoroutineScope

class NsdResolveCollector(
	private val kind: Int,
	private val util: NsdManagerUtil,
	private val info: NsdServiceInfo?,
) : suspend (CoroutineScope) -> Unit {
	/** A resolved service (NsdResolveListener): emitted as found. */
	constructor(info: NsdServiceInfo, util: NsdManagerUtil, completion: Any?) : this(0, util, info)

	override suspend fun invoke(scope: CoroutineScope) {
		// A found service with null info emits nothing, but a lost event is emitted even when info
		// is null.
		when (kind) {
			// Publish the found service
			0 -> {
				if (info != null) {
					util.discoveredServices.emit(DiscoveryDevice(info))
				}
			}

			// Publish the lost service
			else -> {
				util.discoveredServices.emit(DiscoveryLostDevice(info ?: NsdServiceInfo()))
			}
		}
	}
}
