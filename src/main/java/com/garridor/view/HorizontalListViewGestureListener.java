/*
 * Turns gestures on the horizontal list into list actions. Down and fling go back to the list's
 * own handlers, and a scroll moves its pending offset and requests a layout. A tap or long press
 * looks for the child under the finger and reports its adapter position and id to the matching
 * listeners.
 */
package com.garridor.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView2 listView;

	HorizontalListViewGestureListener(HorizontalListView2 listView) {
		this.listView = listView;
	}

	public boolean onDown(MotionEvent motionevent) {
		return listView.onDown(motionevent);
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return listView.onFling(motionevent, motionevent1, f, f1);
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		synchronized (listView) {
			// The distance is cast to int, so 12.7 pixels adds 12; the new offset is applied on
			// the next layout.
			listView.mNextX = listView.mNextX + (int) f;
		}
		listView.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent motionevent) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View view = listView.getChildAt(i);
			if (!isEventInView(motionevent, view))
				continue;
			// Child i maps to adapter position mLeftViewIndex + 1 + i, so with mLeftViewIndex 4
			// the third child (i = 2) is position 7, and its id is looked up there.
			if (listView.mOnItemClicked != null)
				listView.mOnItemClicked.onItemClick(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
			if (listView.mOnItemSelected != null)
				listView.mOnItemSelected.onItemSelected(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
			// Stops at the first hit child, so at most one item is reported, and the tap is
			// consumed even if nothing matched.
			break;
		}

		return true;
	}

	public void onLongPress(MotionEvent motionevent) {
		int i = listView.getChildCount();
		for (int j = 0; j < i; j++) {
			View view = listView.getChildAt(j);
			if (!isEventInView(motionevent, view))
				continue;
			if (listView.mOnItemLongClicked != null)
				listView.mOnItemLongClicked.onItemLongClick(listView, view, listView.mLeftViewIndex + 1 + j, listView.mAdapter.getItemId((listView.mLeftViewIndex + 1) + j));
			break;
		}

	}

	// whether the touch point (screen coordinates) lies inside the view
	private boolean isEventInView(MotionEvent motionevent, View view) {
		// Compares the child's on-screen bounds with the raw touch point, so both sides use screen
		// coordinates.
		Rect rect = new Rect();
		int ai[] = new int[2];
		view.getLocationOnScreen(ai);
		int i = ai[0];
		int j = i + view.getWidth();
		int k = ai[1];
		int l = k + view.getHeight();
		rect.set(i, k, j, l);
		return rect.contains((int) motionevent.getRawX(), (int) motionevent.getRawY());
	}
}
