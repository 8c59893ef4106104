/*
 * Loads the saved sort configuration for a media list, using one storage key for mode 0 and
 * another for every other mode, with the view model's list sort key as the fallback.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.viewmodel.MediaLibraryListViewModel

suspend fun loadListSetting(
    mode: Int,
    viewModel: MediaLibraryListViewModel,
) = when (mode) {
    0 -> {
        val fallbackSortKey = viewModel.listSortKey()
        viewModel.sortStore.loadSortConfig(
            "mdb:list:setting",
            fallbackSortKey,
        )
    }
    else -> {
        val fallbackSortKey = viewModel.listSortKey()
        viewModel.sortStore.loadSortConfig(
            "mdb:list:setting:other:folder",
            fallbackSortKey,
        )
    }
}

// R8 names of the view model's members: the fallback key is the list's scope id (as ListSettingLoader reads it),
// the store is its settingStore.
private fun MediaLibraryListViewModel.listSortKey() = getScopeId()
private val MediaLibraryListViewModel.sortStore get() = settingStore
private suspend fun SortSettingsController.loadSortConfig(key: String, mdbGuid: String) = loadSortSettings(key, mdbGuid)
