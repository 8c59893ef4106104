/*
 * Shows classification cards: holders come from one layout, are bound with a localized title, a
 * count and a background, and get a focus-dependent border.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.bean.ClassifyModel

class ClassifyAdapter : EdgeMarginAdapter() {
    private val focusedSize by lazy { AppUtils.dpToPixels(4) }
    private val normalSize by lazy { ColorResolver.getColor(R.color.border_border_4) }

    override fun applyFocusSize(view: View?, z: Boolean, viewHolder: RecyclerView.ViewHolder?) {
        val holder = viewHolder as? ClassifyViewHolder
        holder?.binding?.ivClassifyPoster?.setBorder(
            if (z) (focusedSize as Number).toInt() else 0,
            (normalSize as Number).toInt()
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Margins are applied before the type check, so every holder gets them even if it is not a
        // ClassifyViewHolder.
        setItemMargins(holder, position)
        val classifyHolder = holder as? ClassifyViewHolder ?: return
        val model = getItem(position) as ClassifyModel?
        val binding = classifyHolder.binding
        binding.tvClassify.text = binding.root.context.getString(model!!.title)
        // A null count shows 0, and a null backgroundRes sets resource 0, which clears the
        // background.
        binding.tvClassifyCount.text = (model.count ?: 0).toString()
        binding.ivClassifyPoster.setBackgroundResource(model.backgroundRes ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_item_classify, parent, false)
        return ClassifyViewHolder(this, view)
    }
}
