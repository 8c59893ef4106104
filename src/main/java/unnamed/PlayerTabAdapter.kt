/*
 * The tab bar of a video (episodes when the title has them, resolution, subtitle, audio, speed,
 * settings); setSpeed relabels the speed tab ("1.5x", or the plain label at normal speed).
 */
package unnamed

import android.content.Context
import com.lorviro.tv.R

class PlayerTabAdapter(context: Context) : TabItemAdapter(context) {
    init {
        items.add(PlayerTabItem("id_resolution", context.getString(R.string.resolutions), false, false, null, false))
        items.add(PlayerTabItem("id_subtitle", context.getString(R.string.subtitle), false, false, null, false))
        items.add(PlayerTabItem("id_audio", context.getString(R.string.audio), false, false, null, false))
        items.add(PlayerTabItem("id_speed", context.getString(R.string.speed), false, false, null, false))
        items.add(PlayerTabItem("id_other", context.getString(R.string.setting), false, false, null, false))
        if (PlaybackState.instance.showEpisodeTab()) {
            items.add(0, PlayerTabItem("id_episode", context.getString(R.string.select_episodes), false, false, null, false))
        }
    }

    fun setSpeed(speed: Float) {
        val index = items.indexOfFirst { it.id == "id_speed" }
        if (index < 0) return
        val label = if (speed == 1.0f) context.getString(R.string.speed) else "${speed}x"
        setItem(index, PlayerTabItem("id_speed", label, false, false, null, false))
    }
}
