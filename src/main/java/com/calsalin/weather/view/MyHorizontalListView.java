/*
 * Horizontal list view whose moveEnabled flag, when false, swallows ACTION_MOVE events so dragging
 * does nothing while taps and other actions still go through.
 */
package com.calsalin.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyHorizontalListView extends HorizontalListView {
    public boolean moveEnabled = true;
    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE &&
                !moveEnabled) {
            // Returning true marks the move as consumed, so neither this view nor its children
            // receive it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
