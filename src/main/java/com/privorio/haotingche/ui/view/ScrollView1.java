/*
 * A ScrollView that intercepts a touch gesture only while that gesture stays mostly vertical. A
 * GestureDetector judges each scroll step, and the canScroll flag, shared with the inner detector
 * class, stays false until the finger lifts.
 */
package com.privorio.haotingche.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollView1 extends ScrollView {

    View.OnTouchListener mGestureListener;
    private GestureDetector mGestureDetector;

    public ScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new YScrollDetector());

    }

    private boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // ACTION_UP resets the flag, so each new gesture starts out allowed to scroll.
            canScroll = true;
        }
        // Because && short-circuits, the detector only sees events for which
        // super.onInterceptTouchEvent returned true.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(canScroll){
                // The flag is latched: with distanceX 10 and distanceY 4 it becomes false and
                // stays false for the rest of the gesture, even if later steps are vertical.
                canScroll = (Math.abs(distanceY) >= Math.abs(distanceX));
            }
            return canScroll;
        }
    }


}
