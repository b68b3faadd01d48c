/*
 * Encrypts and decrypts strings with DES: encrypt turns the text into UTF-8 bytes, runs the cipher
 * and Base64-encodes the result without line breaks, and decrypt reverses each step. Both
 * directions derive the key in cipher, so a value decrypts correctly only with the key string it
 * was encrypted with.
 */
package com.calnetra.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密（DES/ECB/PKCS5Padding，密文为 Base64），用于本地保存密码
 */
public class DES {

    public static final String DES_KEY = "jk25Qw7e";

    public static String encrypt(String data, String key) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) throws Exception {
        // A wrong key or altered text can make the padding check fail and throw, which callers
        // must handle through the declared Exception.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 密钥取 key 的前 8 个字节（不足补 0）
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DES needs exactly 8 key bytes, so any characters past the eighth byte have no effect:
        // two key strings that share their first 8 bytes act as the same key.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return cipher;
    }
}
