/*
 * Pairs a language with its row container and selection-mark icon.
 */
package unnamed

import android.widget.LinearLayout
import com.lorviro.tv.widgets.IconView

data class LanguageOption(
    val container: LinearLayout, val language: String, val selectedIcon: IconView
)
