/*
 * PlayerUiEvent that carries an index: two events are equal exactly when their indexes match, the
 * hash is the index itself, and toString gives WatchEndEvent(index=3) for index 3.
 */
package unnamed;

public final class WatchEndEvent implements PlayerUiEvent {
    public final int index;

    public WatchEndEvent(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchEndEvent)) {
            return false;
        }
        return this.index == ((WatchEndEvent) obj).index;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

    @Override
    public final String toString() {
        return new StringBuilder("WatchEndEvent(index=").append(this.index).append(')').toString();
    }
}
