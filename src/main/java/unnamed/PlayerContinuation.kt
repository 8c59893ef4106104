/*
 * Holds the suspended state of PlayerViewModel.fetchMediaStreamInfo. The fields keep the model, a
 * source string, a value and several Ref holders, and invokeSuspend resumes by passing this same
 * object back into that method.
 */
package unnamed

import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlin.jvm.internal.Ref

class PlayerContinuation(
    @JvmField val playerModel: PlayerViewModel,
    completion: Continuation2?
) : Continuation2(completion) {
    @JvmField var savedModel    : PlayerViewModel?  = null
    @JvmField var source        : String?          = null
    @JvmField var savedValue    : Any?             = null
    @JvmField var sourceRef     : Ref.ObjectRef<*>? = null
    @JvmField var titleRef      : Ref.ObjectRef<*>? = null
    @JvmField var urlRef        : Ref.ObjectRef<*>? = null
    @JvmField var positionRef : Ref.ObjectRef<*>? = null
    @JvmField var rawResult: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        rawResult = result
        // OR-ing sets only the sign bit and leaves the lower bits of label as they were.
        label = label or 0x80000000.toInt()
        return playerModel.fetchMediaStreamInfo(null, null, false, this)
    }
}
