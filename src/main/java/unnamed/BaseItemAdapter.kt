package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.ObjectAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over [data] whose rows are inflated from [layoutId] and bound by the subclass.
 * [objectAdapter] gives the same list with an observable: changes announced there reach the
 * bound list. A click on a row goes to [itemClickListener] with the row's position.
 */
abstract class BaseItemAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<ItemViewHolder>() {

    val data: MutableList<Any?> = ArrayList()

    var itemClickListener: ItemClickListener? = null

    val objectAdapter = ObjectList(data)

    init {
        objectAdapter.observable.registerObserver(object : ObjectAdapter.DataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        })
    }

    /** Inserts the items at the position. */
    fun insertGroups(position: Int, items: List<T>) {
        data.addAll(position, items)
        notifyItemRangeInserted(position, items.size)
    }

    fun getItem(position: Int): Any? = data.getOrNull(position)

    override fun getItemCount(): Int = data.size

    open fun createViewHolder(parent: ViewGroup): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    abstract fun bindViewHolder(holder: ItemViewHolder, item: T)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = createViewHolder(parent)
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(v, position)
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindViewHolder(holder, data[position] as T)
    }

    /** The list with its change observable. */
    class ObjectList(val items: MutableList<Any?>) {
        val observable = AdapterObservable()
    }
}
