/*
 * The renderer's RenderingControl service: volume and mute from the caster, applied to the music
 * stream of the bound player screen (the activity in the control's payload). Written from
 * RendererServiceManager, which creates it over DLNARendererService.audioControl.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes
import org.fourthline.cling.support.lastchange.LastChangeDelegator

class AudioService(private val control: DlnaCastHolder?) : LastChangeDelegator {

    private val audioManager: AudioManager?
        get() = (control?.payload as Activity?)?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    /** The volume in percent (0..100), as RenderingControl counts it. */
    fun getVolume(instanceId: UnsignedIntegerFourBytes, channelName: String): Int {
        val am = audioManager ?: return 0
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max
    }

    fun setVolume(instanceId: UnsignedIntegerFourBytes, channelName: String, desiredVolume: Int) {
        val am = audioManager ?: return
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        am.setStreamVolume(AudioManager.STREAM_MUSIC, desiredVolume.coerceIn(0, 100) * max / 100, 0)
    }

    fun getMute(instanceId: UnsignedIntegerFourBytes, channelName: String): Boolean =
        audioManager?.isStreamMute(AudioManager.STREAM_MUSIC) ?: false

    fun setMute(instanceId: UnsignedIntegerFourBytes, channelName: String, desiredMute: Boolean) {
        audioManager?.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (desiredMute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE, 0
        )
    }
}
