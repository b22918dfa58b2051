package app.ads.core.impl;

import com.xiaomi.gamecenter.channel.signing.ChannelRecord;
import com.xiaomi.gamecenter.channel.signing.zip.BufferSlicer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel pair of the APK Signing Block: the pair that ApkContentDigester leaves out of the APK digest.
 */
public class SigningBlockChannelReader {

    // The APK Signing Block's magic and the channel pair's id, as ApkContentDigester checks them
    private static final long BLOCK_MAGIC_LOW = 2334950737559900225L;
    private static final long BLOCK_MAGIC_HIGH = 3617552046287187010L;
    private static final int CHANNEL_PAIR_ID = 1296648281;

    /**
     * The channel pair's text, or null when the APK has no signing block or no channel pair in it.
     */
    public static String readChannel(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ChannelRecord eocd = BufferSlicer.findEndOfCentralDirectory(file);
            long centralDirOffset = ((ByteBuffer) eocd.getFirst()).getInt(16) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            // The block ends with its size and the magic, right before the central directory
            ByteBuffer trailer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - 24);
            file.readFully(trailer.array());
            if (trailer.getLong(8) != BLOCK_MAGIC_LOW || trailer.getLong(16) != BLOCK_MAGIC_HIGH) {
                return null;
            }
            long blockSize = trailer.getLong(0);
            if (blockSize < 24 || blockSize + 8 > centralDirOffset) {
                return null;
            }
            ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - blockSize);
            file.readFully(pairs.array());
            // Each pair: its length (8 bytes), then the id (4 bytes) and the value
            while (pairs.remaining() >= 12) {
                long pairSize = pairs.getLong();
                if (pairSize < 4 || pairSize > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairSize - 4];
                pairs.get(value);
                if (id == CHANNEL_PAIR_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }
}
