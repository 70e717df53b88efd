/*
 * Robolectric tests that start ExampleActivity with frames paused and then drive its widgets
 * through synthetic MotionEvents and explicit clock steps. idle advances the main looper in 16 ms
 * frames, touch builds one event against a shared down time, and swipe builds a full gesture from
 * touch calls. Tests check results through the status text, view scale, layout params or the
 * list's scroll offset. startExample must pause the choreographer before the activity is built so
 * that no animation advances unless a test moves the clock.
 */
package com.mellatra.customui.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;
import com.mellatra.customui.VerticalSeekBar;
import com.mellatra.phonercontrolios13.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts the example screen and uses each widget as a person or the app would. */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    private ExampleActivity activity;
    /**
     * The activity's status line, through which the swipe tests read what the listeners reported.
     */
    private TextView status;

    @Before
    public void startExample() {
        // Frames come only as the test moves the clock on, so animations run at their real speed.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        status = activity.findViewById(R.id.status);
        // Lets the first layout pass and any startup frames complete before each test begins.
        idle(100);
    }

    /** Moves the clock on by ms milliseconds, a frame every 16 ms. */
    private static void idle(int ms) {
        // Runs a whole number of frames, rounding up: idle(100) steps t = 0, 16, …, 96, which is 7
        // frames or 112 ms.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void touch(View view, long down, int action, float x, float y, int after) {
        // Every event in a gesture shares the down time, and its event time is down plus after;
        // meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, x, y, 0));
    }

    /**
     * Drags from (x0, y0) to (x1, y1) in ms milliseconds, in ten steps: Robolectric's velocity
     * tracker keeps 20 moves and mixes older ones into a later gesture.
     */
    private static void swipe(View view, float x0, float y0, float x1, float y1, int ms) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x0, y0, 0);
        // The step is ms / 10 in integer milliseconds: ms = 100 gives moves at 10, 20, …, 90
        // followed by the up at 100, and ms = 30 gives moves every 3 ms.
        for (int t = ms / 10; t < ms; t += ms / 10) {
            touch(view, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * t / ms, y0 + (y1 - y0) * t / ms, t);
        }
        touch(view, down, MotionEvent.ACTION_UP, x1, y1, ms);
    }

    private static void assertCentred(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Compares the row's midpoint with the list's midpoint, allowing 1 px of tolerance.
        assertEquals(list.getHeight() / 2f, (row.getTop() + row.getBottom()) / 2f, 1);
    }

    @Test
    public void smoothScrollCentresTheRowAtTheSetSpeed() {
        RecyclerView list = activity.findViewById(R.id.list);
        list.smoothScrollToPosition(30);
        // The offset is sampled only after 500 ms so that the measured second falls inside the
        // scroll.
        idle(500);
        // 368 / 160 dpi = 2.3 ms a pixel: a second of seeking covers about 435 px.
        int offset = list.computeVerticalScrollOffset();
        idle(1000);
        assertEquals(435, list.computeVerticalScrollOffset() - offset, 5);
        // Ten seconds is more than enough for the scroll to finish, and the target row must then
        // sit in the list's centre.
        idle(10000);
        assertCentred(list, 30);

        // Scrolling back up must also end with the row centred.
        list.smoothScrollToPosition(10);
        idle(10000);
        assertCentred(list, 10);
    }

    @Test
    public void seekBarReportsTheTouchedProgressFromBottomToTop() {
        VerticalSeekBar bar = activity.findViewById(R.id.seek_bar);
        final List<String> events = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new VerticalSeekBar.VerticalSeekBarListener() {
            public void onStartTrackingTouch(VerticalSeekBar seekBar) { events.add("start"); }
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
                events.add(progress + " " + fromUser);
            }
            public void onStopTrackingTouch(VerticalSeekBar seekBar) { events.add("stop"); }
        });
        // The bottom (y = height) gives 0, and the top (y = 0) gives the expected 49; halfway, 0.5
        // × 49 = 24.5 rounds to 25.
        int height = bar.getHeight();
        long down = SystemClock.uptimeMillis();
        touch(bar, down, MotionEvent.ACTION_DOWN, 5, height, 0);
        touch(bar, down, MotionEvent.ACTION_MOVE, 5, height / 2f, 10);
        touch(bar, down, MotionEvent.ACTION_UP, 5, 0, 20);
        // A call from code reaches the listener with fromUser false.
        bar.setProgress(7);
        assertEquals(Arrays.asList("start", "0 true", "25 true", "49 true", "stop", "7 false"), events);

        // With no listener, a drag still moves the bar to the top (49) but adds nothing to events.
        bar.setOnSeekBarChangeListener(null);
        swipe(bar, 5, height, 5, 0, 30);
        assertEquals(6, events.size());
        assertEquals(49, bar.getProgress());
    }

    @Test
    public void imageZoomsWhilePressedAndReportsLongFastSwipes() {
        View image = activity.findViewById(R.id.image);
        long down = SystemClock.uptimeMillis();
        // Holding the press for 300 ms must reach the full 1.3 zoom, and the release must return
        // the image to 1.
        touch(image, down, MotionEvent.ACTION_DOWN, 5, 5, 0);
        idle(300);
        assertEquals(1.3f, image.getScaleX(), 0.001f);
        touch(image, down, MotionEvent.ACTION_UP, 5, 5, 10);
        idle(300);
        assertEquals(1f, image.getScaleY(), 0.001f);
        // Reuses the first down time with later event times, and a cancel must undo the zoom just
        // as a release does.
        touch(image, down, MotionEvent.ACTION_DOWN, 5, 5, 400);
        idle(300);
        touch(image, down, MotionEvent.ACTION_CANCEL, 5, 5, 800);
        idle(300);
        assertEquals(1f, image.getScaleX(), 0.001f);

        // 300 px in 100 ms is about 3000 px/s, fast and long enough to be reported.
        swipe(image, 0, 0, 300, 0, 100);
        assertEquals("swipe 1", status.getText().toString());
        swipe(image, 300, 0, 0, 0, 100);
        assertEquals("swipe 0", status.getText().toString());
        swipe(image, 0, 0, 0, 300, 100);
        assertEquals("swipe 2", status.getText().toString());

        // The status is cleared so that any report from the three rejected swipes below would
        // show.
        status.setText("");
        swipe(image, 0, 300, 0, 0, 100);   // up
        swipe(image, 0, 0, 150, 0, 50);    // short: 150 px
        swipe(image, 0, 0, 250, 0, 1500);  // slow: about 170 px/s
        assertEquals("", status.getText().toString());
    }

    @Test
    public void layoutZoomsByDefaultAndReportsSwipes() {
        View layout = activity.findViewById(R.id.zoom_layout);
        // The same right swipe on the layout reports 1 through the shared handler.
        swipe(layout, 2, 2, 302, 2, 100);
        assertEquals("swipe 1", status.getText().toString());

        touch(layout, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2, 2, 0);
        idle(300);
        // With no press scale set in the code shown, the layout zooms to 1.1 when pressed.
        assertEquals(1.1f, layout.getScaleX(), 0.001f);
    }

    @Test
    public void toggleExpandsTheSectionAndCollapsesItAgain() {
        View section = activity.findViewById(R.id.section);
        View toggle = activity.findViewById(R.id.toggle);
        // The click reaches toggleAnimation; 150 ms in, the animated height must lie strictly
        // between 0 and the full 80.
        toggle.performClick();
        idle(150);
        int partway = section.getLayoutParams().height;
        assertTrue("height " + partway, partway > 0 && partway < 80);
        idle(300);
        assertEquals(View.VISIBLE, section.getVisibility());
        // When the expansion ends, the height returns to WRAP_CONTENT, which the layout resolves
        // to 80.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, section.getLayoutParams().height);
        assertEquals(80, section.getHeight());

        toggle.performClick();
        // The second click collapses the section, and after 450 ms it must be GONE.
        idle(450);
        assertEquals(View.GONE, section.getVisibility());
    }

    @Test
    public void progressBarShowsTheFoldingCircles() {
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        // Checks that the indeterminate drawable is the library's FoldingCirclesDrawable.
        assertTrue(bar.getIndeterminateDrawable() instanceof FoldingCirclesDrawable);
    }
}
