/*
 * Branches moved out of DispatcherProvider: ids that nothing constructs, in the build or in the
 * first commit (the app builds only id 28), over types and members that exist nowhere here:
 * FocusHighlightProvider (5), a constructible ServerStore (6; the tree's server store is the object
 * UserStore), MediaNetworkTransport.findGateType/findEnabledMethod/findSwitchingFactoryMethod
 * (11-13), SpacingConfig (16, 17), PlayerHelper (25) and ContextHolder (the first commit's else
 * branch; the class answers null there). Kept out of the build (see the README); it keeps the
 * class's first-commit name.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.player.widget.media.exo.core.source.data.MediaNetworkTransport
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerActivity

class DispatcherProvider(@JvmField val id: Int) : NoArgCallback {
    override fun invoke(): Any? {
        return when (id) {
            5 -> FocusHighlightProvider.getFocusHighlightSmall()
            6 -> ServerStore()
            11 -> MediaNetworkTransport.findGateType()
            12 -> MediaNetworkTransport.findEnabledMethod()
            13 -> MediaNetworkTransport.findSwitchingFactoryMethod()
            16 -> SpacingConfig(0, AppState2.dpToPx(48), 0, 23)
            17 -> SpacingConfig(0, AppState2.dpToPx(12), 0, 23)
            25 -> PlayerHelper(4)
            else -> {
                // Any unlisted id, negative or above 28, falls through to a holder of the app
                // context.
                ContextHolder().apply {
                    context = AppUtils.getAppContext()
                }
            }
        }
    }
}
