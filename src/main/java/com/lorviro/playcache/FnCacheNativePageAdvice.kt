/*
 * Gates one native call behind an inclusive length check and a flag computed lazily on first use,
 * so repeat calls skip the flag's setup.
 */
package com.lorviro.playcache

import java.io.File

import unnamed.AppUtils
import unnamed.ObjectFactory

/**
 * Asks native code for page cache advice on a file.
 *
 * Returns -10000 when the length is outside 1 byte..10 MiB, when native advice is disabled,
 * or when the native method cannot be linked.
 */
internal object FnCacheNativePageAdvice {
    private val enabled = AppUtils.createUnsafeLazy(ObjectFactory(21))

    fun advise(file: File, length: Long): Int {
        // The range is inclusive: 10485760 bytes passes, while 0 and 10485761 do not.
        if (length !in 1..(10 * 1024 * 1024).toLong()) return -10000
        if (!(enabled.value as Boolean)) return -10000
        return try {
            // An unloaded or missing native library surfaces as UnsatisfiedLinkError, a
            // LinkageError subclass, so it is caught below.
            adviseFile(file.absolutePath, length)
        } catch (e: LinkageError) {
            -10000
        }
    }

    @Suppress("FunctionName")
    private external fun adviseFile(path: String, length: Long): Int
}
