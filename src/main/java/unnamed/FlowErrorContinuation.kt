/*
 * Turns a caught throwable into an ErrorEvent emitted through the receiving Emitter.
 */
package unnamed

object FlowErrorContinuation {
    internal suspend fun Emitter.flowErrorContinuation(th: Throwable): Unit = emit(ErrorEvent(th))
}
