package com.garridor.util;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Passed to direct Sina posts; it ignores the result, so no toast appears for them.
 */
class SinaPostListener implements SocializeListeners.SnsPostListener {
	final ShareUtils owner;

	SinaPostListener(ShareUtils owner) {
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
