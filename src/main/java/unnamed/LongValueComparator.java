/*
 * Orders numeric keys by the long values they map to in source.values, treating a missing key as
 * 0. Both order branches run the same code, so order does not change the result.
 */
package unnamed;

import java.util.Comparator;

public final class LongValueComparator implements Comparator {
    public final int order;
    public final CacheMetadata source;

    public LongValueComparator(CacheMetadata source, int order) {
        this.order = order;
        this.source = source;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.order) {
            case 0:
            default:
                long firstKey = ((Number)first).longValue();
                CacheMetadata metadata = this.source;
                // Keys are looked up as Long values, so a map keyed by another boxed type would
                // always miss and every key would compare as 0.
                Long firstBoxed = (Long)metadata.values.get(firstKey);
                long firstValue = firstBoxed != null ? firstBoxed : 0L;
                long secondKey = ((Number)second).longValue();
                Long secondBoxed = (Long)metadata.values.get(secondKey);
                long secondValue = secondBoxed != null ? secondBoxed : 0L;
                // For example, with values {1: 50}, key 1 compares as 50 and key 2 as 0; the
                // ordering itself comes from compareNullable.
                return RoundedViewHelper.compareNullable(firstValue, secondValue);
            case 1:
                long leftKey = ((Number)first).longValue();
                CacheMetadata meta = this.source;
                Long leftBoxed = (Long)meta.values.get(leftKey);
                long leftValue = leftBoxed != null ? leftBoxed : 0L;
                long rightKey = ((Number)second).longValue();
                Long rightBoxed = (Long)meta.values.get(rightKey);
                long rightValue = rightBoxed != null ? rightBoxed : 0L;
                return RoundedViewHelper.compareNullable(leftValue, rightValue);
        }
    }
}
