// Plain stand-in for the GDT ad SDK's AdError (com.qq.e.comm.util), written from the app's calls; ads are not rebuilt.
package com.qq.e.comm.util;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() { return code; }

    public String getErrorMsg() { return msg; }
}
