/*
 * Runnable that only asks the horizontal list for a new layout, so that request can be posted and
 * run later.
 */
package com.garridor.view;

class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListView2 listView;
    HorizontalListViewLayoutRunnable(HorizontalListView2 listView) {
        this.listView = listView;
    }
    public void run() {
        listView.requestLayout();
    }
}
