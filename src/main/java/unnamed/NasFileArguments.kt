package unnamed

import java.io.Serializable

/**
 * Arguments for nas file navigation
 */
data class NasFileArguments(
    val path: String,
    val rootList: List<*>,
    val title: String,
    val focusedPosition: Int,
): Serializable
