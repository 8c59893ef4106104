package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Adapter of a TrBoxScrollPageListView; pageCount items fill one page. */
abstract class PagerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    open val pageCount: Int = 1
}
