// Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout.widget), written from the app's calls.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** The red dot (or count) on a tab. */
public class MsgView extends TextView {
    public MsgView(Context context) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFF23030);
        setBackground(dot);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
    }
}
