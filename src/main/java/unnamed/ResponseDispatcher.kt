/*
 * Routes a response or value to an optional callback by mode. Modes 1 and 2 first store the
 * response data in ResultUtils, so the callback and later readers see the same model.
 */
package unnamed

import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.VersionInfoModel
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.SubtitleState

class ResponseDispatcher(val callback: Callback3?, private val mode: Int) : Callback3 {
    override fun invoke(p1: Any?): Any? = when(mode) {
        1-> {
            val model = (p1 as BaseResponse<ServerInfoModel>).data
            ResultUtils.serverInfo = model
            callback?.invoke(model)
            Unit
        }
        2-> {
            val response=p1 as BaseResponse<VersionInfoModel>
            ResultUtils.versionInfo = response.data
            callback?.invoke(response.data)
            Unit
        }
        0-> AudioStream.notifyCallback(callback, p1 as String)
        3-> SubtitleStream.notifyCallback(callback, p1 as String)
        else-> {
            // This default branch needs a non-null callback and a SubtitleState argument.
            callback!!.invoke(p1 as SubtitleState)
            Unit
        }
    }
}
