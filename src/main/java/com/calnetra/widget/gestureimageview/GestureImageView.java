/*
 * Lets the user pinch-zoom an image between 1× and 4×, pan it while zoomed and double-tap it back
 * to its first layout. Touches go to a scale detector first and to a gesture detector only when no
 * pinch is in progress. Both listeners share the matrix and the running scale. While the image is
 * zoomed or touched by several fingers, the view asks its parent not to intercept the touch.
 */
package com.calnetra.widget.gestureimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放（1～4倍）、放大后拖动、双击复原的图片
 */
public class GestureImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleType initScaleType;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The matrix is copied only on the first pinch after the view leaves MATRIX mode,
                // so zooming starts from the laid-out picture rather than from an identity matrix.
                if (getScaleType() != ScaleType.MATRIX) {
                    // 从当前显示位置开始缩放
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The step is clamped so the total stays within 1 to 4. At scale 3 a detector
                // factor of 2 becomes min(2, 4/3) ≈ 1.33, ending at 4. At scale 1 a factor of 0.5
                // becomes max(1/1, 0.5) = 1, so nothing changes.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the picture with the finger; at scale 1 panning is
                    // ignored.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                // Leaving MATRIX mode makes the view lay the picture out again by its first scale
                // type, and makes the next pinch copy a fresh matrix.
                setScaleType(initScaleType);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped during a pinch, so a two-finger move does not also pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // 放大或双指操作时不让父控件（ViewPager）拦截
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        super.onTouchEvent(event);
        // Returning true consumes ACTION_DOWN, which keeps the rest of the gesture coming to this
        // view.
        return true;
    }
}
