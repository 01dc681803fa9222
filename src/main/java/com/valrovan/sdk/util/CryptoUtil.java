/*
 * Encrypts text through AesCipher with the key the caller passes, and rethrows any cipher failure
 * as an unchecked IllegalStateException.
 */
package com.valrovan.sdk.util;

/**
 * 密码加密, 由 AesCipher 完成
 */
public class CryptoUtil {

    public static String key = "CRYPTO_KEY_PLACEHOLDER";

    public static String encrypt(String text, String key) {
        try {
            return AesCipher.encrypt(key, text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
