/*
 * Process-wide hub for chat requests. Callers build a ChatMsgOptReq, may attach a ChatCallback,
 * and sendRequest passes it with the shared handler to the application's process worker. When a
 * message whose what equals the request's resType reaches ChatHandler, onResponse reads the
 * originating request back from the response and invokes its callback. startPolling runs
 * ChatPollTask on a Timer, and that task calls fetchChats to issue a chat fetch with no callback,
 * so those results stop at onResponse. The singleton, its handler and its timer are shared by
 * every caller.
 */
package com.garridor.manager;

import android.os.Handler;
import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ChatMsgManager {
  /**
   * Volatile so that a thread which sees a non-null value in getInstance's unlocked check also
   * sees the fully constructed object.
   */
  private static volatile ChatMsgManager instance = null;

  private ChatMsgManager() {}

  /**
   * Double-checked creation: the unsynchronized test skips locking once the instance exists, and
   * createInstance repeats the test under the class lock, so two racing first calls still build
   * only one manager.
   */
  public static ChatMsgManager getInstance() {
    if (instance == null) {
      createInstance();
    }
    return instance;
  }

  private static synchronized void createInstance() {
    if (instance == null) {
      instance = new ChatMsgManager();
    }
  }

  private static final String TAG = "ChatMsgManager";
   /**
    * Polling period in milliseconds: 180000 ms is 180 s, which is three minutes between runs after
    * the first one.
    */
   int pollIntervalMillis = 180000;

  Timer timer;

  /**
   * Any running timer is cancelled first because a cancelled java.util.Timer cannot be
   * rescheduled, so each call builds a fresh Timer and task. Timer.schedule with a period is
   * fixed-delay: the first fetch comes after 1000 ms, then each later one 180000 ms after the
   * previous run, on the timer's own background thread.
   */
  public void startPolling() {
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    ChatPollTask pollTask = new ChatPollTask(this);
    timer.schedule(pollTask, 1000, pollIntervalMillis);
  }

  /**
   * Cancelling lets any run in progress finish and then ends the timer thread. The field keeps the
   * dead Timer until startPolling replaces it.
   */
  public void stopPolling() {
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Called from ChatPollTask on the timer thread. The chat db id of -1 is passed through
   * unchanged, and no callback is attached.
   */
  final void fetchChats() {
    LogUtil.info(TAG, "getChat...");
    sendOptRequest(ChatMsgOptReq.OPT_102_D, -1);
  }

  /**
   * Builds a fresh request on each call, so its callback stays null and onResponse ignores the
   * result.
   */
  private void sendOptRequest(int optType, int chat_dbid) {
    ChatMsgOptReq req = new ChatMsgOptReq();
    req.setOptType(optType);
    req.setChatDbId(chat_dbid);
    XKApplication.getApp().getProcessWork().work(handler, req);
  }

  /**
   * Logs the request through its toString before dispatch. The caller's callback, if any, travels
   * inside req and comes back through res.orignReq.
   */
  public void sendRequest(ChatMsgOptReq req) {
    LogUtil.info(TAG, "sendOptReq:" + req);
    XKApplication.getApp().getProcessWork().work(handler, req);
  }

  /**
   * Created with the no-argument Handler constructor while the singleton is constructed, so it
   * binds to the looper of the thread that first calls getInstance. That thread must have a
   * looper, or construction throws.
   */
  Handler handler = new ChatHandler();

  class ChatHandler extends Handler {
    private String label = "";

    ChatHandler() {
      // The label joins a fixed prefix with the creation time in milliseconds, which gives this
      // handler instance a distinguishable toString.
      label = "chat_msg_manager" + System.currentTimeMillis();
    }

    @Override
    public String toString() {
      return this.label;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 213001 equals the resType set in ChatMsgOptReq's constructor, and messages with any other
      // what are ignored. The cast assumes msg.obj is a ChatMsgOptRes.
      if (msg.what == 213001) {
        ChatMsgOptRes res = (ChatMsgOptRes) msg.obj;
        onResponse(res);
      }
    }
  }

  /**
   * Responses whose orignReq is null, and requests without a callback, are dropped silently. The
   * cast requires orignReq to be a ChatMsgOptReq.
   */
  private void onResponse(ChatMsgOptRes res) {
    LogUtil.info(TAG, "dealCallBack...res:" + res);
    ChatMsgOptReq req = (ChatMsgOptReq) res.orignReq;
    if (req != null && req.callback != null) {
      req.callback.onResult(res);
    }
  }

  public interface ChatCallback {
    public void onResult(ChatMsgOptRes res);
  }

  /**
   * Request payload for the chat channel. Every instance gets reqType 113001 and resType 213001,
   * and the response code must match ChatHandler's check.
   */
  public static class ChatMsgOptReq extends UserProtocol.BaseReq {

    public ChatMsgOptReq() {
      super();
      this.reqType = 113001;
      this.resType = 213001;
    }

    /**
     * Paging bounds. setPageSize stores whatever it is given, and nothing in this class applies
     * these limits; pageIndex and pageSize start at 0.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int MAX_PAGE_SIZE = 20;

    /**
     * Operation codes for optType, grouped by hundreds. Within this manager only OPT_102_D is
     * sent, by fetchChats.
     */
    public static final int OPT_101_C = 101;
    public static final int OPT_102_D = 102;
    public static final int OPT_103_E = 103;
    public static final int OPT_104_F = 104;

    public static final int OPT_201_G = 201;
    public static final int OPT_202_H = 202;
    public static final int OPT_203_I = 203;

    public static final int OPT_204_J = 204;

    public static final int OPT_301_K = 301;
    public static final int OPT_302_L = 302;
    public static final int OPT_303_M = 303;
    public static final int OPT_304_N = 304;

    public static final int OPT_401_O = 401;
    public static final int OPT_402_P = 402;
    public static final int OPT_405_Q = 405;
    public static final int OPT_403_R = 403;
    public static final int OPT_404_S = 404;

    public static final int OPT_501_T = 501;

    public static final int OPT_601_U = 601;


    public ChatCallback getCallback() {
      return callback;
    }

    public void setCallback(ChatCallback callback) {
      this.callback = callback;
    }

    public List<BaseUserInfoDto> getUserInfoList() {
      return userInfoList;
    }

    public void setUserInfoList(List<BaseUserInfoDto> userInfoList) {
      this.userInfoList = userInfoList;
    }

    public long getTimestamp() {
      return timestamp;
    }

    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
    }

    public int getPageIndex() {
      return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
    }

    public int getPageSize() {
      return pageSize;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public GroupInfoDto getGroup() {
      return group;
    }

    public void setGroup(GroupInfoDto group) {
      this.group = group;
    }

    public String getExtra() {
      return extra;
    }

    public void setExtra(String extra) {
      this.extra = extra;
    }

    public long getGroupId() {
      return groupId;
    }

    public void setGroupId(long groupId) {
      this.groupId = groupId;
    }

    public long getAboutId() {
      return aboutId;
    }

    public void setAboutId(long aboutId) {
      this.aboutId = aboutId;
    }

    public String getSendUserList() {
      return sendUserList;
    }

    public void setSendUserList(String sendUserList) {
      this.sendUserList = sendUserList;
    }

    public Map<String, Object> getIdsMap() {
      return idsMap;
    }

    public void setIdsMap(Map<String, Object> idsMap) {
      this.idsMap = idsMap;
    }

    public BaseUserInfoDto getToUserInfo() {
      return toUserInfo;
    }

    public void setToUserInfo(BaseUserInfoDto toUserInfo) {
      this.toUserInfo = toUserInfo;
    }

    public long getTmpId() {
      return tmpId;
    }

    public void setTmpId(long tmpId) {
      this.tmpId = tmpId;
    }

    public int getOptType() {
      return optType;
    }

    public void setOptType(int optType) {
      this.optType = optType;
    }

    public int getChatDbId() {
      return chatDbId;
    }

    public void setChatDbId(int chatDbId) {
      this.chatDbId = chatDbId;
    }

    public long getTargetUid() {
      return targetUid;
    }

    public void setTargetUid(long targetUid) {
      this.targetUid = targetUid;
    }

    public boolean isIfPre() {
      return ifPre;
    }

    public void setIfPre(boolean ifPre) {
      this.ifPre = ifPre;
    }

    public int getMsgDbId() {
      return msgDbId;
    }

    public void setMsgDbId(int msgDbId) {
      this.msgDbId = msgDbId;
    }

    public int getTargetType() {
      return targetType;
    }

    public void setTargetType(int targetType) {
      this.targetType = targetType;
    }

    public int getMsgType() {
      return msgType;
    }

    public void setMsgType(int msgType) {
      this.msgType = msgType;
    }

    public String getMsgInfo() {
      return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
      this.msgInfo = msgInfo;
    }

    public long getMsgTime() {
      return msgTime;
    }

    public void setMsgTime(long msgTime) {
      this.msgTime = msgTime;
    }

    /**
     * Leaves out group, extra, timestamp, userInfoList, pageIndex, pageSize and callback, so
     * sendRequest's log line does not show them.
     */
    @Override
    public String toString() {
      return "ChatMsgOptReq [optType=" + optType + ", chatDbId=" + chatDbId + ", targetUid="
          + targetUid + ", if_pre=" + ifPre + ", chatMsgDbId=" + msgDbId + ", chatMsgTime="
          + msgTime + ", groupId=" + groupId + ", target_type=" + targetType + ", msg_type="
          + msgType + ", msg_info=" + msgInfo + ", tmpId=" + tmpId + ", to_uinfo=" + toUserInfo
          + ", about_id=" + aboutId + ", send_user_list=" + sendUserList + ", idsMap=" + idsMap
          + ", toString()=" + super.toString() + "]";
    }

    private int optType;
    private int chatDbId;
    private long targetUid;

    private boolean ifPre = false;

    private int msgDbId;
    private long msgTime;

    private GroupInfoDto group;
    private String extra;
    private BaseUserInfoDto toUserInfo;
    private long aboutId;
    private long tmpId;
    private long groupId;
    private int targetType;
    private int msgType;
    private String msgInfo;
    private long timestamp;
    /**
     * Both collections start empty rather than null, so their getters return a usable collection
     * until a setter replaces it, possibly with null.
     */
    private List<BaseUserInfoDto> userInfoList = new ArrayList<BaseUserInfoDto>();
    private Map<String, Object> idsMap = new HashMap<String, Object>();
    private ChatCallback callback;
    private String sendUserList;

    private int pageIndex;
    private int pageSize;
  }

  /**
   * Response for chat requests. Both lists start empty, so a response that fills neither still
   * yields empty lists rather than null.
   */
  public static class ChatMsgOptRes extends UserProtocol.BaseRes {
    private List<ChatDto> chatList = new ArrayList<ChatDto>();
    private List<ChatMsgDto> chatMsgList = new ArrayList<ChatMsgDto>();

    public List<ChatDto> getChatList() {
      return chatList;
    }

    public void setChatList(List<ChatDto> chatList) {
      this.chatList = chatList;
    }

    public List<ChatMsgDto> getChatMsgList() {
      return chatMsgList;
    }

    public void setChatMsgList(List<ChatMsgDto> chatMsgList) {
      this.chatMsgList = chatMsgList;
    }

    @Override
    public String toString() {
      return "ChatMsgOptRes [chatList=" + chatList + ", chatMsgList=" + chatMsgList
          + ", toString()=" + super.toString() + "]";
    }


  }

}
