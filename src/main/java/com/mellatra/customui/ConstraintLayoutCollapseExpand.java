/*
 * Animates this layout open or shut by its height. toggleAnimation picks the direction from the
 * current visibility. It measures the full content height against the parent's width, then runs a
 * 300 ms animation that grows the layout from GONE up to that height, or shrinks it down to GONE.
 * The vibrator and listener are only stored here.
 */
package com.mellatra.customui;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.Transformation;

public class ConstraintLayoutCollapseExpand extends ConstraintLayout {

    private String tag = "LayoutCollapseExpand";
    private OnFinishedExpandListener finishedExpandListener;
    private Vibrator vibrator;

    public ConstraintLayoutCollapseExpand(Context context) {
        super(context);
        initVibrator(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVibrator(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVibrator(context);
    }

    private void initVibrator(Context context){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public final void toggleAnimation(){
        // GONE means expand; VISIBLE or INVISIBLE both take the collapse path.
        final boolean expanding = (getVisibility() == View.GONE);

        Interpolator interpolator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches build the same cubic Bezier with control points (0.8, 0) and (0.18,
            // 1): a slow start, a fast middle and a soft landing. The compat factory serves
            // platforms below Lollipop.
            interpolator = new PathInterpolator(0.8f, 0, 0.18f, 1);
        } else {
            interpolator = PathInterpolatorCompat.create(0.8f, 0, 0.18f, 1);
        }

        // Measuring with the parent's exact width and an unspecified height gives the natural
        // content height, even while GONE. This needs a parent that is a View and has already been
        // laid out.
        final int widthSpec = MeasureSpec.makeMeasureSpec(((View)getParent()).getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        final int targetHeight = getMeasuredHeight();

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                if (expanding)
                {
                    // Each frame briefly sets height 1, then makes the view visible before the
                    // real height replaces it. For example, with targetHeight 400 and
                    // interpolatedTime 0.5 the height becomes 200.
                    getLayoutParams().height = 1;
                    setVisibility(View.VISIBLE);

                    if (interpolatedTime == 1){
                        // The last frame switches to WRAP_CONTENT, so later content changes can
                        // still resize the layout.
                        getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                    }
                    requestLayout();
                }
                else
                {
                    if (interpolatedTime == 1){
                        setVisibility(View.GONE);
                    } else {
                        // For example, 400 - (int)(400 * 0.25) gives 300. On the final frame the
                        // view goes GONE and keeps its last height, which the next expand
                        // overwrites.
                        getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
                        requestLayout();
                    }
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                // Tells the animation framework that the bounds change every frame.
                return true;
            }
        };

        animation.setInterpolator(interpolator);
        animation.setDuration(300);
        startAnimation(animation);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public interface OnFinishedExpandListener {
    }
    public void setOnFinishedExpandListener(OnFinishedExpandListener finishedExpandListener){
        this.finishedExpandListener = finishedExpandListener;
    }
}
