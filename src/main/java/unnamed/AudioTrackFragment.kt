/*
 * Shows the audio tracks of the current playback in a selectable list and keeps the selection in
 * step with the player. initData reads player state, chooses between the empty view and the list,
 * fills items and picks the initially selected stream. A track change announced by the player
 * (AudioChangedEvent on the state bus) moves the selection.
 */
package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.framework.R as FrameworkR
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentAudioBinding
import android.view.View
import com.lorviro.tv.widgets.TrimListTile

class AudioTrackFragment : BaseEventFragment<FragmentAudioBinding, AudioStream>() {

    /** The audio streams shown in the list. */
    @JvmField
    val items = ArrayList<AudioStream>()

    /** The stream marked in the list. */
    @JvmField
    var selectedItem: AudioStream? = null

    /** Follows the player: a changed track moves the mark (AudioChangedEvent on the state bus). */
    private val stateListener = object : PlayerEventListener {
        override fun onPlayerEvent(event: PlayerEvent) {
            if (event is AudioChangedEvent) onAudioChanged(event.audio)
        }
    }

    /**
     * Cleared whenever an AudioSelectedEvent arrives.
     */
    @JvmField
    var userSelected: Boolean = false

    override fun initData() {

        val playInfoModel =
            PlaybackState.getInstance().playInfo

        val audioStreams =
            PlaybackState.getInstance().audioStreams

        val isDirectLink =
            PlaybackState.getInstance()
                .isDirectLinkPlay()

        val isGuidInvalid =
            playInfoModel?.guid.isNullOrEmpty()

        // The empty view is styled on every call, before any early return, so it is ready
        // whichever branch follows.
        val emptyView =
            binding.emptyView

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
                binding.audioListView
            )

            AppUtils.showView(
                binding.emptyView
            )

            return
        }

        AppUtils.showView(
            binding.audioListView
        )

        AppUtils.hideView(
            binding.emptyView
        )

        items.addAll(audioStreams)

        binding.audioListView.replaceData(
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
        if (initialSelectedStream == null) {
            initialSelectedStream = items.firstOrNull()
        }

        initialSelectedStream?.let { audioTrack ->

            selectedItem = audioTrack

            binding.audioListView
                .setSelectItem(
                    audioTrack
                )
        }
    }

    override fun initView() {
    }

    override fun initListener() {

        // A click picks the stream and asks the player screen to switch to it.
        binding.audioListView
            .setOnItemViewClickedListener(object : ItemListener {
                override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
                    val stream = item as? AudioStream ?: return
                    userSelected = true
                    selectedItem = stream
                    binding.audioListView.setSelectItem(stream)
                    PlayerEventBus.command().post(SelectAudioEvent(stream))
                }
            })
    }

    override fun onStart() {
        super.onStart()
        PlayerEventBus.state().register(stateListener)
    }

    override fun onStop() {
        PlayerEventBus.state().unregister(stateListener)
        super.onStop()
    }

    fun requestInitialFocus() {

        binding
            .audioListView
            .requestFocus()
    }

    private fun onAudioChanged(audio: AudioStream?) {
        if (_binding == null) return

        userSelected = false

        if (audio != null) {

            selectedItem = audio

            binding.audioListView
                .setSelectItem(
                    audio
                )

        } else {

            // A null stream leaves selectedItem as it was and only resets the active tile.
            listTile?.let { TrimListTile.resetLeadingImage(it) }
        }
    }
}
