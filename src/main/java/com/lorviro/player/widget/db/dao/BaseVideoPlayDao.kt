package com.lorviro.player.widget.db.dao

import com.lorviro.player.widget.db.base.BaseDao
import com.lorviro.player.widget.db.entity.BaseVideoPlayEntity

/** The baseVideoPlay table: saved playback entries by guid. */
abstract class BaseVideoPlayDao : BaseDao<BaseVideoPlayEntity>() {
    abstract fun getVideoByGuid(guid: String?): BaseVideoPlayEntity?

    abstract fun getByGuidDataList(guid: String?): List<BaseVideoPlayEntity?>
}
