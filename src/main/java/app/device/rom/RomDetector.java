/*
 * Identifies the device's ROM type and version from Build.BRAND and Build.MANUFACTURER and caches
 * the result for the life of the process. detect lowercases both values, tests the marker groups
 * in a fixed order and takes the first group with a keyword found in either string. That group's
 * first entry becomes the type, and getSystemProperty reads a version property chosen for that
 * group. getSystemProperty tries a reflective Build getter, then a shell command, then a
 * properties file under the system root, then (below Android P) another reflective getter, and
 * finally Build.DISPLAY. isPrimaryRom compares the detected type with the first entry of
 * markerGroup02.
 */
package app.device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public final class RomDetector {
    /**
     * Assigned at the start of the first detect call and returned as is by every later call, so
     * the detection runs once per process.
     */
    public static RomDetector.RomInfo cachedInfo;
    /**
     * Filled lazily under the RomDetector class lock. If the lookup fails it stays null, and each
     * later getSystemProperty call retries the lookup.
     */
    public static Method buildPropertyMethod;
    /**
     * Each group holds keywords matched as substrings of the lowercased brand and manufacturer.
     * detect tests groups 01 through 20 in order, so an earlier group wins when a device matches
     * several. A group with no entries never matches, because containsAny has nothing to test.
     */
    public static final String[] markerGroup01 = new String[]{};
    /**
     * Besides naming a type, this group's first entry is the value isPrimaryRom looks for.
     */
    public static final String[] markerGroup02 = new String[]{StringDecoder.adLimit(new byte[]{}, 51)};
    public static final String[] markerGroup03 = new String[]{};
    public static final String[] markerGroup04 = new String[]{};
    public static final String[] markerGroup05 = new String[]{};
    /**
     * A match on either entry reports the first entry as the ROM type, because detect always
     * stores index 0.
     */
    public static final String[] markerGroup06 = new String[]{StringDecoder.adLimit(new byte[]{}, 186), StringDecoder.adLimit(new byte[]{}, 145)};
    public static final String[] markerGroup07 = new String[]{StringDecoder.adLimit(new byte[]{}, 233)};
    public static final String[] markerGroup08 = new String[]{};
    public static final String[] markerGroup09 = new String[]{};
    public static final String[] markerGroup10 = new String[]{};
    public static final String[] markerGroup11 = new String[]{StringDecoder.adLimit(new byte[]{}, 201), StringDecoder2.decryptString(new byte[]{}, 57)};
    public static final String[] markerGroup12 = new String[]{};
    public static final String[] markerGroup13 = new String[]{};
    public static final String[] markerGroup14 = new String[]{};
    public static final String[] markerGroup15 = new String[]{};
    public static final String[] markerGroup16 = new String[]{};
    public static final String[] markerGroup17 = new String[]{};
    public static final String[] markerGroup18 = new String[]{StringDecoder.adLimit(new byte[]{}, 38)};
    public static final String[] markerGroup19 = new String[]{};
    public static final String[] markerGroup20 = new String[]{};


    /**
     * romType is a marker group's first keyword or, when no group matches, the lowercased
     * manufacturer. romVersion is whatever getSystemProperty returned for that branch.
     */
    public static class RomInfo {
        public String romType;
        public String romVersion;

        @Override
        public String toString() {
            // Places the two fields between three fixed strings; a null field prints as "null"
            // through string concatenation.
            return StringDecoder2.decryptString(new byte[]{}, 118) + this.romType + StringDecoder2.decryptString(new byte[]{}, 81) + this.romVersion + StringDecoder.adLimit(new byte[]{}, 21);
        }
    }

    /**
     * Builds the result only on the first call and returns the cached object on every later call.
     * Each branch sets both fields before returning.
     */
    public static RomDetector.RomInfo detect() {
        if (cachedInfo != null) {
            return cachedInfo;
        } else {
            cachedInfo = new RomDetector.RomInfo();

            String brand;
            try {
                brand = Build.BRAND;
                // An empty or null brand is replaced by a fixed fallback, so the contains calls in
                // containsAny never receive null. The catch below uses the same fallback if
                // reading Build throws.
                brand = !TextUtils.isEmpty(brand) ? brand.toLowerCase() : StringDecoder.adLimit(new byte[]{}, 136);
            } catch (Throwable ignored) {
                brand = StringDecoder.adLimit(new byte[]{}, 136);
            }

            String manufacturer;
            try {
                manufacturer = Build.MANUFACTURER;
                // Same treatment as the brand, with its own fallback string, so both arguments to
                // containsAny are always non-null.
                manufacturer = !TextUtils.isEmpty(manufacturer) ? manufacturer.toLowerCase() : StringDecoder2.decryptString(new byte[]{}, 251);
            } catch (Throwable ignored) {
                manufacturer = StringDecoder2.decryptString(new byte[]{}, 251);
            }

            if (containsAny(brand, manufacturer, markerGroup01)) {
                cachedInfo.romType = markerGroup01[0];
                String version = getSystemProperty(StringDecoder.adLimit(new byte[]{}, 246));
                // The version is split with String.split, which treats its argument as a regular
                // expression. If the split yields three parts, for example ["a","12","b"], only
                // "12" is kept. With no separator present, the split returns one part and the
                // whole value is kept.
                String[] parts = version.split(StringDecoder2.decryptString(new byte[]{}, 78));
                if (parts.length > 1) {
                    cachedInfo.romVersion = parts[1];
                } else {
                    cachedInfo.romVersion = version;
                }

                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup02)) {
                cachedInfo.romType = markerGroup02[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 158));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup03)) {
                cachedInfo.romType = markerGroup03[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder.adLimit(new byte[]{}, 229));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup04)) {
                cachedInfo.romType = markerGroup04[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 247));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup05)) {
                cachedInfo.romType = markerGroup05[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder.adLimit(new byte[]{}, 149));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup06)) {
                cachedInfo.romType = markerGroup06[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder2.decryptString(new byte[]{}, 129));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup07)) {
                cachedInfo.romType = markerGroup07[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder.adLimit(new byte[]{}, 82));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup08)) {
                cachedInfo.romType = markerGroup08[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder.adLimit(new byte[]{}, 123));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup09)) {
                cachedInfo.romType = markerGroup09[0];
                cachedInfo.romVersion = getSystemProperty(StringDecoder.adLimit(new byte[]{}, 87));
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup10)) {
                cachedInfo.romType = markerGroup10[0];
                // From this group onward the property name is empty. getSystemProperty answers an
                // empty name with "" immediately, so these types get an empty version.
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup11)) {
                cachedInfo.romType = markerGroup11[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup12)) {
                cachedInfo.romType = markerGroup12[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup13)) {
                cachedInfo.romType = markerGroup13[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup14)) {
                cachedInfo.romType = markerGroup14[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup15)) {
                cachedInfo.romType = markerGroup15[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup16)) {
                cachedInfo.romType = markerGroup16[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup17)) {
                cachedInfo.romType = markerGroup17[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup18)) {
                cachedInfo.romType = markerGroup18[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup19)) {
                cachedInfo.romType = markerGroup19[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else if (containsAny(brand, manufacturer, markerGroup20)) {
                cachedInfo.romType = markerGroup20[0];
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            } else {
                // No group matched, so the lowercased manufacturer (or its fallback) is reported
                // as the type, with an empty version for the same reason as above.
                cachedInfo.romType = manufacturer;
                cachedInfo.romVersion = getSystemProperty("");
                return cachedInfo;
            }
        }
    }

    /**
     * Calls detect first, so it runs detection if nothing is cached yet.
     */
    public static boolean isPrimaryRom() {
        RomDetector.RomInfo info = detect();
        return markerGroup02[0].equals(info.romType);
    }

    /**
     * Plain case-sensitive substring tests, returning at the first keyword found in either string.
     * An empty keyword array gives false, while an empty keyword matches any input because
     * contains("") is true.
     */
    public static boolean containsAny(String brand, String manufacturer, String... keywords) {
        String[] markers = keywords;
        int length = keywords.length;

        for(int i = 0; i < length; ++i) {
            String keyword = markers[i];
            if (brand.contains(keyword) || manufacturer.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty or null name returns "" at once, before any source or the final default is used.
     * Each later source is consulted only while the result is still empty.
     */
    public static String getSystemProperty(String propName) {
        if (TextUtils.isEmpty(propName)) {
            return "";
        }
        String line = "";
        BufferedReader input = null;
        // The class lock makes concurrent first callers perform the reflective lookup one at a
        // time. setAccessible allows invoking the method even when it is not public.
        synchronized (RomDetector.class) {
            if (buildPropertyMethod == null) {
                Method declaredMethod;
                try {
                    declaredMethod = Build.class.getDeclaredMethod(StringDecoder2.decryptString(new byte[]{}, 204), String.class);
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                    declaredMethod = null;
                }

                if (declaredMethod != null) {
                    declaredMethod.setAccessible(true);
                    buildPropertyMethod = declaredMethod;
                }
            }
        }

        if (buildPropertyMethod != null) {
            try {
                // A non-empty result returns immediately. An empty result or any exception falls
                // through to the next source, with line holding that empty result.
                line = (String)buildPropertyMethod.invoke(null, propName);
                if (!TextUtils.isEmpty(line)) {
                    return line;
                }
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(propName)) {
            try {
                // Runs a command built from a fixed prefix plus the property name and reads only
                // the first line of its output. readLine returns null on empty output, which the
                // TextUtils.isEmpty checks below treat as empty. An IOException leaves line
                // unchanged, and the reader is closed in finally.
                Process process = Runtime.getRuntime().exec(StringDecoder.adLimit(new byte[]{}, 232) + propName);
                input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                line = input.readLine();
            } catch (IOException ignored) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }

            }
        }

        if (TextUtils.isEmpty(line)) {
            try {
                Properties props = new Properties();
                // Loads a properties file under Environment.getRootDirectory() and looks the name
                // up with a default of "", so a missing key stays empty. Any exception, including
                // a missing file, leaves line as it was.
                props.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.adLimit(new byte[]{}, 147))));
                line = props.getProperty(propName, "");
            } catch (Exception ignored) {
            }

            if (TextUtils.isEmpty(line)) {
                // Below API 28 a static getter is found by reflection and called with "" as the
                // default. On API 28 and above this step is skipped and line is reset to "".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    try {
                        Class<?> clazz = Class.forName(StringDecoder.adLimit(new byte[]{}, 199));
                        Method getter = clazz.getMethod(StringDecoder.adLimit(new byte[]{}, 201), String.class, String.class);
                        line = (String)getter.invoke(clazz, propName, "");
                    } catch (Exception ignored) {
                        line = "";
                    }
                } else {
                    line = "";
                }
            }
        }

        // An empty result, or one equal to a specific fixed value, is replaced by the lowercased
        // Build.DISPLAY when that is non-empty. Otherwise line keeps its value.
        if (TextUtils.isEmpty(line) || line.equals(StringDecoder.adLimit(new byte[]{}, 96))) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    line = display.toLowerCase();
                }
            } catch (Throwable ignored) {
            }
        }
        // When every source came back empty, a fixed default string is returned instead.
        return TextUtils.isEmpty(line) ? StringDecoder2.decryptString(new byte[]{}, 137) : line;
    }

}
