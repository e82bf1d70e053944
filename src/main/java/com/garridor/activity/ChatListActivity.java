/*
 * Shows the chat list in a pull-to-refresh list built in code. It loads the list by posting a chat
 * request whose reply comes back to ChatHandler, and it removes a chat after a confirmation
 * dialog. dealChatOptRes branches on the operation type of the original request: 103 updates the
 * list and the empty-state views, and 401 removes the chat from the target user. A polling
 * runnable is posted on resume and removed on pause and finish. A chat-event listener is
 * registered in onCreate and unregistered in finish.
 */
package com.garridor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.adapter.ChatListAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.ChatMsgManager.ChatMsgOptRes;
import com.garridor.dto.ChatDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.pulltorefresh.PullToRefreshBase;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class ChatListActivity extends BaseFragmentActivity {
	private static final String TAG = "ChatListActivity";
	View mLoadingV;
	Button mMoreBtn;
	Button mBackBtn;
	ImageView mLoadingIv;
	LinearLayout mNoticeLl;
	TextView noticeTv;
	TextView mTitleTv;
	LinearLayout mChatContentLl;
	PullToRefreshListView mList;
	ChatListAdapter mAdapter;

	/**
	 * Polling task. loopToGetChat posts it on resume, and it is removed on pause and finish so it
	 * stops when the screen is hidden or closed.
	 */
	Runnable loopGet = new ChatListLoopRunnable(this);

	View.OnClickListener onclickL = new ChatListBackClickListener(this);
	PullToRefreshBase.OnRefreshListener pullL = new ChatListRefreshListener(this);

	ChatHandler uiH = new ChatHandler();

	/**
	 * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
	 * is needed.
	 */
	public static final void start(Context mCtx) {
		Intent mIntent = new Intent();
		mIntent.setClass(mCtx, ChatListActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(mIntent);
	}

	EventBroadcaster.ChatEventListener chatChangeL = new ChatListUpdateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_chat);
		EventBroadcaster.getInstance().addChatListener(chatChangeL);
		initView();
		initData();
	}

	@Override
	public void finish() {
		super.finish();
		if (uiH != null)
			uiH.removeCallbacks(loopGet);
		EventBroadcaster.getInstance().removeChatListener(chatChangeL);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (uiH != null)
			uiH.removeCallbacks(loopGet);
	}

	/**
	 * When true, resuming with an empty list closes the screen.
	 */
	boolean if_check_to_finish = false;

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.info(TAG, "onResume...");
		loopToGetChat();
		if (if_check_to_finish && mAdapter.getData().size() == 0)
			finish();
	}

	private void loopToGetChat() {
		// Removing first avoids queuing an extra copy of the poll on each resume.
		uiH.removeCallbacks(loopGet);
		uiH.post(loopGet);
	}

	private void initView() {
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mMoreBtn = (Button) findViewById(R.id.right_btn);
		mLoadingIv = (ImageView) findViewById(R.id.loading_iv);
		mLoadingV = findViewById(R.id.loading_ll);
		mChatContentLl = (LinearLayout) findViewById(R.id.content_ll);
		mNoticeLl = (LinearLayout) findViewById(R.id.list_notice_ll);
		noticeTv = (TextView) findViewById(R.id.list_loading_msg);
		noticeTv.setText("还没有收到招呼哦~");
		mLoadingV = findViewById(R.id.loading_ll);

		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("招呼");

		// setCompoundDrawables draws a drawable within its bounds, so the bounds are set to its
		// natural size first or the icon would not appear.
		Drawable backDrawable = getResources().getDrawable(R.drawable.back);
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
		mBackBtn.setCompoundDrawables(backDrawable, null, null, null);
		mBackBtn.setOnClickListener(onclickL);
		mMoreBtn.setVisibility(View.GONE);

		CommonUtils.startLoadingAnimation(this, mLoadingIv);
		initChatList(mChatContentLl);
	}

	private void initChatList(ViewGroup parent) {
		LogUtil.info(TAG, "initChatList....start.");
		// The list is created in code and added to content_ll so it fills it. The transparent
		// selector and zero divider height remove row highlights and separators.
		mList = new PullToRefreshListView(this);
		mList.setOnRefreshListener(pullL);
		mList.getRefreshableView().setSelector(R.color.transparent);
		mList.getRefreshableView().setDividerHeight(0);
		mAdapter = new ChatListAdapter(this, null);
		mList.getRefreshableView().setAdapter(mAdapter);
		mAdapter.setItemLongClickListener(chatLongClickL);
		LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parent.addView(mList, fParams);
		LogUtil.info(TAG, "initChatList....end.");
	}

	ChatListAdapter.ChatItemLongClickListener chatLongClickL = new ChatDtoDeleteListener(this);

	private void initData() {
		// Operation type 103 with database id 0 is the list load that dealChatOptRes handles under
		// case 103.
		getChatList(103, 0);
	}

	/**
	 * Posts a chat request. The reply type 213001 is what ChatHandler matches to send the response
	 * to dealChatOptRes.
	 */
	final void getChatList(int optType, int dbId) {
		ChatMsgOptReq req = new ChatMsgOptReq();
		req.reqType = 113001;
		req.resType = 213001;
		req.setOptType(optType);// get chat list need optType
		req.setChatDbId(dbId);
		XKApplication.getApp().getProcessWork().postRequest(uiH, req);
	}

	/**
	 * Cleared when a load reply contains no chats.
	 */
	boolean hasMore = true;

	class ChatHandler extends Handler {
		String tag = "";

		public ChatHandler() {
			tag = "chatList_act" + System.currentTimeMillis();
		}

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.info(TAG, "handleMessage...msg:" + msg);
			switch (msg.what) {
			case 213001:
				// deal chat list res...
				dealChatOptRes(msg);
			default:
				break;
			}
		}
	}

	private void dealChatOptRes(Message msg) {
		LogUtil.info(TAG, "dealChatOptRes...msg:" + msg);
		ChatMsgOptRes chatRes = (ChatMsgOptRes) msg.obj;
		ChatMsgOptReq chatReq = (ChatMsgOptReq) chatRes.getOrignReq();
		// The operation type comes from the original request attached to the reply, so one reply
		// code serves both loading and removal.
		switch (chatReq.getOptType()) {
		case 103:
			if (XKApplication.checkResMsgSuc(chatRes.resCode)) {
				final List<ChatDto> chatL = chatRes.getChatList();
				LogUtil.info(TAG, "dealChatOptRes...2..chatL:" + chatL);
				if (chatL != null && chatL.size() > 0) {
					mAdapter.updateData(chatL);
				} else {
					hasMore = false;
				}
			}
			// Runs whether or not the load succeeded, so a failed pull still ends the refresh
			// spinner, updates the empty notice and hides the loading view.
			if (mList.isRefreshing())
				mList.onRefreshComplete();
			// With no rows, the notice view becomes the list's empty view.
			if (mAdapter.getCount() == 0) {
				mList.setEmptyView(mNoticeLl);
				mNoticeLl.setVisibility(View.VISIBLE);
			} else {
				mNoticeLl.setVisibility(View.GONE);
			}
			mList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			mLoadingV.setVisibility(View.GONE);
			break;
		case 401:
			if (chatRes.resCode == 1) {
				long targetUid = chatReq.getTargetUid();
				List<ChatDto> allD = mAdapter.getData();
				// Removes only the first chat from that user. Breaking right after the removal
				// stops the for-each from advancing over the changed list, which would throw
				// ConcurrentModificationException.
				for (ChatDto chat : allD) {
					if (chat.getFrom_uid() == targetUid) {
						allD.remove(chat);
						break;
					}
				}
				mAdapter.notifyDataSetChanged();
			}
			break;
		}

	}

	ClickAction listL = new ChatListLoadMoreListener(this);

	/**
	 * Asks for confirmation. Only the positive button, through DeleteChatConfirmListener, acts on
	 * chatD; the negative one goes to DismissDialogListener.
	 */
	final void popupDel(ChatDto chatD) {
		new AlertDialog.Builder(this).setTitle("确认").setMessage("确定删除吗?")
				.setPositiveButton("是", new DeleteChatConfirmListener(this, chatD))
				.setNegativeButton("否", new DismissDialogListener(this)).show();
	}
}
