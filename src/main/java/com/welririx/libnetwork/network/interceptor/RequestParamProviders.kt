/*
 * Holds the replaceable global parameter provider; defaults to returning no parameters.
 */
package com.welririx.libnetwork.network.interceptor

import kotlin.jvm.Volatile

object RequestParamProviders {
    @Volatile
    var provider: RequestParamProvider = RequestParamProvider {
        emptyMap()
    }
}
