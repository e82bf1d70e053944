package com.garridor.util;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Registered before WeChat posts; it ignores every event, so results surface only through
 * SharePostListener.
 */
class SilentPostListener implements SocializeListeners.SnsPostListener {
	final ShareUtils owner;

	SilentPostListener(ShareUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {

	}
}
