/*
 * Runs one chat screen, either a one-to-one chat when started with a user extra or a group chat
 * when started with a group extra, and shows its message list, text input, emoji panel and pop-up
 * menus. Every data request goes through the process worker's postRequest with uiHandler, and the
 * replies come back to ChatHandler on the UI thread. dealChatOptMsg then updates the
 * ChatMsgAdapter by operation code. Sending a message adds a local placeholder keyed by a
 * millisecond tmpId, and the server's copy later replaces it under that same id. The emoji panel
 * and the soft keyboard share the bottom area, and its height is measured from screen geometry and
 * saved in DeviceInfoStore.
 */
package com.garridor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.adapter.BaseListAdapter;
import com.garridor.adapter.ChatMsgAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.view.emoji.KeyboardLayout;
import com.garridor.view.pulltorefresh.PullToRefreshBase;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

/**
 * viewType decides most branching: the title text, which adapter constructor is used, which list
 * request is sent and which options the more-menu shows. It stays 0 until onCreate reads the
 * intent extras.
 */
public class ChatDetailActivity extends BaseFragmentActivity {
	ListView mList;
	TextView mNameTv;
	TextView unreadMsgCntTv;
	TextView newMsgNoticeTv;
	EditText mInputEt;
	LinearLayout mChatContentLl;
	Button group_zone_btn;

	Button mRightBtn;

	Button mSendMsgBtn;
	Button mBackBtn;

	ChatMsgAdapter mAdapter;
	LocalDataStore dbOpt;
	BaseUserInfoDto mOtherUinfo;
	GroupInfoDto mGroupinfo;
	private static final String TAG = "ChatDetailActivity";
	ImageView loading_iv;

	/**
	 * Intent extra key for an action to run on open. onCreate reads it with a default of 0, which
	 * means no action.
	 */
	public final static String todoKey = "todoKey";
	public final static int todo_addFollow = 101;

	public static final int vt_p2p_chat = 1;
	public static final int vt_group_chat = 2;
	/**
	 * Set in onCreate. When both a user and a group extra are present, the group check runs last,
	 * so vt_group_chat wins.
	 */
	int viewType = 0;
	int todoValue = 0;
	public static final int todo_show_announce = 102;// 弹出群通知

	/**
	 * Launches through the application context with FLAG_ACTIVITY_NEW_TASK, so the passed context
	 * is never used for the launch. The extra key here must match the one onCreate reads.
	 */
	public static void start(Context context, BaseUserInfoDto otherUserInfo) {
		Intent intent = new Intent();
		intent.putExtra("mOtherUinfo", otherUserInfo);
		intent.setClass(XKApplication.getContext(), ChatDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(intent);
		if (context != null && context instanceof Activity) {
		}
	}

	public static void start(Context context, BaseUserInfoDto otherUserInfo,
			int todo) {
		Intent intent = new Intent();
		intent.putExtra("mOtherUinfo", otherUserInfo);
		intent.putExtra(todoKey, todo);
		intent.setClass(XKApplication.getContext(), ChatDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(intent);
		if (context != null && context instanceof Activity) {
		}
	}

	public static void start(Context context, GroupInfoDto otherUserInfo,
			int todo) {
		Intent intent = new Intent();
		intent.putExtra("mGroupinfo", otherUserInfo);
		intent.putExtra(todoKey, todo);
		intent.setClass(XKApplication.getContext(), ChatDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(intent);
	}

	public static void start(Context context, GroupInfoDto otherUserInfo) {
		start(context, otherUserInfo, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. Listeners register first, then the intent sets viewType and
		// mOtherUid, which dealTodo needs. initInputPanel then wires the emoji panel, initView
		// creates mAdapter, and initData, which needs mAdapter and viewType, loads the first page
		// of messages last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_new);
		EventBroadcaster.getInstance().addChatListener(mChatMsgListL);
		GroupManager.getInstance().addListener(groupL);
		dbOpt = XKApplication.getApp().getProcessWork().getDataStore();

		mOtherUinfo = (BaseUserInfoDto) getIntent().getSerializableExtra(
				"mOtherUinfo");
		if (mOtherUinfo != null) {
			viewType = vt_p2p_chat;
			mOtherUid = mOtherUinfo.getUid();
		}
		mGroupinfo = (GroupInfoDto) getIntent()
				.getSerializableExtra("mGroupinfo");
		if (mGroupinfo != null) {
			viewType = vt_group_chat;
		}

		// dealTodo runs before any views exist. It only calls the follow manager and shows a
		// toast, so it needs no layout.
		todoValue = getIntent().getIntExtra(todoKey, 0);
		dealTodo(todoValue);
		initInputPanel();
		initView();
		initData();
	}

	private void dealTodo(int todo) {
		if (todo == todo_addFollow) {
			addFollow(mOtherUid);
		}
	}

	/**
	 * Unregisters the same listener instances that onCreate registered, so the global broadcaster
	 * and the GroupManager singleton stop calling back into this finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBroadcaster.getInstance().removeChatListener(mChatMsgListL);
		GroupManager.getInstance().removeListener(groupL);
	}

	/**
	 * Binds views, then sets visibility by chat type. The @ button and the group zone button
	 * appear only in group chats. One-to-one chats keep the zone button INVISIBLE rather than
	 * GONE, so the layout keeps its space.
	 */
	private void initView() {
		mBackBtn = (Button) findViewById(R.id.back_btn);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mNameTv = (TextView) findViewById(R.id.title_name_tv);
		group_zone_btn = (Button) findViewById(R.id.group_zone_btn);
		mChatContentLl = (LinearLayout) findViewById(R.id.chat_msg_Ll);
		mInputEt = (EditText) findViewById(R.id.msg_input_et);
		mSendMsgBtn = (Button) findViewById(R.id.msg_send_tv);
		unreadMsgCntTv = (TextView) findViewById(R.id.unread_msg_cnt_tv);
		newMsgNoticeTv = (TextView) findViewById(R.id.new_msg_notice_tv);
		loading_iv = (ImageView) findViewById(R.id.loading_iv);

		at_iv = (ImageView) findViewById(R.id.at_iv);

		emoji_iv = (ImageView) findViewById(R.id.emoji_iv);
		emoji_area_ll = (LinearLayout) findViewById(R.id.emoji_area_ll);

		// These two pagers are created but not added to any layout here.
		main_emoji_vp = new ViewPager(getApplicationContext());
		orign_emoji_vp = new ViewPager(getApplicationContext());

		mBackBtn.setOnClickListener(onclickL);
		mRightBtn.setOnClickListener(onclickL);
		mSendMsgBtn.setOnClickListener(onclickL);
		unreadMsgCntTv.setOnClickListener(onclickL);

		at_iv.setVisibility(View.GONE);
		if (viewType == vt_group_chat) {
			at_iv.setVisibility(View.VISIBLE);
			group_zone_btn.setVisibility(View.VISIBLE);
			group_zone_btn.setOnClickListener(onclickL);
			at_iv.setOnClickListener(onclickL);
			mNameTv.setText(mGroupinfo.getGroup_name());

		} else if (viewType == vt_p2p_chat) {
			mNameTv.setText(mOtherUinfo.getName());
			group_zone_btn.setVisibility(View.INVISIBLE);
		}

		// The loading image spins until the first list reply reaches dealChatOptMsg, which hides
		// it for codes 201 and 203 whether or not the request succeeded.
		CommonUtils.startLoadingAnimation(this, loading_iv);
		initListView(mChatContentLl);
		EditTextUtil.bindSendButton(mInputEt, mSendMsgBtn);
		// One listener watches layout changes and one watches global layout. Both get this
		// activity, so they can call the package-level helpers such as scrollend and
		// getVirturalKeyH.
		mChatContentLl.addOnLayoutChangeListener(new ChatDetailLayoutListener(
				this));
		mChatContentLl.getViewTreeObserver().addOnGlobalLayoutListener(
				new VirtualKeyLayoutListener(this));

		mList.setOnItemClickListener(new ChatItemClickListener(this));
		mList.setOnScrollListener(new ChatScrollListener(this));
	}

	/**
	 * Jumps to the last row, the newest message. With 0 rows the selection is -1.
	 */
	final void scrollend() {
		int selection = mList.getCount() - 1;
		mList.setSelection(selection);
		LogUtil.info(TAG, "scrollend...selection:" + selection);
	}

	/**
	 * Builds the ListView in code and fills the parent. Only the two known view types create
	 * mAdapter, and the setters below run on it unconditionally.
	 */
	@SuppressWarnings("deprecation")
	private void initListView(ViewGroup parentView) {
		mList = new ListView(this);
		mList.setSelector(R.color.transparent);
		mList.setDividerHeight(0);
		if (viewType == vt_p2p_chat) {
			mAdapter = new ChatMsgAdapter(this, null, mOtherUinfo);
		} else if (viewType == vt_group_chat) {
			mAdapter = new ChatMsgAdapter(this, null, mGroupinfo);
		}
		mAdapter.setEndScrollListener(listViewL);
		mList.setAdapter(mAdapter);
		mAdapter.setScrollTopListener(scrollFirstL);
		mAdapter.setResendListener(onItemCL);
		mAdapter.setChatMsgListener(itemLongClick);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parentView.addView(mList, lp);
	}

	/**
	 * Both chat types start with a time of 0, which the first page request uses. Group chats also
	 * ask GroupManager for group info, and the answer arrives in groupCb.
	 */
	private void initData() {
		if (viewType == vt_p2p_chat) {
			getChatList(201, mOtherUid, 0);
		} else if (viewType == vt_group_chat) {
			getGChatList(203, mGroupinfo.getGroup_id(), 0);
			getGInfo(mGroupinfo.getGroup_id());
		}

	}

	/**
	 * Operation 2002 with a group id. The reply goes to groupCb, not to uiHandler.
	 */
	private void getGInfo(long groupId) {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(2002);
		req.setGroupId(groupId);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Stops the polling runnable while the screen is not visible. onResume starts it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (uiHandler != null) {
			uiHandler.removeCallbacks(loopGet);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loopToGetChat();
	}

	/**
	 * finish also cancels polling, because finish can be called while the activity is still
	 * resumed, for example after a whole chat is deleted.
	 */
	@Override
	public void finish() {
		super.finish();
		if (uiHandler != null) {
			uiHandler.removeCallbacks(loopGet);
		}
	}

	/**
	 * Removing before posting keeps at most one pending loopGet, even when onResume runs many
	 * times.
	 */
	private void loopToGetChat() {
		uiHandler.removeCallbacks(loopGet);
		uiHandler.post(loopGet);
	}

	/**
	 * The two tab icons act as a pair. The selected one gets the emoji_bg_f5 background and the
	 * other turns white.
	 */
	final void setEmojiHisSelected() {
		emoji_his_iv.setBackgroundResource(R.color.emoji_bg_f5);
		emoji_orign_iv.setBackgroundResource(R.color.white);
	}

	final void setEmojiOrignSelected() {
		emoji_his_iv.setBackgroundResource(R.color.white);
		emoji_orign_iv.setBackgroundResource(R.color.emoji_bg_f5);
	}

	/**
	 * Opens the member picker for this group. The picked members come back through
	 * onActivityResult with request code req_code_at.
	 */
	final void atClick() {
		AtUserListActivity.startAtGUserListArc(this, 1, 106,
				mGroupinfo.getGroup_id());
	}

	private final int req_code_at = 1;

	/**
	 * Only a result code of 1 with request code 1 is handled. data is read without a null check,
	 * so that result must carry the uidMap extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == req_code_at && resultCode == 1) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) data
					.getSerializableExtra("uidMap");
			LogUtil.info(TAG, "at rs:" + map);
			dealAtUserList(map);
		}
	}

	/**
	 * Maps user id to display name for every member picked with @ while this screen is open.
	 * Entries are never removed, so getAtusers filters them by what is still in the text.
	 */
	private HashMap<String, String> atUserMap = new HashMap<String, String>();

	final void dealAtUserList(HashMap<String, String> atUserList) {
		StringBuilder strB = new StringBuilder();
		Set<String> uids = atUserList.keySet();
		for (String uid : uids) {
			strB.append(" @" + atUserList.get(uid) + " ");
		}

		// Merges into the running map, so a user picked again overwrites the same key and is not
		// duplicated.
		atUserMap.putAll(atUserList);

		int index = mInputEt.getSelectionStart();
		mInputEt.getText().insert(index, strB.toString());
	}

	/**
	 * Every option starts GONE. Group chats then show notice and settings, and one-to-one chats
	 * show home page and block. The cancel button is always wired.
	 */
	final void clickMore(boolean isGroup) {
		View rootV = LayoutInflater.from(this).inflate(
				R.layout.poup_menu_chat_detail, null);
		ChatDetailClickListener l = new ChatDetailClickListener(this);
		Button noticeBtn = (Button) rootV.findViewById(R.id.g_notice_btn);
		Button gSettingBtn = (Button) rootV.findViewById(R.id.g_setting_btn);
		Button toHomeBtn = (Button) rootV.findViewById(R.id.to_home_page_btn);
		Button addBlackListBtn = (Button) rootV
				.findViewById(R.id.add_black_ulist_btn);

		noticeBtn.setVisibility(View.GONE);
		gSettingBtn.setVisibility(View.GONE);
		toHomeBtn.setVisibility(View.GONE);
		addBlackListBtn.setVisibility(View.GONE);
		if (isGroup) {
			noticeBtn.setVisibility(View.VISIBLE);
			gSettingBtn.setVisibility(View.VISIBLE);
			noticeBtn.setOnClickListener(l);
			gSettingBtn.setOnClickListener(l);
		} else {
			toHomeBtn.setVisibility(View.VISIBLE);
			addBlackListBtn.setVisibility(View.VISIBLE);
			toHomeBtn.setOnClickListener(l);
			addBlackListBtn.setOnClickListener(l);
		}
		rootV.findViewById(R.id.cancel_btn).setOnClickListener(l);
		PopupHelper.showDialog(rootV, this, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 群通知 */
	final void popUpNotice(String title, String content) {
		// Shows the group notice in a dialog. The scrolling movement method lets long notice text
		// scroll inside its TextView.
		View rootV = LayoutInflater.from(this).inflate(
				R.layout.view_popup_notice, null);
		ChatDetailCloseClickListener l = new ChatDetailCloseClickListener(this);
		TextView titleTv = (TextView) rootV.findViewById(R.id.title_tv);
		ImageView closeIv = (ImageView) rootV.findViewById(R.id.close_iv);
		TextView contentTv = (TextView) rootV.findViewById(R.id.content_tv);
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

		titleTv.setText(title);
		contentTv.setText(content);
		closeIv.setOnClickListener(l);
		PopupHelper.showDialogWithListener(rootV, this, null,
				ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
	}

	/**
	 * Confirming runs ChatDetailBlackDialogListener with blackUid, and cancelling only dismisses.
	 */
	final void popUpAddBlack(long blackUid) {
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("确定拉黑Ta并删除聊天记吗？")
				.setPositiveButton("是", new ChatDetailBlackDialogListener(this,blackUid))
				.setNegativeButton("否", new ChatDetailDismissListener(this))
				.show();
	}

	/**
	 * Sets reqType 105002 and resType 205002 explicitly. 205002 is the what value that ChatHandler
	 * matches for user operations, and operation 201 there shows the blocked toast.
	 */
	final void addBlackList(long blackUid) {
		UserProtocol.PostUserOptReq req = new UserProtocol.PostUserOptReq();
		req.reqType = 105002;
		req.resType = 205002;
		req.setUserId(blackUid);
		req.setOptType(201);
		XKApplication.getApp().getProcessWork().postRequest(uiHandler, req);
	}

	/**
	 * The follow request goes through VideoInfoManager. The toast appears right away, without
	 * waiting for any result.
	 */
	private void addFollow(long blackUid) {
		VideoInfoManager.getInstance().followAuthor(blackUid);
		XKApplication.toastMsg("已帮你关注Ta，你们可以聊天啦~");
	}

	/**
	 * Operation 401 removes the whole conversation with delUid. On success dealChatOptMsg clears
	 * the list and finishes the activity.
	 */
	final void delChat(long delUid) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.setOptType(401);
		req.setTargetUid(delUid);
		XKApplication.getApp().getProcessWork().postRequest(uiHandler, req);
	}

	/**
	 * Operation 201 loads one-to-one history. startTime 0 asks for the first page, and a message's
	 * time asks for messages before it (see getMoreLocalMag).
	 */
	final void getChatList(int opt, long otherUid, long startTime) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.setOptType(opt);
		req.setTargetUid(otherUid);
		req.setMsgTime(startTime);
		XKApplication.getApp().getProcessWork().postRequest(uiHandler, req);
	}

	/**
	 * Group version of getChatList, using operation 203 and the group id in place of a user id.
	 */
	final void getGChatList(int opt, long gid, long startTime) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.setOptType(opt);
		req.setGroupId(gid);
		req.setMsgTime(startTime);
		XKApplication.getApp().getProcessWork().postRequest(uiHandler, req);
	}

	/**
	 * The operation code is read back from the original request attached to the response, so each
	 * reply is handled according to what was asked.
	 */
	private void dealChatOptMsg(Message msg) {
		ChatMsgManager.ChatMsgOptRes rs = (ChatMsgManager.ChatMsgOptRes) msg.obj;
		ChatMsgManager.ChatMsgOptReq req = (ChatMsgManager.ChatMsgOptReq) rs.orignReq;
		int opt = req.getOptType();
		switch (opt) {
		// A send reply. It swaps the placeholder with the server copy even when resCode is not 1.
		// Only the analytics event depends on success.
		case 501: {
			long tmpId = req.getTmpId();
			dealSendMsg(tmpId, rs.getChatMsgList());
			if (rs.resCode == 1) {
				EventReporter.reportEvent(this, "chat_msg_send_suc");
			}
			break;
		}

		// Removes the deleted row from the adapter by its database id, not by tmpId.
		case 403: {
			if (rs.resCode == 1) {
				int msgId = req.getMsgDbId();
				mAdapter.removeMsgById(msgId);
				XKApplication.toastMsg("已删除");
			}
			break;
		}
		case 401: {
			if (rs.resCode == 1) {
				mAdapter.getMsgList().clear();
				finish();
			}
			break;
		}

		case 203:
		case 201: {
			// 群聊和p2p使用同一个消息体内容，故一起处理
			if (XKApplication.checkResMsgSuc(rs.resCode)) {
				if (rs.getChatMsgList() != null && rs.getChatMsgList().size() > 0) {
					mAdapter.updateList(rs.getChatMsgList());
					// A non-empty batch means older history may remain, so paging stays on. An
					// empty batch turns hasMore off, and getMoreLocalMag stops asking.
					hasMore = true;
					// The first successful non-empty load jumps to the newest message. Later pages
					// select the index equal to the batch size. For example, after loading 20
					// older messages, row 20 is selected.
					if (if_first) {
						scrollend();
						if_first = false;
					} else {
						mList.setSelection(rs.getChatMsgList().size());
					}
				} else {
					hasMore = false;
				}
			}
			LogUtil.info(TAG, "set INVISIBLE");
			// Hidden after every list reply, success or failure, so the spinner started in
			// initView or getMoreLocalMag never stays visible.
			CommonUtils.hideImage(loading_iv);
			break;
		}
		}
	}

	/**
	 * Only the first returned message replaces the placeholder. A null or empty list leaves the
	 * placeholder in place.
	 */
	private void dealSendMsg(long tmpId, List<ChatMsgDto> returnLit) {
		if (returnLit != null && returnLit.size() > 0) {
			mAdapter.replaceMsg(tmpId, returnLit.get(0));
		}
	}

	/**
	 * Shows the unread banner only for 10 or more unread messages, and records where the first
	 * unread one sits. For example, total 50 and unread 12 gives index 38. The count is formatted
	 * with a cap of 1000.
	 */
	final void checkMsgCntVisible(int totalMsgCnt, int unreadMsgCnt) {
		LogUtil.info(TAG, "checkMsgCntVisible...totalCnt:" + totalMsgCnt
				+ ",msgCnt:" + unreadMsgCnt);

		if (unreadMsgCnt >= SHOW_NOTICE_RANGE_CNT) {
			first_unread_index = totalMsgCnt - unreadMsgCnt;
			unreadMsgCntTv.setVisibility(View.VISIBLE);
			String newMsgStr = CommonUtils.formatCapped(unreadMsgCnt, 1000)
					+ "条新消息";

			unreadMsgCntTv.setText(newMsgStr);
		}

	}

	/**
	 * Hides the banner, marks the first unread row so the adapter can show its notice strip,
	 * scrolls to it and resets the index to -1. A second tap then does nothing until
	 * checkMsgCntVisible sets a new index.
	 */
	final void onUnreadCntClick() {
		unreadMsgCntTv.setVisibility(View.GONE);
		if (first_unread_index != -1) {
			ChatMsgDto dto = mAdapter.getMsgList().get(first_unread_index);
			if (dto != null) {
				dto.setShowNoticeLl(true);
			}
			mList.setSelection(first_unread_index);
			first_unread_index = -1;
		}
	}

	/**
	 * checkTextValue trims and may shorten the input first, so the text read here is what is sent
	 * and shown.
	 */
	final void sendTextMsg() {
		if (checkTextValue()) {
			String msgContent = mInputEt.getText().toString();
			// The send time in milliseconds doubles as tmpId. The server reply carries it back in
			// its request, which is how dealSendMsg finds this placeholder.
			long tmpId = System.currentTimeMillis();
			String atusers = getAtusers();
			sendMsg(101, msgContent, tmpId, atusers);
			// A local placeholder built to look like a received message, with status 1, so it
			// shows at once. popupDelMenu offers resend only for status 3.
			ChatMsgDto tmp = new ChatMsgDto();

			tmp.setLetter_id(tmpId);
			tmp.setLetter_type(101);
			tmp.setLetter_content(msgContent);
			if (mOtherUinfo != null)
				tmp.setTo_id(mOtherUinfo.getUid());
			else if (mGroupinfo != null)
				tmp.setGid(mGroupinfo.getGroup_id());
			tmp.setFrom_uid(CurrentUserStore.getInstance().getCurrUserId());
			tmp.setLetter_time(getTmpLitterTime());
			tmp.setStatus(1);
			tmp.setTmpId(tmpId);
			tmp.setAtUsers(atusers);
			addTmpSendMsg(tmp);

			// The input is cleared only after getAtusers has read the @ names from it.
			mInputEt.setText("");

			scrollend();
		}
	}

	/**
	 * 临时消息时间：不早于列表中最后一条消息的时间
	 */
	private long getTmpLitterTime() {
		long tmpTime = System.currentTimeMillis() / 1000;
		if (mAdapter.getMsgList() != null && mAdapter.getMsgList().size() != 0) {
			ChatMsgDto localMag = mAdapter.getMsgList().get(
					mAdapter.getMsgList().size() - 1);
			// Keeps new messages sorted after the last one. For example, now is 1000 s and the
			// last message is at 1000 s, so the placeholder gets 1001. If the last message is at
			// 990, it keeps 1000.
			tmpTime = localMag.getLetter_time() >= tmpTime ? localMag
					.getLetter_time() + 1 : tmpTime;
		}
		return tmpTime;
	}

	private String getAtusers() {
		String content = mInputEt.getText().toString().trim();
		Set<String> uids = atUserMap.keySet();
		String rs = null;
		LogUtil.info(TAG, "getAtusers content:" + content);
		LogUtil.info(TAG, "getAtusers atUserMap:" + atUserMap);
		for (String uid : uids) {
			if (content.contains("@" + atUserMap.get(uid))) {
				rs = (rs == null ? uid : rs + "|" + uid);
			}
		}
		LogUtil.info(TAG, "getAtusers rs:" + rs);
		return rs;
	}

	/**
	 * Both chat types use operation 501. One-to-one sends the full user object. Group sends the
	 * group and the @ list, which may be null.
	 */
	private void sendMsg(int msgType, String msgInfo, long tmpId, String atusers) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		if (viewType == vt_p2p_chat) {
			req.setOptType(501);
			req.setToUserInfo(mOtherUinfo);
		} else if (viewType == vt_group_chat) {
			req.setOptType(501);
			req.setGroup(mGroupinfo);
			req.setSendUserList(atusers);
		}
		req.setMsgType(msgType);
		req.setMsgInfo(msgInfo);
		req.setTmpId(tmpId);
		XKApplication.getApp().getProcessWork().postRequest(uiHandler, req);
	}

	/**
	 * Appends directly to the adapter's backing list and then notifies. The list must be the one
	 * the adapter renders.
	 */
	private void addTmpSendMsg(ChatMsgDto tmp) {
		LogUtil.info(TAG, "addTmpSendMsg..." + tmp);
		mAdapter.getMsgList().add(tmp);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Writes the trimmed text back to the field. Empty text shows a toast and returns false. Text
	 * longer than 140 characters is cut to the first 140 and still sent.
	 */
	private boolean checkTextValue() {
		boolean status = false;
		String text = mInputEt.getText().toString().trim();
		mInputEt.setText(text);
		if (text.length() == 0) {
			XKApplication.toastMsg("消息不能为空哦~");
		} else {
			if (text.length() > maxCharsCnt) {
				String newStr = text.substring(0, maxCharsCnt);
				mInputEt.setText(newStr);
			}
			status = true;
		}
		return status;
	}

	/**
	 * 隐藏键盘事件
	 */
	final void hideInput() {
		// Hides both the keyboard and the emoji panel, and restores the emoji icon. emoji_ll is
		// null before initInputPanel runs, hence the check.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
		if (emoji_ll != null) {
			emoji_ll.setVisibility(View.GONE);
			input_image.setImageResource(R.drawable.ic_emoji_emoji);
		}
	}

	/**
	 * 显示键盘事件
	 */
	private void showInput() {
		// showSoftInput with flags 0 only asks the input method to show, and it needs mInputEt to
		// be able to take focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mInputEt, 0);
	}

	/**
	 * Sends again with the message's own tmpId, so the reply replaces this same row. Its status
	 * goes back to 1 (sending) at once.
	 */
	final void resendMsg(ChatMsgDto msg) {
		sendMsg(msg.getLetter_type(), msg.getLetter_content(),
				msg.getTmpId(), msg.getAtUsers());
		msg.setStatus(1);
	}

	/**
	 * Pages older history using the time of the top row, index 0, as the boundary. It does nothing
	 * once a reply has returned an empty batch or when the list is empty.
	 */
	final void getMoreLocalMag() {
		if (hasMore) {
			if (mAdapter != null && mAdapter.getMsgList() != null
					&& mAdapter.getMsgList().size() > 0) {
				// 当前头部信息
				ChatMsgDto tmp = mAdapter.getMsgList().get(0);
				LogUtil.info(TAG, "getMoreLocalMag tmp:" + tmp);
				if (viewType == vt_p2p_chat) {
					getChatList(201, mOtherUid, tmp.getLetter_time());
				} else {
					getGChatList(203, mGroupinfo.getGroup_id(),
							tmp.getLetter_time());
				}
				// Shows the spinner while the page loads. The 201/203 branch of dealChatOptMsg
				// hides it again.
				loading_iv.setVisibility(View.VISIBLE);
				LogUtil.info(TAG, "onScrollFirst...visible");
			}
		}
	}

	/**
	 * The resend button is shown only for messages with status 3. Copy, delete and cancel are
	 * always available, and they share one listener bound to this message.
	 */
	final void popupDelMenu(ChatMsgDto msg) {
		View rootV = LayoutInflater.from(this).inflate(
				R.layout.poup_menu_del, null);
		MsgMenuClickListener l = new MsgMenuClickListener(this, msg);
		Button copyBtn = (Button) rootV.findViewById(R.id.copy_btn);
		Button resendBtn = (Button) rootV.findViewById(R.id.resend_btn);
		if (msg.getStatus() != 3) {
			resendBtn.setVisibility(View.GONE);
		}
		copyBtn.setOnClickListener(l);
		resendBtn.setOnClickListener(l);
		rootV.findViewById(R.id.del_btn).setOnClickListener(l);
		rootV.findViewById(R.id.cancel_btn).setOnClickListener(l);
		PopupHelper.showDialog(rootV, this, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Sets reqType 113001 and resType 213001 explicitly. Deletion is by database id, and the 403
	 * branch removes the row only when resCode is 1.
	 */
	final void delMsg(ChatMsgDto msg) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.reqType = 113001;
		req.resType = 213001;
		req.setOptType(403);
		req.setMsgDbId(msg.getId());
		XKApplication.getApp().getProcessWork().postRequest(uiHandler, req);
	}

	/**
	 * Shared click listener for the title buttons, send, unread banner, @, emoji tabs and delete
	 * keys. It is created during field setup, so it exists before initInputPanel and initView use
	 * it.
	 */
	View.OnClickListener onclickL = new ChatClickListener(this);

	PullToRefreshBase.OnRefreshListener pullL = new ChatRefreshListener(
			this);

	ClickAction listViewL = new NewMsgNoticeListener(this);

	GroupManager.GroupCallback groupCb = new GroupInfoListener(this);

	/**
	 * The polling runnable that onResume posts and onPause and finish remove.
	 */
	Runnable loopGet = new ChatLoopGetRunnable(this);

	BaseListAdapter.ScrollCallback scrollFirstL = new ChatScrollTopCallback(
			this);

	ChatMsgAdapter.ChatMsgListener itemLongClick = new MsgLongPressHandler(
			this);
	ChatMsgAdapter.ResendListener onItemCL = new MsgActionHandler(this);

	GroupManager.GroupListener groupL = new GroupMemberHandler(this);

	int newMsgCnt = 0;
	/**
	 * True until the first non-empty history page arrives. It decides between scrolling to the
	 * bottom and keeping the place after paging.
	 */
	boolean if_first = true;

	EventBroadcaster.ChatEventListener mChatMsgListL = new ChatMsgUpdateHandler(
			this);

	ChatDto currChatDto;

	/**
	 * Minimum unread count before the new-message banner appears.
	 */
	public static final int SHOW_NOTICE_RANGE_CNT = 10;

	/**
	 * -1 means no unread jump is pending.
	 */
	int first_unread_index = -1;

	boolean hasMore = true;

	/**
	 * Limit applied by checkTextValue, in Java chars, so a character outside the basic plane
	 * counts as two.
	 */
	private static final int maxCharsCnt = 140;

	ImageView at_iv;

	/**
	 * Created with the no-argument Handler constructor during field setup, so it is bound to the
	 * thread that builds the activity.
	 */
	ChatHandler uiHandler = new ChatHandler();

	long mOtherUid;

	class ChatHandler extends Handler {
		/**
		 * A tag with a timestamp, returned by toString, so log lines can tell handler instances
		 * apart.
		 */
		String tag = "chatMsgAdapter" + System.currentTimeMillis();

		public ChatHandler() {
		}

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.info(TAG, "handleMessage msg:" + msg);
			switch (msg.what) {
			// 213001 is the resType that chat operation replies use here. All of them go through
			// dealChatOptMsg, which branches on the original operation.
			case 213001: {
				dealChatOptMsg(msg);
				break;
			}

			// A user operation reply. Only operation 201 (block) with a successful resCode gives
			// feedback. Anything else is ignored.
			case 205002: {
				UserProtocol.SimpleRes rs = (UserProtocol.SimpleRes) msg.obj;
				if (XKApplication.checkResMsgSuc(rs.resCode)) {
					UserProtocol.PostUserOptReq req = (UserProtocol.PostUserOptReq) rs.orignReq;
					int opt = req.getOptType();
					switch (opt) {
					case 201: {
						XKApplication.toastMsg("已拉黑");
						break;
					}
					}
				}
				break;
			}

			}
		}
	}

	private int activityH = 0;

	/**
	 * True while the button shows the emoji icon. onEmojiBtnClick reads it to choose between
	 * opening emoji and opening the keyboard.
	 */
	private boolean icon_emoji = true;

	/**
	 * Cached keyboard height in pixels. setEmojiVis measures it only while it is 0, and
	 * onETFocuseIn refreshes it when a positive height is measured.
	 */
	private int emoji_h = 0;

	/**
	 * ADJUST_RESIZE with an always-hidden start makes the window shrink when the keyboard opens,
	 * and it keeps the keyboard closed on entry.
	 */
	protected void initInputPanel() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		emoji_ll = (LinearLayout) findViewById(R.id.emoji_ll);
		input_edit = (EditText) findViewById(R.id.msg_input_et);
		input_listener = (KeyboardLayout) findViewById(R.id.input_listener);

		input_image = (ImageView) findViewById(R.id.emoji_iv); // 初始显示表情图标
		input_linear = (LinearLayout) findViewById(R.id.input_linear);

		emoji_frame = (FrameLayout) findViewById(R.id.emoji_frame);
		emoji_inditor_ll = (LinearLayout) findViewById(R.id.emoji_index_ll);
		emoji_btn_ll = (LinearLayout) findViewById(R.id.emoji_btn_index_ll);
		emoji_his_iv = (ImageView) findViewById(R.id.emoji_his_iv);
		emoji_orign_iv = (ImageView) findViewById(R.id.emoji_orgin_iv);

		emoji_his_iv.setOnClickListener(onclickL);
		emoji_orign_iv.setOnClickListener(onclickL);

		// The pager and its grids are built at most once per activity.
		if (!emoji_inited)
			initEmojiFrameAndIndex();

		// A keyboard height saved earlier sizes the emoji panel to match, so switching between the
		// two does not shift the layout. A stored 0 means not measured yet, and the XML height is
		// kept.
		int input_heigth = DeviceInfoStore.getInstance().getInputHeight();
		LogUtil.info(TAG, "initInputPanel  input_heigth:" + input_heigth);
		if (input_heigth != 0) {
			LinearLayout.LayoutParams mLayoutparams = (LinearLayout.LayoutParams) emoji_ll
					.getLayoutParams();
			mLayoutparams.height = input_heigth;
			emoji_ll.setLayoutParams(mLayoutparams);
		}

		// 1、表情图标点击监听
		input_image.setOnClickListener(new EmojiToggleListener(this));
		// 2、输入框触摸监听
		input_edit.setOnTouchListener(new EmojiTouchListener(this));
		// 3.键盘高度  收缩/展开 状态监听
		input_listener.setOnkbdStateListener(new KeyboardStateListener(this));
	}

	/**
	 * On each touch down it starts a new height measurement while none is stored, then hides the
	 * keyboard and panel when the tap falls outside the input area.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (DeviceInfoStore.getInstance().getInputHeight() == 0) {
				new InputHeightTask().execute("");

			}

			// v may be null when nothing has focus. isShouldHideInput returns false then, so
			// v.getWindowToken is never called on null.
			if (isShouldHideInput(v, ev)) {
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					emoji_ll.setVisibility(View.GONE);
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Falls back to the activity's own touch handling when no view in the window consumed the
		// event.
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the tap is outside both the band below its
	 * top edge and the field's own box. In practice this means a tap above the field. For example,
	 * with the field's top at 1500, a tap at y=800 hides the input, and a tap at y=1600 does not.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() < dm.widthPixels && event.getY() > top)
					&& !(event.getX() > left && event.getX() < right
							&& event.getY() > top && event.getY() < bottom)) {
				return true;
			} else {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			}
		}
		return false;
	}

	/**
	 * The window must be laid out before heights can be measured. Virtual keys = screen height −
	 * (input_listener height + status bar). For example, 1920 − (1716 + 60) = 144.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// 必须在界面显示后才能获取正确的输入法高度
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			int mobileheight = input_listener.getHeight() + statusBarHeight;
			LogUtil.info(TAG, "onWindowFocusChanged... statusBarHeight:"
					+ statusBarHeight + ",  input_listener.getHeight():"
					+ input_listener.getHeight() + ",mobileheight:"
					+ mobileheight + ", dm.heightPixels:" + dm.heightPixels);
			if (mobileheight != dm.heightPixels) {
				virtual_key = dm.heightPixels - mobileheight;
			}

		}
	}

	/**
	 * The item listener shared by every emoji grid, including the history page.
	 */
	AdapterView.OnItemClickListener onItemclkL = new EmojiItemClickListener2(this);
	FrameLayout emoji_frame;
	LinearLayout emoji_inditor_ll;
	LinearLayout emoji_area_ll;
	ImageView emoji_iv;
	LinearLayout emoji_ll;
	EditText input_edit;
	ViewPager emoji_vp;
	private KeyboardLayout input_listener;
	ImageView input_image;
	private LinearLayout input_linear;

	LinearLayout emoji_main_ll;
	LinearLayout emoji_index_ll;
	LinearLayout emoji_btn_ll;
	ViewPager orign_emoji_vp;
	ViewPager main_emoji_vp;
	boolean emojiInited = false;
	boolean emojiVisible = false;
	Button emoji_orign_btn;
	Button emoji_his_btn;
	ImageView emoji_orign_iv;
	ImageView emoji_his_iv;

	/**
	 * Guards initEmojiFrameAndIndex. The emojiInited field is separate and is only logged.
	 */
	boolean emoji_inited = false;

	/**
	 * Page 0 is the history grid, and each later page holds up to 23 built-in emoji. One indicator
	 * dot is added per built-in page only, so the dot count is the page count minus one.
	 */
	private void initEmojiFrameAndIndex() {
		emoji_inited = true;
		emoji_vp = new ViewPager(getApplicationContext());
		emoji_vp.setOnPageChangeListener(new EmojiPageListener(this));

		// The adapter keeps this same list, so pages added below become visible after
		// notifyDataSetChanged.
		ArrayList<View> pagerViews = new ArrayList<View>();

		EmojiPagerAdapter viewpage_adapter = new EmojiPagerAdapter(pagerViews);
		emoji_vp.setAdapter(viewpage_adapter);
		emoji_frame.addView(emoji_vp);

		// 给表情添加点
		/**
		 * 初始化表情页
		 */
		List<String[]> emojiData = getEmojiDataLists();
		String[] hisEmoji = getHistoryEmojis();

		View indexPage = inflater.inflate(R.layout.view_emoji_board, null);
		ImageView del_btn = (ImageView) indexPage.findViewById(R.id.del_iv);
		del_btn.setOnClickListener(onclickL);
		GridView gv = (GridView) indexPage.findViewById(R.id.emoji_gv);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		hisGridView = initEmojiGridView(gv, hisEmoji);
		pagerViews.add(indexPage);

		for (String emoji[] : emojiData) {
			View normalPage = inflater.inflate(R.layout.view_emoji_board, null);
			ImageView del_btn2 = (ImageView) normalPage
					.findViewById(R.id.del_iv);
			del_btn2.setOnClickListener(onclickL);

			gv = (GridView) normalPage.findViewById(R.id.emoji_gv);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// Each page array already has 23 slots, so this keeps its first 23 entries.
			final String[] emoji40 = ArrayUtils.subarray(emoji, 0,
					emoji_page_cnt);
			gv = initEmojiGridView(gv, emoji40);
			pagerViews.add(normalPage);
			emoji_index_add();
		}

		viewpage_adapter.notifyDataSetChanged();

		// Opens on the first built-in page, not on history.
		emoji_vp.setCurrentItem(1);

	}

	/**
	 * Items per emoji page. It also caps the history kept by putEmojiHistory.
	 */
	private static final int emoji_page_cnt = 23;

	/**
	 * Size in pixels of each 6 dp indicator dot.
	 */
	int w_h = CommonUtils.dipToPx(6);

	/**
	 * Appends one grey 6 dp dot with a 3 dp left margin to the indicator row.
	 */
	private void emoji_index_add() {
		ImageView emoji_index_iv = new ImageView(getApplicationContext());
		emoji_index_iv.setImageResource(R.drawable.ic_point_hui);
		LinearLayout.LayoutParams index_para_iv = new LinearLayout.LayoutParams(
				w_h, w_h);
		index_para_iv.leftMargin = CommonUtils.dipToPx(3);
		emoji_index_iv.setLayoutParams(index_para_iv);
		emoji_inditor_ll.addView(emoji_index_iv);
	}

	private GridView hisGridView;

	// 表情下标 页面移动 改变
	final void setEmojiIndex(int index) {
		// Greys every dot, then darkens the one at index. index must be below the dot count, or
		// getChildAt returns null.
		int cnt = emoji_inditor_ll.getChildCount();
		for (int i = 0; i < cnt; i++) {
			ImageView iv = (ImageView) emoji_inditor_ll.getChildAt(i);
			iv.setImageResource(R.drawable.ic_point_hui);
		}
		ImageView tmp = (ImageView) emoji_inditor_ll.getChildAt(index);
		tmp.setImageResource(R.drawable.ic_point_hei);

	}

	/**
	 * All pages are built up front and held in a list. instantiateItem and destroyItem only attach
	 * and detach those views, and each page's key is the view itself.
	 */
	class EmojiPagerAdapter extends PagerAdapter {

		private List<View> pageView;

		public EmojiPagerAdapter(List<View> pageView) {
			super();
			this.pageView = pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is added at child index 0. The pager sorts pages by position, not by child
			// order.
			container.addView(pageView.get(position), 0);
			return pageView.get(position);
		}

		@Override
		public int getCount() {
			return pageView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * 获取表情
	 */
	private List<String[]> getEmojiDataLists() {
		String enmojiStr = "\uD83D\uDE04,\uD83D\uDE0A,\uD83D\uDE09,\uD83D\uDE0D,\uD83D\uDE18,\uD83D\uDE1D,"
				+ "\uD83D\uDE01,\uD83D\uDE07,\uD83D\uDE1A,\uD83D\uDE0C,\uD83D\uDE02,\uD83D\uDE1C,"
				+ "\uD83D\uDE0F,\uD83D\uDE14,\uD83D\uDE12,\uD83D\uDE25,\uD83D\uDE28,\uD83D\uDE31,"
				+ "\uD83D\uDE33,\uD83D\uDE16,\uD83D\uDE34,\uD83D\uDE36,\uD83D\uDE21,\uD83D\uDE2D,"
				+ "\uD83D\uDE32,\uD83D\uDE30,\uD83D\uDE37,\uD83D\uDE01,\uD83D\uDC7B,\uD83D\uDE08,"
				+ "\uD83D\uDE4A,\uD83D\uDE49,\uD83D\uDE48,\uD83D\uDE39,\uD83D\uDE40,\uD83D\uDE45,"
				+ "\uD83D\uDE4B,\uD83D\uDC81,\uD83D\uDC8F,\uD83C\uDF85,\uD83D\uDC8B,\uD83C\uDF39,"
				+ "\u2764\uFE0F,\uD83D\uDC94,\uD83D\uDC9D,\uD83D\uDC98,\uD83D\uDE4F,\uD83D\uDCAA,"
				+ "\uD83D\uDC4A,\uD83D\uDC4D,\uD83D\uDC4E,\u261D,\uD83D\uDC4F,\u270C,"
				+ "\uD83D\uDC4C,\uD83D\uDC48,\uD83D\uDC49,\uD83D\uDC46,\uD83D\uDC47,\u270B,"
				+ "\uD83D\uDC36,\uD83D\uDC37,\uD83D\uDC3D,\uD83D\uDC14,\uD83D\uDC1C,\u26C4\uFE0F,"
				+ "\uD83D\uDC80,\uD83D\uDC7D,\uD83C\uDF1A,\uD83C\uDF1C,\uD83D\uDCAC,\uD83D\uDCA9,"
				+ "\uD83D\uDCA8,\uD83D\uDCA4,\uD83D\uDCA6,\uD83D\uDD25,\uD83D\uDC40,\uD83D\uDC44,"
				+ "\u26FD,\uD83D\uDEC0,\uD83D\uDEBD,\uD83C\uDF30,\u2600\uFE0F,\uD83C\uDF19,"
				+ "\u2B50\uFE0F,\u2728,\u26A1\uFE0F,\u2614,\u2601\uFE0F,\u2744\uFE0F,"
				+ "\uD83D\uDC8A,\uD83D\uDD2B,\uD83D\uDD2A,\u2702\uFE0F,\uD83D\uDCA3,"
				+ "\uD83D\uDEAC\uFE0F,\uD83C\uDF4D,\uD83C\uDF57,\uD83C\uDF5C,\uD83C\uDF49,"
				+ "\uD83C\uDF4F,\uD83C\uDF53,\uD83C\uDF4C,\uD83C\uDF5F,\uD83C\uDF66,"
				+ "\uD83C\uDF63,\uD83C\uDF69,\uD83C\uDF70,\uD83C\uDF6D,\uD83C\uDF73,"
				+ "\u2615\uFE0F,\uD83C\uDF7A,\uD83C\uDF7B,\uD83C\uDF77,\uD83C\uDF79,"
				+ "\uD83C\uDF7C,\uD83C\uDDE8\uD83C\uDDF3,\uD83C\uDF81,\uD83C\uDF89,"
				+ "\uD83D\uDC51,\uD83C\uDF82,\uD83C\uDF88,\uD83C\uDF83,"
				+ "\uD83C\uDF84,\uD83D\uDC8D,\uD83D\uDC8E,\uD83D\uDCB0,\uD83D\uDCA1,"
				+ "\uD83D\uDD11,\uD83D\uDD12,\uD83D\uDC84,\uD83D\uDC60,\uD83D\uDC62,"
				+ "\uD83C\uDF02,\uD83D\uDC5C,\uD83D\uDC5B,\uD83D\uDC52,\uD83D\uDC57,"
				+ "\uD83D\uDC59,\uD83D\uDC53,\uD83D\uDCE2,\uD83D\uDCEC,\uD83C\uDFAC,"
				+ "\uD83C\uDFA4,\uD83C\uDFB2,\uD83C\uDC04\uFE0F,\u26A0\uFE0F,"
				+ "\uD83D\uDEAB,\uD83D\uDD1E,\u3297\uFE0F,\u3299\uFE0F,\uD83C\uDE32,\uD83C\uDE35,"
				+ "\uD83C\uDE39,\uD83C\uDE1A\uFE0F,\u2705,\u274C,\u2B55\uFE0F,\uD83D\uDCAF,"
				+ "\u2757\uFE0F,\u2753,\u2049\uFE0F,\u203C\uFE0F,\uD83D\uDEB9,\uD83D\uDEBA,"
				+ "\uD83C\uDFE0,\uD83C\uDFE5,\uD83D\uDC92,\uD83C\uDFE9,\uD83D\uDE80,"
				+ "\u2708\uFE0F,\uD83D\uDE85,\u26F5\uFE0F,\uD83D\uDE91,\uD83D\uDE93,\uD83D\uDE95,"
				+ "\uD83D\uDE97,\uD83D\uDE87,\uD83D\uDEB2,\uD83D\uDEA7,\uD83D\uDCF1,"
				+ "\u231A\uFE0F,\uD83D\uDD59,\uD83D\uDCDE\uFE0F";
		// Splits on commas and fills 23-slot arrays. At i=23 the full first array is stored and a
		// new one started. At the final index the current array is stored before its last slot is
		// written, and since it is the same reference the slot still shows. Unfilled slots in the
		// last array stay null.
		String[] emoji = enmojiStr.split(",");
		List<String[]> list = new ArrayList<String[]>();
		String[] tmp = new String[emoji_page_cnt];
		for (int i = 0; i < emoji.length; i++) {
			if (i % emoji_page_cnt == 0 && i != 0) {
				list.add(tmp);
				tmp = new String[emoji_page_cnt];
			} else if (i == emoji.length - 1) {
				list.add(tmp);
			}
			tmp[i % emoji_page_cnt] = emoji[i];
		}

		return list;
	}

	/**
	 * gridview初始化
	 */
	private GridView initEmojiGridView(GridView gv, String[] data) {
		// A null array gives an empty grid. Each string becomes an Emojicon through fromChars.
		int length = data != null ? data.length : 0;

		Emojicon[] emojis = new Emojicon[length];
		for (int i = 0; i < length; i++) {
			String content = data[i];
			emojis[i] = Emojicon.fromChars(content);
		}

		// Every grid shares onItemclkL, so a tap on history or on a regular page is handled the
		// same way.
		gv.setAdapter(new EmojiAdapter(getApplicationContext(), emojis));
		gv.setOnItemClickListener(onItemclkL);

		LogUtil.info(TAG, "setEmojiVp...end");
		return gv;
	}

	/**
	 * Rebuilds the history icons from the stored string and pushes them into the existing history
	 * grid's adapter, so the page view does not need to be rebuilt.
	 */
	private void refreshEmojiHis() {
		String[] hisEmojiStr = getHistoryEmojis();
		int len = hisEmojiStr != null ? hisEmojiStr.length : 0;
		Emojicon[] hisEmoji = new Emojicon[len];
		for (int i = 0; i < len; i++) {
			String content = hisEmojiStr[i];
			hisEmoji[i] = Emojicon.fromChars(content);
		}
		if (hisGridView != null) {
			((EmojiAdapter) hisGridView.getAdapter()).a(hisEmoji);
			((EmojiAdapter) hisGridView.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Returns null when no history is stored.
	 */
	private String[] getHistoryEmojis() {
		String rsStr = CurrentUserStore.getInstance().getEmojiHistory();
		String[] rs = rsStr != null ? rsStr.split(",") : null;
		return rs;
	}

	/**
	 * Most recent first, with duplicates removed, capped at 23 entries. For example, old "a,b,c"
	 * and emoji "b" give "b,a,c,". The trailing comma yields no extra item, because split drops
	 * trailing empty strings.
	 */
	final void putEmojiHistory(String emoji) {
		String[] old = getHistoryEmojis();
		String newH = emoji + ",";
		if (old != null) {
			// Starts at 1 because the new emoji already fills the first slot, so at most 22 older
			// entries follow it.
			int index = 1;
			for (String item : old) {
				if (!emoji.equals(item) && index < emoji_page_cnt) {
					newH = newH + item + ",";
					index++;

					LogUtil.info(TAG, "rs:" + newH);
				}
			}
		}
		CurrentUserStore.getInstance().setEmojiHistory(newH);
		if (shouldReflashEmojiHistory)
			refreshEmojiHis();
	}

	/**
	 * When false, the history is saved but the visible history grid keeps its old icons.
	 */
	boolean shouldReflashEmojiHistory = false;

	EmojiconGridFragment.OnEmojiconClickedListener mOnEmojiconClickedListener = new EmojiSelectListener2(
			this);

	/**
	 * Replaces the cached height only when the measurement is positive, so a reading taken while
	 * the keyboard is still closed does not erase a good value.
	 */
	final void onETFocuseIn() {
		if (getInputKeyboardHeight() > 0) {
			emoji_h = getInputKeyboardHeight();
		}
		LogUtil.info(TAG, "onETFocuseIn...emoji_h:" + emoji_h);
	}

	/**
	 * Measures once, and only while virtual_key is still 0. The same formula as
	 * onWindowFocusChanged applies, but gaps of 300 px or more are ignored, as that is likely the
	 * open keyboard rather than virtual keys.
	 */
	final void getVirturalKeyH() {
		if (virtual_key == 0) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			int mobileheight = input_listener.getHeight() + statusBarHeight;
			LogUtil.info(TAG, "getVirturalKeyH" + " ..statusBarHeight:"
					+ statusBarHeight + ",  input_listener.getHeight():"
					+ input_listener.getHeight() + ",mobileheight:"
					+ mobileheight + ", dm.heightPixels:" + dm.heightPixels);
			if (mobileheight != dm.heightPixels) {
				int h = dm.heightPixels - mobileheight;
				if (h < 300) // 虚拟键盘高度 只有在这个范围内有效
					virtual_key = h;
			}
			LogUtil.info(TAG, "getVirturalKeyH...virtual_key" + virtual_key);
		}
	}

	/**
	 * 获取键盘的实际高度（注意：不包括虚拟键盘的高度）
	 */
	private int getInputKeyboardHeight() {
		// Keyboard height = screen height − bottom of the input row − virtual keys. For example,
		// 1920 − 1100 − 144 = 676. With the keyboard closed this gives about 0 or less.
		int input_linear_y[] = new int[2];
		input_linear.getLocationOnScreen(input_linear_y);
		int input_linear_y_bottom = input_linear_y[1] + input_linear.getHeight(); // 底部
		int h = dm.heightPixels - input_linear_y_bottom - virtual_key;
		LogUtil.info(TAG, "getInputKeyboardHeight..." + "input_linear.getHeight()="
				+ input_linear.getHeight() + ",y="
				+ input_linear_y[1] + ",dm.heightPixels="
				+ dm.heightPixels + ",virtual_key=" + virtual_key
				+ ",rs=" + h);

		return h;
	}

	/**
	 * Flips between the emoji and keyboard states, based on which icon the button shows.
	 */
	final void onEmojiBtnClick() {
		LogUtil.info(TAG, "onEmojiBtnClick...icon_emoji:" + icon_emoji);
		if (icon_emoji) {
			switchEmojiSt(st_emoji);
		} else {
			switchEmojiSt(st_kb);
		}
	}

	/**
	 * Only swaps the button icon and, on show, caches emoji_h. It does not change emoji_ll
	 * visibility itself.
	 */
	private void setEmojiVis(boolean visiable) {
		LogUtil.info(TAG, "setEmojiVis...visiable:" + visiable);
		if (!visiable) {
			emoji_iv.setImageResource(R.drawable.ic_emoji_emoji);
			icon_emoji = true;
		} else {
			// 打开输入法并 打开表情
			if (emoji_h == 0)
				emoji_h = getInputKeyboardHeight();

			emoji_iv.setImageResource(R.drawable.ic_emoji_keyboard);
			icon_emoji = false;
		}
	}

	/**
	 * Hiding goes through hideInput, which also closes the emoji panel.
	 */
	private void setKBvis(boolean visiable) {
		LogUtil.info(TAG, "setKBvis...visiable:" + visiable);
		if (visiable) {
			showInput();
		} else {
			hideInput();
		}
	}

	/**
	 * st_none hides both. st_emoji closes the keyboard first and then marks emoji as shown. st_kb
	 * only asks for the keyboard and leaves the icon state to other listeners.
	 */
	private void switchEmojiSt(int st) {
		LogUtil.info(TAG, "setEmojiVis...st:" + st);
		switch (st) {
		case st_none: {
			boolean visiable = false;
			setEmojiVis(visiable);
			setKBvis(visiable);
			break;
		}

		case st_emoji: {
			setKBvis(false);
			setEmojiVis(true);
			break;
		}

		case st_kb: {
			setKBvis(true);
			break;
		}
		}
	}

	private final static int st_none = 0, st_emoji = 1, st_kb = 2;

	/**
	 * Height in pixels of on-screen navigation keys. It stays 0 until measured, and both
	 * keyboard-height formulas subtract it.
	 */
	int virtual_key = 0;
	/**
	 * Filled with the display size in initInputPanel, which must run before any geometry method
	 * reads it.
	 */
	DisplayMetrics dm = new DisplayMetrics();

	Window window;
	InputMethodManager imm;

	/**
	 * Measures the keyboard after a one-second wait in the background, so the window has time to
	 * resize, then applies the result on the UI thread.
	 */
	private class InputHeightTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			LogUtil.info(TAG, "doInBackground:");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int input_linear_y[] = new int[2];
			input_linear.getLocationOnScreen(input_linear_y);
			int input_linear_y_bottom = input_linear_y[1]
					+ input_linear.getHeight();
			// Records a height only when the input method is active and the input row has risen
			// more than 100 dp above the screen bottom, meaning a keyboard is open.
			if (imm.isActive()
					&& input_linear_y_bottom < dm.heightPixels
							- CommonUtils.dipToPx(100)) {

				int h = dm.heightPixels - input_linear_y_bottom
						- virtual_key;
				LogUtil.info(TAG, "dm.heightPixels=" + dm.heightPixels
						+ ",appH=" + input_linear_y_bottom + ", virtual_key"
						+ virtual_key);
				// Stores only non-zero values below half the screen. For example, 676 on a 1920 px
				// screen is kept, and 1000 is not.
				if(h!=0&&h<dm.heightPixels/2)DeviceInfoStore.getInstance().setInputHeight(h);
					
			}
			return null;
		}

		/**
		 * Resizes the emoji panel to any stored height, so the next switch from keyboard to emoji
		 * keeps the same layout height.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			int input_height = DeviceInfoStore.getInstance().getInputHeight();
			LogUtil.info(TAG, "onPostExecute:" + result + ", input_height:"
					+ input_height);
			if (input_height != 0) {
				LinearLayout.LayoutParams mLayoutparams = (LinearLayout.LayoutParams) emoji_ll.getLayoutParams();
				mLayoutparams.height = input_height;
				emoji_ll.setLayoutParams(mLayoutparams);
			}
		}
	}

	/**
	 * Back first closes a visible emoji panel and consumes the key. Only a second press reaches
	 * the default handler, which leaves the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.info(TAG, "onKeyDown: keyCode -- " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LogUtil.info(TAG, "KeyEvent.KEYCODE_BACK ...emojiInited:"
					+ emojiInited);
			if (emoji_ll.getVisibility() == View.VISIBLE) {
				emoji_ll.setVisibility(View.GONE);
				setEmojiVis(false);
				return true;
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
