package unnamed

import android.view.ViewGroup

/**
 * Makes and binds the rows of a list (a presenter): subclasses override one of the create forms
 * and one of the bind forms.
 */
abstract class BaseRecyclerAdapter {
    open fun createViewHolder(parent: ViewGroup): ItemViewHolder = onCreateViewHolder(parent)

    open fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder =
        throw UnsupportedOperationException("${javaClass.name} makes no rows")

    open fun bind(viewHolder: ItemViewHolder, item: Any?) = bindViewHolder(viewHolder, item)

    open fun bindViewHolder(viewHolder: ItemViewHolder, data: Any?) = onBindViewHolder(viewHolder, data)

    open fun onBindViewHolder(viewHolder: ItemViewHolder, data: Any?) {}

    open fun onViewRecycled(viewHolder: ItemViewHolder) = recycleViewHolder(viewHolder)

    open fun recycleViewHolder(viewHolder: ItemViewHolder) {}
}
