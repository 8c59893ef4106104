@file:JvmName("SendCastStateKt")
package unnamed

import android.content.Context
import android.content.Intent

/**
 * Tells the DLNA renderer service the player's cast state (4: the player closed), limited to this
 * app's package; playing says whether media is still playing.
 */
fun sendCastState(context: Context?, state: Int, playing: Boolean) {
    val ctx = context ?: return
    val intent = Intent("com.lorviro.dlna.action.CastState")
        .setPackage(ctx.packageName)
        .putExtra("extra.castState", state)
        .putExtra("extra.playing", playing)
    ctx.sendBroadcast(intent)
}
