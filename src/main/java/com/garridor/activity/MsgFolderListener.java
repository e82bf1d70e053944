/*
 * Feeds message-folder updates into the message page: the new list goes to onGetDataList, then the
 * pull-to-refresh list is told its refresh is complete; unread-count changes are ignored.
 */
package com.garridor.activity;

import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.MsgManager;
import com.garridor.util.LogUtil;

import java.util.List;

class MsgFolderListener implements MsgManager.MsgListener {
	MsgFolderListener(MsgPageActivity activity) {
		this.activity = activity;
	}

	final MsgPageActivity activity;

	@Override
	public void onMsgFolderChanged(List<MsgUnreadInfo> msgList) {
    LogUtil.info("MsgPageFragment", "onMsgFolderChanged...list:" + msgList);
		activity.onGetDataList(msgList);
		activity.mList.onRefreshComplete();
	}

  @Override
  public void onMsgNumChange(int count) {
  }
}
