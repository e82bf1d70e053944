package com.garridor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video maker's strips (music, themes, frames): a row that scrolls sideways and reports taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalListView2Test {

    static class Cells extends BaseAdapter {
        public int getCount() { return 10; }
        public Object getItem(int position) { return null; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : new View(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
            return v;
        }
    }

    private void touch(HorizontalListView2 list, long time, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(time, time, action, x, y, 0);
        list.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void onlyTheItemsInViewAreLaidOutAndATapReportsItsPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HorizontalListView2 list = new HorizontalListView2(activity, null);
        activity.setContentView(list, new ViewGroup.LayoutParams(350, 50));
        list.setAdapter(new Cells());
        final List<Integer> clicked = new ArrayList<Integer>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getLeftIndex());
        assertEquals(3, list.getRightIndex());
        assertEquals(4, list.getChildCount());

        // Drag 250 px to the left.
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, 300, 25);
        touch(list, t + 500, MotionEvent.ACTION_MOVE, 50, 25);
        touch(list, t + 510, MotionEvent.ACTION_CANCEL, 50, 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getLeftIndex());
        assertEquals(5, list.getRightIndex());
        assertEquals(-50, list.getChildAt(0).getLeft());

        // Item 3 now spans 50..150 of the row; a tap is matched in screen coordinates.
        int[] at = new int[2];
        list.getChildAt(1).getLocationOnScreen(at);
        t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, at[0] + 70, at[1] + 10);
        touch(list, t + 50, MotionEvent.ACTION_UP, at[0] + 70, at[1] + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(3), clicked);
    }
}
