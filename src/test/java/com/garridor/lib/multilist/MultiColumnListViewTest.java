package com.garridor.lib.multilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garridor.lib.multilist.internal.PLA_AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feed's column list: where rows go, when they are bound, and the pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiColumnListViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Rows of the given heights; keeps the view bound for each position. */
	static class Rows extends BaseAdapter {
		final int[] heights;
		final SparseArray<View> bound = new SparseArray<View>();
		int highestBound = -1;

		Rows(int... heights) {
			this.heights = heights;
		}

		@Override
		public int getCount() {
			return heights.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView != null ? convertView : new View(parent.getContext());
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
			bound.put(position, v);
			highestBound = Math.max(highestBound, position);
			return v;
		}
	}

	private static void layOut(View list, int width, int height) {
		list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, width, height);
	}

	/** A slow drag from fromY to toY, so that no fling follows. */
	private static void drag(View list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 12000, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void eachRowGoesToTheShortestColumnUnderTheHeaders() {
		MultiColumnListView list = new MultiColumnListView(context, null);
		View header = new View(context);
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
		list.addHeaderView(header);
		Rows rows = new Rows(300, 100, 100, 50, 200, 100);
		list.setAdapter(rows);
		layOut(list, 400, 2000);

		assertEquals(400, header.getWidth());
		int[][] leftTop = { { 0, 0 }, { 200, 0 }, { 200, 100 }, { 200, 200 }, { 200, 250 }, { 0, 300 } };
		for (int p = 0; p < leftTop.length; p++) {
			View row = rows.bound.get(p);
			assertEquals("left of row " + p, leftTop[p][0], row.getLeft());
			assertEquals("top of row " + p, 80 + leftTop[p][1], row.getTop());
			assertEquals(200, row.getWidth());
		}
	}

	@Test
	public void rowsBelowTheScreenAreBoundOnlyWhenScrolledTo() {
		MultiColumnListView list = new MultiColumnListView(context, null);
		int[] heights = new int[20];
		java.util.Arrays.fill(heights, 300);
		Rows rows = new Rows(heights);
		final int[] reported = new int[3];
		list.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(PLA_AbsListView view, int first, int visible, int total) {
				reported[0] = first;
				reported[1] = visible;
				reported[2] = total;
			}
		});
		list.setAdapter(rows);
		layOut(list, 400, 1000);

		// Two columns of four rows fill the 1000 px screen; the last row (which asks for the next
		// page) is not bound yet.
		assertEquals(7, rows.highestBound);
		assertEquals(0, list.getFirstVisiblePosition());

		for (int i = 0; i < 3; i++) {
			drag(list, 900, 100);
		}
		assertEquals(19, rows.highestBound);
		assertEquals(2000, list.getScrollY());
		assertEquals(12, list.getFirstVisiblePosition());
		assertEquals(12, reported[0]);
		assertEquals(8, reported[1]);
		assertEquals(20, reported[2]);
	}

	@Test
	public void aPullFromTheTopRefreshesOnceUntilComplete() {
		MultiColumnPullToRefreshListView list = new MultiColumnPullToRefreshListView(context, null);
		list.setAdapter(new Rows(300, 300, 300, 300));
		final int[] refreshes = new int[1];
		list.setOnRefreshListener(new MultiColumnPullToRefreshListView.PullRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		layOut(list, 400, 1000);

		drag(list, 100, 500);
		assertEquals(1, refreshes[0]);
		assertTrue("the header stays in sight while refreshing", list.getScrollY() < 0);
		drag(list, 100, 500);
		assertEquals("no second refresh before the first completes", 1, refreshes[0]);

		list.onRefreshComplete();
		assertEquals(0, list.getScrollY());
		drag(list, 100, 150);
		assertEquals("a short pull does not refresh", 1, refreshes[0]);
		assertEquals(0, list.getScrollY());
		drag(list, 100, 500);
		assertEquals(2, refreshes[0]);
	}
}
