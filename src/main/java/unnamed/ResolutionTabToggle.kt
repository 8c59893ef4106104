/*
 * Click handler for the resolution page's two tabs: mode 0 selects the routine tab and any other
 * mode selects the advanced tab. Each branch marks its own tab selected and the other unselected,
 * stores its tab in audioListViews, and shows only its own content. A false isSelect changes
 * nothing.
 */
package unnamed

import android.view.View

class ResolutionTabToggle(val fragment: ResolutionFragment,val mode:Int) : Function1<Boolean, Unit> {

    override fun invoke(isSelect: Boolean) {
        when (mode){
            0->{
                fragment.binding.apply {
                    if (isSelect) {
                        fragment.binding.ltRoutine.setSelectState(true)
                        fragment.binding.ltAdvanced.setSelectState(false)

                        fragment.audioListViews == fragment.binding.ltRoutine
                        fragment.audioListViews = fragment.binding.ltRoutine
                        fragment.binding.viewRoutine.setVisibility(View.VISIBLE)
                        fragment.binding.groupAdvanced.setVisibility(View.GONE)
                    }
                }

            }
            else ->{
                fragment.binding.apply {
                    if (isSelect) {
                        fragment.binding.ltRoutine.setSelectState(false)
                        fragment.binding.ltAdvanced.setSelectState(true)
                        // The advanced tab becomes the stored reference, mirroring the routine
                        // branch.
                        fragment.audioListViews = fragment.binding.ltAdvanced
                        fragment.binding.groupAdvanced.setVisibility(View.VISIBLE)
                        fragment.binding.viewRoutine.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
