package com.garridor.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.MsgPageActivity;
import com.garridor.activity.R;
import com.garridor.adapter.ChatListAdapter;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.ChatMsgManager.ChatMsgOptRes;
import com.garridor.manager.MsgManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab: the message-folder entry on top, then the chats (types 103, 104, 105), read from
 * the local store at once and polled from the server every 5 s while shown.
 */
public class Chatfragment extends BaseFragment {
	private static final String TAG = "Chatfragment";
	private static final int req_new_chat = 1;

	View mLoadingV;
	LinearLayout mNoticeLl;
	TextView noticeTv;
	TextView msgCntTv;
	TextView msgContentTv;
	PullToRefreshListView mList;
	ChatListAdapter mAdapter;
	boolean hasMore = true;

	Handler uiH = new ChatHandler();
	Runnable loopGet = new ChatPollRunnable(this);
	EventBroadcaster.ChatEventListener chatChangeL = new ChatListUpdateListener(this);
	EventBroadcaster.LoginStateListener logoutL = new ChatLogoutListener(this);
	MsgManager.MsgListener msgNumL = new ChatMsgNumListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBroadcaster.getInstance().addChatListener(chatChangeL);
		EventBroadcaster.getInstance().addLoginListener(logoutL);
		MsgManager.getInstance().addListener(msgNumL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootV = inflater.inflate(R.layout.fragment_chat, container, false);
		View.OnClickListener navL = new ChatNavClickListener(this);
		rootV.findViewById(R.id.back_btn).setOnClickListener(navL);
		((TextView) rootV.findViewById(R.id.back_btn)).setText("菜单");
		rootV.findViewById(R.id.right_btn).setOnClickListener(navL);
		((TextView) rootV.findViewById(R.id.title_tv)).setText(R.string.chat_title);
		mLoadingV = rootV.findViewById(R.id.loading_ll);
		mNoticeLl = (LinearLayout) rootV.findViewById(R.id.list_notice_ll);
		noticeTv = (TextView) rootV.findViewById(R.id.list_loading_msg);
		CommonUtils.startLoadingAnimation(getActivity(), (ImageView) rootV.findViewById(R.id.loading_iv));

		mList = new PullToRefreshListView(getActivity());
		mList.setOnRefreshListener(new ChatPullRefreshListener(this));
		mList.getRefreshableView().setSelector(R.color.transparent);
		mList.getRefreshableView().setDividerHeight(0);
		View header = inflater.inflate(R.layout.view_msg_list_header, mList.getRefreshableView(), false);
		msgCntTv = (TextView) header.findViewById(R.id.msg_cnt_tv);
		msgContentTv = (TextView) header.findViewById(R.id.msg_content_tv);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MsgPageActivity.start();
			}
		});
		mList.getRefreshableView().addHeaderView(header);
		mAdapter = new ChatListAdapter(getActivity(), new ChatLoadMoreListener(this));
		mAdapter.setItemLongClickListener(new ChatListAdapter.ChatItemLongClickListener() {
			@Override
			public void onItemLongClick(ChatDto data) {
				popupDel(data);
			}
		});
		mList.getRefreshableView().setAdapter(mAdapter);
		((LinearLayout) rootV.findViewById(R.id.content_ll)).addView(mList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		uiH.post(new ChatDeferredTask(this, getString(R.string.no_chat_notice)));
		getChatList(101, 0);
		requestUnreadFolders();
		updateMsgNum(this, MsgManager.getInstance().getMsgNum());
		return rootV;
	}

	@Override
	public void onResume() {
		super.onResume();
		uiH.removeCallbacks(loopGet);
		uiH.post(loopGet);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiH.removeCallbacks(loopGet);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiH.removeCallbacks(loopGet);
		EventBroadcaster.getInstance().removeChatListener(chatChangeL);
		EventBroadcaster.getInstance().removeLoginListener(logoutL);
		MsgManager.getInstance().removeListener(msgNumL);
	}

	@Override
	public void onSwitchTo() {
		requestUnreadFolders();
	}

	final void getChatList(int optType, int dbId) {
		ChatMsgOptReq req = new ChatMsgOptReq();
		req.setOptType(optType);
		req.setChatDbId(dbId);
		XKApplication.getApp().getProcessWork().postRequest(uiH, req);
	}

	/** Asks when the peers of the chats whose last letter is ours last read them (opt 304). */
	final void getReadStatus() {
		ChatMsgOptReq req = new ChatMsgOptReq();
		req.setOptType(304);
		for (ChatDto c : mAdapter.getData()) {
			if (c.getGroup_id() == 0 && c.getFrom_uid() > 0 && c.getLast_msg_status() == 3)
				req.getIdsMap().put(String.valueOf(c.getFrom_uid()), c);
		}
		if (req.getIdsMap().size() > 0)
			XKApplication.getApp().getProcessWork().postRequest(uiH, req);
	}

	private void requestUnreadFolders() {
		MsgManager.MsgOptReq req = new MsgManager.MsgOptReq();
		req.reqType = 115001;
		req.resType = 215001;
		req.setOptType(102);
		req.setCallback(new ChatUnreadCallback(this));
		MsgManager.getInstance().sendRequest(req);
	}

	final void checkNoticeStatus() {
		mLoadingV.setVisibility(View.GONE);
		mNoticeLl.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/** The folder entry shows the newest notice of the folders. */
	final void onGetUnreadInfos(List<MsgUnreadInfo> list) {
		MsgUnreadInfo newest = null;
		for (MsgUnreadInfo info : list) {
			if (newest == null || info.getMsg_time() > newest.getMsg_time())
				newest = info;
		}
		if (newest != null && msgContentTv != null)
			msgContentTv.setText(newest.getContent());
	}

	static void postText(Chatfragment f, String text) {
		if (f.noticeTv != null)
			f.noticeTv.setText(text);
	}

	static void updateMsgNum(Chatfragment f, int num) {
		if (f.msgCntTv == null)
			return;
		f.msgCntTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		f.msgCntTv.setText(CommonUtils.formatCountCapped(num));
	}

	final void clickMore() {
		View rootV = LayoutInflater.from(getActivity()).inflate(R.layout.poup_menu_chat_list, null);
		View.OnClickListener l = new ChatPopupClickListener(this);
		rootV.findViewById(R.id.send_msg_btn).setOnClickListener(l);
		rootV.findViewById(R.id.clear_chat_num_btn).setOnClickListener(l);
		rootV.findViewById(R.id.clear_all_chat_btn).setOnClickListener(l);
		rootV.findViewById(R.id.cancel_btn).setOnClickListener(l);
		PopupHelper.showDialog(rootV, getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Starts a chat with a friend or a group picked from the list (AtUserListActivity 105). */
	final void showFollowActivity() {
		AtUserListActivity.startAtUserListArc(this, req_new_chat, AtUserListActivity.Vt_to_create_chat);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != req_new_chat || resultCode != Activity.RESULT_OK || data == null)
			return;
		BaseUserInfoDto u = (BaseUserInfoDto) data.getSerializableExtra("uInfo");
		GroupInfoDto g = (GroupInfoDto) data.getSerializableExtra("gInfo");
		if (u != null)
			ChatDetailActivity.start(getActivity(), u);
		else if (g != null)
			ChatDetailActivity.start(getActivity(), g);
	}

	/** Marks every chat read (opt 301). */
	final void clearAllNum() {
		getChatList(301, 0);
	}

	final void popupDelAll() {
		new AlertDialog.Builder(getActivity()).setTitle("确认").setMessage("确定清空所有聊天吗?")
				.setPositiveButton("是", new ChatDeleteAllConfirmListener(this))
				.setNegativeButton("否", new ChatCancelDialogListener(this)).show();
	}

	final void delAllChat() {
		getChatList(402, 0);
	}

	final void popupDel(ChatDto chat) {
		new AlertDialog.Builder(getActivity()).setTitle("确认").setMessage("确定删除吗?")
				.setPositiveButton("是", new ChatDeleteChatListener(this, chat))
				.setNegativeButton("否", new ChatDismissDialogListener(this)).show();
	}

	class ChatHandler extends Handler {
		String tag = "chat_frag" + System.currentTimeMillis();

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 213001)
				return;
			ChatMsgOptRes res = (ChatMsgOptRes) msg.obj;
			ChatMsgOptReq req = (ChatMsgOptReq) res.orignReq;
			LogUtil.info(TAG, "handleMessage...optType:" + req.getOptType() + ",resCode:" + res.resCode);
			switch (req.getOptType()) {
			case 101:
				List<ChatDto> chats = new ArrayList<ChatDto>();
				for (ChatDto c : res.getChatList()) {
					int t = c.getDialog_c_type();
					if (t == 103 || t == 104 || t == 105)
						chats.add(c);
				}
				mAdapter.setData(chats);
				checkNoticeStatus();
				break;
			case 301:
				for (ChatDto c : mAdapter.getData())
					c.setUnread_num(0);
				mAdapter.notifyDataSetChanged();
				break;
			case 402:
				if (res.resCode == 1) {
					mAdapter.getData().clear();
					mAdapter.notifyDataSetChanged();
					checkNoticeStatus();
				}
				break;
			}
		}
	}
}
