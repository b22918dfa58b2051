/*
 * Checks how ChannelInfo finds the app's distribution channel in its APK, either from a value in
 * the signing block or from META-INF channel entries, where hume is read before kwai. Each test
 * writes a built APK into a temporary folder. It then hands ChannelInfo a context whose
 * ApplicationInfo.sourceDir points at that file. The expected values show the trimming rules: a
 * numeric suffix after an underscore is dropped, and over-long values become an error or an empty
 * channel.
 */
package app.app.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.InstanceRegistry;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {

    /**
     * Each test gets its own folder, deleted afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() {
        // the app's start has read the channel of its own APK into the shared ChannelInfo
        InstanceRegistry.InstanceMap.instances.clear();
    }

    // a context whose APK is the given file
    private static Context installedFrom(File apk) {
        // Only sourceDir is set, since the APK path is all the channel readers are given.
        ApplicationInfo info = new ApplicationInfo();
        info.sourceDir = apk.getPath();
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
    }

    // an APK whose signing block holds the channel pair, followed by an empty central directory
    private File apkWithChannelPair(String channel) throws IOException {
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // Worked size: 8 for the pair length, 4 for the pair id, the value bytes, and 24 for the
        // repeated size plus two closing longs; for "mi_3" that is 8+4+4+24 = 40.
        long blockSize = 8 + 4 + value.length + 24;
        // The buffer holds the leading 8-byte size, the block and a 22-byte
        // end-of-central-directory record; it is little-endian, as the zip format is.
        ByteBuffer apk = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(blockSize).putLong(4 + value.length).putInt(1296648281).put(value);
        apk.putLong(blockSize).putLong(2334950737559900225L).putLong(3617552046287187010L);
        // The central directory starts right after the block, so a reader following the offset
        // finds the block just before it; for "mi_3" that offset is 8+40 = 48.
        int centralDirOffset = apk.position();
        // The end record has the zip signature, zero entries, zero size, the offset and an empty
        // comment.
        apk.putInt(0x06054b50).putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(centralDirOffset).putShort((short) 0);
        File file = dir.newFile();
        Files.write(file.toPath(), apk.array());
        return file;
    }

    // an APK with the vendor channel entries given as name, text pairs
    private File apkWithEntries(String... entries) throws IOException {
        File file = dir.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Arguments are read as name and content pairs, so an odd count would run past the end
            // of the array.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void readsTheChannelPairOfTheApkAndDropsItsNumberSuffix() throws IOException {
        Context context = installedFrom(apkWithChannelPair("mi_3"));

        // getChannel drops the "_3" suffix, while getApkChannel keeps the raw value.
        assertEquals("mi", ChannelInfo.shared().getChannel(context));
        assertEquals("mi_3", ChannelInfo.shared().getApkChannel(context));
    }

    @Test
    public void theHumeChannelComesFirst() throws IOException {
        Context context = installedFrom(apkWithEntries("META-INF/hume_channel", "csj_12", "META-INF/kwai_channel", "ks"));

        // The hume entry wins over kwai, and "csj_12" loses its numeric "_12".
        assertEquals("csj", new ChannelInfo().getChannel(context));
    }

    @Test
    public void anOverlongHumeChannelIsReportedAsAnError() throws IOException {
        // A 31-character hume value gives "error_csj" instead of falling back to kwai.
        Context context = installedFrom(apkWithEntries("META-INF/hume_channel", "c".repeat(31), "META-INF/kwai_channel", "ks"));

        assertEquals("error_csj", new ChannelInfo().getChannel(context));
    }

    @Test
    public void withoutHumeTheKuaishouChannelIsTakenAndANonNumberSuffixKept() throws IOException {
        Context context = installedFrom(apkWithEntries("META-INF/kwai_channel", "ks_a"));

        ChannelInfo info = new ChannelInfo();
        // "_a" is not a number, so both readings keep it.
        assertEquals("ks_a", info.getChannel(context));
        assertEquals("ks_a", info.getApkChannel(context));
    }

    @Test
    public void anApkChannelOfTenCharactersOrMoreIsDropped() throws IOException {
        // Nine characters are kept, while ten give an empty channel.
        assertEquals("abcdefghi", new ChannelInfo().getChannel(installedFrom(apkWithChannelPair("abcdefghi"))));
        assertEquals("", new ChannelInfo().getChannel(installedFrom(apkWithChannelPair("abcdefghij"))));
    }

    @Test
    public void noChannelAnywhereGivesAnEmptyChannel() throws IOException {
        // The APK has only an unrelated entry and no signing block.
        Context context = installedFrom(apkWithEntries("classes.dex", "dex"));

        assertEquals("", new ChannelInfo().getChannel(context));
    }
}
