/*
 * Holds a single boolean flag in a data class compared by value.
 */
package com.lorviro.tv.bean

data class PlayerAutoSwitchModel(val boolean: Boolean)
