/*
 * Makes a local image captcha: one shared instance draws four random characters with noise lines
 * and keeps the last code so it can be compared with what the user types.
 */
package com.telrinia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：createBitmap 生成新的验证码图片，getCode 取最后一次生成的验证码
 */
public class VerificationCodeUtil {

    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static VerificationCodeUtil instance;

    private final Random random = new Random();
    private String code = "";

    public static VerificationCodeUtil getInstance() {
        if (instance == null) {
            instance = new VerificationCodeUtil();
        }
        return instance;
    }

    public String getCode() {
        return code;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        // The code is stored before drawing, so getCode matches the bitmap just returned; before
        // the first call it is empty.
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters sit 45 px apart from x = 20 (20, 65, 110, 155), with baselines varied
            // between 50 and 59. Colour channels below 150 keep them dark on white.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, 50 + random.nextInt(10), paint);
        }
        // 干扰线
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
        }
        return bitmap;
    }
}
