/*
 * Suspends while collecting one of three favorite-type flows into a FavoriteCollector tagged with
 * the same index.
 */
package unnamed

import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel

// 按 index 收集 ViewModel 中对应的数据流
suspend fun loadFavorites(fragment: ServiceHost, index: Int) {
    val vm = fragment.getViewModel()
    // Any index other than 0 or 1, negatives included, collects resultFlow with tag 2.
    when (index) {
        0 -> vm.favoriteFlow.collect(FavoriteCollector(fragment, 0))
        1 -> vm.updateFlow.collect(FavoriteCollector(fragment, 1))
        else -> vm.resultFlow.collect(FavoriteCollector(fragment, 2))
    }
}

// R8 names: the host is the favorite list page, its collector the page's FavoriteTypeListener, and the three
// flows are the ones FavoriteTypeCoroutine collects (items, filter tags, status).
private typealias ServiceHost = FavoriteTypeFragment
private typealias FavoriteCollector = FavoriteTypeListener
private val FavoriteTypeViewModel.favoriteFlow get() = ldSectionedData
private val FavoriteTypeViewModel.updateFlow get() = filterTagsFlow
private val FavoriteTypeViewModel.resultFlow get() = ldLoadState
