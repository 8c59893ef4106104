/*
 * IOException raised when a request body cannot be snapshotted for the native transport.
 */
package com.welririx.libnetwork.network.transport

import java.io.IOException

class UnsupportedAndroidRequestBodyException(
    message: String,
    cause: Throwable? = null,
) : IOException(message, cause)
