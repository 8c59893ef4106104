/*
 * Names that adapters, holders and views of another R8 pass use (DirectoryHorizontalViewHolder,
 * FavoriteTabAdapter, TabViewHolder, HorizontalTabRecyclerView, ClassPresenterSelector,
 * ViewLayoutChangeHandler), given to the tree's classes that do that work, and the few small types
 * the tree lacks, written from their calls.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.bean.FavoriteTypeModel

/** The base holder of a poster-list row, whose adapter sizes the row by its aspect ratio. */
typealias AdapterViewHolder = MovieViewHolder

/** A source of tab items. */
interface TabProvider {
    val items: List<*>
}

/** The favorites page's tabs: one per favorite type. */
class FavoriteTabProvider(override val items: List<FavoriteTypeModel>) : TabProvider

/** Holder of one favorites tab; its item view is the title. */
class FavoriteTabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var titleView: TextView
}

/** A holder that binds its item. */
interface Bindable {
    fun bind()
}

/** A map kept in two sorted arrays. */
open class BaseKeyedMap<K, V> : SimpleArrayMap<K, V>()

/** The keyed map a selector keeps per row class. */
class KeyedMap<K, V> : BaseKeyedMap<K, V>()

/** Picks the adapter (presenter) that makes the row of an item. */
abstract class AdapterSelector {
    abstract fun getPresenter(item: Any): BaseRecyclerAdapter
}

/** A view's last place on screen: its x and the visible frame of its window. */
class ScreenPositionView {
    var screenX = 0
    val visibleFrame = Rect()
}
