package unnamed

import android.content.Context
import android.content.Intent
import com.lorviro.tv.modules.more.OpinionActivity
import com.lorviro.tv.modules.protocol.UserProtocolActivity

/**
 * Starter kept in a screen's companion: [type] 8 opens the feedback (opinion) page, 9 the
 * user-protocol page; [flags] are added to the Intent.
 */
class ActivityCompanion(private val type: Int, private val flags: Int) {
    fun start(context: Context) {
        val target = if (type == 8) OpinionActivity::class.java else UserProtocolActivity::class.java
        val intent = Intent(context, target)
        if (flags != 0) intent.addFlags(flags)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
