package app.asset.crypto;

/**
 * Digests of text (MD5 hex), under the name the image cache uses for its file names.
 */
public class HashUtils extends Encryptor {
}
