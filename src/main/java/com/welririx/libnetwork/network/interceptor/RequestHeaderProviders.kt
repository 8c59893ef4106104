/*
 * Holds the replaceable global header provider; defaults to returning no headers.
 */
package com.welririx.libnetwork.network.interceptor

import kotlin.jvm.Volatile

object RequestHeaderProviders {
    @Volatile
    var provider: RequestHeaderProvider = RequestHeaderProvider {
        emptyMap()
    }
}
