/*
 * Wraps a ListUpdate and merges consecutive m, r or z calls on touching ranges into one pending
 * call. That call reaches the delegate only when a call of another kind or on a non-touching range
 * arrives, or when dispatchPending runs. f is never batched: it flushes and passes straight
 * through. The last batch stays held until dispatchPending is called.
 */
package unnamed;

public final class BatchingListUpdateCallback implements ListUpdate {
    public final ListUpdate delegate;
    /**
     * 0 means nothing is pending; 1, 2 and 3 stand for a held m, r and z call.
     */
    public int pendingOp = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;

    public BatchingListUpdateCallback(ListUpdate delegate) {
        this.delegate = delegate;
    }

    public final void dispatchPending() {
        int op = this.pendingOp;
        if (op == 0) {
            return;
        }
        if (op == 1) {
            this.delegate.m(this.pendingPosition, this.pendingCount);
        } else if (op == 2) {
            this.delegate.r(this.pendingPosition, this.pendingCount);
        } else if (op == 3) {
            this.delegate.z(this.pendingPosition, this.pendingCount);
        }
        this.pendingOp = 0;
    }

    @Override
    public final void f(int position, int count) {
        dispatchPending();
        this.delegate.f(position, count);
    }

    @Override
    public final void m(int position, int count) {
        // Merges when the new position falls inside the held range or right after it: held (5, 3)
        // plus m(7, 2) becomes (5, 5).
        if (this.pendingOp == 1 && position >= this.pendingPosition && position <= this.pendingPosition + this.pendingCount) {
            this.pendingCount += count;
            this.pendingPosition = Math.min(position, this.pendingPosition);
            return;
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingOp = 1;
    }

    @Override
    public final void r(int position, int count) {
        // Merges when the held position lies within the new range: held (5, 3) plus r(3, 2)
        // becomes (3, 5).
        if (this.pendingOp == 2 && this.pendingPosition >= position && this.pendingPosition <= position + count) {
            this.pendingCount += count;
            this.pendingPosition = position;
            return;
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingOp = 2;
    }

    @Override
    public final void z(int position, int count) {
        if (this.pendingOp == 3) {
            int pendingEnd = this.pendingPosition;
            int pendingCount = this.pendingCount;
            int pendingStart = pendingEnd;
            // Overlapping or adjacent ranges become their union: held (5, 3) plus z(7, 4) gives
            // start 5 and count max(8, 11) - 5 = 6.
            if (position <= pendingEnd + pendingCount && (position + count) >= pendingStart) {
                this.pendingPosition = Math.min(position, pendingStart);
                this.pendingCount = (Math.max(pendingStart + pendingCount, position + count) - this.pendingPosition);
                return;
            }
        }
        dispatchPending();
        this.pendingPosition = position;
        this.pendingCount = count;
        this.pendingOp = 3;
    }
}
