/*
 * Suspend callback bound to a MovieDetailFragment, where the variant fixed at construction decides
 * how the input is cast and which of the fragment's views it updates.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.MediaStreamInfoModel

// Variant 0 shows the media stream info, any other variant hands the actor list to its delegate.
class MovieDetailCoroutine(val fragment: MovieDetailFragment, val variant: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(input: Any?) {
        when (variant) {
            0 -> {
                // A non-MediaStreamInfoModel input throws ClassCastException here.
                val info = input as MediaStreamInfoModel
                fragment.binding
                    .fileInfoView.hide()
                fragment.binding
                    .videoInfoView.hide()
                fragment.binding
                    .llSelectMedia.hide()
                val videoStreams = info.videoStreams ?: emptyList()
                // The video picker row is shown only for two or more streams, and with fewer the
                // adapter keeps its previous items.
                fragment.binding
                    .llVideoRoot.visibility = if (videoStreams.size > 1) View.VISIBLE else View.GONE
                if (videoStreams.size > 1) {
                    fragment.videoAdapter?.setItems(videoStreams)
                }
                fragment.binding
                    .videoInfoView.setMediaStreamInfo(info)
                val viewModel = fragment.getViewModel()
                // A missing item detail or GUID becomes an empty string before the lookup, and the
                // found stream is applied with the flag true.
                val mediaGuid = fragment.itemDetail?.mediaGUID
                val videoGuid = fragment.itemDetail?.videoGUID
                fragment.applyVideoStream(viewModel.findVideoStream(mediaGuid.orEmpty(), videoGuid.orEmpty()), true)
            }
            else -> {
                // List elements are passed on unchecked.
                val actors = input as List<*>
                fragment.memberProgressDelegate?.setMembers(actors)
            }
        }
    }
}
