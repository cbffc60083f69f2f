/*
 * Wraps the library's AES calls so callers work with strings. Encryption turns a string into
 * Base64 text of its ciphertext, and decryption reverses that. Both use the same fixed key and AES
 * in ECB mode with PKCS7 padding.
 */
package com.veldevia.veldevia2c.utils;

import com.blankj.utilcode.util.EncryptUtils;

public class VeldeviaEncryptUtils {

    public static String stringEncryptAES2Base64(String data) {
        // String and byte conversions use the platform default charset in both directions, so text
        // round-trips only when that charset is the same at both ends.
        byte[] encryptBytes = EncryptUtils.encryptAES2Base64(data.getBytes(), "REPLACE_AES_KEY!".getBytes(), "AES/ECB/PKCS7Padding", null);
        if (encryptBytes != null) {
            return new String(encryptBytes);
        }
        // A null result from the library is passed on as null rather than as an empty string.
        return null;
    }

    public static String stringDecryptBase64AES(String data) {
        byte[] decryptBytes = EncryptUtils.decryptBase64AES(data.getBytes(), "REPLACE_AES_KEY!".getBytes(), "AES/ECB/PKCS7Padding", null);
        if (decryptBytes != null) {
            return new String(decryptBytes);
        }
        return null;
    }
}
