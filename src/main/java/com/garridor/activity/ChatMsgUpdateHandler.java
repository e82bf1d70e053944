package com.garridor.activity;

import android.view.View;

import com.garridor.app.EventBroadcaster;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.ReadInfo;
import com.garridor.util.LogUtil;

import java.util.List;

/**
 * Routes chat events to the open ChatDetailActivity. Only new messages and read receipts do any
 * work; the other callbacks are empty.
 */
class ChatMsgUpdateHandler implements EventBroadcaster.ChatEventListener {

	final ChatDetailActivity activity;
	
	ChatMsgUpdateHandler(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onUnreadCount(int cnt) {
	}

	@Override
	public void onChatListUpdated(List<ChatDto> list) {
	}

	@Override
	public void onChatMessagesReceived(List<ChatMsgDto> msgList) {
		LogUtil.info("ChatDetailActivity", "onchatmsgListUpdated...list:" + msgList);
		if (activity.mAdapter == null ||
				msgList == null || msgList.size() <= 0)
			return ;	
	
		/**判断是否可以直接滑到底*/
		int lastPos = activity.mList.getLastVisiblePosition();
		int cnt = activity.mList.getCount();
		LogUtil.info("ChatDetailActivity", "onchatmsgListUpdated...lastPos:" + lastPos + 
				",cnt:" + cnt);
	    // This is measured before updateList, so it reflects what the user was viewing. For
	    // example, cnt 20 and lastPos 15 gives 5, which is more than 3, so the notice is shown and
	    // the list does not scroll.
	    boolean shouldNotice = (cnt - lastPos > 3);
		// Only the first message decides whether the batch belongs to this chat. A group id of 0
		// never matches.
		ChatMsgDto m = msgList.get(0);
		//收到新的私信，则刷新
		if (m.getFrom_uid() == activity.mOtherUid || 
				(activity.mGroupinfo != null &&  activity.mGroupinfo.getGroup_id() != 0 &&
				 activity.mGroupinfo.getGroup_id() == m.getGid())) {
			//更新适配器
			activity.mAdapter.updateList(msgList);
			activity.checkMsgCntVisible(activity.mAdapter.getCount(), msgList.size());	
		}

		// 滑到底
		if(shouldNotice) {
			activity.newMsgNoticeTv.setVisibility(View.VISIBLE);
			// The count builds up across batches. The badge shows at most "99".
			activity.newMsgCnt += msgList.size();
			LogUtil.info("ChatDetailActivity", "newMsgCnt:" + activity.newMsgCnt);
			
			if(activity.newMsgCnt > 99){
				activity.newMsgNoticeTv.setText("99");
			}else{	
				activity.newMsgNoticeTv.setText(String.valueOf(activity.newMsgCnt));
			}
		}else{
			activity.scrollend();
		}
	}

	
	@Override
	public void onChatPeerChanged(long userId) {
	}

	@Override
	public void onChatPeerRemoved(long userId) {
	}

	@Override
	public void onReadInfoReceived(List<ReadInfo> list) {
		LogUtil.info("ChatDetailActivity", "onReadStatusChanged...list:" + list);
		ReadInfo rinfo = null;
		for (ReadInfo r: list) {
			if (r.getTo_uid() == activity.mOtherUid) {
				rinfo = r;
				break;
			}
		}
		
		//将status 由 2 改成 4
		List<ChatMsgDto> l = activity.mAdapter.getMsgList();
		if (l == null || l.size() == 0)
			return;
		if (rinfo == null)
			return;
		boolean modified = false;
		for (ChatMsgDto m: l) {
			// Status 2 becomes 4 only for messages older than the peer's last fetch time. Only the
			// first ReadInfo addressed to mOtherUid is used.
			if (m.getLetter_time() < rinfo.getLast_get_time() && m.getStatus() == 2) {
				m.setStatus(4);
				modified = true;
			}
		}
		if (modified)
			activity.mAdapter.notifyDataSetChanged();
		
	}

}
