/*
 * Pairs an AccessCodeCandidate with its AccessResult in one value object.
 */
package unnamed

data class AccessCodeCandidateResult(
    val candidate: AccessCodeCandidate,
    val result: AccessResult
)
