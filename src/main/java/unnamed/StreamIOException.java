/*
 * IOException subclass that only carries the detail message passed to its constructor.
 */
package unnamed;

import java.io.IOException;

public final class StreamIOException extends IOException {

    private static final long serialVersionUID = -4338378848813561757L;

    public StreamIOException(String message) {

        super(message);

    }

}
