/*
 * Pairs an integer aspect ratio with its display text, compared by both fields.
 */
package com.lorviro.tv.bean

data class PlayerAspectRatioModel(val aspectRatio: Int, val text: String)
