package unnamed

import com.lorviro.tv.modules.search.SearchActivity

/** Receives clicks on search results; the screen behind it handles history and navigation. */
interface MoviesClickListener {
    val activity: SearchActivity
}
