/*
 * Mutable holder of a guid and its selection flag; as a plain class, it compares by reference.
 */
package com.lorviro.tv.bean

class IsFavoriteWatchModel(var guid: String, var isSelect: Boolean)
