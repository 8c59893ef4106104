/*
 * Row type for the baseVideoPlay table; a null id lets SQLite assign one on insert.
 */
package com.lorviro.player.widget.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "baseVideoPlay")
data class BaseVideoPlayEntity(
    @PrimaryKey(autoGenerate = true) var id :Int? = null,
    var guid:String? = null,
    var name:String? = null
)
