/*
 * Reads, writes and removes an encrypted channel string kept in the comment field of a ZIP file's
 * end-of-central-directory (EOCD) record. The trailer is laid out as the encrypted bytes, then
 * their length as a little-endian short, then a 6-byte magic from ITokenService.MAGIC, and it ends
 * the file. Each reader starts at the file's last 6 bytes, checks the magic, then steps back 2
 * bytes for the length. Writing and removing also rewrite the EOCD comment length so the archive
 * stays consistent. computeFileDigest hashes the file as if the trailer were absent.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.signing.zip.BufferSlicer;
import com.xiaomi.gamecenter.channel.signing.zip.ChannelException;
import com.xiaomi.gamecenter.channel.signing.zip.EocdUtil;
import com.xiaomi.onetrack.crypto.DigestUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ChannelWriter {
    /**
     * The four record fields are only read by toString within this class.
     */
    public ChannelRecord channelRecord;
    public ChannelRecord endRecord;
    public ChannelRecord extraRecord;
    public ChannelRecord hashRecord;

    public ChannelWriter() {
    }

    /**
     * Reads exactly two bytes, so a short read throws EOFException. The result is a signed short,
     * so a stored length of 32768 or more comes back negative, and callers treat it as absent
     * through their "<= 0" checks.
     */
    private static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] data = new byte[2];
        in.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of v are written, little-endian, at the current file position.
     */
    private static void writeLittleEndianShort(int v, DataOutput out) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort((short) v);
        out.write(buf.array());
    }

    public static String computeFileDigest(String fileName, String alg) throws IOException, NoSuchAlgorithmException {
        // The file mode comes from a decoded string, as it does for every RandomAccessFile opened
        // in this class.
        RandomAccessFile randomAccessFile = new RandomAccessFile(fileName, StringDecoder2.decryptString(new byte[0], 157));
        long originalFileLength = randomAccessFile.length();
        byte[] magic = new byte[6];
        // The magic is taken to sit in the last 6 bytes; a file shorter than 6 bytes gives a
        // negative seek and fails.
        long magicOffset = originalFileLength - 6L;
        randomAccessFile.seek(magicOffset);
        randomAccessFile.readFully(magic);
        if (!hasTrailerMagic(magic)) {
            randomAccessFile.close();
            return null;
        }
        long blobSizeOffset = magicOffset - 2;
        randomAccessFile.seek(blobSizeOffset);
        int blobSize = readLittleEndianShort(randomAccessFile);
        // With no valid length the method returns null rather than throwing, unlike
        // readChannelInfo.
        if (blobSize <= 0) {
            randomAccessFile.close();
            return null;
        }
        long consumerRealSize = 0;
        randomAccessFile.seek(0);
        MessageDigest digester = MessageDigest.getInstance(alg);
        byte[] buf = new byte[8192];
        // Digest everything except the channel trailer and the comment length field
        long maxRead = randomAccessFile.length() - (blobSize + magic.length + 2 + 2);
        while (consumerRealSize < maxRead) {
            long read = maxRead - consumerRealSize;
            if (read > 8192) {
                read = 8192;
            }
            // Reads in chunks of at most 8192 bytes and stops early at end of file.
            int rLen = randomAccessFile.read(buf, 0, (int) read);
            if (rLen == -1) {
                break;
            }
            consumerRealSize += rLen;
            digester.update(buf, 0, rLen);
        }
        // The two zero bytes stand in for a comment length of zero. For a trailer written into an
        // EOCD with no prior comment, the hash therefore matches the file as it was before
        // writing.
        digester.update((byte) 0);
        digester.update((byte) 0);
        randomAccessFile.close();
        return DigestUtils.toHexString(digester.digest(), true);
    }

    public static String readChannelInfo(File f) throws Exception {
        String res = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(f, StringDecoder2.decryptString(new byte[0], 11));
            long originalFileLength = randomAccessFile.length();
            byte[] magic = new byte[6];
            long magicOffset = originalFileLength - 6L;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(magic);
            if (hasTrailerMagic(magic)) {
                long blobSizeOffset = magicOffset - 2;
                randomAccessFile.seek(blobSizeOffset);
                int blobSize = readLittleEndianShort(randomAccessFile);
                if (blobSize > 0) {
                    // The blob ends where the 2-byte length field starts, so it begins blobSize
                    // bytes before that field.
                    randomAccessFile.seek(blobSizeOffset - blobSize);
                    byte[] blob = new byte[blobSize];
                    randomAccessFile.readFully(blob);
                    // The blob is decrypted before decoding, so a wrong key or altered bytes raise
                    // the wrapped exception from decrypt.
                    res = new String(decrypt(blob), StringDecoder2.decryptString(new byte[0], 105));
                    return res;
                }
                // Magic is present but the stored length is zero or negative.
                throw new Exception(StringDecoder.adLimit(new byte[0], 214));
            }
            // Reached when the last 6 bytes do not match the magic.
            throw new Exception(StringDecoder2.decryptString(new byte[0], 72));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * This is a magic-only check. It does not validate the length or decrypt anything.
     */
    private static boolean hasTrailerMagicInFile(File f) throws IOException {
        boolean result;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(f, StringDecoder.adLimit(new byte[0], 34));
            long originalFileLength = randomAccessFile.length();
            byte[] magic = new byte[6];
            long magicOffset = originalFileLength - 6L;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(magic);
            result = hasTrailerMagic(magic);
            return result;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Parses two hex characters per byte; for example "0aff" gives {0x0a, (byte) 0xff}. An odd
     * length returns null, and a non-hex character throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] data = new byte[(len / 2)];
        for (int i = 0; i != len / 2; i++) {
            data[i] = (byte) Integer.parseInt(str.substring(i * 2, (i * 2) + 2), 16);
        }
        return data;
    }

    /**
     * Encrypts in cipher mode 1 (ENCRYPT_MODE) with a key decoded from a hex string, after
     * converting src to bytes with a named charset.
     */
    public static byte[] encrypt(String src) throws Exception {
        try {
            byte[] secretKeyBytes = hexToBytes(StringDecoder2.decryptString(new byte[0], 37));
            // An odd-length key string makes hexToBytes return null. Both this case and a key that
            // is not 16 bytes are caught below and rethrown wrapped.
            if (secretKeyBytes == null) {
                System.out.print(StringDecoder2.decryptString(new byte[0], 126));
                throw new Exception(StringDecoder2.decryptString(new byte[0], 93));
            } else if (secretKeyBytes.length != 16) {
                throw new Exception(StringDecoder2.decryptString(new byte[0], 62));
            } else {
                SecretKeySpec secretKey = new SecretKeySpec(secretKeyBytes, StringDecoder.adLimit(new byte[0], 87));
                Cipher cipher = Cipher.getInstance(StringDecoder2.decryptString(new byte[0], 184));
                cipher.init(1, secretKey);
                return cipher.doFinal(src.getBytes(StringDecoder.adLimit(new byte[0], 70)));
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.adLimit(new byte[0], 65));
            throw new Exception(StringDecoder2.decryptString(new byte[0], 11), e);
        }
    }

    /**
     * This mirrors encrypt with cipher mode 2 (DECRYPT_MODE). It returns raw bytes, and
     * readChannelInfo turns them into text.
     */
    public static byte[] decrypt(byte[] src) throws Exception {
        try {
            byte[] secretKeyBytes = hexToBytes(StringDecoder2.decryptString(new byte[0], 63));
            if (secretKeyBytes == null) {
                System.out.print(StringDecoder.adLimit(new byte[0], 209));
                throw new Exception(StringDecoder.adLimit(new byte[0], 67));
            } else if (secretKeyBytes.length != 16) {
                throw new Exception(StringDecoder.adLimit(new byte[0], 132));
            } else {
                SecretKeySpec secretKey = new SecretKeySpec(secretKeyBytes, StringDecoder.adLimit(new byte[0], 60));
                Cipher cipher = Cipher.getInstance(StringDecoder2.decryptString(new byte[0], 29));
                cipher.init(2, secretKey);
                return cipher.doFinal(src);
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.adLimit(new byte[0], 136));
            throw new Exception(StringDecoder2.decryptString(new byte[0], 239), e);
        }
    }

    public static void writeChannelInfo(File f, String channelInfo) throws Exception {
        ChannelRecord eocdRecord;
        // Null, missing, non-file or empty input throws before the file is opened.
        if (f == null || !f.exists() || !f.isFile() || channelInfo == null || channelInfo.isEmpty()) {
            throw new Exception(StringDecoder2.decryptString(new byte[0], 205) + f + StringDecoder.adLimit(new byte[0], 155) + channelInfo);
        }
        // Encryption runs first, so a key or cipher failure leaves the file unchanged.
        byte[] chInfo = encrypt(channelInfo);
        RandomAccessFile randomAccessFile = null;
        if (f != null && f.exists() && f.isFile()) {
            randomAccessFile = new RandomAccessFile(f, StringDecoder.adLimit(new byte[0], 98));
            ChannelRecord eocdRecord2 = BufferSlicer.findEndOfCentralDirectory(randomAccessFile);
            // The EOCD offset from BufferSlicer is passed to EocdUtil, and files it rejects are
            // refused with ChannelException before any write.
            if (EocdUtil.isUnsupportedEocd(randomAccessFile, ((Long) eocdRecord2.getSecond()).longValue())) {
                throw new ChannelException(StringDecoder.adLimit(new byte[0], 175));
            }
            eocdRecord = eocdRecord2;
        } else {
            eocdRecord = null;
        }
        // The trailer (encrypted info, its length, magic) is stored as the ZIP comment
        if (((ByteBuffer) eocdRecord.getFirst()).remaining() == 22) {
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(f, StringDecoder.adLimit(new byte[0], 62));
            randomAccessFile2.seek(f.length() - 2);
            // The first value written is the new comment length, which covers blob, length field
            // and magic. The trailer then follows at the file's end.
            int channelInfoBlob = chInfo.length + 2;
            byte[] magic = ITokenService.MAGIC;
            writeLittleEndianShort(channelInfoBlob + 6, randomAccessFile2);
            randomAccessFile2.write(chInfo);
            writeLittleEndianShort(chInfo.length, randomAccessFile2);
            randomAccessFile2.write(magic);
            randomAccessFile2.close();
        } else if (!hasTrailerMagicInFile(f)) {
            ByteBuffer byteBuffer = (ByteBuffer) eocdRecord.getFirst();
            // The existing comment length is read from offset 20 of the EOCD. The new length keeps
            // that comment and adds the trailer; for example, a 10-byte comment and 32 encrypted
            // bytes give 32 + 10 + 2 + 6 = 50.
            int commentLength = EocdUtil.readUnsignedShort(byteBuffer, 20);
            int channelInfoBlob2 = chInfo.length + commentLength + 2;
            byte[] magic2 = ITokenService.MAGIC;
            RandomAccessFile raf = new RandomAccessFile(f, StringDecoder2.decryptString(new byte[0], 8));
            raf.seek((((Long) eocdRecord.getSecond()).longValue() + 22) - 2);
            writeLittleEndianShort(channelInfoBlob2 + 6, raf);
            // The trailer is written after the existing comment, which ends 22 + commentLength
            // bytes past the EOCD start.
            raf.seek(((Long) eocdRecord.getSecond()).longValue() + 22 + commentLength);
            raf.write(chInfo);
            writeLittleEndianShort(chInfo.length, raf);
            raf.write(magic2);
            raf.close();
        }
    }

    public static boolean stripChannelInfo(File f) throws Exception {
        if (f == null || !f.exists() || !f.isFile()) {
            throw new Exception(StringDecoder.adLimit(new byte[0], 201) + f);
        }
        // Reading first makes stripping fail with an exception when the trailer cannot be
        // decrypted. removeChannelInfo skips this step.
        readChannelInfo(f);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(f, StringDecoder.adLimit(new byte[0], 229));
            long originalFileLength = randomAccessFile.length();
            byte[] existing = new byte[6];
            long magicOffset = originalFileLength - 6L;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(existing);
            if (hasTrailerMagic(existing)) {
                long blobSizeOffset = magicOffset - 2;
                randomAccessFile.seek(blobSizeOffset);
                int channelInfoBlob = readLittleEndianShort(randomAccessFile);
                if (channelInfoBlob > 0) {
                    // Trailer size is blob + 6 magic bytes + 2 length bytes.
                    long channelInfoSize = channelInfoBlob + existing.length + 2;
                    // The EOCD is located while the trailer is still present.
                    long eocdOffset = (Long) BufferSlicer.findEndOfCentralDirectory(randomAccessFile).getSecond();
                    randomAccessFile.seek(eocdOffset + 22 - 2);
                    // The restored comment length is whatever lies between the EOCD's fixed 22
                    // bytes and the start of the trailer. For example, with the EOCD at 900, a
                    // 962-byte file and a 40-byte trailer: 962 - 40 - 900 - 22 = 0, and the file
                    // is cut to 922 bytes.
                    writeLittleEndianShort((int) (originalFileLength - channelInfoSize - eocdOffset - 22), randomAccessFile);
                    randomAccessFile.setLength(f.length() - channelInfoSize);
                    RandomAccessFile randomAccessFile2 = randomAccessFile;
                    randomAccessFile2.close();
                    return true;
                }
                throw new Exception(StringDecoder.adLimit(new byte[0], 108));
            }
            throw new Exception(StringDecoder2.decryptString(new byte[0], 1));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * This works like stripChannelInfo but does not decrypt first, so an unreadable blob is still
     * removed.
     */
    public static boolean removeChannelInfo(File f) throws Exception {
        if (f == null || !f.exists() || !f.isFile()) {
            throw new Exception(StringDecoder2.decryptString(new byte[0], 230) + f);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(f, StringDecoder2.decryptString(new byte[0], 6));
            randomAccessFile = randomAccessFile2;
            long originalFileLength = randomAccessFile2.length();
            byte[] existing = new byte[6];
            long magicOffset = originalFileLength - 6L;
            randomAccessFile.seek(magicOffset);
            randomAccessFile.readFully(existing);
            if (hasTrailerMagic(existing)) {
                randomAccessFile.seek(magicOffset - 2);
                int channelInfoBlob = readLittleEndianShort(randomAccessFile);
                if (channelInfoBlob > 0) {
                    long channelInfoSize = channelInfoBlob + existing.length + 2;
                    long eocdOffset = (Long) BufferSlicer.findEndOfCentralDirectory(randomAccessFile).getSecond();
                    randomAccessFile.seek(eocdOffset + 22 - 2);
                    // The comment length is rewritten before truncation. With a prior 10-byte
                    // comment, a 972-byte file and a 40-byte trailer give 10.
                    writeLittleEndianShort((int) (originalFileLength - channelInfoSize - eocdOffset - 22), randomAccessFile);
                    randomAccessFile.setLength(f.length() - channelInfoSize);
                    randomAccessFile.close();
                    return true;
                }
                throw new Exception(StringDecoder.adLimit(new byte[0], 216));
            }
            throw new Exception(StringDecoder.adLimit(new byte[0], 212));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Matches byte by byte against ITokenService.MAGIC, which must hold at least 6 bytes.
     */
    private static boolean hasTrailerMagic(byte[] data) {
        if (data.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (data[i] != ITokenService.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when a named manifest entry exists and at least one entry name matches a
     * pattern. The scan stops at the first match, and an IOException yields false.
     */
    public static boolean isValidJar(File f) {
        try {
            JarFile jfile = new JarFile(f);
            JarEntry manifest = jfile.getJarEntry(StringDecoder.adLimit(new byte[0], 94));
            JarEntry cert = null;
            Enumeration<JarEntry> entries = jfile.entries();
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                JarEntry entry = entries.nextElement();
                if (entry.getName().matches(StringDecoder.adLimit(new byte[0], 51))) {
                    cert = jfile.getJarEntry(entry.getName());
                    break;
                }
            }
            if (manifest != null && cert != null) {
                return true;
            }
            return false;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public String toString() {
        // Joins the four record fields with labels, printing "null" for any field that is unset.
        return StringDecoder.adLimit(new byte[0], 32) + this.endRecord + StringDecoder2.decryptString(new byte[0], 211) + this.channelRecord + StringDecoder.adLimit(new byte[0], 147) + this.extraRecord + StringDecoder.adLimit(new byte[0], 111) + this.hashRecord;
    }
}
