/*
 * Groups PlayQualityModel entries under an optional resolution, and list and progressive can
 * change after construction.
 */
package com.lorviro.tv.bean

import com.lorviro.base.entity.play.PlayQualityModel

data class PlayerQualityGroupModel(
    val resolution: String? = null,
    var progressive: Boolean = true,
    val list: MutableList<PlayQualityModel>
)
