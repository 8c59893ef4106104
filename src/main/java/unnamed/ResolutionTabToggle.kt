package unnamed

import android.view.View
import com.lorviro.tv.databinding.FragmentResoluionBinding

class ResolutionTabToggle(val fragment: ResolutionFragment,val mode:Int) : Function1<Boolean, Unit> {

    /**
     * Only a selection does anything; deselecting is ignored, because selecting the other tab sets
     * both states.
     */
    override fun invoke(isSelect: Boolean) {
        when (mode){
            0->{
                fragment.binding.apply {
                    if (isSelect) {
                        (fragment.binding as FragmentResoluionBinding).ltRoutine.setSelectState(true)
                        (fragment.binding as FragmentResoluionBinding).ltAdvanced.setSelectState(false)

                        fragment.audioListViews == (fragment.binding as FragmentResoluionBinding).ltRoutine
                        // audioListViews tracks the list of the selected tab: the routine list in
                        // mode 0, the advanced list otherwise.
                        fragment.audioListViews = (fragment.binding as FragmentResoluionBinding).ltRoutine
                        (fragment.binding as FragmentResoluionBinding).viewRoutine.setVisibility(View.VISIBLE)
                        (fragment.binding as FragmentResoluionBinding).groupAdvanced.setVisibility(View.GONE)
                    }
                }

            }
            else ->{
                fragment.binding.apply {
                    if (isSelect) {
                        (fragment.binding as FragmentResoluionBinding).ltRoutine.setSelectState(false)
                        (fragment.binding as FragmentResoluionBinding).ltAdvanced.setSelectState(true)
                        fragment.audioListViews = (fragment.binding as FragmentResoluionBinding).ltAdvanced
                        (fragment.binding as FragmentResoluionBinding).groupAdvanced.setVisibility(View.VISIBLE)
                        (fragment.binding as FragmentResoluionBinding).viewRoutine.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
