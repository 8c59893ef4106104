package com.lorviro.tv.modules.detail.operate

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import unnamed.FavoriteAndWatchDto

/** Requests the operate bar sends to its ClassifyViewModel. */
sealed class ClassifyIntent {
    /** A TV item: show the episode picker instead of playing. */
    object ReqShowVisible : ClassifyIntent()

    /** Play the item with the streams chosen so far. */
    data class ReqPlay(val params: RouterItemParams) : ClassifyIntent()

    /**
     * Favorite or watched was pressed; carries the item's current flags, with the watched flag
     * flipped when watched was pressed.
     */
    data class OnFavoriteOrWatchSetup(val dto: FavoriteAndWatchDto) : ClassifyIntent()
}

/** What the player route needs to open an item. */
data class RouterItemParams(
    val type: String? = null,
    val guid: String? = null,
    val code: Int? = null,
    val itemDetail: ItemDetailModel? = null,
    val videoStream: VideoStream? = null,
    val audioStream: AudioStream? = null,
    val subTitleStream: SubtitleStream? = null,
)
