/*
 * Finishes a press on a list item by clearing the pressed state on the item and the list, then
 * queueing the click.
 */
package com.garridor.lib.multilist.internal;

import android.view.View;

class PressResetTask implements Runnable {
	final PLA_AbsListView listView;
	final View pressedView;
	final PLA_AbsListView.PerformClick clickAction;

	PressResetTask(
			PLA_AbsListView listView, 
			View pressedView, 
			PLA_AbsListView.PerformClick clickAction) {
		this.listView = listView;
		this.pressedView = pressedView;
		this.clickAction = clickAction;
	}
	
	public void run() {
		pressedView.setPressed(false);
		listView.setPressed(false);

		// The click is posted only if the list's data has not changed since the press.
		if (!listView.mDataChanged) {
			listView.post(clickAction);
		}

		// back to the resting touch mode
		listView.mTouchMode = -1;
	}
}
