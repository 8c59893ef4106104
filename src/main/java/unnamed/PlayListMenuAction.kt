/*
 * Performs one menu action on the dialog's current play-list item, picked by actionType: 0 opens a
 * page for the item, 1 and 2 flip its favorite and watched flags, and 3 and 4 send requests
 * through NetworkClient. The item is read when the action runs, and a null item does nothing. Only
 * 0 and 3 dismiss the dialog here; 1, 2 and 4 hand it to their callbacks, and an unknown type just
 * dismisses.
 */
package unnamed

import com.lorviro.base.entity.params.PlayingRecordParams
import com.lorviro.tv.ui.main.dialog.PlayListMenuDialog

class PlayListMenuAction(
    private val dialog: PlayListMenuDialog,
    private val actionType: Int
) : () -> Unit {
    override fun invoke() {
        val item = dialog.playListItem
        when (actionType) {
            0 -> {
                item?.let {
                    // An episode opens its parent as a "Season", a video with a parent opens that
                    // parent as a "Directory", and anything else opens its own type and guid.
                    if (it.type == "Episode") {
                        MediaUtils2.navigateTo(dialog.context, "Season", it.parentGuid)
                    } else if (it.type == "Video") {
                        if (it.parentGuid.isNullOrEmpty()) {
                            MediaUtils2.navigateTo(
                                dialog.context,
                                it.type,
                                it.guid
                            )
                        } else {
                            MediaUtils2.openByType(
                                dialog.context,
                                "Directory",
                                it.parentGuid,
                                null
                            )
                        }
                    } else {
                        MediaUtils2.navigateTo(
                            dialog.context,
                            it.type,
                            it.guid
                        )
                    }
                    dialog.dismiss()
                }
            }
            1 -> {
                item?.let {
                    // The requested state is the opposite of the current one: null or any value
                    // but 1 counts as off, so true asks to set it.
                    val isFavorite = it.isFavorite == null || it.isFavorite != 1
                    CommonHelper.fetchDetailByGuid(
                        it.guid ?: "", isFavorite, MenuToggleCallback(it, isFavorite, dialog, 1)
                    )
                }
            }
            2 -> {
                item?.let {
                    val watch = it.watched == null || it.watched != 1
                    CommonHelper.fetchListByGuid(
                        it.guid ?: "", watch, MenuToggleCallback(it, watch, dialog, 0)
                    )
                }
            }
            3 -> {
                item?.let {
                    val param = PlayingRecordParams(null, it.guid, 0, it.mediaGuid)
                    NetworkClient.requestWithCallbacks(PlayingRecordRequestBlock(param, null, 1),
                            ErrorCallback(12), MenuSuccessCallback(dialog, it, 0), false)
                    // Dismissed as soon as the request is sent, without waiting for a result.
                    dialog.dismiss()
                }
            }
            4 -> {
                item?.let {
                    // Without a guid no request is made and the dialog stays open.
                    it.guid?.let { it1 ->
                        NetworkClient.requestWithCallbacks(
                            GuidRequestBlock(it1, null, 2),
                            ErrorCallback(13), MenuSuccessCallback(dialog, it, 1), false)
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }
}
