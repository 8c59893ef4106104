/*
 * Returns a callback that factory builds over the BufferHolder's shared byte array, reusing that
 * array when it is large enough and replacing it otherwise.
 */
package unnamed;

public final class BufferProvider implements kotlin.jvm.functions.Function0<Object> {

    public final BufferHolder source;
    public final int size;
    public final SnapshotTransformer factory;

    public BufferProvider(BufferHolder source, int size, SnapshotTransformer factory) {
        this.source = source;
        this.size = size;
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        byte[] buffer = source.buffer;
        if (buffer == null || buffer.length < size) {
            // grow the shared buffer, never beyond 1 MiB
            int newSize = Math.max(size,
                    (buffer != null ? buffer.length : 0) * 2);
            if (newSize > 1048576) newSize = 1048576;
            source.buffer = buffer = new byte[newSize];
        }
        return (kotlin.jvm.functions.Function0<?>) factory.invoke(buffer);
    }
}
