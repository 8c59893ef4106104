/*
 * Builds a Handler whose messages are asynchronous, using whichever route the running Android
 * version offers.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * 主线程 Handler 工具类
 *
 * 优先创建异步 Handler。
 */
object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28, the static Handler.createAsync is looked up by reflection and invoked with
        // a null receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+，使用 createAsync 方法
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsyncMethod.invoke(null, looper) as Handler
        }
        // 低版本使用 Handler(Looper, null, true)
        val constructor = try {
            // Earlier versions use the (Looper, Callback, Boolean) constructor; if it is absent, a
            // plain Handler is returned instead.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // 如果构造函数不存在，使用默认方式
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
