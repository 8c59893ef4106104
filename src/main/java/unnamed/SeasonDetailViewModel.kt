package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.list.MediaItemList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Detail state of the season page. */
class SeasonDetailViewModel : DetailViewModel() {
    /** The episodes of the shown season (the episode strip); empty until loaded. */
    val episodes = MutableStateFlow<List<EpisodeItemModel>>(emptyList())

    /** The seasons of the show (the season strip); empty until loaded. */
    val seasons = MutableStateFlow<List<MediaItemList>>(emptyList())

    /**
     * Loads the episodes of season [guid] and the seasons of its show [showGuid]. A failed request
     * leaves its list as it was.
     */
    fun loadSeason(guid: String, showGuid: String?) {
        viewModelScope.launch {
            runCatching { NetworkHolder.api.listEpisodes(guid).data }.getOrNull()?.let { episodes.value = it }
            if (!showGuid.isNullOrEmpty()) {
                runCatching { NetworkHolder.api.listSeasons(showGuid).data }.getOrNull()?.let { seasons.value = it }
            }
        }
    }
}
