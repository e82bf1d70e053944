/*
 * Wraps a drawer drag callback in a Runnable so that its peekDrawer call can be handed to anything
 * that runs Runnables later.
 */
package com.garridor.view.DrawerLayout;

class ContinueSettlingTask implements Runnable {
    final DrawerLayout.ViewDragCallback callback;

    ContinueSettlingTask(DrawerLayout.ViewDragCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.peekDrawer();
    }
}
