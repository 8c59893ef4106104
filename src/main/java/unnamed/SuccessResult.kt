package unnamed

/**
 * A successful outcome. As an access check result it carries the verified access code (null when
 * none was returned); INSTANCE is the plain success value handed to callbacks.
 */
open class SuccessResult(@JvmField val accessCode: String? = null) {
    companion object {
        @JvmField
        val INSTANCE = SuccessResult()
    }
}
