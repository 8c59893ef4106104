/*
 * Declares a named, labelled channel that opens and closes, reports full, empty and closed state,
 * moves data in and out through DataBuffer objects, and repositions by skip or seek.
 */
package unnamed;

import java.io.IOException;

public interface Channel
{
    String getName();

    String getLabel();

    boolean isOpen();

    void open();

    boolean isFull();

    boolean isEmpty();

    int getLength();

    boolean isClosed();

    int readInto(DataBuffer tb);

    int writeFrom(DataBuffer tb);

    void close();

    public int compare(DataBuffer bb1, DataBuffer bb2);

    void flush() throws IOException;

    void setLimit(int i);

    int getPosition();

    boolean skipTo(long theBytes) throws ChannelException;

    boolean seekTo(long thePosition) throws ChannelException;

    Object getTag();

    void reset();

}
