/*
 * Reacts to adapter data events by flagging or resetting the horizontal list, then asking it to
 * redraw and lay out again.
 */
package com.garridor.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView2 listView;

    HorizontalListViewDataObserver(HorizontalListView2 listView) {
        this.listView = listView;
    }
    public void onChanged() {
        // The flag is written while holding the list's monitor, the same lock the gesture listener
        // takes when it moves the scroll offset.
        synchronized (listView) {
            listView.mDataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }
    public void onInvalidated() {
    	listView.reset();        
        listView.invalidate();
        listView.requestLayout();
    }
}
