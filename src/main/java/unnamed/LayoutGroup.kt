package unnamed

/** Groups of the layout options: poster orientation, or list/grid view. */
enum class LayoutGroup { POSTER, VIEW }
