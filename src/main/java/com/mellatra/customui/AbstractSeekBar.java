/*
 * An upright seek bar built on the platform AbsSeekBar, which still lays out and draws
 * horizontally: measuring, size changes and drawing swap width and height and rotate the canvas. A
 * touch's Y position becomes a progress value, and every progress change, from touch or from code,
 * passes through updateProgress to the onProgressSet hook. onTouchEvent brackets each gesture with
 * the subclass's onStartTracking and onStopTracking.
 */
package com.mellatra.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * The platform seek bar turned upright: 0 at the bottom, max at the top. Touches set the progress
 * under the finger, and subclasses get the tracking and progress hooks.
 */
public abstract class AbstractSeekBar extends AbsSeekBar {

    public AbstractSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs on ACTION_DOWN, before the first progress from that touch is set.
     */
    abstract void onStartTracking();

    /**
     * Runs after the final progress on ACTION_UP, or alone on ACTION_CANCEL, where no progress is
     * set.
     */
    abstract void onStopTracking();

    // Called after each progress change with progress / max. The platform bar has already asked for
    // a redraw; laying it out again moves the thumb along the upright track.
    void onProgressSet(float scale, boolean fromUser) {
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public synchronized void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * Reads back getProgress rather than using the argument, so the scale reflects the value the
     * platform bar actually stored after clamping to its range.
     */
    private void updateProgress(int progress, boolean fromUser) {
        super.setProgress(progress);
        onProgressSet((float) getProgress() / getMax(), fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action so the bar receives the whole gesture, including moves
        // that leave its bounds.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onStartTracking();
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromTouch(event);
                onStopTracking();
                break;
            case MotionEvent.ACTION_CANCEL:
                onStopTracking();
                break;
        }
        return true;
    }

    private void setProgressFromTouch(MotionEvent event) {
        // Turned upright, the bar's start padding lies at the bottom and its end padding at the top.
        float track = getHeight() - getPaddingLeft() - getPaddingRight();
        // Example: height 200 and paddings 10 and 10 give a track of 180; a touch at y = 100 gives
        // (200 - 10 - 100) / 180 = 0.5, so a max of 100 yields 50, while touches past either end
        // clamp to 0 or max.
        float scale = (getHeight() - getPaddingLeft() - event.getY()) / track;
        updateProgress(Math.round(Math.max(0, Math.min(1, scale)) * getMax()), true);
    }

    // The platform bar lays out and draws along its width, so width and height are swapped for it.
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped to match onMeasure, so the platform bar sizes its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and then shifting by -height maps the platform bar's x axis onto the
        // view from bottom to top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
