package unnamed

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lorviro.tv.modules.protocol.UserProtocolActivity

/** A clickable link inside the protocol text (type 0): runs [onClick]; drawn bright, not underlined. */
class SpanClickListener(
    private val onClick: ClickAction,
    private val activity: UserProtocolActivity,
    private val type: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#3D7EFF")
        ds.isUnderlineText = false
    }
}
