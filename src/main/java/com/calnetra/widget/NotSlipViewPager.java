/*
 * Stops swipe paging by default; setCanScroll(true) turns ViewPager's normal touch handling back
 * on.
 */
package com.calnetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能滚动的ViewPager
 */

@SuppressWarnings("unused")
public class NotSlipViewPager extends ViewPager {

    /**
     * Read on each touch event, so a change applies from the next event on.
     */
    private boolean canScroll = false;
    
    public NotSlipViewPager(Context context) {
        super(context);
    }

    public NotSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While false, the short-circuit means super never sees the event, so the pager neither
        // steals touches from its children nor drags pages.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
