/*
 * Computes a hex digest of an APK as it would read if one keyed entry were removed from the
 * signing block between the file data and the central directory. computeDigest finds the
 * end-of-central-directory record and checks its offsets. It then validates the block, framed by
 * two size fields and a 16-byte magic, and splits it into keyed pairs with parsePairs.
 * buildSigningBlock re-encodes the remaining pairs. A streaming loop then hashes the original
 * prefix, the rebuilt block, the central directory, and the EOCD record with its central directory
 * offset moved back by the bytes saved.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.signing.zip.BufferSlicer;
import com.xiaomi.gamecenter.channel.signing.zip.ChannelException;
import com.xiaomi.gamecenter.channel.signing.zip.EocdUtil;
import com.xiaomi.onetrack.crypto.DigestUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class ApkContentDigester {

    private final ByteBuffer prefixBuffer;
    private final long blockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    /**
     * Stores the layout pieces as given, without checking them.
     */
    public ApkContentDigester(ByteBuffer prefixBuffer, long blockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.prefixBuffer = prefixBuffer;
        this.blockOffset = blockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Returns null when the file is missing or the block has no pair under 1296648281. Throws
     * ChannelException when a layout check fails or the pair under -262969152 is absent.
     */
    public static String computeDigest(String apkPath, String algorithm) throws ChannelException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        // This first handle is closed in the finally block before hashing starts, even when a
        // check throws.
        RandomAccessFile file = new RandomAccessFile(apkFile, StringDecoder.decryptString(new byte[]{}, 150));

        ChannelRecord eocdRecord;
        ChannelRecord blockRecord;
        ChannelRecord centralDirectoryRecord;
        ChannelRecord prefixRecord;
        try {
            eocdRecord = BufferSlicer.findEndOfCentralDirectory(file);
            ByteBuffer buffer = (ByteBuffer) eocdRecord.getFirst();
            long eocdOffset = (Long) eocdRecord.getSecond();
            if (EocdUtil.isUnsupportedEocd(file, eocdOffset)) {
                throw new ChannelException(StringDecryptKt.decodeString(new byte[]{}, 29));
            }
            long centralDirOffset = EocdUtil.readCentralDirOffset(buffer);
            // The central directory must start before the EOCD record and end exactly where that
            // record begins, or counting back from it would not find the block.
            if (centralDirOffset > eocdOffset) {
                throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 5) + centralDirOffset + StringDecryptKt.decodeString(new byte[]{}, 89) + eocdOffset);
            }
            if (EocdUtil.readCentralDirSize(buffer) + centralDirOffset != eocdOffset) {
                throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 198));
            }
            // At least 32 bytes must precede the central directory: the 24-byte trailer plus the
            // 8-byte leading size of the smallest possible block.
            if (centralDirOffset < 32) {
                throw new ChannelException(StringDecryptKt.decodeString(new byte[]{}, 86) + centralDirOffset);
            }

            // Trailer of the signing block: size followed by the 16-byte magic
            ByteBuffer trailerBuffer = ByteBuffer.allocate(24);
            trailerBuffer.order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - trailerBuffer.capacity());
            file.readFully(trailerBuffer.array(), trailerBuffer.arrayOffset(), trailerBuffer.capacity());
            if (trailerBuffer.getLong(8) != 2334950737559900225L || trailerBuffer.getLong(16) != 3617552046287187010L) {
                throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 164));
            }
            // The size counts everything after the leading size field, so the whole block is
            // blockSize + 8. The upper bound 2147483639 keeps that sum at most Integer.MAX_VALUE
            // for the int cast.
            long blockSize = trailerBuffer.getLong(0);
            if (blockSize < trailerBuffer.capacity() || blockSize > 2147483639) {
                throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 210) + blockSize);
            }

            int totalBlockSize = (int) (blockSize + 8);
            // Example: a central directory at 100000 with blockSize 4088 gives a 4096-byte block
            // starting at 95904.
            long blockOffset = centralDirOffset - totalBlockSize;
            if (blockOffset < 0) {
                throw new ChannelException(StringDecryptKt.decodeString(new byte[]{}, 219) + blockOffset);
            }

            ByteBuffer blockBuffer = ByteBuffer.allocate(totalBlockSize);
            blockBuffer.order(ByteOrder.LITTLE_ENDIAN);
            file.seek(blockOffset);
            file.readFully(blockBuffer.array(), blockBuffer.arrayOffset(), blockBuffer.capacity());
            long leadingBlockSize = blockBuffer.getLong(0);
            // The size is stored at both ends of the block, and the two copies must agree.
            if (leadingBlockSize != blockSize) {
                throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 148) + leadingBlockSize + StringDecoder.decryptString(new byte[]{}, 11) + blockSize);
            }

            blockRecord = ChannelRecord.of(blockBuffer, blockOffset);
            centralDirectoryRecord = ChannelRecord.of(readBuffer(file, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
            // The prefix is every byte before the block, so its length equals the block offset.
            prefixRecord = ChannelRecord.of(readBuffer(file, 0L, (int) ((Long) blockRecord.getSecond()).longValue()), 0L);
        } finally {
            file.close();
        }

        // The writer only carries the four records, and the hashing below reads lengths and
        // offsets back from them.
        ChannelWriter apkPair = new ChannelWriter();
        apkPair.endRecord = prefixRecord;
        apkPair.channelRecord = blockRecord;
        apkPair.extraRecord = centralDirectoryRecord;
        apkPair.hashRecord = eocdRecord;

        Map<Integer, ByteBuffer> channelPayload = parsePairs((ByteBuffer) blockRecord.getFirst());
        if (!channelPayload.containsKey(-262969152)) {
            throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 17));
        }
        if (!channelPayload.containsKey(1296648281)) {
            return null;
        }

        channelPayload.remove(1296648281);
        ByteBuffer updatedChannelBuffer = buildSigningBlock(channelPayload);
        byte[] updatedChannelBlock = updatedChannelBuffer.array();
        // Both length and oldSize are measured in original-file coordinates: length is where the
        // prefix ends and oldSize is the full original block length.
        int length = ((ByteBuffer) apkPair.endRecord.getFirst()).remaining();
        long oldSize = ((ByteBuffer) apkPair.channelRecord.getFirst()).remaining();
        long centralDirPosition = (Long) apkPair.extraRecord.getSecond();
        // Position of the central directory offset field inside the EOCD record
        int offsetFieldPosition = (int) ((Long) apkPair.hashRecord.getSecond()).longValue() + 16;

        // A second handle is opened for hashing because the first one is already closed.
        RandomAccessFile digestFile = new RandomAccessFile(apkPath, StringDecoder.decryptString(new byte[]{}, 37));
        int chunkSize = 8192;
        byte[] chunk = new byte[chunkSize];
        long fileLength = digestFile.length();
        MessageDigest md = MessageDigest.getInstance(algorithm);

        // totalRead is the position in the original file, not the count of bytes hashed. The four
        // flags each flip once, in order: prefix done, block swapped, offset field reached, offset
        // rewritten.
        int totalRead = 0;
        int prefixRead = 0;
        int offsetFieldWritten = 0;
        int offsetFieldReached = 0;
        int blockReplaced = 0;

        // Hashes the file as if the signing block were replaced by the rebuilt one
        while (totalRead < fileLength) {
            // Runs on the iteration after the prefix ends. It hashes the rebuilt block instead of
            // the old one, then jumps the read position past the old block to the central
            // directory.
            if ((prefixRead != 0) && (blockReplaced == 0)) {
                md.update(updatedChannelBlock);
                digestFile.seek(centralDirPosition);
                totalRead = (int) (totalRead + oldSize);
                blockReplaced = 1;
            }

            if ((offsetFieldReached != 0) && (offsetFieldWritten == 0)) {
                // The new offset is the old central directory offset minus the bytes saved. For
                // example, 100000 with a 4096-byte block rebuilt to 4084 bytes gives 99988, hashed
                // as four little-endian bytes in place of the stored field.
                int offsetDiff = (int) ((Long) apkPair.extraRecord.getSecond() - (oldSize - updatedChannelBuffer.remaining()));
                md.update(new byte[] { (byte) offsetDiff, (byte) (offsetDiff >> 8), (byte) (offsetDiff >> 16), (byte) (offsetDiff >>> 24) });
                digestFile.skipBytes(4);
                totalRead += 4;
                offsetFieldWritten = 1;
            }

            int chunkReadSize;
            // Chunks are trimmed to stop exactly at the prefix end and later at the offset field,
            // so the next iteration can substitute bytes there. A prefix shorter than 8192 bytes
            // is hashed in one read.
            if ((prefixRead == 0) && (totalRead + chunkSize > length)) {
                chunkReadSize = length - totalRead;
                prefixRead = 1;
            } else if ((offsetFieldReached == 0) && (totalRead + chunkSize > offsetFieldPosition)) {
                chunkReadSize = offsetFieldPosition - totalRead;
                offsetFieldReached = 1;
            } else if (fileLength - totalRead > chunkSize) {
                chunkReadSize = chunkSize;
            } else {
                chunkReadSize = (int) (fileLength - totalRead);
            }

            int read = digestFile.read(chunk, 0, chunkReadSize);

            // Stops early if the file ends before the expected length.
            if (read == -1) {
                break;
            }
            totalRead += read;
            md.update(chunk, 0, read);
        }

        digestFile.close();
        return DigestUtils.toHexString(md.digest(), true);
    }

    /**
     * Reads exactly size bytes at offset into a little-endian buffer at position 0; readFully
     * throws EOFException if the file is too short.
     */
    private static ByteBuffer readBuffer(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * A block must hold at least one pair, so a null or empty map is rejected.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> data) {
        if ((data == null) || (data.isEmpty())) {
            throw new RuntimeException(StringDecryptKt.decodeString(new byte[]{}, 74));
        }

        // resultSize covers everything after the leading size field: 24 bytes of trailing size and
        // magic, plus per pair an 8-byte length, a 4-byte key and the value. Example: one 10-byte
        // value gives 24 + 22 = 46, in a 54-byte buffer.
        long resultSize = 8 + 8 + 8;
        for (Map.Entry<Integer, ByteBuffer> entry : data.entrySet()) {
            ByteBuffer value = entry.getValue();
            resultSize += 8 + 4 + value.remaining();
        }

        ByteBuffer resultBuffer = ByteBuffer.allocate((int) (8 + resultSize));
        resultBuffer.order(ByteOrder.LITTLE_ENDIAN);
        resultBuffer.putLong(resultSize);
        for (Map.Entry<Integer, ByteBuffer> entry : data.entrySet()) {
            ByteBuffer value = entry.getValue();
            // Each pair's length counts the key and the value but not the length field itself,
            // matching what parsePairs reads.
            resultBuffer.putLong(4 + value.remaining());
            resultBuffer.putInt(entry.getKey());
            // Copies from the backing array, so each value must be array-backed, and its own
            // position is left unchanged.
            resultBuffer.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        resultBuffer.putLong(resultSize);
        resultBuffer.putLong(2334950737559900225L);
        resultBuffer.putLong(3617552046287187010L);

        // Leftover space would mean the size sum and the writes disagree.
        if (resultBuffer.remaining() > 0) {
            throw new RuntimeException(StringDecryptKt.decodeString(new byte[]{}, 150));
        }
        ((Buffer) resultBuffer).flip();
        return resultBuffer;
    }

    private static Map<Integer, ByteBuffer> parsePairs(ByteBuffer payload) throws ChannelException {
        if (payload.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptKt.decodeString(new byte[]{}, 214));
        }

        // Skips the 8-byte leading size and the trailing 24 bytes of size and magic, leaving only
        // the pairs.
        ByteBuffer valuePayload = BufferSlicer.slice(payload, 8, payload.capacity() - 24);
        // Insertion order is kept so the rebuilt block writes pairs back in file order. A repeated
        // key keeps its first position but takes the later value.
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        int pairCount = 0;
        while (valuePayload.hasRemaining()) {
            pairCount++;
            if (valuePayload.remaining() < 8) {
                throw new ChannelException(StringDecryptKt.decodeString(new byte[]{}, 89) + pairCount);
            }
            long payloadSize = valuePayload.getLong();
            // The length must at least cover the 4-byte key and must fit in an int for the cast
            // below.
            if ((payloadSize < 4) || (payloadSize > Integer.MAX_VALUE)) {
                throw new ChannelException(StringDecoder.decryptString(new byte[]{}, 106) + pairCount + StringDecryptKt.decodeString(new byte[]{}, 75)
                        + payloadSize);
            }

            int size = (int) payloadSize;
            // The next pair's start is taken right after the length field, before the key is read.
            int nextValueStart = valuePayload.position() + size;
            if (size > valuePayload.remaining()) {
                throw new ChannelException(StringDecryptKt.decodeString(new byte[]{}, 245) + pairCount
                        + StringDecoder.decryptString(new byte[]{}, 78) + size + StringDecoder.decryptString(new byte[]{}, 34)
                        + valuePayload.remaining());
            }

            int key = valuePayload.getInt();
            // The position is then set explicitly, so the next pair starts right after this value
            // whatever the slice call leaves behind.
            result.put(key, BufferSlicer.slice(valuePayload, size - 4));
            ((Buffer) valuePayload).position(nextValueStart);
        }
        // A region with no pairs reaches this point with pairCount 0.
        if (result.isEmpty()) {
            throw new ChannelException(StringDecryptKt.decodeString(new byte[]{}, 206) + pairCount);
        }

        return result;
    }
}
