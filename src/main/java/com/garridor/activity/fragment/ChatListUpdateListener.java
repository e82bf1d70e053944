/*
 * Applies EventBroadcaster chat events to the chat fragment's adapter and pull-to-refresh list,
 * changing the adapter's data list in place. List updates are filtered by dialog type, read info
 * changes message status, and peer change or removal drops one entry; message and unread-count
 * events are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.app.EventBroadcaster;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.ReadInfo;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ChatListUpdateListener implements EventBroadcaster.ChatEventListener {

	final Chatfragment	fragment;

	ChatListUpdateListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onChatListUpdated(List<ChatDto> list) {
		LogUtil.info("Chatfragment", "onChatListUpdated...list:" + list);
		List<ChatDto> chatList = new ArrayList<ChatDto>();
		for (ChatDto dto : list) {
			int ctype = dto.getDialog_c_type();
			// Only dialog types 103, 104 and 105 pass; every other entry is skipped.
			if (!(ctype == 104 || ctype == 103 || ctype == 105)) {
				continue;
			}
			chatList.add(dto);
		}
		// An empty filtered result keeps the old adapter data, but the refresh spinner still stops
		// and notice status is rechecked.
		if (chatList.size() > 0) {
			fragment.mAdapter.setData(chatList);
		}
		fragment.mList.onRefreshComplete();
		fragment.checkNoticeStatus();
	}

	@Override
	public void onChatMessagesReceived(List<ChatMsgDto> list) {

	}

	@Override
	public void onReadInfoReceived(List<ReadInfo> infos) {
		List<ChatDto> dtos = fragment.mAdapter.getData();
		boolean modify = false;
		for (ReadInfo rinfo : infos) {
			for (ChatDto dto : dtos) {
				if (rinfo.getTo_uid() != dto.getFrom_uid()) {
					continue;
				}
				// A matching peer's entry whose last letter time is at or before the peer's last
				// get time becomes status 5 unless it is 6; e.g. letter time 100 and get time 120
				// update it.
				if (dto.getLast_letter_time() <= rinfo.getLast_get_time() && dto.getLast_msg_status() != 6) {
					dto.setLast_msg_status(5);
					modify = true;
				}
			}
		}
		// The adapter redraws only if at least one entry changed.
		if (modify) {
			fragment.mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUnreadCount(int count) {

	}

	@Override
	public void onChatPeerChanged(long gid) {
		if (fragment.mAdapter == null) {
			return;
		}
		List<ChatDto> allList = fragment.mAdapter.getData();
		ChatDto ginfo = null;
		for (ChatDto g : allList) {
			if (g.getFrom_uid() == gid) {
				ginfo = g;
				break;
			}
		}
		if (ginfo != null) {
			// Only the first match is removed, and the adapter is notified even when nothing
			// matched.
			allList.remove(ginfo);
		}
		fragment.mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onChatPeerRemoved(long gid) {
		LogUtil.info("Chatfragment", "onGroupChatDel..gid:" + gid);
		if (fragment.mAdapter == null) {
			return;
		}
		List<ChatDto> allList = fragment.mAdapter.getData();
		ChatDto ginfo = null;
		for (ChatDto g : allList) {
			if (g.getGroup_id() == gid) {
				ginfo = g;
				break;
			}
		}
		if (ginfo != null) {
			allList.remove(ginfo);
		}
		fragment.mAdapter.notifyDataSetChanged();
	}
}
