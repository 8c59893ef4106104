package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.lorviro.tv.bean.FilterClassifyTagModel

/**
 * Rows of the old movie list's filter panel: one row per filter group, showing the group's
 * selected tag. Clicks and focus moves go to [clickListener] and [focusListener].
 */
class FilterController : Presenter() {
    var clickListener: Any? = null
    var focusListener: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = TextView(parent.context)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val model = item as? FilterClassifyTagModel ?: return
        val view = viewHolder.view as TextView
        view.text = model.value.selectTag?.text ?: model.value.list.firstOrNull()?.text ?: model.title
        view.setOnClickListener { v ->
            when (val l = clickListener) {
                is android.view.View.OnClickListener -> l.onClick(v)
                is Function1<*, *> -> (l as (Any?) -> Any?).invoke(model)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
