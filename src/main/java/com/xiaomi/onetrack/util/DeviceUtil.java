/*
 * Collects device identifiers and hardware facts for tracking: IMEIs, MEID, subscriber ids,
 * serial, a content-provider id, advertising id, OAID, ROM name and version, device type, screen
 * size and storage size. Most identifier getters keep the raw value or its digest in static fields
 * and return "" instead of null when nothing valid is found. Digest getters call the raw getters,
 * which check permissions and then try reflective handles resolved once in the static initializer,
 * falling through to other sources when a handle is null. RomInfo reads ROM details and a package
 * signature, while GAIDClient binds to an advertising service and talks to it over raw Binder
 * transactions, blocking until it connects. The IMEI fields are volatile; the other static caches
 * have no locking.
 */
package com.xiaomi.onetrack.util;

import app.logging.Logger2;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * Static-only utility; every member is static and all state lives in the static caches below,
 * shared by every caller in the process.
 */
public class DeviceUtil {
    private static final String UNUSED_STRING = null;
    private static final String UNUSED_CONSTANT = null;
    /**
     * 14 is the exact length isValidMeid demands; isValidImei demands 15 and isValidImsi allows 6
     * to 15.
     */
    private static final int MEID_LENGTH = 14;
    private static final int MAX_IMEI_LENGTH = 15;
    public static final int MIN_IMEI_LENGTH = 6;
    public static final int IMEI_LENGTH = 15;
    /**
     * Digest and value caches: null or "" means not yet found, so a lookup that finds nothing is
     * retried on the next call rather than remembered.
     */
    private static String cachedImeiSha256;
    private static String cachedImei2Sha256;
    private static String cachedMeidSha1;
    private static String cachedMeidSha256;
    private static String cachedSerialSha1;
    /**
     * Boxed so that null can mean "not checked yet", separate from a cached false.
     */
    private static Boolean cachedSignatureMatch;
    private static String cachedDeviceType;
    /**
     * Set after the first permitted IMEI query even when it found nothing; from then on
     * getImeiList answers only from firstImei and secondImei.
     */
    private static volatile boolean imeiQueried;
    /**
     * Smallest and second-smallest IMEI after sorting in getImeiList; secondImei stays null unless
     * at least two IMEIs were found.
     */
    private static volatile String firstImei;
    private static volatile String secondImei;
    private static String cachedMeid;
    private static String cachedRomName;
    private static String cachedSerial;
    private static String cachedProviderId;
    private static String cachedGaid;
    private static String cachedImeiMd5;
    private static String cachedImei2Md5;
    private static String cachedMeidMd5;
    private static String cachedSerialMd5;
    private static String cachedImeiSha1;
    private static String cachedImei2Sha1;
    /**
     * Reflective handles filled by the static initializer; any of them stays null when its lookup
     * threw, and every user checks for null before invoking.
     */
    private static Method getPropMethod;
    private static Object idProviderInstance;
    private static Method getImeiListMethod;
    private static Method getMeidListMethod;
    private static Method getSubscriberIdMethod;
    private static Method getSlotImeiMethod;
    private static final String LOG_TAG;

    static {
        // Resolves a static method taking one String, used by invokeSystemProperty; on failure the
        // error is logged and getPropMethod stays null, so every property read returns null.
        try {
            getPropMethod = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 183))
                    .getMethod(StringDecryptKt.decryptString(new byte[]{}, 11), String.class);
        } catch (Throwable e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 113),
                    StringDecryptKt.decryptString(new byte[]{}, 45) + e.getMessage());
        }
        try {
            // The provider instance comes from a static no-argument method, hence invoke(null).
            // The four assignments run in order inside one try, so a failure at any step leaves
            // that handle and all later ones null.
            Class<?> providerClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 242));
            idProviderInstance = providerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 137)).invoke(null);
            getImeiListMethod = providerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 82));
            getMeidListMethod = providerClass.getMethod(StringDecoder.decodeString(new byte[]{}, 229));
            getSubscriberIdMethod = providerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 135), int.class);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(new byte[]{}, 81),
                    StringDecoder.decodeString(new byte[]{}, 31) + e.getMessage());
        }
        try {
            // Only looked up on API 21 and above; below that getSlotImeiMethod stays null and
            // getImeiListFromTelephony returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSlotImeiMethod = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 70))
                        .getMethod(StringDecoder.decodeString(new byte[]{}, 142), int.class);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 170),
                    StringDecoder.decodeString(new byte[]{}, 209) + e.getMessage());
        }
        // Assigned after all three try blocks, which catch Throwable, so the final field is always
        // set even when every lookup failed.
        LOG_TAG = StringDecoder.decodeString(new byte[]{}, 76);
    }

    /**
     * queryMeidList fills cachedMeid as a side effect; its returned list is ignored here, and only
     * the cached field decides the result.
     */
    private static String getMeid(Context context) {
        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        }
        queryMeidList(context);
        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        }
        return "";
    }

    /**
     * Returns null, not an empty list, when the slot method is missing or any call throws, and an
     * empty list when the calls succeed but no IMEI passes isValidImei.
     */
    private static List<String> getImeiListFromTelephony(Context context) {
        if (getSlotImeiMethod != null) {
            try {
                List<String> list = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 213));
                // Slot 0 is asked first; slot 1 is asked only when isMultiSim reports a dual-SIM
                // device, so single-SIM devices yield at most one entry.
                String imei = (String) getSlotImeiMethod.invoke(telephonyManager, 0);
                if (isValidImei(imei)) {
                    list.add(imei);
                }
                if (isMultiSim()) {
                    String imei2 = (String) getSlotImeiMethod.invoke(telephonyManager, 1);
                    if (isValidImei(imei2)) {
                        list.add(imei2);
                    }
                }
                return list;
            } catch (Exception e) {
                Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 232),
                        StringDecoder.decodeString(new byte[]{}, 70) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Pre-Lollipop path: obtains TelephonyManager objects from static factory methods on a
     * reflected class, a no-argument one for single SIM and int-slot ones for slots 0 and 1, then
     * reads getDeviceId from each.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> list = new ArrayList<>();
            Class<?> managerClass = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 122));
            if (!isMultiSim()) {
                String deviceId = ((TelephonyManager) managerClass.getMethod(StringDecoder.decodeString(new byte[]{}, 197)).invoke(null)).getDeviceId();
                if (isValidImei(deviceId)) {
                    list.add(deviceId);
                }
                return list;
            }
            String deviceId = ((TelephonyManager) managerClass.getMethod(StringDecoder.decodeString(new byte[]{}, 189), int.class).invoke(null, 0)).getDeviceId();
            String deviceId1 = ((TelephonyManager) managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 91), int.class).invoke(null, 1))
                    .getDeviceId();
            if (isValidImei(deviceId)) {
                list.add(deviceId);
            }
            if (isValidImei(deviceId1)) {
                list.add(deviceId1);
            }
            return list;
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decodeString(new byte[]{}, 69),
                    StringDecryptKt.decryptString(new byte[]{}, 7) + e.getMessage());
            return null;
        }
    }

    // Fills cachedMeid from the provider list first, then from the telephony service.
    @SuppressLint("MissingPermission")
    @SuppressWarnings("unchecked")
    private static List<String> queryMeidList(Context context) {
        // Without IMEI permission nothing is queried, cachedMeid is left untouched and null is
        // returned.
        if (PermissionUtil.isImeiAllowed(context)) {
            Method method = getMeidListMethod;
            if (method != null) {
                try {
                    List<String> list = (List<String>) method.invoke(idProviderInstance);
                    // The provider list is accepted only when it is non-empty and every entry
                    // passes isValidMeid; one bad entry rejects the whole list and control falls
                    // to the telephony path.
                    if (list != null && list.size() > 0 && !hasInvalidMeid(list)) {
                        // Sorting makes cachedMeid the lexicographically smallest entry, so the
                        // same MEID is chosen whatever order the provider returns.
                        Collections.sort(list);
                        cachedMeid = list.get(0);
                        return list;
                    }
                } catch (Exception e) {
                    Logger2.warn(StringDecoder.decodeString(new byte[]{}, 150),
                            StringDecryptKt.decryptString(new byte[]{}, 100) + e.getMessage());
                }
            }
            try {
                Class<?> managerClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 129));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 114));
                String meid;
                if (managerClass != null) {
                    // API 26 and above use one getter name, older releases another; both are
                    // invoked as instance methods on the TelephonyManager from getSystemService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method getter = managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 196));
                        if (getter != null) {
                            meid = (String) getter.invoke(telephonyManager);
                        } else {
                            meid = null;
                        }
                    } else {
                        Method getter = managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 212));
                        if (getter != null) {
                            meid = (String) getter.invoke(telephonyManager);
                        } else {
                            meid = null;
                        }
                    }
                } else {
                    meid = null;
                }
                // Only a value passing isValidMeid is cached and returned as a one-element list;
                // an invalid or null MEID falls through to the final return null.
                if (isValidMeid(meid)) {
                    List<String> list = new ArrayList<>();
                    list.add(meid);
                    cachedMeid = meid;
                    return list;
                }
            } catch (Throwable e) {
                Logger2.warn(StringDecoder.decodeString(new byte[]{}, 215),
                        StringDecoder.decodeString(new byte[]{}, 56) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Masks the screen-size bits of screenLayout (0xf) and treats size 3 (large) or 4 (xlarge) as
     * large; normal (2) and small (1) are not.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    /**
     * Returns true when RomInfo.hasOfficialSignature matches, and otherwise checks the UI-mode
     * type bits (0xf) for type 4, which is television.
     */
    private static boolean isTvDevice(Context context) {
        if (RomInfo.hasOfficialSignature(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 0xf) == 4;
    }

    /**
     * Returns null when the reflective getter is unavailable or throws.
     */
    public static String getSystemProperty(String key) {
        return invokeSystemProperty(key);
    }

    /**
     * The default replaces both null and "" results.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = invokeSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Same shape as every digest getter here: return the cached digest, else hash getFirstImei's
     * result and cache it. When the IMEI is empty, for example without permission, "" is returned
     * and nothing is cached, so a later call can still succeed.
     */
    public static String getImeiMd5(Context context) {
        if (!TextUtils.isEmpty(cachedImeiMd5)) {
            return cachedImeiMd5;
        }
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return cachedImeiMd5 = DigestUtils.md5(imei);
        }
        return "";
    }

    public static String getImeiSha1(Context context) {
        if (!TextUtils.isEmpty(cachedImeiSha1)) {
            return cachedImeiSha1;
        }
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return cachedImeiSha1 = DigestUtils.sha1(imei);
        }
        return "";
    }

    public static String getImeiSha256(Context context) {
        if (!TextUtils.isEmpty(cachedImeiSha256)) {
            return cachedImeiSha256;
        }
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return cachedImeiSha256 = DigestUtils.sha256(imei);
        }
        return "";
    }

    /**
     * Calls getImeiList only for its side effect of setting secondImei; with a single valid IMEI
     * secondImei stays null and "" is returned.
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        getImeiList(context);
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        return "";
    }

    public static String getSecondImeiMd5(Context context) {
        if (!TextUtils.isEmpty(cachedImei2Md5)) {
            return cachedImei2Md5;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return cachedImei2Md5 = DigestUtils.md5(imei);
        }
        return "";
    }

    public static String getSecondImeiSha1(Context context) {
        if (!TextUtils.isEmpty(cachedImei2Sha1)) {
            return cachedImei2Sha1;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return cachedImei2Sha1 = DigestUtils.sha1(imei);
        }
        return "";
    }

    public static String getSecondImeiSha256(Context context) {
        if (!TextUtils.isEmpty(cachedImei2Sha256)) {
            return cachedImei2Sha256;
        }
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return cachedImei2Sha256 = DigestUtils.sha256(imei);
        }
        return "";
    }

    /**
     * Hashes whatever getMeid finds; the MEID digest is cached only once a non-empty MEID exists.
     */
    public static String getMeidMd5(Context context) {
        if (!TextUtils.isEmpty(cachedMeidMd5)) {
            return cachedMeidMd5;
        }
        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            return cachedMeidMd5 = DigestUtils.md5(meid);
        }
        return "";
    }

    public static String getMeidSha1(Context context) {
        if (!TextUtils.isEmpty(cachedMeidSha1)) {
            return cachedMeidSha1;
        }
        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            return cachedMeidSha1 = DigestUtils.sha1(meid);
        }
        return "";
    }

    /**
     * Caches only a non-empty name, so a device where RomInfo finds nothing asks again on each
     * call.
     */
    public static String getRomName(Context context) {
        if (!TextUtils.isEmpty(cachedRomName)) {
            return cachedRomName;
        }
        String romName = RomInfo.getRomName(context);
        if (!TextUtils.isEmpty(romName)) {
            cachedRomName = romName;
            return romName;
        }
        return "";
    }

    /**
     * readSerial also writes cachedSerial itself, so both methods share the one cache.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        String serial = readSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return serial;
        }
        return "";
    }

    public static String getSerialMd5(Context context) {
        if (!TextUtils.isEmpty(cachedSerialMd5)) {
            return cachedSerialMd5;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            return cachedSerialMd5 = DigestUtils.md5(serial);
        }
        return "";
    }

    public static String getSerialSha1(Context context) {
        if (!TextUtils.isEmpty(cachedSerialSha1)) {
            return cachedSerialSha1;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            return cachedSerialSha1 = DigestUtils.sha1(serial);
        }
        return "";
    }

    /**
     * First asks the content resolver for the MIME type of a fixed URI and uses that type string
     * as the id. When it is empty, calls a static method taking a ContentResolver on a reflected
     * class, and accepts only a non-empty String. Both successful paths cache; any Throwable
     * returns "" uncached.
     */
    public static String getContentProviderId(Context context) {
        if (!TextUtils.isEmpty(cachedProviderId)) {
            return cachedProviderId;
        }
        try {
            String type = context.getContentResolver()
                    .getType(Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 90)));
            if (!TextUtils.isEmpty(type)) {
                cachedProviderId = type;
                return type;
            }
            Object value = Class.forName(StringDecoder.decodeString(new byte[]{}, 108))
                    .getDeclaredMethod(StringDecoder.decodeString(new byte[]{}, 79), ContentResolver.class).invoke(null, context.getContentResolver());
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                return cachedProviderId = (String) value;
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decodeString(new byte[]{}, 111),
                    StringDecryptKt.decryptString(new byte[]{}, 103) + e.getMessage());
        }
        return "";
    }

    /**
     * When tracking is limited, "" is returned without caching, so each call rebinds to the
     * service to check again. Both GAIDClient calls block waiting for a service connection whose
     * callback Android delivers on the main thread, so this must run off the main thread.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        if (GAIDClient.isAdvertisingTrackingLimited(context)) {
            return "";
        }
        String gaid = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(gaid)) {
            cachedGaid = gaid;
            return gaid;
        }
        return "";
    }

    /**
     * Hashes getImeiList's entries in its sorted order; returns an empty list, never null, when no
     * IMEI is available.
     */
    public static List<String> getImeiMd5List(Context context) {
        List<String> list = getImeiList(context);
        List<String> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    result.add(i, DigestUtils.md5(list.get(i)));
                }
            }
        }
        return result;
    }

    // Queries the IMEI list only once; later calls answer with the cached first and second IMEI.
    @SuppressLint("MissingPermission")
    public static List<String> getImeiList(Context context) {
        // Permission is rechecked on every call; when it is denied, list stays null, imeiQueried
        // is not set, and null is returned.
        boolean allowed = PermissionUtil.isImeiAllowed(context);
        List<String> list = null;
        if (allowed) {
            if (imeiQueried) {
                // Rebuilds the answer from the cached fields: null when no IMEI was ever found,
                // one entry when only the first exists, otherwise both.
                return firstImei == null ? null : secondImei == null ? Collections.singletonList(firstImei) : Arrays.asList(firstImei, secondImei);
            }
            // The provider list is tried first; only a null or empty result falls back to the
            // telephony path chosen by API level.
            list = queryImeiList();
            if (list == null || list.isEmpty()) {
                list = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getImeiListFromTelephony(context) : getImeiListLegacy(context);
            }
            // Marked even when both sources returned null, so a device without IMEIs is not
            // queried again.
            imeiQueried = true;
        }
        if (list != null && !list.isEmpty()) {
            // Ascending sort makes the choice independent of slot order: a list ["B", "A"] becomes
            // ["A", "B"], giving firstImei "A" and secondImei "B".
            Collections.sort(list);
            firstImei = list.get(0);
            if (list.size() >= 2) {
                secondImei = list.get(1);
            }
        }
        return list;
    }

    /**
     * Queries MEIDs (which also refreshes cachedMeid), orders them with IdComparator, replaces
     * each with DigestUtils.hexDigestOfString and returns List.toString, e.g. "[d1, d2]" for two
     * entries. Returns "" when the query gives null or anything throws.
     */
    public static String getHashedMeidList(Context context) {
        try {
            List<String> list = queryMeidList(context);
            if (list != null) {
                Collections.sort(list, new IdComparator());
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, DigestUtils.hexDigestOfString(list.get(i)));
                }
                return list.toString();
            }
        } catch (Throwable e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 0),
                    StringDecoder.decodeString(new byte[]{}, 37), e);
        }
        return "";
    }

    /**
     * Needs phone-state permission or returns null. On multi-SIM devices the result always has two
     * entries in slot order, with "" for a slot without a valid IMSI. On single-SIM devices it has
     * zero or one entry. SecurityException and any other Throwable both give null.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIds(Context context) {
        if (PermissionUtil.isPhoneStateAllowed(context)) {
            List<String> list = new ArrayList<>();
            try {
                if (isMultiSim()) {
                    Class<?> managerClass = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 87));
                    int sdkInt = Build.VERSION.SDK_INT;
                    String firstId;
                    String secondId;
                    // API 22 and above go through SubscriptionManager, split at API 29 between
                    // getSubscriberIdsLegacy and getSubscriberIdsQ; older releases use per-slot
                    // static factories on the reflected manager class.
                    if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 44));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 83));
                        Class<?> subscriptionClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 103));
                        if (sdkInt < Build.VERSION_CODES.Q) {
                            // The helper runs twice, once for index 0 and once for index 1, and
                            // each run repeats all of its reflective lookups.
                            firstId = getSubscriberIdsLegacy(managerClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                            secondId = getSubscriberIdsLegacy(managerClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                        } else {
                            firstId = getSubscriberIdsQ(managerClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                            secondId = getSubscriberIdsQ(managerClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        // The factory method name is produced from this inline byte array by
                        // StringDecryptKt.decryptString; slot 0 and slot 1 each have their own
                        // array.
                        byte[] firstName = new byte[]{54, 89, 122, 52, 118, 78, 109, 47, 51, 113, 118, 72, 115, 119, 61, 61, 10};
                        firstId = ((TelephonyManager) managerClass.getMethod(StringDecryptKt.decryptString(firstName, 142), int.class).invoke(null, 0)).getSubscriberId();
                        byte[] secondName = new byte[]{74, 85, 65, 48, 99, 66, 86, 122, 69, 109, 99, 76, 102, 119, 61, 61, 10};
                        secondId = ((TelephonyManager) managerClass.getMethod(StringDecryptKt.decryptString(secondName, 66), int.class)
                                .invoke(null, 1)).getSubscriberId();
                    }
                    // Null or invalid ids become "" so positions stay fixed: slot 0 valid and slot
                    // 1 empty gives ["id0", ""].
                    list.add(!isValidImsi(firstId) ? "" : firstId);
                    list.add(!isValidImsi(secondId) ? "" : secondId);
                    return list;
                }
                // Single SIM: reads the subscriber id from the system TelephonyManager and adds it
                // only if isValidImsi accepts it.
                String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 216))).getSubscriberId();
                if (isValidImsi(subscriberId)) {
                    list.add(subscriberId);
                }
                return list;
            } catch (SecurityException e) {
                Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 151),
                        StringDecoder.decodeString(new byte[]{}, 136));
                return null;
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decodeString(new byte[]{}, 8),
                        StringDecoder.decodeString(new byte[]{}, 4) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * API 26 and above need phone-state permission and call a reflective static no-argument
     * method; without permission serial stays null and "" is returned. Older releases read
     * Build.SERIAL directly.
     */
    @SuppressLint("MissingPermission")
    public static String readSerial(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        String serial = null;
        if (sdkInt >= Build.VERSION_CODES.O) {
            if (PermissionUtil.isPhoneStateAllowed(context)) {
                try {
                    Method method = Class.forName(StringDecoder.decodeString(new byte[]{}, 180))
                            .getMethod(StringDecoder.decodeString(new byte[]{}, 247));
                    if (method != null) {
                        serial = (String) method.invoke(null);
                    }
                } catch (Throwable e) {
                    Logger2.warn(StringDecoder.decodeString(new byte[]{}, 120),
                            StringDecoder.decodeString(new byte[]{}, 36) + e.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        // Rejects empty values and one sentinel string produced by StringDecoder; only an accepted
        // serial is written to cachedSerial.
        if (!TextUtils.isEmpty(serial)
                && !StringDecoder.decodeString(new byte[]{}, 37).equals(serial)) {
            cachedSerial = serial;
            return serial;
        }
        return "";
    }

    /**
     * Every entry, including "" placeholders for empty slots, goes through hexDigestOfString, so
     * slot positions survive hashing; returns "" when getSubscriberIds gives null or anything
     * throws.
     */
    public static String getHashedSubscriberIds(Context context) {
        try {
            List<String> list = getSubscriberIds(context);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, DigestUtils.hexDigestOfString(list.get(i)));
                }
                return list.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.tag(StringDecoder.decodeString(new byte[]{}, 85)),
                    StringDecryptKt.decryptString(new byte[]{}, 223), e);
        }
        return "";
    }

    /**
     * Checks tablet before TV, so a device matching both is labelled tablet. Only those two labels
     * are cached; the default label is recomputed, with both probes, on every call.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceType)) {
            return cachedDeviceType;
        }
        if (isTablet()) {
            return cachedDeviceType = StringDecoder.decodeString(new byte[]{}, 63);
        }
        if (isTvDevice(context)) {
            return cachedDeviceType = StringDecoder.decodeString(new byte[]{}, 90);
        }
        return StringDecoder.decodeString(new byte[]{}, 226);
    }

    /**
     * Caches the Boolean here on top of RomInfo's own signature cache, so the package lookup
     * happens once per process.
     */
    public static boolean hasOfficialSignature(Context context) {
        if (cachedSignatureMatch == null) {
            cachedSignatureMatch = RomInfo.hasOfficialSignature(context);
        }
        return cachedSignatureMatch;
    }

    public static String getOaid(Context context) {
        return OaidProvider.getInstance().getOaid(context);
    }

    /**
     * On API 17 and above getRealSize includes system decoration areas; older releases use
     * getSize. The format receives height (point.y) first, then width (point.x).
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 212))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return String.format(StringDecoder.decodeString(new byte[]{}, 74),
                point.y, point.x);
    }

    /**
     * Like getSecondImei, runs getImeiList only to fill the cached field, then returns it or "".
     */
    public static String getFirstImei(Context context) {
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        getImeiList(context);
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        return "";
    }

    /**
     * String.valueOf turns a non-null result into its text and a null result into the text "null",
     * which callers see as non-empty. Exceptions from the invocation are logged and give null.
     */
    private static String invokeSystemProperty(String key) {
        try {
            Method method = getPropMethod;
            if (method != null) {
                return String.valueOf(method.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 37),
                    StringDecoder.decodeString(new byte[]{}, 102) + e.getMessage());
        }
        return null;
    }

    /**
     * Exactly 15 characters and not matching a rejection pattern produced by StringDecoder; null
     * fails immediately.
     */
    private static boolean isValidImei(String value) {
        return value != null && value.length() == 15
                && !value.matches(StringDecoder.decodeString(new byte[]{}, 254));
    }

    /**
     * Same rule as isValidImei, but with the exact MEID length of 14.
     */
    private static boolean isValidMeid(String value) {
        return value != null && value.length() == 14
                && !value.matches(StringDecoder.decodeString(new byte[]{}, 68));
    }

    /**
     * Length 6 to 15 inclusive, so a 5-character or 16-character id is rejected, plus a rejection
     * pattern.
     */
    private static boolean isValidImsi(String value) {
        return value != null && value.length() >= 6 && value.length() <= 15
                && !value.matches(StringDecoder.decodeString(new byte[]{}, 47));
    }

    /**
     * Falls back to Build.MODEL when the property is null or "".
     */
    public static String getMarketName() {
        try {
            String value = invokeSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 0));
            return TextUtils.isEmpty(value) ? getModel() : value;
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 50),
                    StringDecryptKt.decryptString(new byte[]{}, 71), e);
            return "";
        }
    }

    /**
     * Falls back to Build.DEVICE when the property is empty.
     */
    public static String getDeviceName() {
        try {
            String value = getSystemProperty(StringDecoder.decodeString(new byte[]{}, 216), "");
            return TextUtils.isEmpty(value) ? Build.DEVICE : value;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decodeString(new byte[]{}, 117),
                    StringDecryptKt.decryptString(new byte[]{}, 152), e);
            return "";
        }
    }

    public static String getRomChannel() {
        return getSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 2), "");
    }

    /**
     * Returns "" when the property is missing, through getSystemProperty's default.
     */
    public static String getRomBuildInfo() {
        try {
            return getSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 138), "");
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.decodeString(new byte[]{}, 7)),
                    StringDecryptKt.decryptString(new byte[]{}, 250), e);
            return "";
        }
    }

    /**
     * Sizes the external storage volume. Block size and count are widened to long before
     * multiplying, so the int getters on older releases cannot overflow the product. Division by
     * 2^30 truncates: 64,000,000,000 bytes gives 59.
     */
    public static long getTotalStorageGb() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long blockCountLong;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = fs.getBlockSizeLong();
            blockCountLong = fs.getBlockCountLong();
        } else {
            blockSizeLong = fs.getBlockSize();
            blockCountLong = fs.getBlockCount();
        }
        return blockSizeLong * blockCountLong / 1073741824L;
    }

    /**
     * Uses the same byte total as getTotalStorageGb but rounds it with roundStorageSize to a
     * nominal decimal-gigabyte size before formatting.
     */
    public static String getTotalStorageSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long blockCountLong;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = fs.getBlockSizeLong();
            blockCountLong = fs.getBlockCountLong();
        } else {
            blockSizeLong = fs.getBlockSize();
            blockCountLong = fs.getBlockCount();
        }
        long totalBytes = blockSizeLong * blockCountLong;
        return String.format(StringDecoder.decodeString(new byte[]{}, 122),
                roundStorageSize(totalBytes));
    }

    /**
     * Free bytes go through scaleToUnit, so the unit of the result depends on its magnitude.
     */
    public static long getAvailableStorage() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long availableBlocksLong;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeLong = fs.getBlockSizeLong();
            availableBlocksLong = fs.getAvailableBlocksLong();
        } else {
            blockSizeLong = fs.getBlockSize();
            availableBlocksLong = fs.getAvailableBlocks();
        }
        return scaleToUnit(blockSizeLong * availableBlocksLong);
    }

    /**
     * Skipped when the provider handle is missing or isImeiListUnsupported flags the device. A
     * list is accepted only when it is non-empty and every entry is a valid IMEI; anything else,
     * including an invocation error, yields null.
     */
    @SuppressWarnings("unchecked")
    private static List<String> queryImeiList() {
        if (getImeiListMethod != null && !isImeiListUnsupported()) {
            try {
                List<String> list = (List<String>) getImeiListMethod.invoke(idProviderInstance);
                if (list != null && list.size() > 0 && !hasInvalidImei(list)) {
                    return list;
                }
            } catch (Exception e) {
                Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 131),
                        StringDecryptKt.decryptString(new byte[]{}, 99) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * True when one system property equals a fixed value, or when Build.DEVICE is one of seven
     * listed names.
     */
    private static boolean isMultiSim() {
        if (StringDecryptKt.decryptString(new byte[]{}, 80)
                .equals(invokeSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 16)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.decodeString(new byte[]{}, 49).equals(device) || StringDecryptKt.decryptString(new byte[]{}, 36).equals(device)
                || StringDecryptKt.decryptString(new byte[]{}, 11).equals(device) || StringDecoder.decodeString(new byte[]{}, 172).equals(device) || StringDecryptKt.decryptString(new byte[]{}, 88).equals(device)
                || StringDecoder.decodeString(new byte[]{}, 129).equals(device) || StringDecoder.decodeString(new byte[]{}, 132).equals(device);
    }

    /**
     * Forces the next getGaid call to bind to the service again.
     */
    public static void clearGaid() {
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRomRegion() {
        return invokeSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 108));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The first probe reads a static boolean field, and whatever it returns is final, including
     * false. Only if it throws is the second probe tried: a static (String, boolean) method called
     * with false as its default. Returns false when both throw.
     */
    private static boolean isTablet() {
        try {
            Class<?> flagClass = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 82));
            if (flagClass != null) {
                return (Boolean) flagClass.getField(StringDecoder.decodeString(new byte[]{}, 223)).get(null);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 4),
                    StringDecryptKt.decryptString(new byte[]{}, 114) + e.getMessage());
        }
        try {
            Class<?> fallbackClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 179));
            if (fallbackClass != null) {
                return (Boolean) fallbackClass.getMethod(StringDecoder.decodeString(new byte[]{}, 63), String.class, boolean.class)
                        .invoke(null,
                        StringDecryptKt.decryptString(new byte[]{}, 113),
                        Boolean.FALSE);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(new byte[]{}, 97),
                    StringDecryptKt.decryptString(new byte[]{}, 129)
                    + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true at the first invalid entry; an empty list returns false, which is why callers
     * also check size.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String value : list) {
            if (!isValidImei(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInvalidMeid(List<String> list) {
        for (String value : list) {
            if (!isValidMeid(value)) {
                return true;
            }
        }
        return false;
    }

    // Below Android 10: per-slot subscriber ids, falling back to the provider when slot 0 gives no valid id.
    private static String[] getSubscriberIdsLegacy(Class<?> managerClass, Class<?> subscriptionClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] ids = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 21 the reflected methods use long subscription ids, elsewhere int ids; in
            // both cases the first id listed for the slot is used.
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) subscriptionClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 204), int.class).invoke(subscriptionManager, 0);
                ids[0] = (String) managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 62), long.class)
                        .invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decodeString(new byte[]{}, 150), int.class).invoke(subscriptionManager, 0);
                ids[0] = (String) managerClass.getMethod(StringDecoder.decodeString(new byte[]{}, 52), int.class).invoke(telephonyManager, subIds[0]);
            }
            // When slot 0 has no valid IMSI and the provider is available, both slots are taken
            // from the provider and returned at once, skipping the per-slot lookup for slot 1.
            if (!isValidImsi(ids[0])) {
                Method method = getSubscriberIdMethod;
                if (method != null) {
                    Object instance = idProviderInstance;
                    if (instance != null) {
                        ids[0] = (String) method.invoke(instance, 0);
                        ids[1] = (String) getSubscriberIdMethod.invoke(idProviderInstance, 1);
                        return ids;
                    }
                }
            }
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) subscriptionClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 111), int.class).invoke(subscriptionManager, 1);
                ids[1] = (String) managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 232), long.class)
                        .invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decodeString(new byte[]{}, 43), int.class).invoke(subscriptionManager, 1);
                ids[1] = (String) managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 181), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decodeString(new byte[]{}, 104),
                    StringDecoder.decodeString(new byte[]{}, 244) + e);
        }
        return ids;
    }

    /**
     * API 29 and above: each slot has its own try, so a failure for slot 1 keeps slot 0's id. A
     * null id array leaves that entry null.
     */
    private static String[] getSubscriberIdsQ(Class<?> managerClass, Class<?> subscriptionClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] ids = new String[2];
        try {
            int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decodeString(new byte[]{}, 116), int.class).invoke(subscriptionManager, 0);
            if (subIds != null) {
                ids[0] = (String) managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 70), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decodeString(new byte[]{}, 190),
                    StringDecryptKt.decryptString(new byte[]{}, 131) + e);
        }
        try {
            int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decodeString(new byte[]{}, 82), int.class).invoke(subscriptionManager, 1);
            if (subIds != null) {
                ids[1] = (String) managerClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 200), int.class)
                        .invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 188),
                    StringDecryptKt.decryptString(new byte[]{}, 41) + e);
        }
        return ids;
    }

    /**
     * Always false on API 21 and above. Below that, because && binds tighter than ||, the third
     * device name matches only together with its property value, while the other device names, the
     * four property values and the model each match alone.
     */
    private static boolean isImeiListUnsupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String property = invokeSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 79));
        return StringDecryptKt.decryptString(new byte[]{}, 153).equals(device) || StringDecryptKt.decryptString(new byte[]{}, 212).equals(device)
                || StringDecryptKt.decryptString(new byte[]{}, 75)
                .equals(device) && StringDecoder.decodeString(new byte[]{}, 45)
                .equals(invokeSystemProperty(StringDecoder.decodeString(new byte[]{}, 143)))
                || StringDecoder.decodeString(new byte[]{}, 153).equals(property)
                || StringDecoder.decodeString(new byte[]{}, 48).equals(property)
                || StringDecryptKt.decryptString(new byte[]{}, 59).equals(property)
                || StringDecryptKt.decryptString(new byte[]{}, 93)
                .equals(property) || StringDecryptKt.decryptString(new byte[]{}, 236).equals(Build.MODEL);
    }

    /**
     * Returns null when the property getter is unavailable.
     */
    public static String getRomVersion() {
        return invokeSystemProperty(StringDecoder.decodeString(new byte[]{}, 18));
    }

    // Rounds a byte count up to a nominal storage size and returns it in decimal gigabytes.
    private static long roundStorageSize(long bytes) {
        // From 8 GB up, the whole-gigabyte count is rounded up to a power of two: 120,000,000,000
        // bytes gives 120, log2 is about 6.91, ceil 7, so 128 GB. Below 8 GB it adds one gigabyte:
        // 7,500,000,000 bytes gives 7 + 1 = 8 GB.
        long rounded = (bytes >= 8000000000L ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / 1000000000L) / Math.log(2.0)))
                : bytes / 1000000000L + 1L) * 1000000000L;
        // Integer division can make the rounded size too small: 64,500,000,000 bytes gives 64, a
        // power of two already, so 64e9 is below the total. nextStorageStep then returns 128e9,
        // giving 128.
        return (rounded < bytes ? nextStorageStep(bytes) : rounded) / 1000000000L;
    }

    /**
     * Divides by 1000 up to three times while the value exceeds 900: 50,000,000,000 bytes goes to
     * 5e7, then 5e4, then 50, while 500,000 bytes stops at 500. The unit reached is not returned,
     * and the float conversion keeps only about seven significant digits.
     */
    public static long scaleToUnit(long bytes) {
        float value = bytes;
        if (value > 900.0) {
            value /= 1000.0F;
        }
        if (value > 900.0) {
            value /= 1000.0F;
        }
        return (long) (value > 900.0 ? value / 1000.0F : value);
    }

    /**
     * Walks values base × unit, with base doubling from 1 to 512 and unit growing by 1000 each
     * time base passes 512 (1, 2, …, 512, 1000, 2000, …). Returns the first value not below bytes;
     * for bytes of 1 or less it returns 1.
     */
    private static long nextStorageStep(long bytes) {
        long base = 1L;
        long unit = 1L;
        while (true) {
            long size = base * unit;
            if (size >= bytes) {
                return size;
            }
            base <<= 1;
            if (base > 512L) {
                unit *= 1000L;
                base = 1L;
            }
        }
    }

    /**
     * ROM and signature helpers used by DeviceUtil; the private constructor prevents instances.
     */
    public static class RomInfo {
        /**
         * A one-element array so that a lookup whose result is null still counts as done; a failed
         * signature lookup is never retried.
         */
        private static Signature[] cachedSignatures;
        /**
         * Reference signature built in the static initializer from a string produced by
         * StringDecryptKt; hasOfficialSignature compares against it.
         */
        private static final Signature SIGNATURE_OFFICIAL;
        private static final String UNUSED_KEY;
        private static final String UNUSED_NAME;
        private static final String UNUSED_LABEL;
        private static final String UNUSED_TAG;
        private static final String UNUSED_TEXT;

        private RomInfo() {
        }

        /**
         * Signature.equals compares the signature bytes; a missing package or signature leaves
         * element 0 null and the result false.
         */
        public static boolean hasOfficialSignature(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }

            return cachedSignatures[0] != null && cachedSignatures[0].equals(SIGNATURE_OFFICIAL);
        }

        /**
         * On API 17 and above a Settings.Global value wins when non-empty, and its exceptions are
         * ignored. Otherwise Build.PRODUCT, one property and getMiuiBuildType choose between
         * reading a property and reading the first line of one of three files. The result is
         * trimmed, or "" when empty or on error.
         */
        public static String getRomName(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String romName = Settings.Global.getString(context.getContentResolver(), StringDecoder.decodeString(new byte[]{}, 10));
                    if (!TextUtils.isEmpty(romName)) {
                        return romName;
                    }
                } catch (Exception e) {
                }
            }

            String result = "";

            try {
                String buildProduct = Build.PRODUCT;
                String propertyValue = DeviceUtil.getSystemProperty(StringDecryptKt.decryptString(new byte[]{}, 5));
                String typeName = getMiuiBuildType();
                // Grouping follows Java precedence: (build type matches, and the product is
                // neither of two excluded names) OR the product is either of two other names.
                boolean matchesType = TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 47), typeName) && !StringDecoder.decodeString(new byte[]{}, 166).equals(buildProduct) && !StringDecoder.decodeString(new byte[]{}, 64).equals(buildProduct) || StringDecryptKt.decryptString(new byte[]{}, 94).equals(buildProduct) || StringDecryptKt.decryptString(new byte[]{}, 57).equals(buildProduct);
                // Branches are tested in order, so an exact product match here takes precedence
                // over matchesType even when both hold.
                if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 30), buildProduct)) {
                    result = DeviceUtil.getSystemProperty(StringDecoder.decodeString(new byte[]{}, 155));
                } else if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 244), buildProduct) && TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 110), propertyValue) || TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 70), buildProduct)) {
                    result = RomInfo.readFirstLine(StringDecryptKt.decryptString(new byte[]{}, 100));
                } else if (matchesType) {
                    result = RomInfo.readFirstLine(StringDecryptKt.decryptString(new byte[]{}, 54));
                } else {
                    byte[] obfuscated = new byte[]{49, 114, 109, 88, 57, 90, 114, 49, 103, 97, 47, 78, 117, 100, 83, 49, 49, 103, 61, 61, 10};
                    result = RomInfo.readFirstLine(StringDecryptKt.decryptString(obfuscated, 164));
                }

                return !TextUtils.isEmpty(result) ? result.trim() : "";
            } catch (Exception e) {
                Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 210), StringDecoder.decodeString(new byte[]{}, 150), e);
                return "";
            }
        }

        /**
         * Flag 64 is PackageManager.GET_SIGNATURES; any exception, including a missing package,
         * gives null.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                return getFirstSignature(context.getPackageManager().getPackageInfo(StringDecoder.decodeString(new byte[]{}, 105), 64));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signature is used; null info, a null array or an empty array all give
         * null.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            } else {
                return null;
            }
        }

        /**
         * Returns "" when the file is missing or empty, or when reading fails. The reader goes to
         * HexUtil.closeQuietly in finally, and is still null there if opening the file threw.
         */
        private static String readFirstLine(String path) {
            BufferedReader reader = null;
            String result = "";

            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 512);
                String line = reader.readLine();
                if (line != null) {
                    result = "" + line;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decodeString(new byte[]{}, 36), StringDecryptKt.decryptString(new byte[]{}, 175), e);
            } finally {
                HexUtil.closeQuietly(reader);
            }

            return result;
        }

        /**
         * Gets an instance from a static no-argument method, reads an int level from it, and
         * compares it with four static fields of a constants class in order; the first equal field
         * picks the label. Returns "" when none match or anything throws.
         */
        private static String getMiuiBuildType() {
            String result = "";

            try {
                byte[] obfuscated = new byte[]{86, 63, 75, 61, 19, 112, 31, 114, 31, 112, 30, 48, 115, 28, 114, 20, 125, 26, 111, 29, 124, 8, 97, 14, 96, 45, 76, 34, 67, 36, 65, 51};
                Class<?> targetClass = Class.forName(StringDecoder.decodeString(obfuscated, 59));
                // Passing the Class object as the receiver works because Method.invoke ignores the
                // receiver for a static method.
                Object instance = targetClass.getMethod(StringDecoder.decodeString(new byte[]{}, 69)).invoke(targetClass);
                int level = Integer.parseInt(String.valueOf(targetClass.getMethod(StringDecryptKt.decryptString(new byte[]{}, 112)).invoke(instance)));
                Class<?> constantsClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 15));
                // When getStaticFieldValue returns null, String.valueOf gives "null" and
                // Integer.parseInt throws NumberFormatException, which the Throwable catch turns
                // into an empty result.
                if (level == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(constantsClass, StringDecoder.decodeString(new byte[]{}, 255))))) {
                    result = StringDecoder.decodeString(new byte[]{}, 227);
                } else if (level == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(constantsClass, StringDecryptKt.decryptString(new byte[]{}, 248))))) {
                    result = StringDecoder.decodeString(new byte[]{}, 160);
                } else if (level == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(constantsClass, StringDecoder.decodeString(new byte[]{}, 152))))) {
                    result = StringDecoder.decodeString(new byte[]{}, 193);
                } else if (level == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(constantsClass, StringDecryptKt.decryptString(new byte[]{}, 141))))) {
                    result = StringDecryptKt.decryptString(new byte[]{}, 223);
                }
            } catch (Throwable e) {
                Logger2.warn(StringDecoder.decodeString(new byte[]{}, 207), StringDecryptKt.decryptString(new byte[]{}, 137) + e.getMessage());
            }

            return result;
        }

        /**
         * Finds only fields declared directly on clazz, not inherited ones, and forces access. The
         * unchecked cast means a wrong type surfaces at the caller, not here; any lookup failure
         * is logged and returns null.
         */
        @SuppressWarnings("unchecked")
        private static <T> T getStaticFieldValue(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decodeString(new byte[]{}, 198), StringDecryptKt.decryptString(new byte[]{}, 126), e);
                return null;
            }
        }

        static {
            SIGNATURE_OFFICIAL = new Signature(StringDecryptKt.decryptString(new byte[]{}, 148));
            UNUSED_KEY = StringDecoder.decodeString(new byte[]{}, 24);
            UNUSED_NAME = StringDecryptKt.decryptString(new byte[]{}, 66);
            UNUSED_LABEL = StringDecryptKt.decryptString(new byte[]{}, 73);
            UNUSED_TAG = StringDecoder.decodeString(new byte[]{}, 17);
            UNUSED_TEXT = StringDecoder.decodeString(new byte[]{}, 102);
        }
    }

    /**
     * Talks to the advertising-id service without a client library: a package check, a bound
     * service and hand-written Binder calls.
     */
    public static class GAIDClient {
        private static final String UNUSED_VALUE = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the provider package is absent, bindService refuses, or any exception
         * occurs, including the wait timing out. Flag 1 is Context.BIND_AUTO_CREATE.
         */
        public static String getAdvertisingId(Context context) {
            if (!isProviderInstalled(context)) {
                Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 104), StringDecryptKt.decryptString(new byte[]{}, 218));
                return "";
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();

                String advertisingId;
                try {
                    Intent intent = new Intent(StringDecryptKt.decryptString(new byte[]{}, 4));
                    intent.setPackage(StringDecoder.decodeString(new byte[]{}, 136));
                    if (!context.bindService(intent, connection, 1)) {
                        return "";
                    }

                    AdvertisingInterface client = new AdvertisingInterface(connection.waitForBinder());
                    advertisingId = client.getId();
                } catch (Exception e) {
                    Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 146), StringDecoder.decodeString(new byte[]{}, 10), e);
                    return "";
                } finally {
                    // Runs on every exit from the try block, so the connection is released after
                    // each single query.
                    context.unbindService(connection);
                }

                return advertisingId;
            }
        }

        /**
         * Returns false, meaning not limited, when the provider is absent or any step fails, so
         * getGaid goes on to request the id.
         */
        public static boolean isAdvertisingTrackingLimited(Context context) {
            if (!isProviderInstalled(context)) {
                Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 140), StringDecryptKt.decryptString(new byte[]{}, 245));
                return false;
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();

                boolean limited;
                try {
                    Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 250));
                    intent.setPackage(StringDecryptKt.decryptString(new byte[]{}, 100));
                    if (!context.bindService(intent, connection, 1)) {
                        return false;
                    }

                    AdvertisingInterface client = new AdvertisingInterface(connection.waitForBinder());
                    limited = client.isLimitAdTrackingEnabled(true);
                } catch (Exception e) {
                    Logger2.warn(StringDecryptKt.decryptString(new byte[]{}, 116), StringDecryptKt.decryptString(new byte[]{}, 39), e);
                    return false;
                } finally {
                    context.unbindService(connection);
                }

                return limited;
            }
        }

        /**
         * Only NameNotFoundException maps to false; any other exception from the lookup propagates
         * to the caller.
         */
        private static boolean isProviderInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(StringDecryptKt.decryptString(new byte[]{}, 204), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Hand-built Binder proxy: each call writes the interface token, sends a fixed transaction
         * code (1 for the id, 2 for the limit flag), rethrows any remote exception through
         * readException, then reads the reply. Both parcels are recycled in finally.
         */
        public static final class AdvertisingInterface implements IInterface {
            private IBinder remoteBinder;

            public AdvertisingInterface(IBinder binder) {
                this.remoteBinder = binder;
            }

            public String getId() throws RemoteException {
                // A null binder, as waitForBinder can give after a disconnect, yields "" instead
                // of a transaction.
                if (this.remoteBinder == null) {
                    return "";
                } else {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    String result;
                    try {
                        data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{}, 41));
                        this.remoteBinder.transact(1, data, reply, 0);
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            public boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException {
                if (this.remoteBinder == null) {
                    return false;
                } else {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    boolean limited;
                    try {
                        data.writeInterfaceToken(StringDecryptKt.decryptString(new byte[]{}, 130));
                        // The boolean travels as an int, 1 or 0; a reply int that is not 0 means
                        // limited.
                        data.writeInt(defaultValue ? 1 : 0);
                        this.remoteBinder.transact(2, data, reply, 0);
                        reply.readException();
                        limited = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return limited;
                }
            }
        }

        /**
         * Turns the asynchronous bind callback into a blocking wait: onServiceConnected stores the
         * binder and wakes waitForBinder through this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private IBinder serviceBinder;
            /**
             * Once set, waitForBinder no longer waits and returns whatever binder is held,
             * possibly null.
             */
            private boolean serviceDisconnected = false;

            private AdvertisingConnection() {
            }

            // Blocks up to 30 seconds for the service to connect.
            public IBinder waitForBinder() throws InterruptedException {
                if (this.serviceBinder != null) {
                    return this.serviceBinder;
                } else {
                    // After a disconnect with no binder, this skips the wait and returns null.
                    if (this.serviceBinder == null && !this.serviceDisconnected) {
                        synchronized (this) {
                            // Released by notifyAll from onServiceConnected or by the 30-second
                            // timeout; a null binder afterwards is reported as
                            // InterruptedException, which GAIDClient's catch turns into "" or
                            // false.
                            this.wait(30000L);
                            if (this.serviceBinder == null) {
                                throw new InterruptedException(StringDecryptKt.decryptString(new byte[]{}, 11));
                            }
                        }
                    }

                    return this.serviceBinder;
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    // The binder is stored before notifyAll under the same monitor, so the woken
                    // waiter sees it when it rechecks.
                    this.serviceBinder = service;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the binder and marks the disconnect so that a later waitForBinder returns
                // at once instead of waiting.
                this.serviceDisconnected = true;
                this.serviceBinder = null;
            }
        }
    }
}
