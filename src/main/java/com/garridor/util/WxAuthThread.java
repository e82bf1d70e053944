package com.garridor.util;

/**
 * Runs the custom WeChat share off the UI thread, using fields set by prepareShare.
 */
class WxAuthThread extends Thread {
	final ShareUtils owner;

	WxAuthThread(ShareUtils owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.wxHandler.shareToWeChat();
	}
}
