/*
 * Keeps a few integers and byte arrays in PreferenceStore under preference names chosen by a
 * numeric key. Each method maps the key to a name through StringDecoder or StringDecryptKt, then
 * reads or writes that name. Integers are stored as they are, and byte arrays as hex text through
 * DeviceInfo, so writeString and readString round-trip through hex. Keys outside a method's switch
 * are ignored on write and give a default on read.
 */
package app.asset.core.data.prefs.store;

import android.content.Context;

import com.deviceinfo.DeviceInfo;

import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public final class NumberedStore {

  /**
   * Does nothing, so the other calls need no setup first.
   */
  public static void init(Context ctx) {
  }

  /**
   * Only keys 12 and 23 are stored; any other key returns without writing.
   */
  public static void writeInt(final int key, final int value) {
    String name = null;
    switch (key) {
      case 12:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,41);
        break;
      case 23:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,167);
        break;
      default:
        return;
    }
    PreferenceStore.putInt(name, value);
  }

  /**
   * Gives 0 for an unknown key, for a name never written, and when the lookup throws.
   */
  public static int readInt(final int key) {
    try {
      String name = null;
      switch (key) {
        case 12:
           name = StringDecoder.decodeString(new byte[]{ }   ,159);
          break;
        case 23:
           name = StringDecoder.decodeString(new byte[]{ }   ,27);
          break;
        default:
          return 0;
    }
      return PreferenceStore.getInt(name, 0);
    } catch (Exception err) {
      err.printStackTrace();
    }
    return 0;
  }

  /**
   * Keys 19, 20, 21, 22, 24 and 25 each pick a name; any other key writes nothing.
   */
  public static void writeString(final int key, final byte[] v) {
    String name = null;
    switch (key) {
      case 19:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,120);
        break;
      case 21:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,191);
        break;
      case 20:
         name = StringDecoder.decodeString(new byte[]{ }   ,193);
        break;
      case 24:
         name = StringDecoder.decodeString(new byte[]{ }   ,6);
        break;
      case 25:
         name = StringDecoder.decodeString(new byte[]{ }   ,154);
        break;
      case 22:
         name = StringDecoder.decodeString(new byte[]{ }   ,42);
        break;
      default:
        return;
    }
    PreferenceStore.putString(name, DeviceInfo.bytesToHex(v));
  }

  /**
   * Turns the stored hex back into bytes. An unknown key gives an empty array, and an unset name
   * reads as empty text before decoding.
   */
  public static byte[] readString(final int key) {
    String name = null;
    switch (key) {
      case 19:
         name = StringDecoder.decodeString(new byte[]{ }   ,63);
        break;
      case 21:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,130);
        break;
      case 20:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,160);
        break;
      case 24:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,64);
        break;
      case 25:
         name = StringDecryptKt.decryptString(new byte[]{ }   ,37);
        break;
      case 22:
         name = StringDecoder.decodeString(new byte[]{ }   ,80);
        break;
      default:
        return "".getBytes();
    }
    return DeviceInfo.hexToBytes(PreferenceStore.getString(name, ""));
  }
}
