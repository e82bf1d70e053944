package com.garridor.util;

/**
 * Runs the custom WeChat share off the UI thread, using fields set by prepareShare.
 */
class WxShareThread extends Thread {
	final ShareUtils owner;

	WxShareThread(ShareUtils owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.wxHandler.shareToWeChat();
	}
}
