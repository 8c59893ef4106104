/*
 * Holds the media album list and the play list items together as a single value.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.PlayListItemModel

data class HomeInitialData(
    val mediaGallery: List<MediaAlbumModel>,
    val playList: List<PlayListItemModel>,
)
