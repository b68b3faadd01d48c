// Plain stand-in for the GDT ad SDK's NativeExpressADView (com.qq.e.ads.nativ), written from the app's calls; ads are not rebuilt.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Never made by the stand-in SDK, which loads no ads. */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) { super(context); }
}
