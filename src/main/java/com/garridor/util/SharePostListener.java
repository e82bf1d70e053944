package com.garridor.util;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
	final ShareUtils owner;

	SharePostListener(ShareUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		LogUtil.info("ShareUtils", "shareToThird...onComplete..." + stCode);
		// 200 shows success. 40000 shows no toast. -101 adds the not-authorized note, and any
		// other code shows the plain failure text.
		if (stCode == 200) {
			Toast.makeText(owner.activity, "分享成功", Toast.LENGTH_SHORT).show();
		} else if (stCode != 40000) {
			String eMsg = "";
			if (stCode == -101) {
				eMsg = "没有授权";
			}
			Toast.makeText(owner.activity, "分享失败" + eMsg, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
