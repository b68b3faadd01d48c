// Plain stand-in for the GDT ad SDK's ADSize (com.qq.e.ads.nativ), written from the app's calls; ads are not rebuilt.
package com.qq.e.ads.nativ;

/** Width and height in dp. */
public class ADSize {
    /**
     * Width and height are dropped here; the SDK's class keeps them.
     */
    public ADSize(int width, int height) {}
}
