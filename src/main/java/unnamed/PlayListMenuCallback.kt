/*
 * Acts on a play-list menu response by mode alone and never reads the response contents. Mode 0
 * launches playback of the model's guid from the dialog's context and leaves the dialog open. Any
 * other mode passes the model to onActionSuccess, if it is set, and then dismisses the dialog.
 */
package unnamed

import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.ui.main.dialog.PlayListMenuDialog

// 接口请求成功后的处理：0 为开始播放，其余为回调并关闭弹窗
class PlayListMenuCallback(
    private val dialog: PlayListMenuDialog,
    private val model: PlayListItemModel,
    private val mode: Int,
) : Function1<BaseResponse<Any?>, Unit> {
    override fun invoke(result: BaseResponse<Any?>) {

        when (mode) {
            0 -> {
                PlayerLauncher.launch(
                    dialog.context,
                    model.guid, null, null, null
                )
            }

            else -> {
                dialog.onActionSuccess?.invoke(model)
                dialog.dismiss()
            }
        }
    }

}

// The dialog keeps its success callback as mCallback (MenuSuccessCallback reads it there).
private val PlayListMenuDialog.onActionSuccess: ActionCallback?
    get() = mCallback
