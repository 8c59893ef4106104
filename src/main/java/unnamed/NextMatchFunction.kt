/*
 * A function reference that finds the next regex match after a MatchResultHolder. It resumes a
 * fresh matcher of the same pattern over the same input at the end of the previous match, and
 * returns null when no further match exists.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class NextMatchFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<MatchResultHolder, Any?> {
    override fun invoke(p1: MatchResultHolder): MatchResultHolder? {
        val input = p1.input
        val matcher = p1.matcher
        // An empty match advances by one so the search does not stay in place
        val from = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        // After an empty match at the very end, from is length + 1, so the search stops and
        // returns null.
        if (from <= input.length) {
            val next = matcher.pattern().matcher(input)
            if (!next.find(from)) {
                return null
            }
            return MatchResultHolder(next, input)
        }
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NextMatchFunction(1, MatchResultHolder::class.java, "next", "next()Lkotlin/text/MatchResult;", 0)
    }
}
