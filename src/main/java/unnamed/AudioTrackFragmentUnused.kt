/*
 * The first commit's versions of members of AudioTrackFragment that the build does not hold as
 * they were (initData, initListeners, requestInitialFocus, onEvent), kept out of the build (see
 * the README): the built AudioTrackFragment has its own initData, initListeners,
 * requestInitialFocus, onEvent; they need names that exist nowhere here, or that the tree's
 * classes lack or hide: OSUtils2, RandomUtils, requireBinding, setEmptyText, setEmptyTextColor,
 * setEmptyImageSize, setEmptyImage, setSpace, LockPool, DecoderHolder, activeTile,
 * AudioStreamsChangedEvent. It keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.framework.R as FrameworkR
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentAudioBinding

class AudioTrackFragment : BaseSelectFragment<FragmentAudioBinding, AudioStream>() {
    override fun initData() {

        val playInfoModel =
            OSUtils2.playerState().playInfo

        val audioStreams =
            OSUtils2.playerState().audioStreams

        val isDirectLink =
            OSUtils2.playerState()
                .isDirectLink()

        val isGuidInvalid =
            RandomUtils.isInvalidGuid(
                OSUtils2.playerState().guid
            )

        // The empty view is styled on every call, before any early return, so it is ready
        // whichever branch follows.
        val emptyView =
            requireBinding().emptyView

        emptyView.setEmptyText(
            R.string.stream_analysis
        )

        emptyView.setEmptyTextColor(
            R.color.text_tips
        )

        emptyView.setEmptyImageSize(117)

        emptyView.setEmptyImage(
            FrameworkR.mipmap.ic_play_error
        )

        emptyView.setSpace(16)

        // Without play info nothing else changes, and items and the list keep their previous
        // contents.
        playInfoModel ?: return

        items.clear()

        // The empty view is shown only when there are no streams and the guid is invalid; no
        // streams with a valid guid still shows an empty list.
        if (
            audioStreams.isEmpty() &&
            isGuidInvalid
        ) {

            AppUtils.hideView(
                requireBinding().audioListView
            )

            AppUtils.showView(
                requireBinding().emptyView
            )

            return
        }

        AppUtils.showView(
            requireBinding().audioListView
        )

        AppUtils.hideView(
            requireBinding().emptyView
        )

        items.addAll(audioStreams)

        requireBinding().audioListView.submitItems(
            items
        )

        var initialSelectedStream: AudioStream? =
            null

        // Streams are checked in list order and the first match wins, so an earlier stream
        // matching the playing guid beats a later one flagged isSelected; for example, [A(guid
        // g1), B(isSelected)] with audioGUID g1 selects A.
        for (audioStream in items) {

            val isTargetAudio =
                when {

                    audioStream.isSelected -> true

                    // In direct-link mode streams are matched by index, otherwise by guid.
                    isDirectLink ->
                        audioStream.index ==
                            playInfoModel.directLinkAudioIndex

                    else ->
                        audioStream.guid ==
                            playInfoModel.audioGUID
                }

            if (isTargetAudio) {

                initialSelectedStream =
                    audioStream

                break
            }
        }

        // Without a match the first stream is selected, and with no streams nothing is.
        initialSelectedStream
            ?: items.firstOrNull()
                ?.also {

                    initialSelectedStream = it
                }

        initialSelectedStream?.let { audioTrack ->

            selectedItem = audioTrack

            requireBinding().audioListView
                .setSelectItem(
                    audioTrack
                )
        }
    }

    override fun initListeners() {

        requireBinding().audioListView
            .setOnFocusDirectionListener(
                ItemClickListener(
                    1,
                    this
                )
            )

        requireBinding().audioListView
            .setOnItemViewClickedListener(
                LockPool(
                    7,
                    this
                )
            )
    }

    override fun requestInitialFocus() {

        requireBinding()
            .audioListView
            .requestFocus()
    }

    override fun onEvent(event: DecoderHolder) {

        when (event) {

            is AudioSelectedEvent -> {

                userSelected = false

                val selectedStream =
                    event.audioStream

                if (
                    selectedStream != null
                ) {

                    selectedItem = selectedStream

                    requireBinding().audioListView
                        .setSelectItem(
                            selectedStream
                        )

                } else {

                    // A null stream leaves selectedItem as it was and only resets the active tile.
                    activeTile?.resetState()
                }
            }

            is AudioStreamsChangedEvent -> {

                // Rebuilds the whole list and its selection from the current player state.
                initData()
            }
        }
    }
}
