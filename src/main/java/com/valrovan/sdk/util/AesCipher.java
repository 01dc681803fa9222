/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, and holds the hex
 * helpers used for the ciphertext. encrypt turns the seed into a 128-bit key, encrypts the text's
 * bytes and hex-encodes the result. decrypt reverses those steps, so it only succeeds when
 * deriveKey returns the same key for the same seed. The one-argument overloads pass a fixed
 * built-in seed. Text is converted with the platform default charset on both sides, so both ends
 * must share it.
 */
package com.valrovan.sdk.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Uses the same fixed seed as the one-argument decrypt, so its output can only be read through
     * that overload or an explicitly matching seed.
     */
    public static String encrypt (String cleartext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        return encrypt("123456", cleartext);
    }

    public static String encrypt (String seed, String cleartext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    public static String decrypt (String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        return decrypt("123456", encrypted);
    }

    public static String decrypt (String seed, String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] rawKey = deriveKey(seed.getBytes());
        // hexToBytes must undo toHex exactly, because doFinal needs the original cipher bytes.
        byte[] enc = hexToBytes(encrypted);
        byte[] result = aesDecrypt(rawKey, enc);
        return new String(result);
    }

    // 由种子生成 128 位 AES 密钥
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException
    {

        // The PRNG is seeded with the caller's bytes before KeyGenerator draws from it. encrypt
        // and decrypt both rely on this path producing the same 16-byte key for the same seed.
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        kgen.init(128, sr);

        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private static byte[] aesEncrypt (byte[] raw, byte[] clear) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher  cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    private static byte[] aesDecrypt (byte[] raw, byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher  cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    public static String toHex (byte[] buf){
        // A null array yields an empty string rather than an exception.
        if (buf == null) return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        return result.toString();

    }
    private final static String HEX = "0123456789ABCDEF";
    private static void appendHexByte (StringBuffer buf, byte b) {
        // Splits the byte into high and low nibbles. Masking with 0xf drops the sign bits of the
        // shift, so byte -1 (0xFF) gives 15 and 15, written as "FF", and 0x0A gives "0A".
        buf.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
    }
    public static byte[] hexToBytes (String hex){
        // Reads two hex digits per byte, so an odd trailing digit is ignored: "FFA" yields one
        // byte. parseInt gives 0-255 and the cast wraps, so "FF" becomes byte -1. A non-hex pair
        // throws NumberFormatException.
        int length = hex.length() / 2;
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
