/*
 * Holds an optional list of resolution strings, null by default.
 */
package com.lorviro.base.entity.list

import java.io.Serializable

data class MediaStream(
    val resolutions: List<String>? = null
): Serializable
