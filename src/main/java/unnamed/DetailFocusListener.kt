package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.ui.detail.view.EpisodeLargeCardView

class DetailFocusListener(val type: Int) : ItemFocusListener {

    override fun onItemFocusChanged(position: Int, view: View?, hasFocus: Boolean) {
        when (type) {
            4 -> {
                view?.requestFocusCallback(hasFocus)
            }
            5 -> {
                (view as? EpisodeLargeCardView)?.onFocusChange(view, hasFocus)
            }
            else -> {
                view?.requestFocusCallback(hasFocus)
            }
        }
    }

    /** Lists that report the holder instead of the position (the sort dialog's tags). */
    override fun onItemFocusChanged(view: View?, hasFocus: Boolean, vh: RecyclerView.ViewHolder?) =
        onItemFocusChanged(vh?.bindingAdapterPosition ?: RecyclerView.NO_POSITION, view, hasFocus)

    /** The focused row grows a little and is drawn above its neighbours. */
    private fun View.requestFocusCallback(hasFocus: Boolean) = FocusStateHelper(0).applyFocus(this, hasFocus)
}
