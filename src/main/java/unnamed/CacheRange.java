/*
 * Immutable half-open range from start up to endExclusive, with value equality over both bounds.
 */
package unnamed;

public final class CacheRange {
    public final long endExclusive;
    public final long start;

    public CacheRange(long start, long endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    public final long length() {
        // Nothing checks the order of the bounds, so an end below the start gives a negative
        // length. For example, start 10 and end 25 give 15.
        return this.endExclusive - this.start;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CacheRange) || this.start != ((CacheRange) o).start) {
            return false;
        }

        return this.endExclusive == ((CacheRange) o).endExclusive;
    }

    @Override
    public int hashCode() {
        long start = this.start;
        long end = this.endExclusive;
        // Each long is folded to an int by XORing its high and low halves, as Long.hashCode does,
        // and the two results are combined with 31.
        return (int) (start ^ start >>> 32) * 31 + (int) (end ^ end >>> 32);
    }

    @Override
    public String toString() {
        // The text form uses the FnCacheRange label, not the class name.
        return "FnCacheRange(start=" + this.start + ", endExclusive=" + this.endExclusive + ")";
    }
}
