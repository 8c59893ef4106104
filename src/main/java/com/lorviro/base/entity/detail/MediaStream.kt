/*
 * Wraps an optional list of resolution strings that defaults to null rather than empty.
 */
package com.lorviro.base.entity.detail

import java.io.Serializable

data class MediaStream(val resolutions: List<String>? = null) : Serializable
