/*
 * Relays MediaCodec frame-rendered callbacks to a VideoSink: below SDK 30 the timestamp goes
 * through the sink's handler at the front of its queue, and from SDK 30 on it is passed straight
 * to handleFrameRendered on the callback's thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {

    public final int mode;
    public final VideoSink renderer;

    public FrameRenderedForwarder(DecoderContext mediaCodec, VideoSink videoSink, int mode) {
        this.mode = mode;
        this.renderer = videoSink;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Every mode value takes the same path; the renderer field is read in both branches.
        switch (this.mode) {
            case 0:
                VideoSink videoSink = this.renderer;
                Handler handler = videoSink.handler;
                if (MediaUtil.SDK_INT < 30) {
                    // A Message carries only int arguments, so the 64-bit time is split:
                    // 0x100000005 µs gives arg1 = 1 (high word) and arg2 = 5 (low word), under
                    // what = 0.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    videoSink.handleFrameRendered(presentationTimeUs);
                }
                break;
            default:
                videoSink = this.renderer;
                handler = videoSink.handler;

                if (MediaUtil.SDK_INT < 30) {
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    videoSink.handleFrameRendered(presentationTimeUs);
                }

                break;
        }

    }
}
