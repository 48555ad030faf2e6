/*
 * Callback receiving a MyScrollView's new position and then its previous position.
 */
package com.calsalin.weather.view;

/**
 * Hears the scroll changes of a MyScrollView.
 */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
