package unnamed

/**
 * Holder handed to item listeners of the adapters built on BaseListAdapter (keyboard keys and
 * search results): the same view holder those adapters create.
 */
typealias ItemHolder = ItemViewHolder
