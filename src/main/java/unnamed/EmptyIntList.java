/*
 * A RandomSource whose nextBits and nextRawBits forward to RandomSource.Default. writeReplace
 * makes serialization write SerializedForm.INSTANCE in place of the instance.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyIntList extends RandomSource implements Serializable {
    @Override
    public final int nextBits(int i10) {
        return RandomSource.Default.nextBits(i10);
    }

    @Override
    public final int nextInt(int i10, int i11) {
        throw null;
    }

    @Override
    public final int nextRawBits() {
        return RandomSource.Default.nextRawBits();
    }

    private final Object writeReplace() {
        return SerializedForm.INSTANCE;
    }

    public EmptyIntList() {
        super(0);
    }
}
