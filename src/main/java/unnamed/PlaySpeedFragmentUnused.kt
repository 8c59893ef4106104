/*
 * The first commit's versions of members of PlaySpeedFragment that the build does not hold as they
 * were (initData), kept out of the build (see the README): the built PlaySpeedFragment has its own
 * initData; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * currentState, speed. It keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.tv.bean.PlayerSpeedModel
import com.lorviro.tv.databinding.FragmentPlaySpeedBinding

class PlaySpeedFragment : PlayerSelectionPage<FragmentPlaySpeedBinding?, PlayerSpeedModel?>() {
    override fun initData() {
        val entity = VideoPlaybackController.currentState().playEntity
        var selectSpeed = 1.0f
        if (entity != null) {
            val speed = entity.speed
            if (speed != null) {
                selectSpeed = speed
            }
        }
        // Matches float values exactly, so a speed that is not in the list leaves nothing
        // selected.
        val model = speeds.firstOrNull { it.speed == selectSpeed }
        if (model != null) {
            this.selectedItem = model
            binding!!.speedListView.setSelectItem(model)
        }
        binding!!.speedListView.setItems(this.speeds)
    }
}
