/*
 * Shows the seven playback speeds from 0.5x to 2.0x in a list and keeps its selection matched to
 * the speed of the playing entity. initData selects the current speed, or 1.0 when none is set,
 * and onEvent moves the selection when a SpeedChangedEvent arrives. Clicks and focus moves are
 * handled by helper objects built with kind 10.
 */
package unnamed

import com.lorviro.tv.bean.PlayerSpeedModel
import com.lorviro.tv.databinding.FragmentPlaySpeedBinding

class PlaySpeedFragment : PlayerSelectionPage<FragmentPlaySpeedBinding?, PlayerSpeedModel?>() {
    val speeds: List<PlayerSpeedModel> = listOf(
        PlayerSpeedModel("0.5x", 0.5f),
        PlayerSpeedModel("0.75x", 0.75f),
        PlayerSpeedModel("1.0x", 1.0f),
        PlayerSpeedModel("1.25x", 1.25f),
        PlayerSpeedModel("1.5x", 1.5f),
        PlayerSpeedModel("1.75x", 1.75f),
        PlayerSpeedModel("2.0x", 2.0f)
    )

    override fun initData() {
        // The speed of the playing title; 1.0 until one is set.
        val selectSpeed = PlaybackState.instance.playbackSpeed
        // Matches float values exactly, so a speed that is not in the list leaves nothing
        // selected.
        val model = speeds.firstOrNull { it.speed == selectSpeed }
        if (model != null) {
            this.selectedItem = model
            binding!!.speedListView.setSelectItem(model)
        }
        binding!!.speedListView.setItems(this.speeds)
    }

    override fun initListener() {
        binding!!.speedListView.setOnItemViewClickedListener { _: android.view.View?, item: Any?, _: Int ->
            if (item is PlayerSpeedModel) {
                this.selectedItem = item
                binding!!.speedListView.setSelectItem(item)
                // The player applies the speed when the speed event arrives.
                Globals.playerSettings().setSpeed(item.speed)
            }
        }
    }

    /**
     * Returns focus to the speed list.
     */
    override fun onRetry() {
        binding!!.speedListView.requestFocus()
    }

    fun onEvent(event: Any?) {
        if (event is SpeedChangedEvent) {
            val model = speeds.firstOrNull { it.speed == event.speed }
            if (model != null) {
                this.selectedItem = model
                binding!!.speedListView.setSelectItem(model)
            }
        }
    }
}
