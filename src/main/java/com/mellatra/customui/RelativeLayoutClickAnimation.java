/*
 * Relative layout that zooms to zoomScale on press and eases back to scale 1 on release or cancel,
 * each over 150 ms. Touches also feed a GestureDetector, which turns qualifying flings into swipe
 * codes for RelativeSwipeListener: 0 left, 1 right, 2 down. The base RelativeLayout handler
 * supplies the return value.
 */
package com.mellatra.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mellatra.phonercontrolios13.R;

public class RelativeLayoutClickAnimation extends RelativeLayout {

    private String tag = "RelativeLayoutClickAnim";
    /**
     * 1.1 enlarges the layout by one tenth; the ClickZoomAnimation zoomScale attribute overrides
     * it.
     */
    private float zoomScale = 1.1f;
    private RelativeSwipeListener swipeListener;

    public interface RelativeSwipeListener {
        /**
         * The codes match onFling: 0 leftward, 1 rightward, 2 downward.
         */
        void onSwipe(int swipeType);
    }

    public void setOnSwipeListener(RelativeSwipeListener swipeListener){
        this.swipeListener = swipeListener;
    }

    private GestureDetector gestureDetector;

    public RelativeLayoutClickAnimation(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RelativeLayoutClickAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void notifySwipe(int swipeType){

        // Without a registered listener the swipe is discarded.
        if (swipeListener != null)
            swipeListener.onSwipe(swipeType);
    }

    private void initAttributes(Context context, AttributeSet attrs){

        // Null attrs from the single-argument constructor fall back to 1.1. recycle must follow
        // the read.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickZoomAnimation);
        zoomScale = typedArray.getFloat(R.styleable.ClickZoomAnimation_zoomScale, 1.1f);
        typedArray.recycle();

        // All three constructors create the detector here, before touches can arrive.
        gestureDetector = new GestureDetector(context, new RelativeSwipeGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null){
            // The detector gets every event before the scale switch, and its result is discarded.
            gestureDetector.onTouchEvent(event);
            // Raw getAction values are used, so pointer-indexed actions from extra fingers fall
            // through every case.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    animate()
                            .scaleX(zoomScale).scaleY(zoomScale)
                            .setDuration(150);
                    break;

                case MotionEvent.ACTION_UP:
                    animate()
                            .scaleX(1).scaleY(1)
                            .setDuration(150);
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_CANCEL:
                    animate()
                            .scaleX(1).scaleY(1)
                            .setDuration(150);
                    break;
            }
        }
        // Whether later events of this gesture reach the layout depends on what RelativeLayout
        // returns here.
        return super.onTouchEvent(event);
    }

    final class RelativeSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // The dominant axis is chosen first, then both distance and velocity on it must
                // pass 200. For example, diffX -300 with diffY 40 at velocityX -900 reports 0.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 200 && Math.abs(velocityX) > 200) {
                        if (diffX > 0) {
                            notifySwipe(1);
                        } else {
                            notifySwipe(0);
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 200 && Math.abs(velocityY) > 200) {
                        if (diffY > 0) {
                            notifySwipe(2);
                        } else {
                            // Upward swipes are not reported.
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception is printed and the fling still returns false.
                exception.printStackTrace();
            }
            return false;
        }
    }

}
