package unnamed

import android.content.Intent
import com.lorviro.tv.R
import com.lorviro.tv.modules.protocol.UserProtocolActivity
import com.lorviro.tv.modules.web.WebActivity

/**
 * Actions of the user-protocol page, by [type]: 0 leaves, 1 opens the terms of service, 2 the
 * privacy policy, 3 gives the protocol text with the product names filled in.
 */
class ProtocolAction(private val activity: UserProtocolActivity, private val type: Int) : () -> Any? {
    override fun invoke(): Any? = when (type) {
        0 -> activity.finish()
        1 -> openPage("terms")
        2 -> openPage("tv_privacy")
        else -> activity.getString(
            R.string.user_protocol,
            activity.getString(R.string.fn_tv),
            activity.getString(R.string.fn_fn_os),
            activity.getString(R.string.fn)
        )
    }

    private fun openPage(page: String) {
        activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("url", WebUrlHelper.buildUrl(null, 5, page, null)))
    }
}
