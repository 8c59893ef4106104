/*
 * Receives AVTransport commands through Cling model types and turns a new media URI into an
 * activity launch inside this app. setAvTransportUri validates the URI, starts the cast activity
 * and only then records the URI and metadata. setPlayer reads those recorded values to build
 * MediaInfo when a player attaches, and it tears down the previous player when given null. A
 * player attached before any URI is set therefore gets a MediaInfo with a null URI.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorviro.dlna.CastAction
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.databinding.ActivityPlayerBinding
import java.net.URI
import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.types.ErrorCode
import org.fourthline.cling.support.avtransport.AVTransportException
import org.fourthline.cling.support.model.DeviceCapabilities
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.StorageMedium
import org.fourthline.cling.support.model.TransportAction
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState
import org.fourthline.cling.support.model.TransportSettings

class AvTransportController(applicationContext: Context) {
    @JvmField
    var player: DlnaCastHolder? = null

    /**
     * Updated only after the launch succeeds, so a rejected or failed call leaves the previous URI
     * in place.
     */
    @JvmField
    var currentUri: String? = null

    @JvmField
    var currentUriMetadata: String? = null

    @JvmField
    var pendingUri: String? = null

    @JvmField
    var pendingMetadata: String? = null

    @JvmField
    var queuedMetadata: String? = null

    @JvmField
    var queuedUri: String? = null

    @JvmField
    val context: Context = applicationContext

    init {
        PositionInfo()
    }

    @JvmField
    var mediaInfo: MediaInfo = MediaInfo()

    @JvmField
    val logger: TagLogger = TagLogger("AVTransportController", 0)

    @JvmField
    val transportSettings: TransportSettings = TransportSettings()

    @JvmField
    val deviceCapabilities: DeviceCapabilities = DeviceCapabilities(arrayOf(StorageMedium.UNKNOWN))

    @Throws(AVTransportException::class)
    fun setAvTransportUri(currentURI: String, currentURIMetaData: String?) {
        TagLogger.log(logger, "setAVTransportURI")
        try {
            // The URI is parsed only to validate it; any parse failure becomes an INVALID_ARGS
            // error and nothing is launched.
            URI(currentURI)
        } catch (e: Exception) {
            throw AVTransportException(ErrorCode.INVALID_ARGS, "CurrentURI can not be null or malformed")
        }
        val intent = Intent("com.lorviro.dlna.action.SetAvTransport")
        val castAction = CastAction()
        castAction.uri = currentURI
        castAction.metaData = currentURIMetaData
        val context = this.context
        // Limits the intent to this app's own package, so the cast action is delivered within the
        // app.
        intent.setPackage(context.packageName)
        intent.putExtra("extra.castAction", castAction)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        this.currentUri = currentURI
        this.currentUriMetadata = currentURIMetaData
        // The URI the cast logic reports back in MediaInfo (DlnaLogic.pushMediaInfo).
        TextHolder.mediaUri = currentURI
    }

    fun setPlayer(player: DlnaCastHolder?) {
        if (player != null) {
            val metadata = KeyUtils.nonNullText(currentUriMetadata)
            mediaInfo = MediaInfo(currentUri, metadata)
            PositionInfo(0L, metadata, currentUri)
        } else {
            // Detaching stops the old player: its video controller is destroyed, its state is set
            // to STOPPED and its host activity is finished. This requires the view to be a
            // TrimVideo and the host to be a PlayerActivity.
            val currentPlayer = this.player
            if (currentPlayer != null) {
                // Finishing the player screen destroys its video view and stops playback.
                val activity: Activity = currentPlayer.payload as PlayerActivity
                activity.finish()
            }
            mediaInfo = MediaInfo()
            PositionInfo()
        }
        // Assigned last, so the teardown branch above still sees the player being replaced.
        this.player = player
    }

    // ── Transport actions of the caster, run on the attached player screen ──

    @JvmField
    var transportState: TransportState = TransportState.NO_MEDIA_PRESENT

    private fun onPlayer(action: (TrimVideo) -> Unit) {
        val activity = player?.payload as PlayerActivity? ?: return
        activity.runOnUiThread { action((activity.binding as ActivityPlayerBinding).trimPlayerView.videoView) }
    }

    fun play() {
        onPlayer { it.videoController.onStart() }
        transportState = TransportState.PLAYING
    }

    fun pause() {
        onPlayer { it.videoController.onPause() }
        transportState = TransportState.PAUSED_PLAYBACK
    }

    /** [target] is a REL_TIME/ABS_TIME value (H+:MM:SS). */
    @Throws(AVTransportException::class)
    fun seek(target: String) {
        val seconds = try {
            ModelUtil.fromTimeString(target)
        } catch (e: Exception) {
            throw AVTransportException(ErrorCode.INVALID_ARGS, "Seek target is not a time: $target")
        }
        onPlayer { it.seekController.seekTo(seconds.toInt()) }
    }

    /** Stopping ends the cast: the player is detached, which finishes its screen. */
    fun stop() {
        onPlayer { setPlayer(null) }
        transportState = TransportState.STOPPED
    }

    /** A cast the attached player is playing (it starts playing by itself) reads PLAYING. */
    val transportInfo: TransportInfo
        get() {
            val activity = player?.payload as PlayerActivity?
            val playing = activity != null &&
                (activity.binding as ActivityPlayerBinding).trimPlayerView.videoView.ijkVideoView.isPlaying
            return TransportInfo(if (playing) TransportState.PLAYING else transportState)
        }

    val positionInfo: PositionInfo
        get() {
            val activity = player?.payload as PlayerActivity? ?: return PositionInfo()
            val seek = (activity.binding as ActivityPlayerBinding).trimPlayerView.videoView.seekController
            val relTime = ModelUtil.toTimeString(seek.currentPosition.toLong())
            return PositionInfo(
                1L, ModelUtil.toTimeString(seek.duration.toLong()), mediaInfo.currentURIMetaData,
                mediaInfo.currentURI, relTime, relTime, Int.MAX_VALUE, Int.MAX_VALUE
            )
        }

    val currentTransportActions: Array<TransportAction>
        get() = when (transportState) {
            TransportState.PLAYING -> stopPauseSeekActions
            TransportState.PAUSED_PLAYBACK -> playSeekStopActions
            else -> playActions
        }

    companion object {
        @JvmField
        val playActions: Array<TransportAction>

        @JvmField
        val stopPauseSeekActions: Array<TransportAction>

        @JvmField
        val playSeekStopActions: Array<TransportAction>

        /**
         * Shared action arrays; the same Play, Stop and Seek values are reused across them.
         */
        init {
            val play = TransportAction.Play
            playActions = arrayOf(play)
            val stop = TransportAction.Stop
            val seek = TransportAction.Seek
            stopPauseSeekActions = arrayOf(stop, TransportAction.Pause, seek)
            playSeekStopActions = arrayOf(play, seek, stop)
        }
    }
}
