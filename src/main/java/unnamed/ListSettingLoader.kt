package unnamed

import com.lorviro.tv.ui.movie_list.viewmodel.MediaLibraryListViewModel

// Loads the stored list settings of the media library; kind 0 reads the list key, any other kind the folder key.
internal class ListSettingLoader(private val viewModel: MediaLibraryListViewModel, private val kind: Int) {
    suspend fun load(): Any? = when (kind) {
        // Both kinds read under the same viewModel.scopeId; only the storage key differs.
        0 -> viewModel.settingStore.loadSortSettings("mdb:list:setting", viewModel.getScopeId())
        else -> viewModel.settingStore.loadSortSettings("mdb:list:setting:other:folder", viewModel.getScopeId())
    }
}
