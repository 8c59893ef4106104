/*
 * Treats a null Boolean as false, so only an actual true gives true.
 */
@file:JvmName("IsTrueKt")
package unnamed

fun Boolean?.isTrue(): Boolean = this == true
