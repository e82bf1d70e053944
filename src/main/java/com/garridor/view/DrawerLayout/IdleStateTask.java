/*
 * Runnable that, when run, sets the drag state of the helper it was built with to 0.
 */
package com.garridor.view.DrawerLayout;

class IdleStateTask implements Runnable {
    final ViewDragHelper helper;

    IdleStateTask(ViewDragHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.setDragState(0);
    }
}
