/*
 * Exposes one static entry point that chains Base64Decoder into StringDecoder, passing the integer
 * argument through unchanged.
 */
package app.crypto.codec.text.strings

import app.crypto.codec.text.strings.base64.Base64Decoder

// Base64-decodes the input, then decrypts it with the given key
fun decryptString(src: ByteArray, i: Int): String =
    StringDecoder.decrypt(
        Base64Decoder.decode(src, 0), i,
    )

fun decrypt(src: ByteArray, i: Int): String = decryptString(src, i)

fun decode(src: ByteArray, i: Int): String = decryptString(src, i)

fun decodeString(src: ByteArray, i: Int): String = decryptString(src, i)
