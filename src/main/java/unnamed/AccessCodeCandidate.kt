/*
 * Pairs an access code with flags marking which kinds of access code it is.
 */
package unnamed

data class AccessCodeCandidate(
    val accessCode: String,
    val isPathAccessCode: Boolean,
    val isStoredAccessCode: Boolean,
    val isGeneralAccessCode: Boolean,
)
