/*
 * Pairs a display text with a Float speed value as one immutable data class.
 */
package com.lorviro.tv.bean

data class PlayerSpeedModel(val text: String, val speed: Float)
