/*
 * A CancellationException that carries the cancelled job and attaches a cause only when one is
 * given. It records no stack trace, and equality and hashing combine message, job and cause, so
 * two instances for the same job and reason compare equal.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

internal class JobCancellationException(
    message: String,
    cause: Throwable?,
    job: CancellableJob
) : CancellationException(message) {
    /**
     * The job that was cancelled.
     */
    @Transient
    @JvmField
    val job: Job = job

    init {
        if (cause != null) initCause(cause)
    }

    // The stack trace is never recorded.
    override fun fillInStackTrace(): Throwable {
        setStackTrace(emptyArray())
        return this
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    /**
     * message is non-null because the constructor requires a String.
     */
    override fun hashCode(): Int = (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String = "${super.toString()}; job=$job"
}
