package com.garridor.util;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;

/**
 * Each handled choice hides the dialog and sets clicked before any callback runs, so the dismiss
 * listener stays silent.
 */
class ShareClickListener implements View.OnClickListener {
	final ShareUtils owner;

	ShareClickListener(ShareUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LogUtil.info("ShareUtils", "shareBtnClickL onClick...");
		switch (v.getId()) {
		case R.id.weixin_share_btn:
			// Without WeChat installed, the popup stays open and clicked stays false, so a later
			// dismissal is still reported.
			if (!owner.wxHandler.isClientInstalled()) {
				XKApplication.toastMsg("请先安装微信~");
			} else {
				owner.shareToWeixin();
				PopupHelper.hideDialog();
				owner.clicked = true;
			}
			break;
		case R.id.weixin_circle_share_btn:
			if (!owner.wxHandler.isClientInstalled()) {
				XKApplication.toastMsg("请先安装微信~");
			} else {
				owner.shareToWeixinCircle();
				PopupHelper.hideDialog();
				owner.clicked = true;
			}

			break;
		case R.id.qq_share_btn:
			owner.shareToQQ();
			PopupHelper.hideDialog();
			owner.clicked = true;

			break;
		case R.id.qzone_share_btn:
			owner.shareToQZone();
			PopupHelper.hideDialog();
			owner.clicked = true;

			break;
		case R.id.sina_wb_share_btn:
			owner.shareToSina();
			PopupHelper.hideDialog();
			owner.clicked = true;

			break;
		case R.id.share_xk_btn:
		case R.id.xk_friend_share_btn:
			// In copy-link mode this button copies the untagged share link instead of starting the
			// in-app action.
			if (owner.copyLinkOnly) {
				CommonUtils.copyToClipboard(owner.context, owner.shareUrl);
				PopupHelper.hideDialog();
				owner.clicked = true;
			} else {
				// When the login check returns false, the popup stays open and no callback runs.
				if (XKApplication.getApp().checkLoginState(owner.activity)) {
					PopupHelper.hideDialog();
					owner.clicked = true;
					if (owner.callback != null) {
						owner.callback.onAction(ShareUtils.FRIEND_LOGIN_CODE);
					}
				}
			}

			break;
		case R.id.share_copy_link_btn:
			CommonUtils.copyToClipboard(owner.context, owner.shareUrl);
			PopupHelper.hideDialog();
			owner.clicked = true;
			break;
		case R.id.xk_group_share_btn:
			if (XKApplication.getApp().checkLoginState(owner.activity)) {
				PopupHelper.hideDialog();
				owner.clicked = true;
				if (owner.callback != null) {
					owner.callback.onAction(ShareUtils.GROUP_LOGIN_CODE);
				}
			}
			break;
		case R.id.cancle_btn:
			PopupHelper.hideDialog();
			owner.clicked = true;
			if (owner.callback != null) {
				owner.callback.onCancel();
			}
			break;
		}
	}
}
