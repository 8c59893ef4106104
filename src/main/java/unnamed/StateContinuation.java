/*
 * Continuation frame that stores the resumed result and sets the sign bit of label before
 * re-entering KeyUtils.execute with itself.
 */
package unnamed;

public final class StateContinuation extends Continuation2 {
    public FlowCollector flow;
    public Object result;
    public int label;

    public StateContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The caller sees what execute returns: its value, or suspension.
        return KeyUtils.execute(null, null, this);
    }
}
