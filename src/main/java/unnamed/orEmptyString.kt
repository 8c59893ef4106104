/*
 * Turns a null string into "", and returns any other string unchanged.
 */
@file:JvmName("OrEmptyStringKt")
package unnamed

fun String?.orEmptyString(): String = this ?: ""
