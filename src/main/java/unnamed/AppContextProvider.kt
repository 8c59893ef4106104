package unnamed

import android.content.Context

/** The application context, for code that has no context at hand. */
object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = ResourceUtil.appContext

    @JvmStatic
    fun appContext(): Context = ResourceUtil.appContext
}
