/*
 * Streams a response body out through a ServerConnection and the ContentGenerator that connection
 * holds. Every byte write is wrapped in a ByteArrayBuffer and goes through writeBuffer.
 * writeBuffer waits while the generator's buffer is full, adds the bytes, commits or closes the
 * response, then blocks until the bytes leave the buffer. print sends text through the
 * connection's shared ConnectionWriter and print writer instead. close commits the response once
 * and sets a flag that every write checks, and reopen clears that flag so the stream can be used
 * again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public final class ConnectionOutputStream extends ContentOutputStream {
    /**
     * The same object as _connection, assigned in the constructor; it is used for the idle timeout
     * and for commits made from writeBuffer.
     */
    public final ServerConnection _generator;
    public final ContentGenerator _state;
    public final ServerConnection _connection;
    /**
     * Set only by a close that succeeds and cleared only by reopen; print, writeBody and
     * writeBuffer throw IOException while it is true.
     */
    public boolean _closed;
    /**
     * One-byte buffer for write(int), created on first use and cleared before each later byte.
     */
    public ByteArrayBuffer _buffer;
    public char[] _chars;
    public GrowableByteArrayOutputStream _bytes;
    public OutputStreamWriter _writer;
    public ConnectionOutputStream(ServerConnection connection)
    {
        _connection = connection;
        _generator = _connection;
        _state = connection.generator;
    }

    @Override
    public void print(String s) throws IOException {
        if (_closed)
            throw new IOException("Closed");
        // Creates the connection's output stream, writer and print writer on first use, so print
        // works even if nothing has touched them yet; the text then goes to the writer's own
        // stream, writer.out, not necessarily this one.
        ServerConnection connection = _connection;
        if (connection.outputStream == null)
            connection.outputStream = new ConnectionOutputStream(connection);
        if (connection.writer == null) {
            connection.writer = new ConnectionWriter(connection);
            connection.printWriter = new ConnectionPrintWriter(connection.writer);
        }
        ConnectionWriter writer = connection.writer;
        ConnectionOutputStream out = writer.out;
        // Before printing, sets writeMode to 1 and gives writer.out a 512-byte growable buffer if
        // it has none.
        writer.writeMode = 1;
        if (out._bytes == null)
            out._bytes = new GrowableByteArrayOutputStream(512);
        connection.printWriter.print(s);
    }

    @Override
    public void close() {
        try {
            if (_closed) return;
            // An uncommitted response is committed with true in a single call; an already
            // committed one is committed with false and its buffer flushed, and any IOException
            // from that is rethrown as an EndOfStreamException.
            if (!_state.isCommitted()) {
                _connection.commitResponse(true);
            } else {
                try
                {
                    _connection.commitResponse(false);
                    _connection.generator.flushBuffer();
                }
                catch (IOException e)
                {
                    throw e instanceof EndOfStreamException ? e : new EndOfStreamException(e);
                }
            }
            // Reached only if committing did not throw, so a close that fails leaves the stream
            // open and it can be closed again.
            _closed = true;
        } catch (Throwable t) {
            // close declares no checked exceptions, so sneakyThrow rethrows whatever was caught,
            // including the EndOfStreamException, unchanged.
            throw sneakyThrow(t);
        }
    }

    public void drainBuffers() throws IOException
    {
        // The deadline is one idle timeout from now; with a 30000 ms timeout and now = 1000, end =
        // 31000. The loop stops once both the content and header buffers are empty or the deadline
        // passes, and it returns quietly on timeout.
        long timeout=_generator.getMaxIdleTime();
        final ContentGenerator state = _state;
        EndPoint endPoint =  state.endPoint;

        long now=System.currentTimeMillis();
        long end=timeout+now;
        ContentBuffer content = state.content;
        ContentBuffer headerBuff = state.buffer;
        // Nothing is flushed unless one of the buffers holds bytes or the generator reports its
        // buffer full.
        if ((content!=null && ((AbstractBuffer)content).length()>0) || (headerBuff!=null && ((AbstractBuffer)headerBuff).length()>0) || state.isBufferFull())
        {
            state.flushBuffer();

            while(now<end && ((content!=null && ((AbstractBuffer)content).length()>0) || (headerBuff!=null && ((AbstractBuffer)headerBuff).length()>0)))
            {
                // If the end point closes or shuts down output while bytes are still pending, the
                // loop ends with EndOfStreamException(0) instead of waiting.
                if (!endPoint.isOpen() || endPoint.isOutputShutdown())
                    throw new EndOfStreamException(0);
                state.blockForOutput(end-now);
                now=System.currentTimeMillis();
            }
        }
    }

    @Override
    public void flush()throws IOException
    {
        // Commits without marking the response complete, then blocks in drainBuffers until the
        // pending bytes are written.
        if (!_state.isCommitted())
            _connection.commitResponse(false);
        drainBuffers();
    }

    public void reopen()
    {
        _closed=false;
    }

    public void writeBody(Object body) throws IOException {
        if (_closed)
            throw new IOException("Closed");

        // A whole body can be written only before any other content, so a partly written response
        // fails with IllegalStateException.
        if (_state.contentWritten > 0) {
            throw new IllegalStateException("!empty");
        }
        ContentResource resource = null;

        if (body instanceof ContentResource) {
            resource = (ContentResource) body;
            long length = resource.getContentLength();
            // For a resource, Content-Length is set from the resource's declared length before its
            // content is taken out.
            _connection.responseFields.put(HeaderNames.CONTENT_LENGTH, new ByteArrayBuffer(HeaderFields.formatLong(length)));
            body = resource.getContent();
        }

        if (body instanceof ContentBuffer) {
            // A buffer body is added as the final content and the response is committed at once,
            // so nothing more can follow it.
            _state.addContent((ContentBuffer) body, true);
            _connection.commitResponse(true);
            return;
        }
        if (!(body instanceof InputStream)) {
            throw new IllegalArgumentException("unknown content type?");
        }
        InputStream in = (InputStream) body;
        try {
            // Stream bodies are copied in chunks: prepareUncheckedAddContent gives the room left,
            // readFrom fills up to that much of the generator buffer, and each chunk is completed
            // and flushed. The loop ends when readFrom returns a negative count or the end point's
            // output is shut down.
            int max = _state.prepareUncheckedAddContent();

            for (int len = _state.buffer.readFrom(in, max); len >= 0 && !_connection.endPoint.isOutputShutdown(); len = _state.buffer.readFrom(in, max)) {
                _state.completeUncheckedAddContent();
                _connection.outputStream.flush();
                max = _state.prepareUncheckedAddContent();
            }

            _state.completeUncheckedAddContent();
            _connection.outputStream.flush();
        } finally {
            // Resources are released instead of closed, and plain streams are closed, even when
            // copying throws.
            if (resource != null) {
                resource.release();
            } else {
                in.close();
            }
        }
    }

    public void beginContent(AbstractBuffer content)
    {
        // Allowed only on a fresh generator with no content-suppression, status 0, no pending
        // content, no pending CRLF and not a HEAD response; otherwise it throws
        // IllegalStateException.
        if (_state.noContent || _state.status!=0 || (_state.content!=null && ((AbstractBuffer)_state.content).length()>0) || _state.needCrlf || _state.head)
            throw new IllegalStateException();
        _state.last=true;
        _state.content=content;
        _state.bufferChunked=true;
        _state.status=3;
        // Marks the whole body as known and already counted. For a 100-byte buffer, contentLength
        // and contentWritten both become 100, and status becomes 3.
        _state.contentLength=_state.contentWritten=content.length();
    }

    public void writeBuffer(ByteArrayBuffer buffer) throws IOException
    {
        if (_closed)
            throw new IOException("Closed");

        final ContentGenerator state = _state;
        EndPoint endPoint =  state.endPoint;

        if (!endPoint.isOpen())
            throw new EndOfStreamException(0);

        // Waits for room before adding, and checks the closed flag and the end point again after
        // each wait, since either may change while blocked.
        while (state.isBufferFull())
        {
            state.blockForOutput(_generator.getMaxIdleTime());
            if (_closed)
                throw new IOException("Closed");
            if (!endPoint.isOpen())
                throw new EndOfStreamException(0);
        }

        state.addContent(buffer, false);

        // Once a declared length is reached the response is flushed and closed. With contentLength
        // 100, a write that brings contentWritten to 100 closes it. A negative contentLength never
        // takes this branch.
        if ((state.contentLength >= 0 && state.contentWritten >= state.contentLength))
        {
            flush();
            close();
        }
        else if (state.isBufferFull())
        {
            // Otherwise, a full buffer triggers a commit so its bytes start going out.
            _generator.commitResponse(false);
        }

        // Block until the content has been written out or the end point closes.
        while (buffer.length() > 0 && endPoint.isOpen()) {
            state.blockForOutput(_generator.getMaxIdleTime());
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // The array slice becomes a ByteArrayBuffer and goes through the same path as every other
        // write.
        writeBuffer(new ByteArrayBuffer(off, len, 2, b));
    }

    @Override
    public void write(byte[] b) throws IOException {
        writeBuffer(new ByteArrayBuffer(b));
    }

    @Override
    public void write(int b) throws IOException
    {
        if (_buffer == null)
            _buffer=new ByteArrayBuffer(1);
        else
            _buffer.clear();
        _buffer.put((byte)b);
        writeBuffer(_buffer);
    }

    // close() declares no checked exceptions, so they are rethrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
