package unnamed

/** Stream header names that are not forwarded while casting (the sender's own take their place). */
object CastHeaders {
    @JvmField
    val excludedHeaderNames: Set<String> = setOf("authorization", "cookie", "host", "x-access-code")
}
