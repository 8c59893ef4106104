package unnamed

import com.lorviro.tv.modules.search.SearchActivity

/** Receives clicks on search history entries; the screen behind it runs the search. */
interface SearchListener {
    val activity: SearchActivity
}
