/*
 * On resume, unparks the waiting thread, unless the resume runs on that same thread, which needs
 * no wakeup.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

class ThreadUnparkContinuation(context: CoroutineEnv?, val waitingThread: Thread, val blockingOp: LoopDispatcher) : ResumableTask(context, true) {
    public override fun onResume(value: Any?) {
        if (Thread.currentThread() != waitingThread) {
            LockSupport.unpark(waitingThread)
        }
    }
}
