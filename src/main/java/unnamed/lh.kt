/*
 * Callback contract that receives a result and exposes its SourceInput context.
 */
package unnamed

public interface lh<T> {
    public val context: SourceInput

    public fun resumeWith(result: Any?)
}
