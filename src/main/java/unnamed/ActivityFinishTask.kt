/*
 * Calls activity.initialize() at most once per flag. The flag is set in finally, so a call that
 * throws is not retried.
 */
package unnamed

import com.lorviro.framework.base.BaseVMActivity
import kotlin.jvm.internal.Ref

fun finishActivityOnce(finishedFlag : Ref.BooleanRef, activity : BaseVMActivity<*, *>) {
    if (finishedFlag.element) {
        return
    }

    try {
        activity.initialize()

    } finally {
        finishedFlag.element = true
    }
}
