package com.garridor.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

 /**
  * Reports the OAuth outcome to the caller's handler as an AUTH_CODE message whose obj is
  * "auther_suc", "auther_err" or "auther_cancel". The handler must be non-null. Error and cancel
  * also toast; success only logs.
  */
 class SinaAuthListener implements SocializeListeners.UMAuthListener {
	final ShareUtils owner;
	final Handler handler;

	SinaAuthListener(ShareUtils owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(owner.activity, "授权错误", Toast.LENGTH_SHORT).show();
		Message authMsg = handler.obtainMessage(ShareUtils.AUTH_CODE);
		authMsg.obj = "auther_err";
		authMsg.sendToTarget();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		LogUtil.info("ShareUtils", "auther ...onComplete.uid:" + value.getString("uid"));
		Message authMsg = handler.obtainMessage(ShareUtils.AUTH_CODE);
		authMsg.obj = "auther_suc";
		authMsg.sendToTarget();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(owner.activity, "授权取消", Toast.LENGTH_SHORT).show();
		Message authMsg = handler.obtainMessage(ShareUtils.AUTH_CODE);
		authMsg.obj = "auther_cancel";
		authMsg.sendToTarget();
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

}
