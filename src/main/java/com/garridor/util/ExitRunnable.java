/*
 * Terminates the whole process with exit status 0 when run; the owner it holds is not consulted.
 */
package com.garridor.util;

class ExitRunnable implements Runnable {
    final UpgradeDialogListener owner;

    ExitRunnable(UpgradeDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
