/*
 * Holds per-queue reading state: an allocator and sample stream, a metadata queue, two keyed ring
 * buffers of formats and start times, a ring buffer of long timestamps, and the current downstream
 * and upstream formats. reset empties the timestamp buffer and trims the keyed queues to their
 * newest entry.
 */
package unnamed;

public final class SampleQueueState {

    public final Allocator allocator;
    public final SampleStream sampleStream;
    public final SampleMetadataQueue metadataQueue;
    public final FdLeakRingBuffer formatQueue;
    public final FdLeakRingBuffer timeQueue;
    public final RingBuffer timestampBuffer;

    public Format downstreamFormat;
    public long lastReadTimeUs;
    public long largestQueuedTimeUs;
    public Format upstreamFormat;

    public SampleQueueState(Allocator allocator, SampleStream sampleStream) {
        this.allocator = allocator;
        this.sampleStream = sampleStream;
        this.metadataQueue = new SampleMetadataQueue();
        this.formatQueue = new FdLeakRingBuffer(5, false);
        this.timeQueue = new FdLeakRingBuffer(5, false);
        RingBuffer ringBuffer = new RingBuffer(0);
        // Capacity is a power of two so indices can be wrapped with a mask
        int capacity = 16;
        // 16 has exactly one set bit, so this branch is skipped and capacity stays 16 with mask
        // 15; index 17 then wraps to 17 & 15 = 1.
        if (Integer.bitCount(16) != 1) {
            capacity = Integer.highestOneBit(15) << 1;
        }
        ringBuffer.headIndex = 0;
        ringBuffer.size = 0;
        ringBuffer.data = new long[capacity];
        ringBuffer.mask = capacity - 1;
        this.timestampBuffer = ringBuffer;
        this.downstreamFormat = Format.UNKNOWN;
        // Starts at Long.MIN_VALUE + 1, and reset restores the same value.
        this.lastReadTimeUs = -9223372036854775807L;
    }


    public void reset() {

        // Zeroing head and size empties the buffer while keeping its array.
        this.timestampBuffer.headIndex = 0;
        this.timestampBuffer.size = 0;
        lastReadTimeUs = -9223372036854775807L;
        if (this.timeQueue.size() > 0) {
            AppContainer.checkState(this.timeQueue.size() > 0);

            while (this.timeQueue.size() > 1) {
                this.timeQueue.pollFirst();
            }

            // Only the newest start time survives and is re-added under key 0; getClass throws
            // NullPointerException if that entry is null.
            Long startPos = (Long) this.timeQueue.pollFirst();
            startPos.getClass();
            this.timeQueue.add(startPos, 0L);
        }

        // With no upstream format, the newest queued format becomes it; otherwise every queued
        // format is discarded.
        if (this.upstreamFormat == null) {

            if (this.formatQueue.size() <= 0) return;
            AppContainer.checkState(this.formatQueue.size() > 0);

            while (this.formatQueue.size() > 1) {
                this.formatQueue.pollFirst();
            }

            Format format = (Format) this.formatQueue.pollFirst();
            format.getClass();
            this.upstreamFormat = format;
            return;
        }

        this.formatQueue.clear();

    }

}
