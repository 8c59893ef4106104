/*
 * Serializable wrapper around a map from string keys to Long values.
 */
package com.lorviro.base.entity.play

import java.io.Serializable

data class MediaSumModel(
    val data: Map<String, Long>
): Serializable
