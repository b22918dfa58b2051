/*
 * Finds text for a subject and file name from one of three sources and returns it as whole
 * strings. buildKey turns the agreement subtitle into a bundle name. resolve and resolveEntries
 * then decide once, in the static describe, whether that name exists as an asset, in which case a
 * zip unpacked into app storage is read, or whether to read a plain asset directory, either the
 * one RemoteConfigCache maps the subject to or the subject itself. unpack decrypts the bundle
 * asset through toKeyBytes and decrypt, trims a trailer and writes the zip that readContent and
 * readZipEntries open.
 */
package app.asset.crypto;

import app.logging.Logger2;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AssetBundleReader {
    /**
     * Which source the resolvers use: 0 until decided, 2 the unpacked bundle, 1 the asset
     * directory RemoteConfigCache maps the subject to, and 3 the subject's own asset directory.
     * Because it is static, the first decision holds for the rest of the process and both
     * resolvers share it.
     */
    public static int describe;
    /**
     * While this is false, every readContent call unpacks the bundle again before reading it.
     */
    public static boolean active;

    static {
        ByteBuffer.allocate(8);
    }

    /**
     * Collects the text of each file entry in the unpacked bundle whose name contains namePart
     * and, when exactName is non-empty, also equals it. Lines are joined with no separator and
     * empty entries are dropped. Any failure, such as the zip not yet existing, returns null
     * rather than a partial list.
     */
    public static List<String> readZipEntries(Context context, String namePart, String exactName) {
        String bundleName = buildKey(context);
        // The key is appended directly to the files-directory path, which is the same path unpack
        // writes to.
        String zipPath = context.getFilesDir().getAbsolutePath() + bundleName;
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 4), StringDecryptKt.decodeString(new byte[]{}, 189) + bundleName + StringDecoder.decodeString(new byte[]{}, 170) + zipPath);
        List<String> entries = new ArrayList<>();
        try {
            ZipFile bundle = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> iterator = bundle.entries();
            while (iterator.hasMoreElements()) {
                ZipEntry entry = iterator.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String entryName = entry.getName();
                if (!TextUtils.isEmpty(exactName) && !entryName.equals(exactName)) {
                    continue;
                }
                if (entryName.contains(namePart)) {
                    Scanner scanner = new Scanner(bundle.getInputStream(entry));
                    StringBuilder builder = new StringBuilder();
                    while (scanner.hasNextLine()) {
                        builder.append(scanner.nextLine());
                    }
                    scanner.close();
                    if (!TextUtils.isEmpty(builder.toString())) {
                        entries.add(builder.toString());
                    }
                }
            }
            bundle.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        String tag = StringDecoder.decodeString(new byte[]{}, 6);
        try {
            Logger2.log(tag, StringDecryptKt.decodeString(new byte[]{}, 242) + entries);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return entries;
    }

    /**
     * Uses the 16-byte form of key as both the secret key and the IV, with the algorithm and
     * transformation names taken from decoded strings. Any failure, such as a null key, bad
     * padding or a wrong data length, gives null.
     */
    public static byte[] decrypt(byte[] data, String key) {
        try {
            byte[] raw = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decodeString(new byte[]{}, 211));
            Cipher cipher = Cipher.getInstance(StringDecryptKt.decodeString(new byte[]{}, 238));
            IvParameterSpec iv = new IvParameterSpec(raw);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(data);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    // Reads the first four bytes as a big-endian int.
    public static int readInt(byte[] bytes) {
        // For {0, 0, 1, 2} this gives (1 << 8) + 2 = 258; an array shorter than four bytes throws.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            // Masking with 0xff stops a byte such as -1 from sign-extending, so it adds 255 <<
            // shift instead of a negative value.
            value += (bytes[i] & 0x000000ff) << shift;
        }
        return value;
    }


    /**
     * Returns the text for one file under subject from whichever source describe selects, and
     * decides that source on the first call. It returns null only if describe holds a value other
     * than 1, 2 or 3.
     */
    public static List<String> resolve(Context context, String subject, String fileName) {
        String bundleName = buildKey(context);
        String stateLog = StringDecryptKt.decodeString(new byte[]{}, 94) + describe + StringDecryptKt.decodeString(new byte[]{}, 137) + bundleName + StringDecoder.decodeString(new byte[]{}, 158) + subject;
        Logger2.log(StringDecryptKt.decodeString(new byte[]{}, 102), stateLog);
        if (describe == 0) {
            try {
                // State 2 depends only on whether an asset with the bundle name can be opened, not
                // on its content.
                context.getAssets().open(bundleName);
                describe = 2;
            } catch (Exception ex) {
                String keyLog = StringDecryptKt.decodeString(new byte[]{}, 93) + RemoteConfigCache.getInstance(context).resolveKey(subject);
                Logger2.log(StringDecoder.decodeString(new byte[]{}, 113), keyLog);
                // Here state 1 means RemoteConfigCache maps the subject to a different name.
                // resolveEntries tests isLoaded instead, so whichever resolver runs first fixes
                // the state by its own test.
                if (!TextUtils.equals(subject, RemoteConfigCache.getInstance(context).resolveKey(subject))) {
                    describe = 1;
                } else {
                    describe = 3;
                }
            }
        }
        if (describe == 2) {
            List<String> result = new ArrayList<>();
            // For example, subject "lvl" and file "a.json" give "lvl/a.json"; with an empty
            // subject the key is just the file name.
            String fileKey = subject + File.separator + fileName;
            if (TextUtils.isEmpty(subject)) {
                fileKey = fileName;
            }
            // The result holds at most one string, and it is empty when readContent finds nothing.
            String content = readContent(context, fileKey);
            if (!TextUtils.isEmpty(content)) {
                result.add(content);
            }
            String logMessage = StringDecoder.decodeString(new byte[]{}, 57) + fileKey + StringDecoder.decodeString(new byte[]{}, 140) + result.size();
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 89), logMessage);
            return result;
        } else if (describe == 1) {
            String resolvedDir = RemoteConfigCache.getInstance(context).resolveKey(subject);
            return listEntries(context, resolvedDir, fileName);
        } else if (describe == 3) {
            return listEntries(context, subject, fileName);
        }
        return null;
    }

    /**
     * Reads asset files under parent: every child when file is empty, otherwise only the child
     * named file. With an empty parent it reads file from the asset root. Empty contents are
     * skipped, and an exception ends the scan but keeps what was already read, so the list is
     * never null.
     */
    public static List<String> listEntries(Context context, String parent, String file) {
        List<String> collected = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(parent)) {
                String[] children = context.getAssets().list(parent);
                if (children != null && children.length > 0) {
                    for (String child : children) {
                        if (TextUtils.isEmpty(file) || child.equals(file)) {
                            String assetPath = parent + File.separator + child;
                            String content = AssetReader.readAsset(assetPath, context);
                            if (!TextUtils.isEmpty(content)) {
                                collected.add(content);
                            }
                        }
                    }
                }
            } else {
                String content = AssetReader.readAsset(file, context);
                if (!TextUtils.isEmpty(content)) {
                    collected.add(content);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String logMessage = StringDecryptKt.decodeString(new byte[]{}, 190) + parent + StringDecoder.decodeString(new byte[]{}, 142) + collected;
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 126), logMessage);
        return collected;
    }

    /**
     * Returns the text of the bundle entry named target or its rewritten form. It falls back to
     * the asset of that name, and to an empty string when that fails too. The class-level lock
     * keeps one call's unpack and zip read from interleaving with another readContent call.
     */
    public static synchronized String readContent(Context context, String target) {
        String id = buildKey(context);
        // An empty key is only logged, and the method goes on with a path that is just the files
        // directory.
        if (TextUtils.isEmpty(id)) {
            Logger2.log(StringDecryptKt.decodeString(new byte[]{}, 33), StringDecryptKt.decodeString(new byte[]{}, 21));
        }
        // This is the second name accepted for the entry: target with each match of a decoded
        // pattern replaced by a decoded string.
        String replaced = target.replaceAll(StringDecoder.decodeString(new byte[]{}, 55), StringDecryptKt.decodeString(new byte[]{}, 34));
        String logMessage = StringDecoder.decodeString(new byte[]{}, 98) + target + StringDecoder.decodeString(new byte[]{}, 164) + replaced;
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 144), logMessage);
        if (!active) {
            unpack(context);
        }
        StringBuilder builder = new StringBuilder();
        try {
            String bundlePath = context.getFilesDir().getAbsolutePath() + id;
            ZipFile bundle = new ZipFile(bundlePath);
            Enumeration<? extends ZipEntry> entries = bundle.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().equals(target) || entry.getName().equals(replaced)) {
                    // The matched entry's name replaces target, so the asset fallback opens that
                    // name. If several entries match, their text is concatenated.
                    target = entry.getName();
                    Scanner scanner = new Scanner(bundle.getInputStream(entry));
                    while (scanner.hasNextLine()) {
                        builder.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            bundle.close();
            if (!TextUtils.isEmpty(builder.toString())) {
                return builder.toString();
            } else {
                // When no entry matches, or all matches are empty, the asset of the same name is
                // read instead; an IOException leaves the result empty.
                AssetManager am = context.getAssets();
                StringBuilder sb = new StringBuilder();
                String tmp = "";
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(target)));
                    // Lines are joined without separators, as on the zip path, so the asset's line
                    // breaks are lost.
                    while (reader.ready()) {
                        sb.append(reader.readLine());
                    }
                    tmp = sb.toString();
                    reader.close();
                } catch (IOException ignored) {
                }
                return tmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the zip cannot be opened or read, the same asset fallback runs, with target as
            // passed in unless a match had already renamed it.
            AssetManager am = context.getAssets();
            StringBuilder sb = new StringBuilder();
            String tmp = "";
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(target)));
                while (reader.ready()) {
                    sb.append(reader.readLine());
                }
                tmp = sb.toString();
                reader.close();
            } catch (IOException ignored) {
            }
            return tmp;
        }
    }

    // Pads or truncates the key's bytes to 16, filling with '0'.
    public static byte[] toKeyBytes(String key) {
        // For "abc" the result is a, b and c followed by thirteen '0' bytes. A key longer than 16
        // bytes keeps only its first 16, and the bytes come from the platform default charset.
        try {
            byte[] all = key.getBytes();
            byte[] sixteen = new byte[16];
            for (int i = 0; i < 16; i++) {
                if (all.length > i) {
                    sixteen[i] = all[i];
                } else {
                    sixteen[i] = 0x30;
                }
            }
            return sixteen;
        } catch (Exception e) {
            // A null key ends here and gives null, which makes decrypt fail and return null.
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptIfPresent(byte[] content, String key) {
        // Null content is passed back as null; otherwise the result is decrypt's output, which is
        // null on failure.
        byte[] decrypted = content;
        if (content != null) {
            decrypted = decrypt(content, key);
            if (decrypted != null) {
                String decode = new String(decrypted);
            }
        }
        return decrypted;
    }

    public static String buildKey(Context context) {
        // The subtitle's first digit plus each digit of its last three characters sets how many
        // leading characters of its digest to keep, clamped to 5 through 32. For "41234" that is 4
        // + 2 + 3 + 4 = 13 characters. The subtitle needs at least three characters, a leading
        // digit and three trailing digits, or parsing throws, and the digest must be at least as
        // long as the result.
        String pendingSubtitle = AgreementNavigator.pendingSubtitle(context);
        String firstWord = pendingSubtitle.substring(0, 1);
        String tailChunk = pendingSubtitle.substring(pendingSubtitle.length() - 3, pendingSubtitle.length());
        int anchor = Integer.parseInt(firstWord);
        int lastDigit = Integer.parseInt(tailChunk);
        for (int i = 0; i < tailChunk.length(); i++) {
            anchor += Integer.parseInt(tailChunk.substring(i, i + 1));
        }
        int offset = anchor < 5 ? 5 : anchor > 32 ? 32 : anchor;
        String digest = Encryptor.digestString(pendingSubtitle);
        return digest.substring(0, offset);
    }

    public static int getState() {
        return describe;
    }

    /**
     * Decrypts the bundle asset with a decoded key, drops its trailer and writes the rest to the
     * path the readers open. It returns the whole decrypted array with the trailer still in it,
     * and null on any failure, including a missing asset or a failed decrypt.
     */
    public static byte[] unpack(Context context) {
        String bundleName = buildKey(context);
        if (TextUtils.isEmpty(bundleName)) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 38), StringDecoder.decodeString(new byte[]{}, 145));
        }
        try {
            InputStream is = context.getAssets().open(bundleName);
            byte[] raw = new byte[is.available()];
            is.read(raw);
            byte[] decrypted = decryptIfPresent(raw, StringDecryptKt.decodeString(new byte[]{}, 60));
            // The last four bytes give how many trailing bytes to drop before the payload is written out.
            byte[] sizeRaw = new byte[4];
            for (int i = 0; i < 4; i++) {
                sizeRaw[i] = decrypted[(decrypted.length - 4) + i];
            }
            // For 100 decrypted bytes ending in a size of 10, the file gets the first 100 - 4 - 10
            // = 86 bytes.
            int size = readInt(sizeRaw);
            byte[] content = new byte[(decrypted.length - 4) - size];
            for (int i = 0; i < content.length; i++) {
                content[i] = decrypted[i];
            }
            String path = context.getFilesDir().getAbsolutePath() + bundleName;
            File out = new File(path);
            if (!out.exists()) {
                boolean created = out.createNewFile();
            }
            // Opening with append set to false replaces any earlier unpacked file completely.
            FileOutputStream fos = new FileOutputStream(path, false);
            fos.write(content, 0, content.length);
            fos.flush();
            fos.close();
            return decrypted;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Works like resolve, but returns every file under subject instead of one. From the bundle it
     * takes each entry whose name contains the subject and a separator; otherwise it takes each
     * file in the chosen asset directory. The bundle branch gives null when the zip cannot be
     * read.
     */
    public static List<String> resolveEntries(Context context, String subject) {
        String bundleName = buildKey(context);
        String stateLog = StringDecoder.decodeString(new byte[]{}, 140) + describe + StringDecryptKt.decodeString(new byte[]{}, 104) + bundleName + StringDecryptKt.decodeString(new byte[]{}, 131) + subject;
        Logger2.log(StringDecryptKt.decodeString(new byte[]{}, 109), stateLog);
        if (describe == 0) {
            try {
                context.getAssets().open(bundleName);
                describe = 2;
            } catch (Exception ex) {
                String keyLog = StringDecoder.decodeString(new byte[]{}, 66) + RemoteConfigCache.getInstance(context).resolveKey(subject);
                Logger2.log(StringDecoder.decodeString(new byte[]{}, 239), keyLog);
                // State 1 here depends on whether RemoteConfigCache has loaded, not on whether it
                // maps the subject to another name.
                if (RemoteConfigCache.getInstance(context).isLoaded()) {
                    describe = 1;
                } else {
                    describe = 3;
                }
            }
        }
        if (describe == 2) {
            List<String> result = null;
            String dir = subject + File.separator;
            result = readZipEntries(context, dir, "");
            return result;
        } else if (describe == 1) {
            String resolvedDir = RemoteConfigCache.getInstance(context).resolveKey(subject);
            return listEntries(context, resolvedDir, "");
        } else if (describe == 3) {
            return listEntries(context, subject, "");
        }
        return null;
    }

}
