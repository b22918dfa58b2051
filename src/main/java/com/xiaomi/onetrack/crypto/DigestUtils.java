/*
 * Hashing helpers. The primary, secondary and tertiary families each use a MessageDigest chosen by
 * a decoded algorithm name. Their String variants first encode the text with a decoded charset
 * name, and their Hex variants turn the digest into lowercase hex through encodeHex. The md5, sha1
 * and sha256 helpers fix the algorithm and use UTF-8. hexDigest instead formats the digest through
 * a BigInteger.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import app.logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class DigestUtils
{

  /**
   * Used building output as Hex
   */
  private static final char[] HEX_UPPER = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
      '9', 'A', 'B', 'C', 'D', 'E', 'F' };
  /**
   * Used when toLowerCase is true; every call inside this class passes true, so HEX_UPPER is
   * reached only by outside callers passing false.
   */
  private static final char[] HEX_LOWER = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
      '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  private static final String RESERVED_NAME = StringDecoder2.decode(new byte[] {}, 174);

  /**
   * 获取{@link MessageDigest}
   *
   * @param algorithm 算法
   * @return {@link MessageDigest}
   */
  public static MessageDigest getDigest(String algorithm)
  {
    // The checked NoSuchAlgorithmException becomes an unchecked RuntimeException that keeps only
    // the message, not the original exception as its cause.
    try
    {
      return MessageDigest.getInstance(algorithm);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new RuntimeException(e.getMessage());
    }
  }

  public static byte[] primaryBytesOfString(String data)
  {
    // A null string, or a charset name the platform rejects, makes toBytes return null, and that
    // null is handed on to the digest.
    return primaryBytes(toBytes(data, StringDecoder2.decode(new byte[] {}, 116)));
  }

  public static String primaryHexOfString(String data)
  {
    return toHexString(primaryBytesOfString(data), true);
  }

  public static String tertiaryHexOfString(String data)
  {
    return toHexString(tertiaryBytesOfString(data), true);
  }

  public static String secondaryHexOfString(String data)
  {
    return toHexString(secondaryBytesOfString(data), true);
  }

  public static byte[] secondaryBytesOfString(String data)
  {
    return secondaryBytes(toBytes(data, StringDecoder.adLimit(new byte[] {}, 162)));
  }

  public static byte[] tertiaryBytesOfString(String data)
  {
    return getTertiaryDigest().digest(toBytes(data, StringDecoder.adLimit(new byte[] {}, 109)));
  }

  public static String hexDigestOfString(String data)
  {
    // Null or empty input returns "" without hashing; otherwise the bytes come from the platform
    // default charset, unlike the String helpers that name a charset.
    if (TextUtils.isEmpty(data))
    {
      return "";
    }
    return hexDigest(data.getBytes());
  }

  public static String primaryHexOfBytes(byte[] data)
  {
    return toHexString(primaryBytes(data), true);
  }

  private static MessageDigest getTertiaryDigest()
  {
    return getDigest(StringDecoder2.decode(new byte[] {}, 69));
  }

  public static String secondaryHexOfBytes(byte[] data)
  {
    return toHexString(secondaryBytes(data), true);
  }

  public static String hexDigest(byte[] data)
  {
    String digest = "";
    // Null data skips hashing and yields ""; any failure is logged and also yields "".
    if (data != null)
    {
      try
      {
        MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[] {}, 210));
        messageDigest.update(data);
        // Signum 1 makes the digest bytes read as a non-negative magnitude, so a first byte of
        // 0x80 or more does not produce a negative number.
        BigInteger bigInt = new BigInteger(1, messageDigest.digest());
        digest = String.format(StringDecoder2.decode(new byte[] {}, 198), bigInt);
      }
      catch (Exception e)
      {
        Logger2.error(StringDecoder2.decode(new byte[] {}, 128), StringDecoder.adLimit(new byte[] {}, 245) + e);
      }
    }
    return digest.toLowerCase();
  }

  private static MessageDigest getSecondaryDigest()
  {
    return getDigest(StringDecoder.adLimit(new byte[] {}, 212));
  }

  public static byte[] secondaryBytes(byte[] data)
  {
    return getSecondaryDigest().digest(data);
  }

  public static byte[] primaryBytes(byte[] data)
  {
    return DigestUtils.getPrimaryDigest().digest(data);
  }

  public static String md5(String data)
  {
    // Unlike hexDigestOfString, a null string throws NullPointerException from getBytes.
    return toHexString(getDigest("MD5").digest(data.getBytes(StandardCharsets.UTF_8)), true);
  }

  public static String sha1(String data)
  {
    return toHexString(getDigest("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8)), true);
  }

  public static String sha256(String data)
  {
    return toHexString(getDigest("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)), true);
  }

  public static String toHexString(byte[] data, boolean toLowerCase)
  {
    return new String(encodeHex(data, toLowerCase ? HEX_LOWER : HEX_UPPER));
  }

  private static char[] encodeHex(final byte[] data, final char[] toDigits)
  {
    final int l = data.length;
    // Each byte becomes two characters, so the output is twice the input length.
    final char[] out = new char[l << 1];
    // two characters form the hex value.
    for (int i = 0, j = 0; i < l; i++)
    {
      // Masking before the unsigned shift handles negative bytes: byte -1 widens to 0xFFFFFFFF,
      // and masking with 0xF0 gives 0xF0, which shifts to 15, or 'f'. The byte 0x3C gives 3 and
      // 0x0C, so "3c".
      out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
      out[j++] = toDigits[0x0F & data[i]];
    }
    return out;
  }

  private static byte[] toBytes(final String data, final String encoding)
  {
    // Stays null on null input or when getBytes throws UnsupportedEncodingException, which is
    // caught and ignored.
    byte[] bytes = null;
    if (data == null)
    {
      return null;
    }
    try
    {
      bytes = data.getBytes(encoding);
    }
    catch (UnsupportedEncodingException e)
    {
      // ignore
    }
    return bytes;
  }

  private static MessageDigest getPrimaryDigest()
  {
    return getDigest(StringDecoder2.decode(new byte[] {}, 100));
  }
}
