/*
 * Replaces smooth scrolling with one reused LinearSmoothScroller that moves at a fixed physical
 * speed and stops with the target item centred in the list.
 */
package com.mellatra.customui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class CustomLinearLayoutManager extends LinearLayoutManager{

    /**
     * Built once in the constructor; each smoothScrollToPosition call retargets it and starts it
     * again.
     */
    private final LinearSmoothScroller smoothScroller;

    public CustomLinearLayoutManager(Context context) {
        super(context);

        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from LinearLayoutManager, so both orientations and reverse
                // layouts work.
                return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, scaled by density so each inch takes 368 ms. At 160 dpi
                // that is 2.3 ms per pixel.
                return 368f / displayMetrics.densityDpi;
            }

            // Offset that moves the view's center onto the box's center.
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // snapPreference is ignored. With a box of 0..1000 and a view of 100..300 the
                // result is 500 - 200 = 300.
                return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
            }
        };
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The target must be set before start, since the same scroller object is reused.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
