package com.xiaomi.gamecenter.channel.signing.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads fields of a ZIP End of Central Directory record.
 */
public class EocdUtil {

    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    // A ZIP64 archive (a ZIP64 locator right before the EOCD) keeps its real offsets elsewhere: not supported
    public static boolean isUnsupportedEocd(RandomAccessFile file, long eocdOffset) throws IOException {
        if (eocdOffset < ZIP64_LOCATOR_SIZE) {
            return false;
        }
        ByteBuffer signature = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(eocdOffset - ZIP64_LOCATOR_SIZE);
        file.readFully(signature.array());
        return signature.getInt(0) == ZIP64_LOCATOR_SIGNATURE;
    }

    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(buffer.position() + offset) & 0xffff;
    }

    // the central directory's size and offset: unsigned 32-bit fields at 12 and 16
    public static long readCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }

    public static long readCentralDirOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }
}
