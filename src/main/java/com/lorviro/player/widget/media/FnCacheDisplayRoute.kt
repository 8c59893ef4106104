/*
 * Decides whether the buffer display reads cache snapshots: only for configured, non-live IJK
 * playback whose actual scheme starts with fncache, ignoring case, and which has a non-blank
 * connection.
 */
package com.lorviro.player.widget.media

import unnamed.StringHelper

object FnCacheDisplayRoute {
    @JvmStatic
    fun usesSnapshot(
        configured: Boolean,
        live: Boolean,
        ijk: Boolean,
        actualScheme: String?,
        connection: String?
    ): Boolean = configured &&
        !live &&
        ijk &&
        actualScheme != null &&
        StringHelper.startsWith(actualScheme, "fncache", true) &&
        connection != null &&
        !StringHelper.isBlank(connection)
}
