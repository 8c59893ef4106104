/*
 * Handles a play request's response: when its data holds a PlayPlayModel, the handler's flags are
 * copied onto the shared playback state and the model, the view model's bitrate controller is
 * loaded with the new data and given a fresh monitor, the play links are published on the
 * VideoDataController singleton, and non-fatal decode errors are shown as messages. Last, the
 * state listener is attached, the model is stored on the view model and an emission coroutine is
 * launched in viewModelScope. A response with null data changes nothing.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class PlayResponseHandler(
	val globalFlag: Boolean,
	val firstPlay: Boolean,
	val hardDecode: Boolean?,
	val viewModel: PlayerViewModel,
	val quality: PlayQualityModel,
	val lastSelection: Ref.ObjectRef<Boolean>,
	val restartController: Boolean,
) : (Any?) -> Unit {
	override fun invoke(response: Any?) {
		// A response that is not a BaseResponse throws ClassCastException here; null data makes
		// the whole handler a no-op.
		val result = (response as BaseResponse<*>).data as PlayPlayModel?
		if (result != null) {
			val app = AppUtils.getSecondaryScope()
			app.globalFlag = this.globalFlag
			result.firstPlay = this.firstPlay
			result.hardDecode = this.hardDecode
			val controller = viewModel.mBitrateController
			// lastSelection is a shared reference read at this point, so a value set after this
			// handler was built is the one used.
			controller.setPlayData(result, quality, lastSelection.element)
			if (restartController) {
				val current = viewModel.mBitrateController
				current.restart()
			}
			val monitored = viewModel.mBitrateController
			// The controller is released after the data is set and any restart, then a new monitor
			// handler on the main looper is attached, so its messages run on the main thread.
			monitored.release()
			val mainLooper = Looper.getMainLooper()
			monitored.monitorHandler = BitrateMonitorHandler(monitored, mainLooper)
			val playLink = result.playLink
			val trimVideo = viewModel.mTrimVideo
			val fullPlayLink = result.getPlayUrl(
				trimVideo.videoDataController.isOriginal,
				urlOption = AppUtils.getSecondaryScope().getUrlOption(),
			)
			val instance = VideoDataController.getInstance()
			instance.playLink = playLink
			instance.fullPlayLink = fullPlayLink
			val currentVideo = viewModel.mTrimVideo
			currentVideo.videoDataController.isOriginal
			val nonfatalErrno = result.nonfatalErrno
			// Each code is checked in order; codes other than the two below show nothing, and a
			// repeated code shows its message again.
			if (nonfatalErrno != null && nonfatalErrno.isNotEmpty()) {
				val iterator = nonfatalErrno.iterator()
				while (iterator.hasNext()) {
					when (iterator.next()) {
						// Audio track could not be decoded
						68157447 ->
							PlayerSelectionPage.show(AppContext.getContext().getString(R.string.the_selected_audio_fails_to_decode_please_switch_to_another_audio), false)
						// Subtitle could not be decoded
						68157448 ->
							PlayerSelectionPage.show(AppContext.getContext().getString(R.string.the_selected_subtitle_fails_to_decode_please_switch_to_another_subtitle), false)
					}
				}
			}
			viewModel.observeVideoState()
			viewModel.playPlay = result
			// The coroutine belongs to viewModelScope, so it is cancelled when the view model is
			// cleared.
			viewModel.viewModelScope.launch(block = EmitFlowCoroutine(viewModel, result, null, 0))
		}
	}
}

/** The playback state's flag (PlaybackState.flag): the stream info was available for this play. */
private var PlaybackState.globalFlag: Boolean
	get() = flag
	set(value) {
		flag = value
	}

/** The url option of getPlayUrl: forced transcoding, passed as the Dolby-5 flag (as TrimPlayerView does). */
private fun PlaybackState.getUrlOption(): Boolean = isTranscodeForced()

private fun PlayPlayModel.getPlayUrl(original: Boolean, urlOption: Boolean): String = getPlayUrl(original, isDolby5 = urlOption)

private var PlayPlayModel.firstPlay: Boolean
	get() = isFirstPlay
	set(value) {
		isFirstPlay = value
	}

private var PlayPlayModel.hardDecode: Boolean?
	get() = isHardDecode
	set(value) {
		isHardDecode = value
	}

/** The controller's monitor (BitrateController.handler). */
private var BitrateController.monitorHandler: BitrateMonitorHandler?
	get() = handler
	set(value) {
		// Assigning replaces the controller's previous handler reference.
		handler = value
	}

/** Listens to the player's state before the play model is published (PlayerViewModel.attachStateListener). */
private fun PlayerViewModel.observeVideoState() = attachStateListener()

private var PlayerViewModel.playPlay: PlayPlayModel?
	get() = playModel
	set(value) {
		playModel = value
	}
