package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** Base of the app's dialogs: an AppCompat dialog with the given theme. */
open class ThemedDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId)
