/*
 * Progress bar whose indeterminate drawable is a FoldingCirclesDrawable, coloured from the
 * google_colors resource array when that array has entries.
 */
package com.mellatra.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;
import com.mellatra.phonercontrolios13.R;

public class GoogleProgressBar extends ProgressBar {

    public GoogleProgressBar(Context context) {
        this(context, null);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        // Both shorter constructors chain here with the platform's default progress bar style.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skipped in the layout editor preview, which keeps the default indeterminate drawable.
        if (!isInEditMode()) {
            FoldingCirclesDrawable.Builder builder = new FoldingCirclesDrawable.Builder(context);

            int[] colors = getResources().getIntArray(R.array.google_colors);
            // An empty array leaves the builder's own default colours.
            if (colors != null && colors.length != 0) {
                builder.colors(colors);
            }

            setIndeterminateDrawable(builder.build());
        }
    }
}
