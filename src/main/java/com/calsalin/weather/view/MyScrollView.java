/*
 * ScrollView subclass with the three standard constructors and a setter that keeps one
 * ScrollViewListener; its onScrollChanged override only defers to ScrollView.
 */
package com.calsalin.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Starts null; each setOnScrollViewListener call replaces it, and null may be passed to clear
     * it.
     */
    private ScrollViewListener scrollViewListener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
    }

    public void setOnScrollViewListener(ScrollViewListener l) {
        scrollViewListener = l;
    }


}
