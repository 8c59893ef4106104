package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.login.LoginActivity

/**
 * Starts the login screen when the server rejects the session (NetworkClient.loginLauncher), and
 * scales list items on focus.
 */
open class ViewCompatHelper(@JvmField val apiLevel: Int) {

    /**
     * This constructor always sets apiLevel to 24.
     */
    constructor(context: Context) : this(24) {
        context.applicationContext
    }

    companion object {
        @JvmField
        var instance: ViewCompatHelper? = null

        @JvmStatic
        fun startLoginWithServer(context: Activity, serverModel: VideoServerModel) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("SERVER", serverModel)
            context.startActivity(intent)
        }

        /** Animates [view] to [scale] (1.1 for a focused tab, 1.0 back); a null view is skipped. */
        @JvmStatic
        fun scale(view: View?, scale: Float) {
            view?.animate()?.scaleX(scale)?.scaleY(scale)?.setDuration(150L)?.start()
        }
    }
}
