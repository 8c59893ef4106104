package unnamed

/** Why an access-code check failed; the order (0..3) is the order of the toast texts. */
enum class AccessError {
    INVALID,
    TOO_MANY,
    NETWORK,
    SERVICE_UNAVAILABLE,
}
