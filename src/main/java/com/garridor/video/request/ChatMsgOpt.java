/*
 * Carries out one chat request per call, chosen by a numeric op code: it reads or changes the
 * local chat store, queues a network request, or feeds built-up hello data through the same code
 * that handles server data. Local handlers fill the shared result and call sendResponse. Network
 * handlers give this action and the request to listener objects, and the response callbacks save
 * server data into the store. Changed chats are posted to the UI thread through the notify
 * helpers, and notifyChatListUpdated also posts a fresh unread count. handleRequest must run
 * before sendResponse because it records the original request.
 */
package com.garridor.video.request;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GetDialogListResDto;
import com.garridor.dto.GetLetterListResDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.dto.LetterInfo;
import com.garridor.dto.ReadInfo;
import com.garridor.dto.SendChatMsgResDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.util.LogUtil;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.image.ImageRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles one chat request per call. result is shared by all handlers on this instance and is what
 * sendResponse() sends.
 */
public class ChatMsgOpt extends BaseAction {
	private static final String LOG_TAG = "ChatMsgOpt";
	private static final boolean DEBUG = false;
	/**
	 * Passed to loadNetChatList, sent as the "type" query value by buildChatParams, and used by
	 * onChatListLoaded to decide how the returned chats are tagged.
	 */
	private static final int CHAT_LIST_TYPE_P2P = 1;
	private static final int CHAT_LIST_TYPE_GROUP = 2;
	private static final String GREETING_TEXT = "Hi，很高兴认识你！";

	/**
	 * One response object reused by every handler on this instance; nothing resets it, so lists
	 * set by an earlier call stay until overwritten. Delete handlers set resCode to 1 when a row
	 * was removed and to 1001 when none was.
	 */
	ChatMsgManager.ChatMsgOptRes result = new ChatMsgManager.ChatMsgOptRes();

	public ChatMsgOpt(ImageRequestManager irm, LocalDataStore ds, Map<String, String> params) {
		super(irm, ds, params);
		LogUtil.info(LOG_TAG, "ChatMsgOpt init ");
	}

	/**
	 * A null req also fails the instanceof test and throws IllegalArgumentException.
	 */
	public void handleRequest(BaseReq req) {
		if (!(req instanceof ChatMsgManager.ChatMsgOptReq))
			throw new IllegalArgumentException("req is not ChatMsgOptReq");
		// sendResponse() reads resType from orignReq, so it must be set before any handler runs.
		result.orignReq = req;
		final ChatMsgManager.ChatMsgOptReq req1 = (ChatMsgManager.ChatMsgOptReq) req;
		// The op codes group by hundreds: 1xx chat lists, 2xx message lists, 3xx status, 4xx
		// deletes, 501 send and 601 hello data. An unknown code does nothing and sends no reply.
		int opt_type = req1.getOptType();
		LogUtil.info(LOG_TAG, "doAction optType:" + opt_type);
		// Only handlers that call sendResponse() reply from here. Network branches hand this action to
		// their request listeners instead.
		switch (opt_type) {
		case 101: {
			loadLocalChatList(req1.getChatDbId());
			break;
		}
		case 102:
			loadNetChatList(CHAT_LIST_TYPE_P2P);
			break;
		case 103:
			getCountByType(req1.getChatDbId());
			break;
		case 104:
			loadNetChatList(CHAT_LIST_TYPE_GROUP);
			break;
		// 201 and 203 run the same local load; which table is read depends on whether targetUid or
		// groupId is non-zero, not on the op code.
		case 201:
		case 203:
			loadLocalMsgList(req1);
			break;
		// 202 and 204 differ only inside getLastGetTime and buildMsgParams, which key the request
		// on targetUid or groupId respectively.
		case 202:
		case 204:
			loadNetMsgList(req1);
			break;
		case 301:
			isEmpty();
			break;
		// 302, 303, 304 and 501 never call sendResponse, so the caller gets no reply message for
		// them.
		case 302:
			setChatTop(req1);
			break;
		case 303:
			setStopPush(req1);
			break;
		case 304:
			loadMsgReadStatus(req1);
			break;
		case 401:
			delChatByUid(req1.getTargetUid());
			break;
		case 402:
			delAllChats();
			break;
		case 403:
			deleteChatByType(req1.getMsgDbId());
			break;
		case 404:
			delChatMsgsByUid(req1.getTargetUid());
			break;
		case 405:
			delGroupChat(req1.getGroupId());
			break;
		case 501:
			sendOrSaveMsg(req1);
			break;
		case 601:
			mockHelloChatData(req1);
			break;
		default:
			break;
		}
	}

	/**
	 * The message carries the whole result object, with the original request's resType as its
	 * type. Message.sendToTarget hands it to the handler the message was obtained for.
	 */
	final void sendResponse() {
		Message dataMsg =  obtainDataMsg(handler, result.orignReq.resType, result, "desc.");
		dataMsg.sendToTarget();
	}

	/**
	 * Replies with resCode 1 even when the page is empty or null.
	 */
	public void loadLocalChatList(int chatDb) {
		LogUtil.info(LOG_TAG, "getLocalChatList...chatDbId:" + chatDb);
		List<ChatDto> rs = dataStore.queryChatsPage(chatDb, 20);
		LogUtil.info(LOG_TAG, "getLocalChatList...rs:" + rs);
		result.setChatList(rs);
		result.resCode = 1;
		sendResponse();
	}

	/**
	 * queryUserInfo runs before the reply, so its chat update and unread count are queued on the
	 * UI thread ahead of this response.
	 */
	public void getCountByType(int chatDbId) {
		List<ChatDto> rs = dataStore.queryChatsRange(chatDbId, 20);
		queryUserInfo(-1001L);

		result.setChatList(rs);
		result.resCode = 1;
		sendResponse();
	}

	/**
	 * Example: chatCount 2 and hasHelloChat true give three entries, two with dialog_type 0 and
	 * one with dialog_type 1. All three have id 0, and they are wrapped by toJsonResponse.
	 */
	private String buildMockDialogList(boolean hasHelloChat, int chatCount) {
		GetDialogListResDto dlr = new GetDialogListResDto();
		for (int i = 0; i < chatCount; i++)
			addMockChat(dlr.getDialog_list(), 0, 0);
		if (hasHelloChat)
			addMockChat(dlr.getDialog_list(), 0, 1);
		return toJsonResponse(dlr);
	}

	/**
	 * The object is serialized first and stored as a string, so "content" holds escaped JSON text
	 * rather than a nested object. err_no is always 0.
	 */
	private String toJsonResponse(Object toRes) {
		String innerJson = JSON.toJSONString(toRes);
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("err_no", 0);
		jsonObj.put("content", innerJson);
		return jsonObj.toJSONString();
	}

	/**
	 * from_uid is 10000 plus Math.random()*1000, truncated by the cast, so it falls in
	 * 10000..10999; for example, 0.4567 gives 10456. Time is in seconds and unread is fixed at 10.
	 */
	private void addMockChat(List<ChatDto> chats, int chatTag, int chatType) {
		ChatDto c = new ChatDto();
		c.setHead_url("");
		c.setId(chatTag);
		c.setIf_verify(1);
		c.setLast_letter_content("last_msg" + Math.random());
		c.setLast_msg_status(0);
		c.setDialog_type(chatType);
		c.setName("name" + chatType);
		c.setLast_letter_time(System.currentTimeMillis() / 1000L);
		c.setUnread_num(10);
		c.setFrom_uid((long) (10000 + Math.random() * 1e3));
		chats.add(c);
	}

	/**
	 * targetUid takes precedence over groupId. If both are zero, rs stays null and null is placed
	 * in the reply.
	 */
	public void loadLocalMsgList(ChatMsgManager.ChatMsgOptReq req) {
		LogUtil.info(LOG_TAG, "getLocalChatMsgList... req:" + req);
		List<ChatMsgDto> rs = null;
		if (req.getTargetUid() != 0) {
			rs = dataStore.queryChatMsgs(req.getTargetUid(), req.getMsgTime(), 10);
			queryUserInfo(req.getTargetUid());
		} else if (req.getGroupId() != 0) {
			// fillSenderInfo iterates rs, so this path needs the store to return a list rather
			// than null.
			rs = dataStore.queryChatMsgsBefore(req.getGroupId(), req.getMsgTime(), 10);
			fillSenderInfo(req.getGroupId(), rs);

			// 强制更新一下
			existsId(req.getGroupId());
		}
		LogUtil.info(LOG_TAG, "getLocalChatMsgList... rs:" + rs);
		result.setChatMsgList(rs);
		result.resCode = 1;
		sendResponse();
	}

	/**
	 * Builds a uid-to-member map, and a later duplicate uid overwrites an earlier one. Messages
	 * from known senders get name, head url and verify flag copied in place. A single op-2004
	 * GroupManager request is sent for the group if any sender is unknown. Example: members {5, 7}
	 * and messages from 5, 9 and 9 give one filled message and one request, and both messages from
	 * 9 stay unfilled in this pass.
	 */
	private void fillSenderInfo(long gid, List<ChatMsgDto> srcRe) {
		LogUtil.info(LOG_TAG, "setUserInfos g_id:" + gid);
		List<GroupMemberDto> members = dataStore.queryGroupMembers(gid);
		LogUtil.info(LOG_TAG, "setUserInfos members:" + members);
		Map<Long, GroupMemberDto> memMap = new HashMap<Long, GroupMemberDto>();
		for (GroupMemberDto m : members) {
			memMap.put(m.getuId(), m);
		}
		LogUtil.info(LOG_TAG, "setUserInfos map:" + memMap);
		boolean loadGroupMemNeedUpdate = false;
		for (ChatMsgDto itemDto : srcRe) {
			GroupMemberDto m = memMap.get(itemDto.getFrom_uid());
			if (m != null) {
				itemDto.setFrom_name(m.getName());
				itemDto.setFrom_head_url(m.getHead_url());
				itemDto.setFrom_u_if_verify(m.getIf_verify());
			} else {
				loadGroupMemNeedUpdate = true;
			}
		}
		if (loadGroupMemNeedUpdate) {
			GroupManager.GroupOptReq reqInfo = new GroupManager.GroupOptReq();
			reqInfo.setOptType(2004);
			reqInfo.setGroupId(gid);
			GroupManager.getInstance().sendRequest(reqInfo);
		}
	}

	/**
	 * Calls the store's updateCountFor with code 101 for this uid, then reloads that chat and
	 * posts it. Nothing is posted, not even an unread count, when the chat is missing.
	 */
	private void queryUserInfo(long uid) {
		dataStore.updateCountFor(101, uid);
		ChatDto tmpChat = dataStore.queryChatById(uid);
		if (tmpChat != null) {
			List<ChatDto> chatList = new ArrayList<ChatDto>();
			chatList.add(tmpChat);
			notifyChatListUpdated(chatList);
		}
	}

	/**
	 * Group counterpart of queryUserInfo, using code 103 and the group lookup queryChatOf.
	 */
	private void existsId(long gid) {
		dataStore.updateCountFor(103, gid);
		ChatDto tmpChat = dataStore.queryChatOf(gid);
		if (tmpChat != null) {
			List<ChatDto> chatList = new ArrayList<ChatDto>();
			chatList.add(tmpChat);
			notifyChatListUpdated(chatList);
		}
	}

	/**
	 * Builds a JSON letter-list response with count letters for uid, with other_last_get_time set
	 * to now in seconds. It is separate from dataStore.updateCountFor, which is the method the
	 * handlers call.
	 */
	private String updateCountFor(int count, long uid) {
		long myId = CurrentUserStore.getInstance().getCurrUserId();
		GetLetterListResDto ltr = new GetLetterListResDto();
		ltr.setFrom_uid(uid);
		for (int i = 0; i < count; i++)
			addMockLetter(ltr.getLetter_list(), uid, myId);
		ltr.setOther_last_get_time(System.currentTimeMillis() / 1000L);
		return toJsonResponse(ltr);
	}

	/**
	 * letter_id is the current time in milliseconds plus a random 0..9, so letters made in the
	 * same millisecond can share an id. Type is fixed at 101.
	 */
	private void addMockLetter(List<LetterInfo> letter_list, long fuid, long uid) {
		LetterInfo ltr = new LetterInfo();
		ltr.setLetter_id(System.currentTimeMillis() + (int) (Math.random() * 10));
		ltr.setLetter_type(101);
		ltr.setLetter_content("test" + Math.random());
		ltr.setLetter_time(System.currentTimeMillis() / 1000);
		letter_list.add(ltr);
	}

	/**
	 * Calls the store's updateCountFor with code 102 and uid 0, then replies with 1 without
	 * posting any chat update.
	 */
	public void isEmpty() {
		dataStore.updateCountFor(102, 0L);
		result.resCode = 1;
		sendResponse();
	}

	/**
	 * Queues a GET request and returns without replying. The listeners hold this action and the
	 * list type for when the response arrives.
	 */
	public void loadNetChatList(int chatListType) {
		LogUtil.info(LOG_TAG, "[getNetChatList]...start.");
		String baseUrl = AppConstants.ApiUrls.getDialogListUrl();
		Map<String, String> params = buildChatParams(chatListType);
		String url = genMoreParamUrl(baseUrl, params);
		LogUtil.info(LOG_TAG, "[getNetChatList]...url:" + url);
		ChatMsgResponseListener listener = new ChatMsgResponseListener(this, chatListType);
		ChatErrorLogListener errorListener = new ChatErrorLogListener(this);
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);

		requestQueue.addRequest(request, "");

		LogUtil.info(LOG_TAG, "[getNetChatList]...end.");
	}

	/**
	 * A null response is ignored. For the P2P type, dialog types 0, 1 and 2 are kept and tagged
	 * 103, 104 and 105. For the group type, every chat is tagged 102 and the newest is copied into
	 * the -1001 chat. Example: P2P types [1, 3, 0] keep two chats: type 1 becomes 104 with uid
	 * -1001, and type 0 becomes 103.
	 */
	void onChatListLoaded(int chatListType, GetDialogListResDto tmpRes) {
		LogUtil.info(LOG_TAG, "onGetChatData...type:" + chatListType + ",tmpRes:" + tmpRes);
		if (tmpRes == null)
			return;
		List<ChatDto> chats = tmpRes.getDialog_list();
		if (chatListType == CHAT_LIST_TYPE_P2P) {
			List<ChatDto> filteredList = new ArrayList<ChatDto>();
			for (ChatDto c : chats) {
				if (c.getDialog_type() == 1 || c.getDialog_type() == 0 || c.getDialog_type() == 2) {
					filteredList.add(c);
				}
			}
			// Filters in place, so the list inside tmpRes is changed as well.
			chats.clear();
			chats.addAll(filteredList);

			for (ChatDto item : chats) {
				if (item.getDialog_type() == 1) { // 小看同学
					item.setDialog_c_type(104);
					// Type 1 chats are stored under the fixed id -1001, the same id that
					// queryUserInfo, updateHelloFolder and delChatByUid use.
					item.setFrom_uid(-1001L);
				} else if (item.getDialog_type() == 0) { // 与我打招呼
					item.setDialog_c_type(103);
				} else if (item.getDialog_type() == 2) {
					item.setDialog_c_type(105);
				}
				item.setLast_msg_status(6);
			}

		} else if (chatListType == CHAT_LIST_TYPE_GROUP) {
			for (ChatDto item : chats) {
				item.setDialog_c_type(102);
				item.setLast_msg_status(6);
			}

			// Only the group path updates the -1001 chat, using the largest last_letter_time.
			ChatDto latest = findLatestChat(chats);
			if (latest != null)
				updateHelloFolder(latest);
		}
		// The rows returned by saveChats, not the input list, are what gets posted.
		List<ChatDto> chatsRs = dataStore.saveChats(chats);

		notifyChatListUpdated(chatsRs);

		// notifyChatListUpdated has already posted a count, so a non-empty save posts a second
		// unread count.
		if (chatsRs != null && chatsRs.size() > 0) {
			notifyUnreadCount();
		}
	}

	protected Map<String, String> buildChatParams(int dialogType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(dialogType));
		LogUtil.info(LOG_TAG, "[getChatParams]..." + params);
		return params;
	}

	/**
	 * Example: times [5, 9, 9] pick the second entry, because the third is not strictly greater.
	 */
	private ChatDto findLatestChat(List<ChatDto> chatsRs) {
		ChatDto max = null;
		for (ChatDto itemDto : chatsRs) {
			if (max == null) {
				max = itemDto;
			} else {
				if (itemDto.getLast_letter_time() > max.getLast_letter_time())
					max = itemDto;
			}
		}
		return max;
	}

	/**
	 * The stored my_last_get_time is written into req before the params are built, because
	 * buildMsgParams reads it from req.getTimestamp(). The same req object later reaches
	 * onNetMsgLoaded through the listener.
	 */
	public void loadNetMsgList(ChatMsgManager.ChatMsgOptReq req) {
		long my_last_get_time = getLastGetTime(req);
		req.setTimestamp(my_last_get_time);

		LogUtil.info(LOG_TAG, "[getNetChatMsgList]...start.");
		String baseUrl = AppConstants.ApiUrls.getLetterListUrl();
		Map<String, String> params = buildMsgParams(req);
		String url = genMoreParamUrl(baseUrl, params);
		LogUtil.info(LOG_TAG, "[getNetChatMsgList]...url:" + url);
		LetterListResponseListener listener = new LetterListResponseListener(this, req);
		LetterListErrorListener errorListener = new LetterListErrorListener(this);
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);

		requestQueue.addRequest(request, "");

		LogUtil.info(LOG_TAG, "[getNetChatMsgList]...end.");
	}

	/**
	 * Order: convert the letters, save them, update the chat summary from the newest saved
	 * message, store my_last_get_time, fill group sender names for op 204, save read info, then
	 * post messages and read info.
	 */
	void onNetMsgLoaded(GetLetterListResDto tmpRes, ChatMsgManager.ChatMsgOptReq req) {
		LogUtil.info(LOG_TAG, "onGetChatMsgData:" + tmpRes);

		// The current user id is passed as the recipient of one-to-one letters.
		List<ChatMsgDto> chatMsgList = genMsgList(tmpRes, CurrentUserStore.getInstance().getCurrUserId());
		List<ReadInfo> readInfoList = genReadInfos(tmpRes);

		LogUtil.info(LOG_TAG, "genList:" + chatMsgList);
		List<ChatMsgDto> chatMsgRs = dataStore.saveChatMsgs(chatMsgList);

		ChatMsgDto latest = findLatestMsg(chatMsgRs);

		if (latest != null) {
			// Passing false sets the chat's last status to 6 and resets its unread count to 0.
			updateChatByMsg(latest, false);
		}

		// 无条件更新上次拉取时间
		dataStore.queryChat(tmpRes.getFrom_gid(), tmpRes.getFrom_uid(), tmpRes.getMy_last_get_time());

		// Only op 204 fills sender names. The hello-data path passes a 601 request, so it skips
		// this step.
		if (req.getOptType() == 204) {
			fillSenderInfo(req.getGroupId(), chatMsgRs);
		}

		dataStore.saveReadInfos(readInfoList);

		notifyChatMessagesReceived(chatMsgRs);

		notifyReadInfoReceived(readInfoList);
	}

	/**
	 * Op 202 adds from_uid and op 204 adds from_gid; any other op sends only my_last_get_time.
	 */
	protected Map<String, String> buildMsgParams(ChatMsgManager.ChatMsgOptReq req) {
		Map<String, String> params = new HashMap<String, String>();
		if (req.getOptType() == 202) {
			params.put("from_uid", String.valueOf(req.getTargetUid()));
		} else if (req.getOptType() == 204) {
			params.put("from_gid", String.valueOf(req.getGroupId()));
		}
		params.put("my_last_get_time", String.valueOf(req.getTimestamp()));
		LogUtil.info(LOG_TAG, "[getChatMsgParams]..." + params);
		return params;
	}

	/**
	 * Returns 0 when the op is neither 202 nor 204, or when no chat is stored for the id.
	 */
	private long getLastGetTime(ChatMsgManager.ChatMsgOptReq req) {
		long lastTime = 0;
		ChatDto chatDto = null;
		if (req.getOptType() == 202)
			chatDto = dataStore.queryChatById(req.getTargetUid());
		else if (req.getOptType() == 204)
			chatDto = dataStore.queryChatOf(req.getGroupId());
		if (chatDto != null)
			lastTime = chatDto.getMy_last_get_time();
		return lastTime;
	}

	private ChatMsgDto findLatestMsg(List<ChatMsgDto> chatMsgRs) {
		ChatMsgDto max = null;
		for (ChatMsgDto itemDto : chatMsgRs) {
			if (max == null) {
				max = itemDto;
			} else {
				// Same as findLatestChat: the first message with the largest letter_time wins, and
				// null means no messages.
				if (itemDto.getLetter_time() > max.getLetter_time())
					max = itemDto;
			}
		}
		return max;
	}

	/**
	 * For one-to-one letters (from_gid 0), letters at or before other_last_get_time get status 4.
	 * Example: with cutoff 100, a letter at 90 gets 4 and a letter at 120 keeps the status
	 * genChatMsg gave it. For group letters, the current user's own messages are dropped unless
	 * their type is 301, 302 or 303.
	 */
	private List<ChatMsgDto> genMsgList(GetLetterListResDto tmpRes, long uId) {
		List<ChatMsgDto> chatMsgList = new ArrayList<ChatMsgDto>();
		for (LetterInfo ltr : tmpRes.getLetter_list()) {
			ChatMsgDto chatMsg = null;
			if (tmpRes.getFrom_gid() == 0) {
				chatMsg = ltr.genChatMsg(tmpRes.getFrom_uid(), uId, tmpRes.getMy_last_get_time()); // 来信
				if (chatMsg.getLetter_time() <= tmpRes.getOther_last_get_time()) {
					chatMsg.setStatus(4); // 自然已读
				}
			}
			else {
				chatMsg = ltr.genChatMsg(tmpRes.getFrom_gid(), tmpRes.getMy_last_get_time());
				// 如果是自己发出来的群消息，则跳出
				long myId = CurrentUserStore.getInstance().getCurrUserId();
				if (chatMsg.getFrom_uid() == myId && myId != 0) {
					if (chatMsg.getLetter_type() == 303
							|| chatMsg.getLetter_type() == 302
							|| chatMsg.getLetter_type() == 301) {
						if (chatMsg.getLetter_type() == 303)
							chatMsg.setStatus(2); // 修正撤回消息为发送成功
					} else
						continue;
				}
			}
			// This check uses the letter's type, not the converted message's. Types outside the
			// seven listed are dropped on both paths.
			if (ltr.getLetter_type() != 101 && ltr.getLetter_type() != 201
					&& ltr.getLetter_type() != 203 && ltr.getLetter_type() != 202
					&& ltr.getLetter_type() != 303 && ltr.getLetter_type() != 301
					&& ltr.getLetter_type() != 302) {
				continue;
			}
			chatMsgList.add(chatMsg);
		}
		return chatMsgList;
	}

	/**
	 * Always returns exactly one entry, pairing the response's from_uid with its
	 * other_last_get_time.
	 */
	private List<ReadInfo> genReadInfos(GetLetterListResDto srcRs) {
		List<ReadInfo> rs = new ArrayList<ReadInfo>();
		ReadInfo readInfo = new ReadInfo();
		readInfo.setTo_uid(srcRs.getFrom_uid());
		readInfo.setLast_get_time(srcRs.getOther_last_get_time());
		rs.add(readInfo);
		return rs;
	}

	/**
	 * The request object carries req into the POST body builder, and no reply is sent here.
	 */
	private void loadMsgReadStatus(ChatMsgManager.ChatMsgOptReq req) {
		LogUtil.info(LOG_TAG, "[getMsgReadStatus]...start." + req);
		String baseUrl = AppConstants.ApiUrls.getOtherLastTimeUrl();
		String url = genCommUrl(baseUrl);
		LogUtil.info(LOG_TAG, "[getMsgReadStatus]...url:" + url);
		ChatReadStatusResponseListener listener = new ChatReadStatusResponseListener(this);
		ChatReadStatusErrorListener errorListener = new ChatReadStatusErrorListener(this);
		ChatReadStatusRequest request = new ChatReadStatusRequest(this, Request.Method.POST, url, listener, errorListener, req);

		requestQueue.addRequest(request, "");

		LogUtil.info(LOG_TAG, "[getMsgReadStatus]...end.");
	}

	private void notifyChatMessagesReceived(final List<ChatMsgDto> chatMsgRs) {
		XKApplication.postToUiThread(new ChatMessagesReceivedRunnable(this, chatMsgRs));
	}

	void notifyReadInfoReceived(final List<ReadInfo> readInfoList) {
		XKApplication.postToUiThread(new ReadInfoReceivedRunnable(this, readInfoList));
	}

	/**
	 * The list runnable is posted before the unread count, so the UI receives them in that order.
	 */
	private void notifyChatListUpdated(final List<ChatDto> dataRs) {
		XKApplication.postToUiThread(new ChatListUpdatedRunnable(this, dataRs));
		notifyUnreadCount();
	}

	private void notifyUnreadCount() {
		// The count is read on the calling thread, when the count is posted, not when the runnable
		// runs.
		int now = dataStore.getSize();
		XKApplication.postToUiThread(new UnreadCountRunnable(this, now));
	}

	private void notifyChatPeerChanged(final long from_uid) {
		XKApplication.postToUiThread(new ChatPeerChangedRunnable(this, from_uid));
	}

	private void notifyChatPeerRemoved(long gid) {
		LogUtil.info(LOG_TAG, "notifyGroupChatDel gid:" + gid);
		XKApplication.postToUiThread(new ChatPeerRemovedRunnable(this, gid));
	}

	/**
	 * Builds a send-result JSON with letter_id set to the current time in milliseconds,
	 * letter_time in seconds, and to_uid set to uId.
	 */
	private String queryAllUserInfos(long uId) {
		SendChatMsgResDto sendRes = new SendChatMsgResDto();
		sendRes.setLetter_id(System.currentTimeMillis());
		sendRes.setLetter_time(System.currentTimeMillis() / 1000L);
		sendRes.setTo_uid(uId);
		return toJsonResponse(sendRes);
	}

	/**
	 * A local copy is stored only when a recipient user or group is present, but the network
	 * request is sent either way. saveTmpChatMsg checks the group first, so a request carrying
	 * both is stored as a group message.
	 */
	private void sendOrSaveMsg(ChatMsgManager.ChatMsgOptReq req) {
		if (req.getToUserInfo() != null) {
			saveTmpChatMsg(req);
		} else if (req.getGroup() != null) {
			saveTmpChatMsg(req);
		}
		sendMsgRequest(req);
	}

	private void sendMsgRequest(ChatMsgManager.ChatMsgOptReq req) {
		LogUtil.info(LOG_TAG, "[sendMsg]...start." + req);
		String baseUrl = AppConstants.ApiUrls.postLetterUrl();
		String url = genCommUrl(baseUrl);
		LogUtil.info(LOG_TAG, "[sendMsg]...url:" + url);
		SendChatMsgResponseListener listener = new SendChatMsgResponseListener(this, req);
		SendChatMsgErrorListener errorListener = new SendChatMsgErrorListener(this, req);
		SendChatMsgRequest request = new SendChatMsgRequest(this, Request.Method.POST, url, listener, errorListener, req);

		requestQueue.addRequest(request, "");

		LogUtil.info(LOG_TAG, "[videoLikeOpt]...end.");
	}

	/**
	 * Finds the local copy by tmpId. A non-null resDto gives it the server id and time with status
	 * 2, and null marks it 3. The chat summary's time becomes the message time if later, otherwise
	 * the old time plus 1. Example: chat time 1000 and message time 990 give 1001. Everything is
	 * skipped when the local copy is missing.
	 */
	void dealSendMsgRes(ChatMsgManager.ChatMsgOptRes res, long tmpId, SendChatMsgResDto resDto) {
		LogUtil.info(LOG_TAG, "dealSendMsgRes...tmpId:" + tmpId + ",resDto:" + resDto);
		ChatMsgManager.ChatMsgOptReq orignReq = (ChatMsgManager.ChatMsgOptReq) res.orignReq;
		ChatMsgDto dto = dataStore.queryChatMsg(tmpId);
		LogUtil.info(LOG_TAG, "dealSendMsgRes...dto1:" + dto);
		if (dto != null) {
			if (dto != null) {
				if (resDto != null) {
					dto.setLetter_id(resDto.getLetter_id());
					dto.setLetter_time(resDto.getLetter_time());
					dto.setStatus(2);
				} else
					dto.setStatus(3);
				dto = saveChatMsg(dto);
				List<ChatMsgDto> tmpRs = new ArrayList<ChatMsgDto>();
				tmpRs.add(dto);
				// The saved message is placed in the res passed in, which is not necessarily this
				// instance's result.
				res.setChatMsgList(tmpRs);
			}
			LogUtil.info(LOG_TAG, "dealSendMsgRes...dto2:" + dto);
			ChatDto tmpChat = null;
			// A one-to-one chat is found by the message's to_id, and a group chat by the request's
			// group id. With neither present, no chat is updated.
			if (orignReq.getToUserInfo() != null)
				tmpChat = dataStore.queryChatById(dto.getTo_id());
			else if (orignReq.getGroup() != null)
				tmpChat = dataStore.queryChatOf(orignReq.getGroup().getGroup_id());
			LogUtil.info(LOG_TAG, "dealSendMsgRes...chat1:" + tmpChat);
			if (tmpChat != null) {
				long newLtrTime = 0;
				if (dto.getLetter_time() > tmpChat.getLast_letter_time()) {
					newLtrTime = dto.getLetter_time();
				} else {
					newLtrTime = tmpChat.getLast_letter_time() + 1;
				}
				if (orignReq.getToUserInfo() != null) {
					tmpChat.setDialog_c_type(103);
				} else if (orignReq.getGroup() != null) {
					tmpChat.setDialog_c_type(105);
				}
				if (resDto != null) {
					tmpChat.setLast_letter_id(dto.getLetter_id());
					tmpChat.setLast_letter_time(newLtrTime);
					tmpChat.setLast_letter_content(dto.getLetter_content());
					// Chat status 3 is set on success and 4 on failure. These codes differ from
					// the message's 2 and 3.
					tmpChat.setLast_msg_status(3);
				} else {
					tmpChat.setLast_letter_time(newLtrTime);
					tmpChat.setLast_letter_content(dto.getLetter_content());
					tmpChat.setLast_msg_status(4);
				}
				List<ChatDto> dataRs = new ArrayList<ChatDto>();
				dataRs.add(tmpChat);
				LogUtil.info(LOG_TAG, "dealSendMsgRes...chat2:" + tmpChat);
				List<ChatDto> queryRs = dataStore.saveChats(dataRs);
				notifyChatListUpdated(queryRs);
			}
		}
	}

	/**
	 * Does nothing when a message with this tmpId already exists, so a repeated send with the same
	 * tmpId neither stores a copy nor updates the chat.
	 */
	private void saveTmpChatMsg(ChatMsgManager.ChatMsgOptReq req) {
		if (dataStore.queryChatMsg(req.getTmpId()) == null) {
			ChatMsgDto tmpMsg = new ChatMsgDto();
			tmpMsg.setLetter_time(System.currentTimeMillis() / 1000L);
			tmpMsg.setLetter_content(req.getMsgInfo()); // 文本消息内容
			tmpMsg.setLetter_type(req.getMsgType());
			tmpMsg.setFrom_uid(CurrentUserStore.getInstance().getCurrUserId());
			tmpMsg.setStatus(1);
			tmpMsg.setTmpId(req.getTmpId());
			tmpMsg.setAbout_id(req.getAboutId());
			tmpMsg.setAbout_url(req.getExtra());

			BaseUserInfoDto userInfo = null;
			// The else branch assumes toUserInfo is non-null, which sendOrSaveMsg ensures.
			if (req.getGroup() != null) {
				tmpMsg.setGid(req.getGroup().getGroup_id());
			} else {
				userInfo = req.getToUserInfo();
				tmpMsg.setTo_id(userInfo.getUid());
			}
			List<ChatMsgDto> saveMsgList = new ArrayList<ChatMsgDto>(); // 先保存会话消息
			saveMsgList.add(tmpMsg);
			// The message is saved before the chat summary that refers to it.
			dataStore.saveChatMsgs(saveMsgList);

			ChatDto tmpChat = null;
			if (req.getGroup() != null) {
				tmpChat = dataStore.queryChatOf(req.getGroup().getGroup_id());
				LogUtil.info(LOG_TAG, "saveTmpChatMsg0_g...db_tmpChat:" + tmpChat);
				// With no stored chat, a new one is built from the request's group fields; the
				// one-to-one branch below does the same from the user info.
				if (tmpChat == null) {
					tmpChat = new ChatDto();
					tmpChat.setGroup_id(req.getGroup().getGroup_id());
					tmpChat.setGroup_name(req.getGroup().getGroup_name());
					tmpChat.setLogo_url(req.getGroup().getLogo_url());
				}
				tmpChat.setDialog_c_type(105);
			} else if (userInfo != null) {
				tmpChat = dataStore.queryChatById(userInfo.getUid());
				LogUtil.info(LOG_TAG, "saveTmpChatMsg0_p2p...db_tmpChat:" + tmpChat);
				if (tmpChat == null) {
					tmpChat = new ChatDto();
					tmpChat.setFrom_uid(userInfo.getUid());
					tmpChat.setHead_url(userInfo.getHead_url());
					tmpChat.setName(userInfo.getName());
					tmpChat.setIf_verify(userInfo.getIf_verify());
					tmpChat.setSex(userInfo.getSex());
				}
				tmpChat.setDialog_c_type(103);
			}

			tmpChat.setLast_letter_content(tmpMsg.getLetter_content());
			// Keeps the chat time strictly increasing. Example: message 500 and chat 500 give 501.
			tmpChat.setLast_letter_time(tmpMsg.getLetter_time() > tmpChat.getLast_letter_time() ? tmpMsg.getLetter_time() : tmpChat.getLast_letter_time() + 1);
			tmpChat.setLast_letter_type(tmpMsg.getLetter_type());
			tmpChat.setLast_msg_status(2);

			// Update dialog to show information
			List<ChatDto> tmpChatList = new ArrayList<ChatDto>();
			tmpChatList.add(tmpChat);
			LogUtil.info(LOG_TAG, "saveTmpChatMsg1...tmpChatList:" + tmpChatList);
			List<ChatDto> dataRs = dataStore.saveChats(tmpChatList);
			LogUtil.info(LOG_TAG, "saveTmpChatMsg2...tmpChatList:" + dataRs);
			notifyChatListUpdated(dataRs);
			// Runs after the post, and posts the full chat list only when its range query comes
			// back empty.
			checkHelloFolderState();
		}
	}

	private ChatMsgDto saveChatMsg(ChatMsgDto dto) {
		return dataStore.saveChatMsg(dto);
	}

	/**
	 * For one-to-one messages the chat key is the other party. With current user 7, a message from
	 * 7 to 9 and a message from 9 both update chat 9. Group content gets a "name:" prefix unless
	 * it already has one. If the member is unknown, the content is left unchanged but id, time and
	 * type are still updated.
	 */
	private void updateChatByMsg(ChatMsgDto msgDto, boolean isSendFailed) {
		LogUtil.info(LOG_TAG, "updateChatDbByChatMsg...msgDto:" + msgDto);
		boolean isGroup = (msgDto.getGid() != 0);
		ChatDto updateChat = null;
		if (!isGroup) {
			long to_id = msgDto.getFrom_uid() == CurrentUserStore.getInstance().getCurrUserId() ? msgDto.getTo_id() : msgDto.getFrom_uid();
			updateChat = dataStore.queryChatById(to_id);
		} else {
			updateChat = dataStore.queryChatOf(msgDto.getGid());
		}
		if (updateChat != null) {
			if (isGroup) {
				GroupMemberDto m = dataStore.queryGroupMember(msgDto.getGid(), msgDto.getFrom_uid());
				if (m != null) {
					if (msgDto.getLetter_content().startsWith(m.getName() + ":")) {
						updateChat.setLast_letter_content(msgDto.getLetter_content());
					} else {
						updateChat.setLast_letter_content(m.getName() + ":" + msgDto.getLetter_content());
					}
				}
			} else
				updateChat.setLast_letter_content(msgDto.getLetter_content());
			updateChat.setLast_letter_id(msgDto.getLetter_id());
			updateChat.setLast_letter_time(msgDto.getLetter_time());
			updateChat.setLast_letter_type(msgDto.getLetter_type());
			updateChat.setUnread_num(0);
			if (isSendFailed) {
				updateChat.setLast_msg_status(msgDto.getStatus());
			} else {
				updateChat.setLast_msg_status(6);
			}

			List<ChatDto> chatDtoList = new ArrayList<ChatDto>();
			chatDtoList.add(updateChat);
			List<ChatDto> dataRs = dataStore.saveChats(chatDtoList);
			notifyChatListUpdated(dataRs);
		}
	}

	/**
	 * Copies content and time into the fixed -1001 chat and clears its unread count. Nothing
	 * happens if that chat is not stored.
	 */
	private void updateHelloFolder(ChatDto updateChat) {
		LogUtil.info(LOG_TAG, "updateHelloFolderByChat..chatDto:" + updateChat);
		ChatDto helloFolder = dataStore.queryChatById(-1001L);
		if (helloFolder != null) {
			helloFolder.setLast_letter_content(updateChat.getLast_letter_content());
			helloFolder.setLast_letter_time(updateChat.getLast_letter_time());
			helloFolder.setUnread_num(0);

			List<ChatDto> chatDtoList = new ArrayList<ChatDto>();
			chatDtoList.add(helloFolder);

			List<ChatDto> dataRs = dataStore.saveChats(chatDtoList);
			notifyChatListUpdated(dataRs);
		}
	}

	/**
	 * Deleting -1001 also removes the hello chats, and their count is added to delCnt.
	 */
	private void delChatByUid(long uId) {
		LogUtil.info(LOG_TAG, "delChatByUid...uid:" + uId);
		int delCnt = dataStore.delChatByUid(uId);
		if (uId == -1001L) {
			// 删除小看同学，直接清空问候短信的数据库。
			LogUtil.info(LOG_TAG, "delChatByUid...delAllHelloChat.");
			delCnt += dataStore.delHelloChats();
		}
		LogUtil.info(LOG_TAG, "delChatByUid...delCnt:" + delCnt);
		if (delCnt > 0)
			result.resCode = 1;
		else
			result.resCode = 1001;

		// The peer-change notice and the hello-folder check run even when nothing was deleted, and
		// both come before the reply.
		notifyChatPeerChanged(uId);
		checkHelloFolderState();
		sendResponse();
	}

	/**
	 * The removal notice is posted whatever the delete count was.
	 */
	private void delGroupChat(long gid) {
		if (dataStore.delGroupChat(gid) > 0)
			result.resCode = 1;
		else
			result.resCode = 1001;
		notifyChatPeerRemoved(gid);
		sendResponse();
	}

	private void delAllChats() {
		int delQueueCnt = dataStore.delAllChats();
		if (delQueueCnt > 0)
			result.resCode = 1;
		else
			result.resCode = 1001;
		sendResponse();
	}

	private void delChatMsgsByUid(long from_uid) {
		int delMsgCnt = dataStore.delChatMsgsByUid(from_uid);
		if (delMsgCnt > 0) {
			result.resCode = 1;
		} else {
			result.resCode = 1001;
		}
		sendResponse();
	}

	/**
	 * Deletes by the request's msgDbId, following the same 1/1001 reply rule.
	 */
	private void deleteChatByType(int savedId) {
		int delChatCnt = dataStore.delChatMsg(savedId);
		if (delChatCnt > 0) {
			result.resCode = 1;
		} else {
			result.resCode = 1001;
		}
		sendResponse();
	}

	/**
	 * Posts the full chat list only when the range query from 0 returns null or empty; otherwise
	 * it posts nothing.
	 */
	private void checkHelloFolderState() {
		List<ChatDto> tmp = dataStore.queryChatsRange(0, 20);
		LogUtil.info(LOG_TAG, "checkHelloFolderState....tmp:" + tmp);
		if (tmp == null || tmp.size() == 0) {
			List<ChatDto> allChats = dataStore.queryAllChats();
			LogUtil.info(LOG_TAG, "checkHelloFolderState....rs:" + allChats);
			notifyChatListUpdated(allChats);
		}
	}

	/**
	 * The value written to if_top comes from pageSize. The reload looks only at groupId, so a chat
	 * is posted only when queryChatOf finds one for that id. No reply is sent.
	 */
	private void setChatTop(ChatMsgManager.ChatMsgOptReq req) {
		dataStore.updateChatIntStatus(req.getTargetUid(), req.getGroupId(), "if_top", req.getPageSize());
		ChatDto chat = dataStore.queryChatOf(req.getGroupId());
		if (chat != null) {
			List<ChatDto> dataRs = new ArrayList<ChatDto>();
			dataRs.add(chat);
			notifyChatListUpdated(dataRs);
		}
	}

	/**
	 * Writes stop_push from pageIndex, posts nothing and sends no reply.
	 */
	private void setStopPush(ChatMsgManager.ChatMsgOptReq req) {
		dataStore.updateChatIntStatus(req.getTargetUid(), req.getGroupId(), "stop_push", req.getPageIndex());
	}

	/**
	 * A null or empty user list does nothing. Step 1 passes the hello chats as the group type, so
	 * they are tagged 102, and the newest is copied into -1001 only if that chat already exists.
	 * Step 2 then saves -1001 through the P2P path, tagged 104 and named after the first user.
	 */
	private void mockHelloChatData(ChatMsgManager.ChatMsgOptReq req) {
		LogUtil.info(LOG_TAG, "mockHelloChatData...req:" + req);
		List<BaseUserInfoDto> helloUserList = req.getUserInfoList();
		if (helloUserList != null && helloUserList.size() != 0) {

			// 1.mock来和我打招呼的对话
			GetDialogListResDto helloDlr = new GetDialogListResDto();
			List<ChatDto> helloChatList = new ArrayList<ChatDto>();
			for (BaseUserInfoDto u : helloUserList) {
				ChatDto c = new ChatDto();
				c.setDialog_type(0);
				c.setFrom_uid(u.getUid());
				c.setName(u.getName());
				c.setHead_url(u.getHead_url());
				c.setIf_verify(u.getIf_verify());
				c.setLast_letter_content(GREETING_TEXT);
				c.setLast_letter_time(System.currentTimeMillis() / 1000);
				helloChatList.add(c);
			}
			helloDlr.setDialog_list(helloChatList);
			onChatListLoaded(CHAT_LIST_TYPE_GROUP, helloDlr);

			// 2.mock小看同学
			List<ChatDto> helloFoldList = new ArrayList<ChatDto>();
			ChatDto helloFoldDto = new ChatDto();
			helloFoldDto.setDialog_type(1);
			helloFoldDto.setFrom_uid(-1001L);
			helloFoldDto.setName(helloUserList.get(0).getName());
			helloFoldDto.setLast_letter_time(System.currentTimeMillis() / 1000);
			helloFoldDto.setLast_letter_content(GREETING_TEXT);
			helloFoldList.add(helloFoldDto);
			GetDialogListResDto helloFoldDlr = new GetDialogListResDto();
			helloFoldDlr.setDialog_list(helloFoldList);
			onChatListLoaded(CHAT_LIST_TYPE_P2P, helloFoldDlr);

			// 3.附加mock和拉取一遍消息流程
			for (BaseUserInfoDto u : helloUserList) {
				GetLetterListResDto ltrListRes = new GetLetterListResDto();
				ltrListRes.setFrom_uid(u.getUid());
				List<LetterInfo> letterList = new ArrayList<LetterInfo>();
				LetterInfo ltr = new LetterInfo();
				ltr.setFrom_uid(u.getUid());
				ltr.setLetter_content(GREETING_TEXT);
				ltr.setLetter_id(System.currentTimeMillis());
				ltr.setLetter_time(System.currentTimeMillis() / 1000);
				ltr.setLetter_type(101);
				letterList.add(ltr);
				ltrListRes.setLetter_list(letterList);
				// Each user gets one letter through onNetMsgLoaded. letter_id is the current time
				// in milliseconds, so letters made in the same millisecond share an id.
				onNetMsgLoaded(ltrListRes, req);
			}
		}
	}

}
