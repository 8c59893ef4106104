package unnamed

import com.lorviro.tv.modules.search.SearchActivity

/** The search screen as listener of its result grid and history list. */
class SearchActivityListener(override val activity: SearchActivity) : MoviesClickListener, SearchListener
