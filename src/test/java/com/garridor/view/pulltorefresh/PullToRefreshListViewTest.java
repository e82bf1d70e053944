package com.garridor.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pull to refresh of the group, chat and message lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void aPullAtTheTopRefreshesOnceUntilComplete() {
		PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		list.getRefreshableView().setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		final int[] refreshes = new int[1];
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		drag(list, 100, 500);
		assertEquals(1, refreshes[0]);
		assertTrue(list.isRefreshing());
		drag(list, 100, 500);
		assertEquals("no second refresh before the first completes", 1, refreshes[0]);

		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		assertEquals(0, list.getScrollY());
		drag(list, 100, 150);
		assertEquals("a short pull does not refresh", 1, refreshes[0]);
		assertFalse(list.isRefreshing());

		// A listener for both ends is told of a pull down by onPullDownToRefresh.
		final int[] pullDowns = new int[1];
		list.setOnRefreshListener(new PullToRefreshBase.OnBothRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}

			@Override
			public void onPullDownToRefresh() {
				pullDowns[0]++;
			}

			@Override
			public void onPullUpToRefresh() {
			}
		});
		drag(list, 100, 500);
		assertEquals(1, pullDowns[0]);
		assertEquals(1, refreshes[0]);
	}
}
