/*
 * Feeds a local file to the player as an IMediaDataSource, reading it at random positions.
 */
package com.lorviro.player.widget.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    /** Reads up to size bytes at position; -1 at or past the end. */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (mFile == null) {
            throw new IOException("closed");
        }
        if (position >= mFileSize) {
            return -1;
        }
        if (size <= 0) {
            return 0;
        }
        if (mFile.getFilePointer() != position) {
            mFile.seek(position);
        }
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        mFileSize = 0;
        if (mFile != null) {
            mFile.close();
            mFile = null;
        }
    }
}
