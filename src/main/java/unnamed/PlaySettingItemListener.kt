/*
 * Handles a recycler item being bound in the trailer page's play settings. In mode 0, it moves the
 * selected-text highlight from the previously stored tile to the bound item's tile. It then uses
 * childCount to show one of three panels (video display, audio channel or passthrough) and records
 * that panel as page.unusedListView. In other modes, a childCount of 0 posts a DispatchRunnable2
 * when the video display layout is scrolled.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding

class PlaySettingItemListener(val page:TrailerFragment,val mode:Int) :RecyclerItemCallback() {

    override fun onItemBound(
        parent: RecyclerView,
        itemHolder: RecyclerView.ViewHolder?,
        childCount: Int
    ) {
        when (mode){
            0->{
                // The old tile is cleared before its reference is replaced, so only one tile shows
                // selected text at a time; a null holder or view leaves the highlight unchanged.
                itemHolder?.let { holder->
                    holder.itemView?.let { view->
                        page.unusedTile?.setSelectTextState(false)
                        page.unusedTile = ItemRoutineResolutionBinding.bind(view).routineListTile
                        page.unusedTile?.setSelectTextState(true)
                    }
                }
                // For example, childCount 1 shows only the audio channel switch. Values outside 0
                // to 2 change no visibility and leave unusedListView as it was.
                when (childCount){
                    0->{
                        page.binding.apply {
                            page.binding.tvAudioChannelSwitch.setVisibility(View.GONE)
                            page.binding.tvAudioPassthroughSwitch.setVisibility(View.GONE)
                            page.binding.videoDisplaySwitchLayout.setVisibility(View.VISIBLE)
                            page.unusedListView =page.binding.tvVideoDisplaySwitch
                        }
                    }
                    1->{
                        page.binding.apply {
                            page.binding.tvAudioChannelSwitch.setVisibility(View.VISIBLE)
                            page.binding.tvAudioPassthroughSwitch.setVisibility(View.GONE)
                            page.binding.videoDisplaySwitchLayout.setVisibility(View.GONE)
                            page.unusedListView =page.binding.tvAudioChannelSwitch
                        }
                    }
                    2->{
                        page.binding.apply {
                            page.binding.tvAudioChannelSwitch.setVisibility(View.GONE)
                            page.binding.videoDisplaySwitchLayout.setVisibility(View.GONE)
                            page.binding.tvAudioPassthroughSwitch.setVisibility(View.VISIBLE)
                            page.unusedListView =page.binding.tvAudioPassthroughSwitch
                        }
                    }
                }
                }
            else->{
                page.binding.apply {
                    when (childCount){
                        0->{
                            // The runnable is queued on the layout's message queue only when the
                            // layout has scrolled away from its top, where scrollY is above 0.
                            if (page.binding.videoDisplaySwitchLayout.scrollY>0){
                                page.binding.videoDisplaySwitchLayout.post(DispatchRunnable2(26,page))
                            }
                        }
                    }
                }
            }
        }
    }
}
