package com.garridor.app;

class ProcessWorkStarter extends Thread {
    final XKApplication app;

    ProcessWorkStarter(XKApplication application) {
        app = application;
    }

    /**
     * Runs clearUselessCacheUinfo on this new thread instead of the caller's thread.
     */
    @Override
    public void run() {
        app.getProcessWork().getLocalStore().clearUselessCacheUinfo();
    }
}
