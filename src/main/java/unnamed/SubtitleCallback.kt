/*
 * Adapts a response-and-error callback to a one-argument callback, with mode alone picking the
 * argument. Modes 0, 4 and 5 pass SuccessResult.INSTANCE, and modes 1 to 3 pass null; 1 also logs
 * the response message. Any other mode, including the 6 set by the source constructor, passes
 * DEFAULT_CARD.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.UserSettingData

class SubtitleCallback : Function2<BaseResponse<*>, Throwable?, Unit> {
    @JvmField
    val mode: Int
    @JvmField
    val callback: Function1<Any?, Unit>?

    constructor(callback: Function1<Any?, Unit>?, mode: Int) {
        this.mode = mode
        this.callback = callback
    }

    constructor(source: Any?, callback: Function1<Any?, Unit>?) {
        mode = 6
        this.callback = callback
    }

    override fun invoke(data: BaseResponse<*>, error: Throwable?) {
        // Modes 2 to 4 skip a null callback; every other mode throws on one.
        when (mode) {
            0 -> callback!!.invoke(SuccessResult.INSTANCE)
            1 -> {
                Logger.log("subtitleDownload", "eror=" + data.msg)
                callback!!.invoke(null)
            }
            2 -> callback?.invoke(null)
            3 -> callback?.invoke(null)
            4 -> callback?.invoke(SuccessResult.INSTANCE)
            5 -> callback!!.invoke(SuccessResult.INSTANCE)
            else -> callback!!.invoke(UserSettingData.DEFAULT_CARD)
        }
    }
}
