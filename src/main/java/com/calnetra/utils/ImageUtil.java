/*
 * Reads an image file into memory and returns it as Base64 text without line breaks. GIF bytes
 * pass through unchanged; other images are decoded with power-of-two subsampling, then re-encoded
 * as JPEG before Base64.
 */
package com.calnetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片用：把本地图片文件转成 Base64 文本（uploadHead、uploadPictureNew 的 picture 参数）
 */
public class ImageUtil {

    /**
     * 长边超过此值的图片先缩小
     */
    private static final int MAX_SIDE = 1280;

    /**
     * GIF 原样编码（保留动画）；其他图片缩到长边不超过 1280 后按 JPEG 质量 85 编码。
     * 文件不存在或读不出时返回 null
     */
    public static String encodeFile(String path) {
        // Returns null for an empty path, a missing file or a directory before reading anything.
        if (StrUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            byte[] bytes = readFile(path);
            if (isGif(bytes)) {
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixel memory.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Doubles the sample until the long side fits, e.g. 4000x3000: 4000 > 1280, 2000 >
            // 1280, 1000 fits, so sample 4 decodes about 1000x750. Undecodable data leaves the
            // sizes at -1, so the loop stops at 1 and the full decode returns null.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            // Frees the pixel memory right away, since only the compressed bytes are needed after
            // this.
            bitmap.recycle();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isGif(byte[] bytes) {
        // GIF files begin with the bytes GIF8, as in GIF87a and GIF89a.
        return bytes.length >= 4 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == '8';
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
