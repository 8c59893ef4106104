/*
 * Joins three callback roles in one class: a static helper that opens the web screen with a URL,
 * the toast style that builds the toast's rounded text view, and focus and reset callbacks for the
 * subtitle list. The secondary constructors only fix the variant number.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Trace
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hjq.toast.config.IToastStyle
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.web.WebActivity
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.logging.Level

/**
 * Of the roles the first commit merged here, only the app's own stay: opening a web page, the
 * toast view, the subtitle list's focus and reset callbacks. The monitoring SDK's leak report and
 * config parser, the codec factory, the image library's GIF transcoder and the media retriever
 * hooks were library internals that nothing of the app calls.
 */
class AppHelpers(val variant: Int) : ItemFocusListener, IToastStyle<View>, ResetListener {

    constructor(dialog: PlayerSubtitleListDialog) : this(13)

    constructor(values: IntArray, animator: ValueAnimator) : this(17)

    companion object {

        @JvmStatic
        fun openWeb(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onReset() {
    }

    override fun createView(context: Context): View {
        val view = TextView(context)
        // Carries the platform message id, so code that finds the toast text by that id reaches
        // this view.
        view.id = android.R.id.message
        view.gravity = Gravity.CENTER
        view.setTextColor(-285212673)
        // Text size goes through AutoSize's dp2px and is set in pixels, while the padding, corners
        // and elevation below use the system applyDimension.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(context, 32.0f).toFloat())
        val horizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, context.resources.displayMetrics).toInt()
        val vertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.resources.displayMetrics).toInt()
        // Relative padding, so the 24dp sides swap start and end under right-to-left layouts.
        view.setPaddingRelative(horizontal, vertical, horizontal, vertical)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val drawable = GradientDrawable()
        // The background is a rounded rectangle filled with the toast background colour resource
        // and a 10dp corner radius.
        drawable.setColor(CommonUtils.getColor(context, R.color.bg_toast))
        drawable.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.resources.displayMetrics)
        view.background = drawable
        // An elevation of 3dp gives the toast a shadow above sibling views.
        view.z = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, context.resources.displayMetrics)
        return view
    }

    override fun onItemFocused(focusView: View, viewHolder: ItemViewHolder, item: Any) {
        if (item is PlayerSearchSubtitle) {
            // Only subtitle items are matched; other items pass through untouched.
            ItemRoutineResolutionBinding.bind(viewHolder.itemView).routineListTile
        }
    }


}
