/*
 * Handles the three buttons of the image-source popup: capture and import close the popup and then
 * hand off to the activity, while cancel only closes it.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.PopupHelper;

class EditImageClickListener implements android.view.View.OnClickListener {
  EditImageClickListener(LoginEditUinfoArc activity) {
		this.activity = activity;
	}

	final LoginEditUinfoArc activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_capture:// 调用摄像头
			// Dismissing first means the popup is gone before the camera or gallery flow starts.
			PopupHelper.dismissDialog();
			activity.onClickCapture();
			break;
		case R.id.button_import:// 从相册选择
			PopupHelper.dismissDialog();
			activity.onClickImport();
			break;
		case R.id.button_cancel:// 取消
			PopupHelper.dismissDialog();
			break;
		default:
			break;
		}
	}
}
