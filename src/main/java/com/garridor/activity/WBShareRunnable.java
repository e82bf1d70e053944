/*
 * Runs the share activity's sendMultiMessage, so the send can be posted as a Runnable.
 */
package com.garridor.activity;

class WBShareRunnable implements Runnable {
	final WBShareActivity wbShare;

	WBShareRunnable(WBShareActivity wbShare) {
		this.wbShare = wbShare;
	}

	@Override
	public void run() {
		wbShare.sendMultiMessage();
	}
}
