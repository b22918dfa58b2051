package com.xiaomi.gamecenter.channel.signing.zip;

import com.xiaomi.gamecenter.channel.signing.ChannelRecord;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the ZIP End of Central Directory record of a file.
 */
public class BufferSlicer {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;

    /**
     * The record (with its comment) as a little-endian buffer, paired with its offset in the file.
     */
    public static ChannelRecord findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new IOException("not a ZIP file: " + fileSize + " bytes");
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        long tailOffset = fileSize - tailSize;
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(tailOffset);
        file.readFully(tail.array());
        // Scan back from the last possible start: the comment length must reach exactly to the end of the file
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                tail.position(pos);
                ByteBuffer eocd = tail.slice().order(ByteOrder.LITTLE_ENDIAN);
                return ChannelRecord.of(eocd, Long.valueOf(tailOffset + pos));
            }
        }
        throw new IOException("no ZIP End of Central Directory record");
    }

    // The bytes [start, end) of the buffer as a buffer of the same byte order; the source's position stays
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(source.order());
    }

    // The next size bytes of the buffer, past which the source's position moves
    public static ByteBuffer slice(ByteBuffer source, int size) {
        ByteBuffer copy = source.duplicate();
        copy.limit(source.position() + size);
        ByteBuffer result = copy.slice().order(source.order());
        source.position(source.position() + size);
        return result;
    }
}
