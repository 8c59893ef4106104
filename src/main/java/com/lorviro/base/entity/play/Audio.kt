/*
 * Audio track details; both fields default to null when missing from input.
 */
package com.lorviro.base.entity.play

import java.io.Serializable

data class Audio(
    val encoder: String? = null,
    val channels: Int? = null,
) : Serializable
