/*
 * Shows the tip view on any touch of the view this listener is attached to, provided the tip
 * exists and isn't already shown.
 */
package com.calsalin.weather;

import android.view.MotionEvent;
import android.view.View;

final class ViewTouchListener implements View.OnTouchListener {
    final DapWeatherActivity activity;

    ViewTouchListener(DapWeatherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if ((activity.tipView != null) && (!activity.tipView.isShown())) {
            activity.tipView.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
