/*
 * Pairs the lan string with a name, and equality compares both fields.
 */
package com.lorviro.tv.bean

data class PlayerLanguageModel(val lan: String, val name: String)
