/*
 * Pairs an Int size with its text label; equality compares both fields.
 */
package com.lorviro.tv.bean

data class PlayerSubtitleSizeModel(val size: Int, val text: String)
