package unnamed

/**
 * Answer of one server check (GET sys/version). [AllowedAccess] means the server answered; the
 * nested objects are the ways it can refuse or fail.
 */
abstract class CheckResult {
    object CODE_REQUIRED : CheckResult()
    object LIMITED : CheckResult()
    object DENIED : CheckResult()
    object SERVICE_UNAVAILABLE : CheckResult()
    object NETWORK : CheckResult()
    object UNAUTHORIZED : CheckResult()
    object FORBIDDEN : CheckResult()
    object BAD_GATEWAY : CheckResult()
    object CERT_ERROR : CheckResult()
    object UNKNOWN : CheckResult()
}

typealias AccessResult = CheckResult
