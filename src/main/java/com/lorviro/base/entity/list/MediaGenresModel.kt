/*
 * Pairs a genre id with its text value; both are required and the object is Serializable.
 */
package com.lorviro.base.entity.list

import java.io.Serializable

data class MediaGenresModel(
    val id: Int,
    val value: String
): Serializable {
    override fun toString(): String {
        return "MediaGenresModel(id=$id, value=$value)"
    }
}
