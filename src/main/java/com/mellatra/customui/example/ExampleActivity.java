/*
 * Builds a demonstration screen with one of each custom widget, and the status TextView shows what
 * each one reports. A 50-row RecyclerView uses CustomLinearLayoutManager, and the vertical seek
 * bar both prints its progress and scrolls the list to the row with that number. The image and the
 * relative layout send their swipes to this activity, which prints the swipe type. A toggle button
 * expands or collapses the constraint section.
 */
package com.mellatra.customui.example;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellatra.customui.ConstraintLayoutCollapseExpand;
import com.mellatra.customui.CustomLinearLayoutManager;
import com.mellatra.customui.ImageViewClickAnimation;
import com.mellatra.customui.RelativeLayoutClickAnimation;
import com.mellatra.customui.VerticalSeekBar;
import com.mellatra.phonercontrolios13.R;

/**
 * The example screen: one of each widget, wired as an app would use them.
 */
public class ExampleActivity extends Activity
        implements ImageViewClickAnimation.ImageSwipeListener, RelativeLayoutClickAnimation.RelativeSwipeListener {

    /**
     * The single line of text that every listener writes to; it is set in onCreate before any
     * listener is attached.
     */
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example);
        status = findViewById(R.id.status);

        // Final so the anonymous seek bar listener can capture it.
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new CustomLinearLayoutManager(this));
        list.setAdapter(new RowAdapter());

        ((VerticalSeekBar) findViewById(R.id.seek_bar)).setOnSeekBarChangeListener(new VerticalSeekBar.VerticalSeekBarListener() {
            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {
                status.setText("start");
            }

            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
                status.setText("progress " + progress);
                // Progress is used directly as a row index, so progress 25 scrolls toward "Row
                // 25"; the rows run from 0 to 49.
                list.smoothScrollToPosition(progress);
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                status.setText("stop");
            }
        });

        ((ImageViewClickAnimation) findViewById(R.id.image)).setOnSwipeListener(this);
        ((RelativeLayoutClickAnimation) findViewById(R.id.zoom_layout)).setOnSwipeListener(this);

        // Final so the click listener can capture it; each click flips the section between
        // collapsed and expanded.
        final ConstraintLayoutCollapseExpand section = findViewById(R.id.section);
        findViewById(R.id.toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                section.toggleAnimation();
            }
        });
    }

    @Override
    public void onSwipe(int swipeType) {
        status.setText("swipe " + swipeType);
    }

    /** 50 numbered rows of one TextView each, at a fixed height. */
    static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The height 40 is in raw pixels, because layout params are not scaled by density.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("Row " + position);
        }

        @Override
        public int getItemCount() {
            // A fixed count, so positions and row labels run from 0 to 49.
            return 50;
        }
    }
}
