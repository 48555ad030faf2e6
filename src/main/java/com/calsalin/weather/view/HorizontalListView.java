/*
 * Custom AdapterView that creates one child per adapter row, without recycling, and positions the
 * children in onLayout. Children sit left to right at their natural width and the view's full
 * height, all shifted left by scrollOffset. onTouchEvent changes scrollOffset by the finger's
 * movement and requests a new layout. The observer clears the children on any data change, so the
 * next onLayout rebuilds them.
 */
package com.calsalin.weather.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows side by side, full height, and scrolls them sideways by
 * dragging.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left edge, kept between 0 and maxOffset.
     */
    private int scrollOffset;
    /**
     * Total width of the children minus the view's width, never below 0; every layout computes it
     * again.
     */
    private int maxOffset;
    /**
     * X of the previous touch event, the base for measuring the next move.
     */
    private float lastX;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Dropping every child makes onLayout rebuild from the adapter, since its count check
            // alone would miss a change that keeps the count.
            removeAllViewsInLayout();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer reach this view.
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        // A new adapter starts scrolled to the left edge.
        scrollOffset = 0;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        // Clears the old children and requests a layout, also when the adapter becomes null.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        // Rebuilds only when the count differs, e.g. after the observer removed every child.
        if (getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so every row gets a new view.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // A row without layout params defaults to its content's width and the full height.
                if (params == null)
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Passing true keeps the added child from requesting another layout in the middle
                // of this one.
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unconstrained so each row takes its natural width; height is forced to the
            // view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // E.g. widths 100 and 150 with scrollOffset 30 place the rows at -30..70 and 70..220.
            child.layout(x - scrollOffset, 0, x - scrollOffset + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // E.g. children 600 wide in a 400-wide view allow up to 200 pixels of scrolling; content
        // narrower than the view gives 0.
        maxOffset = Math.max(0, x - (right - left));
        // Clamps after the content shrank; the extra layout places the children again with the
        // smaller offset.
        if (scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a move scrolls; down and up just record the position.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left increases the offset: lastX 300 and x 280 add 20 pixels, clamped to
            // 0..maxOffset.
            scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + (int) (lastX - event.getX())));
            requestLayout();
        }
        // Recorded for every action, so ACTION_DOWN sets the base before the first move.
        lastX = event.getX();
        // Consuming every event, ACTION_DOWN included, makes the view receive the rest of the
        // gesture.
        return true;
    }
}
