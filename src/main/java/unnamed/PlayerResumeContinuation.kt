/*
 * Resumes PlayerViewModel.fetchStreamInfo after a suspension, storing the resumed value in result
 * and calling the function again with itself as continuation.
 */
package unnamed

import com.lorviro.tv.modules.media.player.PlayerViewModel
import java.io.Serializable
import kotlin.jvm.internal.Ref

class PlayerResumeContinuation(private val playerViewModel: PlayerViewModel, completion: Ug?) : Ug(completion) {
    var pendingValue: Any? = null
    var pendingOther: Any? = null
    var pendingSerializable: Serializable? = null
    var pendingRefL: Ref.ObjectRef<Any?>? = null
    var pendingRefM: Ref.ObjectRef<Any?>? = null
    var pendingRefN: Ref.ObjectRef<Any?>? = null

    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // Setting the sign bit marks the call as a resumption for the suspend function's state
        // machine.
        this.label = this.label or Int.MIN_VALUE
        return playerViewModel.fetchStreamInfo(null, null, false, this)
    }
}
