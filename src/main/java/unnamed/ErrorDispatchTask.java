/*
 * Deferred call that passes a stored source and exception to a MediaEventListener, with eventType
 * picking the callback.
 */
package unnamed;

public final class ErrorDispatchTask implements Invokable {
    public final int eventType;
    public final MediaSource source;
    public final Exception error;

    public ErrorDispatchTask(MediaSource source, Exception error, int eventType) {
        this.eventType = eventType;
        this.source = source;
        this.error = error;
    }

    @Override
    public final void invoke(Object listener) {
        MediaEventListener mediaListener;
        MediaSource source;
        Exception exception;
        // 0 routes to onVideoCodecError and 1 to onAudioCodecError; every other value, negative
        // ones included, goes to onAudioSinkError.
        switch (this.eventType) {
            case 0:
                // The cast is unchecked, so passing any other listener type throws
                // ClassCastException.
                mediaListener = (MediaEventListener) listener;
                source = this.source;
                exception = this.error;
                mediaListener.onVideoCodecError(source, exception);
                break;
            case 1:
                mediaListener = (MediaEventListener) listener;
                source = this.source;
                exception = this.error;
                mediaListener.onAudioCodecError(source, exception);
                break;
            default:
                mediaListener = (MediaEventListener) listener;
                source = this.source;
                exception = this.error;
                mediaListener.onAudioSinkError(source, exception);
                break;
        }
    }
}
