/*
 * The first commit's versions of members of MediaStateCallback that the build does not hold as
 * they were (invoke), kept out of the build (see the README): the built MediaStateCallback has its
 * own invoke; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * Cp. It keeps the class's first-commit name.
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
) : (BaseResponse) -> Unit {
    override fun invoke(response: BaseResponse) {
        when (type) {
            0 -> {
                if (response.data == true) {
                    showToast(if (checked) R.string.mark_watched else R.string.mark_unwatched)
                    // The event tag tells listeners which flag changed. The callback runs only
                    // after the event is posted.
                    Cp.b().e(
                        TaggedEvent(
                            MediaStateEvent(
                                mediaId,
                                checked,
                            ),
                            "movie_watched",
                        ),
                    )
                    callback(checked)
                }
            }

            else -> {
                if (response.data == true) {
                    showToast(if (checked) R.string.collection_success else R.string.cancel_collection_success)
                    Cp.b().e(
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
