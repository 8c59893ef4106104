package unnamed

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The color [id] from this view's resources. */
fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
