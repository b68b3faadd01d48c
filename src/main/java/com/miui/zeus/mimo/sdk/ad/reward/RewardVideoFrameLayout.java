/*
 * Records where each touch on this container starts and ends, in raw screen coordinates, plus its
 * size at release, into a TouchEventInfo that callers read through getViewEventInfo; the touches
 * are only observed and still reach the children.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.tracker.TouchEventInfo;

/**
 * FrameLayout to contain Reward Video view
 */
public class RewardVideoFrameLayout extends FrameLayout {

  /**
   * A new object is made on every ACTION_DOWN, so a reference fetched earlier keeps the previous
   * gesture's values.
   */
  private TouchEventInfo viewEventInfo;

  public RewardVideoFrameLayout(Context context) {
    this(context, null);
  }

  public RewardVideoFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RewardVideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViewEventInfo();
  }

  private void initViewEventInfo() {
    viewEventInfo = new TouchEventInfo();
  }

  public TouchEventInfo getViewEventInfo() {
    return viewEventInfo;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent touchEvent) {
    if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
      viewEventInfo = new TouchEventInfo();
      // Raw coordinates are relative to the screen, not to this view.
      viewEventInfo.downX = (int) touchEvent.getRawX();
      viewEventInfo.downY = (int) touchEvent.getRawY();
    } else if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
      viewEventInfo.upX = (int) touchEvent.getRawX();
      viewEventInfo.upY = (int) touchEvent.getRawY();
      // Size is captured at release time, so it reflects the layout when the gesture ended.
      viewEventInfo.width = getWidth();
      viewEventInfo.height = getHeight();
    }
    return super.onInterceptTouchEvent(touchEvent);
  }
}
