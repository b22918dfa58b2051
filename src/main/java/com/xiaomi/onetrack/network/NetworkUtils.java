/*
 * Reports whether the device has an active network and classifies it as not connected, Wi-Fi,
 * ethernet, 2G, 3G, 4G, 5G or unknown. Both methods ask the ConnectivityManager for the active
 * NetworkInfo, and neither lets an exception escape. isNetworkConnected uses the global AppContext
 * and counts a connection that is still being set up as connected. getNetworkType takes a
 * caller-supplied Context, accepts only a fully connected network and maps mobile subtypes to a
 * generation through one switch.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.AppContext;
import app.logging.Logger2;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * Manage network state and network type
 */
public class NetworkUtils {
    private static final String tag = null;

    /**
     * @return the boolean value, whether the network is connected
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // Without an application context there is no way to reach the system service, so the
        // answer is false rather than an exception.
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decodeString(new byte[]{}, 201));
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is only connecting already counts here, which is looser than
            // getNetworkType, where the same state yields NOT_CONNECTED.
            return info != null && info.isConnectedOrConnecting();
        } catch (Exception e) {
            // Any failure, such as a null manager or a permission error, is logged at info level
            // and the method falls through to false.
            Logger2.info(StringDecoder2.decodeString(new byte[]{}, 160),
                    StringDecoder2.decodeString(new byte[]{}, 128));
        }
        return false;
    }

    /**
     * Local subtype codes matched against NetworkInfo.getSubtype() in the same switch as the
     * TelephonyManager constants; each must differ from those constants, or the switch has
     * duplicate case labels and does not compile.
     */
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_LTE_CA = 19;
    private static final int SUBTYPE_NR = 20;

    /**
     * @return the network type
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        // A null context throws inside this try, so it ends up logged and returns UNKNOWN.
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 118));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Being connected is checked before the type, so a Wi-Fi network that is still
            // connecting reports NOT_CONNECTED and not WIFI.
            if (info == null || !info.isConnected()) {
                // not connected to the internet or isConnected return false
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Only mobile networks reach the subtype switch; for example, a subtype equal to
                // SUBTYPE_NR (20) returns MOBILE_5G, while any value not listed returns UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case SUBTYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case SUBTYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case SUBTYPE_IWLAN:
                    case SUBTYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case SUBTYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            // Errors are logged with the exception attached, and the method then returns UNKNOWN
            // below.
            Logger2.error(StringDecoder2.decodeString(new byte[]{}, 118),
                    StringDecoder2.decodeString(new byte[]{}, 138), e);
        }

        // This is also reached by a connected network whose type is neither Wi-Fi, mobile nor
        // ethernet.
        return OneTrack.NetType.UNKNOWN;
    }
}
