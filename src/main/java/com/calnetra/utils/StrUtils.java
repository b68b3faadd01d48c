/*
 * Shared string helpers: a blank check, a lowercase MD5 hex digest, clipboard copy, and two
 * constants used for request signing and for sharing.
 */
package com.calnetra.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StrUtils {

    /**
     * 请求签名用的密钥串（与服务端一致）
     */
    public static final String tokenStr = "jokes-local-sign-2500";

    /**
     * 分享用的应用下载地址
     */
    public static final String downloadUrl = "https://app.example/download";

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        // trim makes whitespace-only text count as empty, so a string of spaces is empty while " a
        // " is not.
        return str == null || str.trim().length() == 0;
    }

    /**
     * MD5，32位小写十六进制；null 按空串处理
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending and %02x pads to two digits,
                // e.g. byte 0x0a becomes 0a, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever is on the clipboard; "text" is only the clip's label, not its content.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
