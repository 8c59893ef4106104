package unnamed

/**
 * A failed outcome. As the state of a pending HTTP future it carries the [error] the call failed
 * with; as an access-code check outcome ([AccessPrompt]) it says whether the saved code should be
 * dropped ([isInvalid]), whether to toast that the code was wrong ([needToast]) and which code to
 * prefill on the code screen ([message]).
 */
open class FailureResult(@JvmField val error: Throwable?) {
    open val isInvalid: Boolean get() = false
    open val needToast: Boolean get() = false
    open val message: String? get() = error?.message
}
