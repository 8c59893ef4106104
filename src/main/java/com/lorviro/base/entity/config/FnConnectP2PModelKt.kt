/*
 * Builds version-8 UUIDs: a 48-bit millisecond timestamp fills the first six bytes, secure random
 * bytes fill the other ten, and then the version and variant bits are stamped in.
 */
package com.lorviro.base.entity.config

import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.UUID

private fun SecureRandom.nextBytes(array: ByteArray, from: Int, to: Int) {
    val newSize = to - from
    val newArray = ByteArray(newSize)
    nextBytes(newArray)
    newArray.copyInto(array, destinationOffset = from, startIndex = 0, endIndex = newSize)
}

/**
 * Writes the low size bytes big-endian, so with size 6 only the low 48 bits of the value survive.
 */
private fun Long.toBytes(size: Int = 6): ByteArray {
    val result = ByteArray(size)
    for (i in 0 until size) result[size - 1 - i] = (this shr (i * 8)).toByte()
    return result
}

fun uuidV8(): UUID {
    val random = SecureRandom()
    val array = ByteArray(16)
    System.currentTimeMillis().toBytes().copyInto(array, destinationOffset = 0, startIndex = 0, endIndex = 6)
    random.nextBytes(array, 6, 16)
    // Keeps the low nibble and sets the high nibble to 8, which marks version 8.
    array[6] = (array[6].toInt() and 15 or 128).toByte() // version
    array[8] = (array[8].toInt() and 63 or 128).toByte() // variant
    return ByteBuffer.wrap(array).let { UUID(it.long, it.long) }
}
