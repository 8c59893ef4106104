/*
 * Loads sort settings for a directory list view model, scoped by the model's scope id.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel

object DirectoryListLoader {
    /**
     * Uses a fixed folder key instead of the model's own setting key.
     */
    suspend fun loadFolderSetting(viewModel: DirectoryListViewModel) = viewModel.settingStore.loadSortSettings("mdb:list:setting:folder", viewModel.getScopeId())
    suspend fun loadSettingKey(viewModel: DirectoryListViewModel) = viewModel.settingStore.loadSortSettings(viewModel.getSettingKey(), viewModel.getScopeId())
}
