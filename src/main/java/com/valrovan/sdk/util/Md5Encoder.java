/*
 * Produces lowercase MD5 hex of a string's UTF-8 bytes using one process-wide MessageDigest, so
 * each call holds the static lock around update and digest. digest() also resets the instance for
 * the next caller. Null input, an interrupt while waiting, or any other failure yields null.
 */
package com.valrovan.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.ReentrantLock;

public class Md5Encoder {
    private static ReentrantLock lock = new ReentrantLock(false);
    private static MessageDigest digest = null;
    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    // 将字符串MD5加密, 共享的 MessageDigest 由锁保护
    public static String md5Locked(String s) {
        String result = null;
        if (s != null) {
            try {
                lock.lockInterruptibly();
                digest.update(s.getBytes("UTF-8"));
                result = bytesToHex(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The lock may not be held if lockInterruptibly was interrupted, so unlock
                    // only when this thread owns it.
                    if (lock.isHeldByCurrentThread())
                        lock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static String bytesToHex(byte[] md5Bytes) {
        StringBuffer hexValue = new StringBuffer();
        // Single-digit values get a leading zero, so 0x0A becomes "0a" and every byte takes two
        // characters.
        for (int i = 0; i < md5Bytes.length; i++) {
        	// &0xFF 取字节的无符号值
            if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
                hexValue.append("0").append(Integer.toHexString(0xFF & md5Bytes[i]));
            } else {
                hexValue.append(Integer.toHexString(0xFF & md5Bytes[i]));
            }
        }
        return hexValue.toString().toLowerCase();
    }
}
