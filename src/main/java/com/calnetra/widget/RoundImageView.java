/*
 * Clips an image view's drawing to a circle or a rounded rectangle chosen by XML attributes. The
 * constructor reads the shape and corner radius once. onSizeChanged rebuilds the shared clip path
 * for each new size, and onDraw wraps the superclass drawing in that path. The path is empty until
 * the view has first been given a size.
 */
package com.calnetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tornero.activity.R;

/**
 * 圆形（type=circle）或圆角（type=round，圆角半径 radius）图片
 */
public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private final Path clipPath = new Path();
    private final int type;
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        // Without an XML radius the corners default to 10 dp turned into pixels, for example 30 px
        // at density 3.
        radius = a.getDimension(R.styleable.RoundImageView_radius, 10 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Any type other than TYPE_ROUND falls through to the circle, including values other than
        // 0 and 1.
        if (type == TYPE_ROUND) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        } else {
            // The circle fits the shorter side: a 120×80 view gets radius 40, centred at (60, 40).
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the count that save returned keeps the clip from reaching drawing done
        // after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
