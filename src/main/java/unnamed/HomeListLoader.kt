/*
 * Loads home-screen albums for a HomeViewModel in one of two modes chosen by constructor. The
 * two-argument form emits the full content into the view model's flow; the three-argument form
 * fetches the first section and reconciles the album lists with it. Both compare their label with
 * the current requestId, so a superseded request leaves shared state alone.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class HomeListLoader private constructor(
        val mode: Int,
        val viewModel: HomeViewModel,
        val label: Long,
        val collector: ((List<MediaAlbumModel>) -> Unit)?
) {

    constructor(viewModel: HomeViewModel, label: Long, collector: (List<MediaAlbumModel>) -> Unit) :
            this(1, viewModel, label, collector)

    constructor(viewModel: HomeViewModel, label: Long) : this(0, viewModel, label, null)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val homeViewModel = viewModel
                try {
                    // loadContent runs inside coroutineScope, so the emit waits for it; if it
                    // throws, nothing is emitted but the finally block still runs.
                    homeViewModel.contentFlow.emit(coroutineScope { homeViewModel.loadContent() })
                } finally {
                    // Only the latest request clears the loading flag
                    if (label == homeViewModel.requestId) {
                        homeViewModel.loading = false
                    }
                }
            }
            else -> run()
        }
    }

    suspend fun run() {
        val homeViewModel = viewModel
        // A null result ends the run with no change.
        homeViewModel.fetchFirstSection()?.let { newAlbums ->
            if (label == homeViewModel.requestId) {
                if (newAlbums.isEmpty()) {
                    homeViewModel.albums.clear()
                    homeViewModel.displayAlbums.clear()

                    val empty = emptyList<MediaAlbumModel>()
                    HomeAlbumCache.albums = empty

                    val user: UserInfoModel? = UserManager.getInstance().getUserInfo()
                    // A null user counts as non-manager and gets the plain empty layout.
                    if (user?.isManager() == true) {
                        homeViewModel.showEmptyLayout(R.layout.empty_home_admin)
                    } else {
                        homeViewModel.showEmptyLayout(R.layout.empty_home)
                    }

                    // The collector is non-null only from the three-argument constructor, which
                    // run depends on.
                    collector!!.invoke(empty)
                } else {
                    // The first load adopts the list wholesale and does not call the collector.
                    if (homeViewModel.albums.isEmpty()) {
                        homeViewModel.albums.addAll(newAlbums)
                        homeViewModel.displayAlbums.clear()
                        homeViewModel.displayAlbums.addAll(newAlbums)

                        HomeAlbumCache.albums = newAlbums
                    } else {
                        // Existing albums survive if their guid is in the new set or is null; new
                        // guids are not added. For example, current A,B,C and new A,C,D filter to
                        // A,C, so B leaves both lists and the collector gets [A,C]; new A,B,C,D
                        // keeps the same size and nothing happens.
                        val guids = newAlbums.mapNotNull { it.getGuid() }.toSet()
                        val filtered = homeViewModel.albums.filter { it.getGuid() == null || guids.contains(it.getGuid()) }

                        if (filtered.size != homeViewModel.albums.size) {
                            homeViewModel.albums.clear()
                            homeViewModel.albums.addAll(filtered)
                            homeViewModel.displayAlbums.removeAll { it.getGuid() != null && !guids.contains(it.getGuid()) }

                            HomeAlbumCache.albums = filtered

                            collector!!.invoke(filtered)
                        }
                    }
                }
            }
        }
    }
}
