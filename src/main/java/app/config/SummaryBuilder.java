/*
 * Builds one text line by joining decoded label strings with values looked up in the given map
 * through DeviceInfo.getMapValue. It ends with the current time, formatted by
 * DeviceInfo.formatTime.
 */
package app.config;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

import com.deviceinfo.DeviceInfo;

import java.util.HashMap;

public class SummaryBuilder {

	public static String buildSummary(HashMap map){
		// Each decoded literal is followed by the map value it labels, so the order of the
		// concatenation fixes the order of fields in the result. The final piece reads
		// System.currentTimeMillis, so two calls with the same map can still return different
		// text.
		String summary = StringDecryptKt.decryptString(new byte[] {}, 52) + DeviceInfo.getMapValue(map, StringDecryptKt.decryptString(new byte[] {}, 78))
				+ StringDecoder.decodeString(new byte[] {}, 118) + DeviceInfo.getMapValue(map, StringDecoder.decodeString(new byte[] {}, 223))
				+ StringDecryptKt.decryptString(new byte[] {}, 53) + DeviceInfo.getMapValue(map, StringDecoder.decodeString(new byte[] {}, 69))
				+ StringDecryptKt.decryptString(new byte[] {}, 66) + DeviceInfo.getMapValue(map, StringDecryptKt.decryptString(new byte[] {}, 250))
				+ StringDecoder.decodeString(new byte[] {}, 224) + DeviceInfo.getMapValue(map, StringDecoder.decodeString(new byte[] {}, 224))
				+ StringDecryptKt.decryptString(new byte[] {}, 251) + DeviceInfo.getMapValue(map, StringDecoder.decodeString(new byte[] {}, 41))
				+ StringDecryptKt.decryptString(new byte[] {}, 55) + DeviceInfo.formatTime(System.currentTimeMillis(), StringDecryptKt.decryptString(new byte[] {}, 100));
		return summary;
	}

	public static void describe() {

	}
}
