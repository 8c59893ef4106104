/*
 * Handles the server reply to a watched or favorite toggle. Type 0 is the watched toggle and any
 * other type is the favorite toggle. Only when response.data is Boolean true does it show a
 * message picked by checked, post a TaggedEvent holding a MediaStateEvent for mediaId, and then
 * call callback(checked). False, null or non-Boolean data does nothing: no message, no event and
 * no callback.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.bean.MediaStateEvent

class MediaStateCallback(
    private val checked: Boolean,
    private val mediaId: String,
    private val callback: (Boolean) -> Unit,
    private val type: Int,
) : (BaseResponse<*>) -> Unit {
    override fun invoke(response: BaseResponse<*>) {
        when (type) {
            0 -> {
                // The comparison is on Any?, so only the Boolean true passes; a string "true" or
                // the number 1 is treated as failure.
                if (response.data == true) {
                    PlayerSelectionPage.showTextRes(if (checked) R.string.mark_watched else R.string.mark_unwatched)
                    // The tag string on the TaggedEvent is what separates watched events from
                    // favorite events, since both carry the same MediaStateEvent type.
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        TaggedEvent(
                            MediaStateEvent(
                                mediaId,
                                checked,
                            ),
                            "movie_watched",
                        ),
                    )
                    // The callback runs after the event is posted, so its caller sees the new
                    // state only once listeners have been notified.
                    callback(checked)
                }
            }

            else -> {
                if (response.data == true) {
                    PlayerSelectionPage.showTextRes(if (checked) R.string.collection_success else R.string.cancel_collection_success)
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        TaggedEvent(
                            MediaStateEvent(
                                mediaId,
                                checked,
                            ),
                            "movie_favorite",
                        ),
                    )
                    callback(checked)
                }
            }
        }
    }
}
