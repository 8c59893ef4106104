package unnamed

/**
 * What an access-code check ends in (AccessCodeChecker.checkAccess):
 * - [AccessGranted]: the server let us in, with the code it accepted (may be null);
 * - [AccessPrompt]: a code is needed, so the code screen opens. [AccessPrompt.code] is a code to
 *   prefill (the rejected one), [AccessPrompt.clearSaved] says a remembered code stopped working,
 *   and [AccessPrompt.invalid] says the code just tried was wrong;
 * - [AccessRejected]: the server refused this client;
 * - [AccessFailure]: the check could not finish (too many tries, network, service down).
 * Screens name them differently (SuccessResult/FailureResult/CancelResult/ErrorResult on the
 * splash, AccessCodeSuccess/Retry/Done/Failed on the connect screen); those names point here.
 */
interface AccessOutcome

class AccessGranted(@JvmField val acceptedAccessCode: String?) : SuccessResult(acceptedAccessCode), AccessOutcome {
    val code: String? get() = acceptedAccessCode
}

/**
 * flags: 3 = a code is required, 4 = the code just tried was wrong (it comes back in [code]),
 * 7 = a plain check is already running.
 */
class AccessPrompt(
    @JvmField val flags: Int,
    @JvmField val code: String?,
    @JvmField val clearSaved: Boolean,
) : FailureResult(null), AccessOutcome {
    val invalid: Boolean get() = flags == 4
    override val isInvalid: Boolean get() = clearSaved
    override val needToast: Boolean get() = invalid
    override val message: String? get() = code
}

object AccessRejected : AccessOutcome

class AccessFailure(@JvmField val failure: AccessError) : AccessOutcome {
    val errorType: AccessError get() = failure
}
