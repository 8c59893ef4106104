/*
 * Reports an uncaught coroutine exception to every registered platform handler first. It then
 * passes it to the current thread's uncaught-exception handler, with the coroutine context
 * attached as a suppressed exception.
 */
package unnamed

import java.util.ServiceConfigurationError
import kotlin.coroutines.CoroutineContext

object ExceptionHandlers {
    /**
     * The handler list is built once, when the object initialises. Any failure while building it
     * surfaces as a ServiceConfigurationError.
     */
    val handlers: List<PlatformExceptionHandler> = try {
        listOf(PlatformExceptionHandler()).iterator()
    } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
    }.asSequence().toList()

    /**
     * 处理未捕获的异常。
     */
    fun handleUncaught(
        context: CoroutineContext,
        exception: Throwable
    ) {
        for (handler in handlers) {
            try {
                handler.handle(exception)
            } catch (handlerException: Throwable) {
                val currentThread = Thread.currentThread()
                val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
                // handler 抛出的是另一个异常时，包装成“处理异常过程异常”后上报
                val currentException = if (exception === handlerException) exception
                else RuntimeException("Exception while trying to handle coroutine exception", handlerException).apply {
                    // 将原始异常补到 suppressed 中，避免只剩下“处理阶段”的异常，丢失业务侧真正的失败原因
                    addSuppressedSafe(exception)
                }
                // A failing handler does not stop the loop. Its failure goes to the thread's
                // handler and is wrapped, unless the handler rethrew the same exception it was
                // given.
                uncaughtExceptionHandler.uncaughtException(currentThread, currentException)
            }
        }
        val currentThread = Thread.currentThread()
        try {
            // If attaching the context fails, that failure is reported on its own and the original
            // exception is still delivered below.
            exception.addSuppressedSafe(SourceWrapper(context))
        } catch (suppressedException: Throwable) {
            suppressedException.report()
        }
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
