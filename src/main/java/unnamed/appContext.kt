@file:JvmName("AppContextKt")
package unnamed

import android.content.Context
import com.lorviro.tv.app.MyApplication

/** The application context. */
fun appContext(): Context = AppContext.getContext()

/** The application context of the given application instance, or the global one when null. */
fun MyApplication?.appContext(): Context = this?.applicationContext ?: AppContext.getContext()
