// Stand-in for FlycoTabLayout's UnreadMsgUtils (com.flyco.tablayout.utils), written from the app's calls.
package com.flyco.tablayout.utils;

import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    /** Makes the message view a size x size (px) dot. */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) return;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(size, size);
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }
}
