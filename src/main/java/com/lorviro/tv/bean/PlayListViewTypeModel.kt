/*
 * Value holding a card flag and a nullable group index.
 */
package com.lorviro.tv.bean

data class PlayListViewTypeModel(val isCard: Boolean, val groupIndex: Int?)
