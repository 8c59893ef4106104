/*
 * Selection listener for a playback settings list whose behaviour depends on mode. In mode 0 it
 * moves the text highlight to the chosen row and shows the one switch panel that matches the row's
 * position, recording that panel in the fragment's currentSwitch. In any other mode, selecting row
 * 0 scrolls the video display panel back to the top.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.tv.databinding.ItemRoutineResolutionBinding

class PlaySettingSwitchListener(val fragment: PlaySettingFragment, val mode: Int) :
    ItemSelectedListener() {

    override fun onSwitchChanged(
        parent: RecyclerView,
        child: RecyclerView.ViewHolder?,
        position: Int
    ) {
        when (mode) {
            0 -> {
                // When child is null the highlight stays where it was, but the panel switch below
                // still runs. The row view must come from the ItemRoutineResolutionBinding layout
                // for bind to succeed.
                child?.itemView?.let {
                    // Clearing the old tile first leaves exactly one highlighted tile, which is
                    // held in fragment.selectedTile.
                    fragment.selectedTile?.let { item ->
                        item.setSelectTextState(false)
                    }

                    val binding =
                        ItemRoutineResolutionBinding.bind(it)
                    fragment.selectedTile = binding.routineListTile
                    binding.routineListTile.setSelectTextState(true)
                }
                val mBinding = fragment.getViewBinding()
                // Positions outside 0 to 2 leave panel visibility and currentSwitch unchanged.
                when (position) {
                    0 -> {
                        mBinding.tvAudioChannelSwitch.visibility = View.GONE
                        mBinding.tvAudioPassthroughSwitch.visibility = View.GONE
                        mBinding.videoDisplaySwitchLayout.visibility = View.VISIBLE
                        fragment.currentSwitch = mBinding.tvVideoDisplaySwitch
                    }

                    1 -> {
                        mBinding.tvAudioChannelSwitch.visibility = View.VISIBLE
                        mBinding.tvAudioPassthroughSwitch.visibility = View.GONE
                        mBinding.videoDisplaySwitchLayout.visibility = View.GONE
                        fragment.currentSwitch = mBinding.tvAudioChannelSwitch
                    }

                    2 -> {
                        mBinding.tvAudioChannelSwitch.visibility = View.GONE
                        mBinding.videoDisplaySwitchLayout.visibility = View.GONE
                        mBinding.tvAudioPassthroughSwitch.visibility = View.VISIBLE
                        fragment.currentSwitch = mBinding.tvAudioPassthroughSwitch
                    }
                }
            }

            else -> {
                if (position == 0) {
                    val mBinding = fragment.getViewBinding()
                    // The reset is posted to the view's message queue, so it runs after the
                    // current pass. When scrollY is already 0, nothing is posted.
                    if (mBinding.videoDisplaySwitchLayout.scrollY > 0) {
                        mBinding.videoDisplaySwitchLayout.post {
                            mBinding.videoDisplaySwitchLayout.scrollTo(0, 0)
                        }
                    }
                }
            }
        }
    }
}
