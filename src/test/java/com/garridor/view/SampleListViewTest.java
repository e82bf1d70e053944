package com.garridor.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video page closes on a swipe to the right over its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleListViewTest {

    private final List<String> events = new ArrayList<String>();

    private void touch(SampleListView list, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
        list.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void swipe(SampleListView list, float x1, float y1, float x2, float y2) {
        touch(list, MotionEvent.ACTION_DOWN, x1, y1);
        touch(list, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(list, MotionEvent.ACTION_UP, x2, y2);
    }

    @Test
    public void onlyAMostlySidewaysSwipeIsReported() {
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        SampleListView list = new SampleListView(RuntimeEnvironment.getApplication(), null);
        list.setSlideListener(new SlideListener() {
            public void slideToRight() { events.add("right"); }
            public void slideToLeft() { events.add("left"); }
            public void onTouchDown(float x, float y) { events.add("down " + (int) x); }
            public void onTouchUp(float x, float y) { events.add("up " + (int) x); }
            public void onTouchMove(float x, float y) { events.add("move"); }
            public void onTouchCancel(float x, float y) { events.add("cancel"); }
        });

        swipe(list, 10, 100, 10 + 120 * dp, 100 + 20 * dp);
        assertEquals(Arrays.asList("down 10", "move", "up " + (int) (10 + 120 * dp), "right"), events);

        events.clear();
        swipe(list, 10, 100, 10 + 120 * dp, 100 + 70 * dp); // too steep
        swipe(list, 10, 100, 10 + 40 * dp, 100); // too short
        swipe(list, 300 * dp, 100, 100 * dp, 100);
        assertEquals("left", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter(e -> e.equals("left") || e.equals("right")).count());
    }
}
