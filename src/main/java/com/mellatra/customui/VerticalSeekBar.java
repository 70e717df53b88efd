/*
 * Seek bar that passes AbstractSeekBar's tracking-start, progress-set and tracking-stop hooks on
 * to one optional VerticalSeekBarListener. When no listener is set, each hook does nothing beyond
 * the base behaviour.
 */
package com.mellatra.customui;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalSeekBar extends AbstractSeekBar{

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        // Defaults to the platform seekBarStyle, like a standard SeekBar.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    final void onStartTracking() {
        // These hooks are final, so subclasses cannot change the forwarding.
        if (listener != null) listener.onStartTrackingTouch(this);
    }

    @Override
    final void onStopTracking() {
        if (listener != null) listener.onStopTrackingTouch(this);
    }

    @Override
    final void onProgressSet(float scale, boolean fromUser) {
        super.onProgressSet(scale, fromUser);
        // The listener is called after super, so getProgress already holds the new value.
        if (listener != null) listener.onProgressChanged(this, getProgress(), fromUser);
    }

    public interface VerticalSeekBarListener {
        /**
         * Callbacks receive the VerticalSeekBar itself, so one listener can tell several bars
         * apart.
         */
        void onStartTrackingTouch(VerticalSeekBar seekBar);
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    /**
     * Only one listener is held; each set replaces the last, and null stops the callbacks.
     */
    private VerticalSeekBarListener listener;

    public void setOnSeekBarChangeListener(VerticalSeekBarListener listener) {
        this.listener = listener;
    }
}
