/*
 * Lets the keyboard's send action submit the video comment through commitComment, the same path
 * the send button uses.
 */
package com.garridor.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garridor.util.LogUtil;

/** 键盘回车按钮监听器 */
class VideoDetailEditorActionListener implements TextView.OnEditorActionListener {
	final VideoDetailArc videoDetail;

	VideoDetailEditorActionListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public boolean onEditorAction(TextView ediText, int actionId, KeyEvent event) {
		LogUtil.info(VideoDetailArc.TAG, "[onEditorAction]....actionId:" + actionId);
		boolean flag = false;
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEND: // 发送按钮被点击，发送信息
			// Returning true marks the action as consumed; any other action id returns false, so
			// the editor keeps its default handling.
			flag = true;
			videoDetail.commitComment();
			break;
		}
		return flag;
	}

}
