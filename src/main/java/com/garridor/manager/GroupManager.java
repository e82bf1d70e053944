/*
 * Singleton for group operations, built like the chat manager. Callers fill a GroupOptReq, may
 * attach a GroupCallback, and sendRequest or postRequest passes it with the shared GroupHandler to
 * the application's process worker. Responses whose what equals 216001 go to onResponse, which
 * calls the callback stored on the originating request. A separate listener list lets other code
 * broadcast group events through the notify methods, and onResponse does not use it. startPolling
 * runs GroupPollTask on a Timer, which calls refreshGroupData every three minutes while a user id
 * is set; those refresh requests carry no callback.
 */
package com.garridor.manager;

import android.os.Handler;
import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.dto.GroupStatus;
import com.garridor.dto.GroupVPlayHistoryDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GroupManager {
  private static final String TAG = "GroupManager";

  /**
   * Volatile for the double-checked creation in getInstance and createInstance. The unlocked read
   * skips synchronization once the instance is set, and the locked recheck keeps racing first
   * calls from building two managers.
   */
  private static volatile GroupManager instance;

  private GroupManager() {}

  private static synchronized void createInstance() {
    if (instance == null) {
      instance = new GroupManager();
    }
  }

  public static GroupManager getInstance() {
    if (instance == null) {
      createInstance();
    }

    return instance;
  }

  /**
   * A plain ArrayList with no locking. Duplicates are allowed, so a listener added twice fires
   * twice, and removeListener drops only the first occurrence. Adding or removing a listener from
   * inside a notification makes the loop's iterator throw ConcurrentModificationException.
   */
  private List<GroupListener> listeners = new ArrayList<GroupListener>();

  public void addListener(GroupListener listener) {
    listeners.add(listener);
  }

  public void removeListener(GroupListener listener) {
    listeners.remove(listener);
  }

  /**
   * Each notify method calls the listeners in registration order on the calling thread and passes
   * the same list or object to all of them. A listener that changes that object changes what later
   * listeners see.
   */
  public void notifyGroupListLoaded(List<GroupInfoDto> groupList) {
    for (GroupListener listener : listeners) {
      listener.onGroupListLoaded(groupList);
    }
  }

  public void notifyGroupJoined(GroupInfoDto groupInfoDto) {
    for (GroupListener listener : listeners) {
      listener.onGroupJoined(groupInfoDto);
    }
  }

  public void notifyGroupUpdated(GroupInfoDto groupInfoDto) {
    for (GroupListener listener : listeners) {
      listener.onGroupUpdated(groupInfoDto);
    }
  }

  public void notifyMembersLoaded(List<GroupMemberDto> members) {
    for (GroupListener listener : listeners) {
      listener.onMembersLoaded(members);
    }
  }

  public static interface GroupListener {
    public void onGroupListLoaded(List<GroupInfoDto> groupList);

    public void onGroupJoined(GroupInfoDto groupInfoDto);

    public void onGroupUpdated(GroupInfoDto groupInfoDto);

    public void onMembersLoaded(List<GroupMemberDto> members);
  }

  /**
   * sendRequest and postRequest reach the same dispatch; the only difference is that sendRequest
   * logs the request first.
   */
  public void sendRequest(GroupOptReq req) {
    LogUtil.info(TAG, "sendCommReq...req:" + req);
    dispatchRequest(req);
  }

  public void postRequest(GroupOptReq req) {
    dispatchRequest(req);
  }

  private void dispatchRequest(GroupOptReq req) {
    XKApplication.getApp().getProcessWork().work(handler, req);
  }

  /**
   * Request payload for group operations. Every instance gets reqType 116001 and resType 216001,
   * and GroupHandler dispatches on optType, which is a different field from groupOptType.
   */
  public static class GroupOptReq extends UserProtocol.BaseReq {

    public static final int MODE_X_0 = 0;
    public static final int MODE_Y_1 = 1;

    /**
     * Several of these constants share values across families: CODE_Z_101 and TYPE_I_101 are both
     * 101, and TYPE_C_201 and TYPE_K_201 are both 201. A stored int therefore does not record
     * which name was used, and its meaning comes from the field it is put in.
     */
    public static final int CODE_Z_101 = 101;
    public static final int TYPE_A_102 = 102;
    public static final int TYPE_B_103 = 103;

    public static final int TYPE_C_201 = 201;
    public static final int TYPE_D_202 = 202;
    public static final int TYPE_E_203 = 203;

    public static final int TYPE_F_301 = 301;
    public static final int TYPE_G_302 = 302;
    public static final int TYPE_H_303 = 303;

    public static final int TYPE_I_101 = 101;
    public static final int TYPE_J_102 = 102;

    public static final int TYPE_K_201 = 201;
    public static final int TYPE_L_202 = 202;
    public static final int TYPE_M_301 = 301;
    public static final int TYPE_N_302 = 302;


    /**
     * Thousand-range codes for optType. refreshGroupData sends CODE_I_2001, and GroupHandler names
     * CODE_R_4001 in its switch.
     */
    public static final int CODE_A_1001 = 1001;
    public static final int CODE_B_1002 = 1002;
    public static final int CODE_C_1003 = 1003;
    public static final int CODE_D_1004 = 1004;
    public static final int CODE_E_1005 = 1005;
    public static final int CODE_F_1006 = 1006;
    public static final int CODE_G_1007 = 1007;
    public static final int CODE_H_1008 = 1008;

    public static final int CODE_I_2001 = 2001;
    public static final int CODE_J_2002 = 2002;
    public static final int CODE_K_2003 = 2003;
    public static final int CODE_L_2004 = 2004;
    public static final int CODE_M_2005 = 2005;
    public static final int CODE_N_2006 = 2006;
    public static final int CODE_O_2007 = 2007;

    public static final int CODE_P_3001 = 3001;
    public static final int CODE_Q_3002 = 3002;


    public static final int CODE_R_4001 = 4001;
    public static final int CODE_S_4002 = 4002;
    public static final int CODE_T_4003 = 4003;
    public static final int CODE_U_5001 = 5001;
    public static final int CODE_V_6001 = 6001;
    public static final int CODE_W_7001 = 7001;


    /**
     * These families also overlap, each restarting at 1, so a value is told apart only by the
     * field that holds it.
     */
    public static final int KIND_O_1 = 1;
    public static final int KIND_P_2 = 2;
    public static final int KIND_Q_3 = 3;
    public static final int KIND_R_4 = 4;

    public static final int KIND_S_1 = 1;
    public static final int KIND_T_2 = 2;
    public static final int KIND_U_1 = 1;

    public static final int KIND_V_1 = 1;
    public static final int KIND_W_2 = 2;
    public static final int KIND_X_3 = 3;
    public static final int KIND_Y_4 = 4;

    public GroupOptReq() {
      super();
      this.reqType = 116001;
      this.resType = 216001;
    }

    private int optType;
    private int groupHotTagIndex;
    private int listType;
    private int videoPlayOpt;

    /**
     * Holds the create payload. It stays null unless setCreateData is called, and toString prints
     * it through GroupCreateDto.toString.
     */
    private GroupCreateDto createData;
    private GroupCallback callback;
    private long groupId;

    private String updateField;
    private String updateValue;
    private String imagePath;
    private long lastVideoForwardTime;

    private int manageType;

    private long userId;
    private long videoId;

    public GroupCallback getCallback() {
      return callback;
    }

    public long getLastVideoForwardTime() {
      return lastVideoForwardTime;
    }

    public void setLastVideoForwardTime(long lastVideoForwardTime) {
      this.lastVideoForwardTime = lastVideoForwardTime;
    }

    public int getVideoPlayOpt() {
      return videoPlayOpt;
    }

    public void setVideoPlayOpt(int video_play_opt) {
      this.videoPlayOpt = video_play_opt;
    }

    public String getVidsStr() {
      return vidsStr;
    }

    public void setVidsStr(String to_send_uids) {
      this.vidsStr = to_send_uids;
    }

    private String vidsStr;

    /**
     * Separate from optType: GroupHandler and refreshGroupData use optType, and nothing in this
     * class reads groupOptType.
     */
    private int groupOptType;

    public String getTag() {
      return tag;
    }

    public void setTag(String tag) {
      this.tag = tag;
    }

    private String tag;

    private String applyReason;
    private int listIndex;

    private long lastApplyTime;


    private int ulistType;
    private int uGroupListType;
    private int vGroupListType;



    public int getVGroupListType() {
      return vGroupListType;
    }

    public void setVGroupListType(int groupListType) {
      vGroupListType = groupListType;
    }

    public int getUGroupListType() {
      return uGroupListType;
    }

    public void setUGroupListType(int groupListType) {
      uGroupListType = groupListType;
    }

    public int getUlistType() {
      return ulistType;
    }

    public void setUlistType(int ulistType) {
      this.ulistType = ulistType;
    }


    public long getLastApplyTime() {
      return lastApplyTime;
    }

    public void setLastApplyTime(long lastApplyTime) {
      this.lastApplyTime = lastApplyTime;
    }

    public void setListIndex(int listIndex) {
      this.listIndex = listIndex;
    }

    public int getListIndex() {
      return this.listIndex;
    }


    public void setCallback(GroupCallback callback) {
      this.callback = callback;
    }

    public int getManageType() {
      return manageType;
    }

    public void setManageType(int manageType) {
      this.manageType = manageType;
    }

    public long getUserId() {
      return userId;
    }

    public void setUserId(long userId) {
      this.userId = userId;
    }

    public long getVideoId() {
      return videoId;
    }

    public void setVideoId(long videoId) {
      this.videoId = videoId;
    }

    public int getGroupOptType() {
      return groupOptType;
    }

    public void setGroupOptType(int optType) {
      this.groupOptType = optType;
    }

    public String getApplyReason() {
      return applyReason;
    }

    public void setApplyReason(String apply_reason) {
      this.applyReason = apply_reason;
    }

    public int getOptType() {
      return optType;
    }

    public void setOptType(int optType) {
      this.optType = optType;
    }

    public GroupCreateDto getCreateData() {
      return createData;
    }

    public void setCreateData(GroupCreateDto createData) {
      this.createData = createData;
    }

    public long getGroupId() {
      return groupId;
    }

    public void setGroupId(long groupId) {
      this.groupId = groupId;
    }

    public String getUpdateValue() {
      return updateValue;
    }

    public void setUpdateValue(String updateValue) {
      this.updateValue = updateValue;
    }

    public String getUpdateField() {
      return updateField;
    }

    public void setUpdateField(String updateField) {
      this.updateField = updateField;
    }

    public String getImagePath() {
      return imagePath;
    }

    public void setImagePath(String imagePath) {
      this.imagePath = imagePath;
    }

    public int getGroupHotTagIndex() {
      return groupHotTagIndex;
    }

    public void setGroupHotTagIndex(int groupHotTagIndex) {
      this.groupHotTagIndex = groupHotTagIndex;
    }

    public int getListType() {
      return listType;
    }

    public void setListType(int listType) {
      this.listType = listType;
    }

    /**
     * Includes the callback's toString and every field except listType.
     */
    @Override
    public String toString() {
      return "GroupOptReq [callback=" + callback + ", optType=" + optType + ", groupHotTagIndex="
          + groupHotTagIndex + ", createData=" + createData + ", group_id=" + groupId
          + ", update_field=" + updateField + ", update_value=" + updateValue + ", imagePath="
          + imagePath + ", manageType=" + manageType + ", userid=" + userId + ", videoid="
          + videoId + ", groupOptType=" + groupOptType + ", apply_reason=" + applyReason
          + ", listIndex=" + listIndex + ", last_apply_time=" + lastApplyTime + ", getUlistType="
          + ulistType + ", getUGroupListType=" + uGroupListType + ", getVGroupListType="
          + vGroupListType + ", tag=" + tag + ", video_play_opt=" + videoPlayOpt + ", vidsStr="
          + vidsStr + ", lastVideoForwardTime=" + lastVideoForwardTime + ", toString()="
          + super.toString() + "]";
    }

    /**
     * Mutable create payload with public fields. Strings default to empty and createType to
     * CREATE_TYPE_0, so an untouched instance prints no nulls.
     */
    public static class GroupCreateDto {
      public static final int CREATE_TYPE_0 = 0;
      public static final int CREATE_TYPE_1 = 1;
      public int createType = CREATE_TYPE_0;
      public String groupName = "";
      public String logoUrl = "";
      public String groupType = "";
      public String tags = "";
      public String introduction = "";

      @Override
      public String toString() {
        return "GropuCreateDto [create_type=" + createType + ", group_name=" + groupName
            + ", logo_url=" + logoUrl + ", group_type=" + groupType + ", tags=" + tags
            + ", introduction=" + introduction + "]";
      }
    }

  }

  /**
   * Response for group requests. Apart from the two counts and role, which default to 0, every
   * field starts null, so readers must null-check the lists and objects.
   */
  public static class GroupOptRes extends UserProtocol.BaseRes {
    private int createdGroupCount = 0;
    private int joinedGroupCount = 0;
    private String uploadedImageUrl;
    private GroupInfoDto groupInfo;

    /**
     * Casts the stored original request. It returns null when no request was attached and throws
     * ClassCastException if the request is of another type.
     */
    public GroupOptReq getRequest() {
      GroupOptReq req = (GroupOptReq) this.orignReq;
      return req;
    }

    private List<GroupInfoDto> groupList;
    private List<GroupStatus> groupStatusList;
    private List<VideoInfoDto> videoList;
    private List<BaseUserInfoDto> userList;
    private List<String> stringList;
    private int role;
    private List<GroupVPlayHistoryDto> playHistoryList;
    private GroupVPlayHistoryDto playHistory;

    public GroupVPlayHistoryDto getPlayHistory() {
      return playHistory;
    }

    public void setPlayHistory(GroupVPlayHistoryDto playHistory) {
      this.playHistory = playHistory;
    }

    public List<String> getStringList() {
      return stringList;
    }

    public void setStringList(List<String> stringList) {
      this.stringList = stringList;
    }

    public List<GroupVPlayHistoryDto> getPlayHistoryList() {
      return playHistoryList;
    }

    public void setPlayHistoryList(List<GroupVPlayHistoryDto> playHistoryList) {
      this.playHistoryList = playHistoryList;
    }

    public int getRole() {
      return role;
    }

    public void setRole(int role) {
      this.role = role;
    }

    public List<BaseUserInfoDto> getUserList() {
      return userList;
    }

    public void setUserList(List<BaseUserInfoDto> userList) {
      this.userList = userList;
    }

    /**
     * Aliases getStringList and setStringList: both pairs read and write stringList, so setting
     * tags replaces the string list, and the reverse.
     */
    public List<String> getTagList() {
      return stringList;
    }

    public void setTagList(List<String> tagList) {
      this.stringList = tagList;
    }

    public GroupInfoDto getGroupInfo() {
      return groupInfo;
    }

    public void setGroupInfo(GroupInfoDto groupInfo) {
      this.groupInfo = groupInfo;
    }

    public int getCreatedGroupCount() {
      return createdGroupCount;
    }

    public void setCreatedGroupCount(int createdGroupCount) {
      this.createdGroupCount = createdGroupCount;
    }

    public String getUploadedImageUrl() {
      return uploadedImageUrl;
    }

    public void setUploadedImageUrl(String uploadedImageUrl) {
      this.uploadedImageUrl = uploadedImageUrl;
    }

    public List<GroupInfoDto> getGroupList() {
      return groupList;
    }

    public void setGroupList(List<GroupInfoDto> groupList) {
      this.groupList = groupList;
    }

    public List<GroupStatus> getGroupStatusList() {
      return groupStatusList;
    }

    public void setGroupStatusList(List<GroupStatus> groupStatusList) {
      this.groupStatusList = groupStatusList;
    }

    public int getJoinedGroupCount() {
      return joinedGroupCount;
    }

    public void setJoinedGroupCount(int joinedGroupCount) {
      this.joinedGroupCount = joinedGroupCount;
    }

    public List<VideoInfoDto> getVideoList() {
      return videoList;
    }

    public void setVideoList(List<VideoInfoDto> videoList) {
      this.videoList = videoList;
    }

    /**
     * Appends getOrignReq(), so the logged response also prints the request's toString.
     */
    @Override
    public String toString() {
      return "GroupOptRes [createdGCnt=" + createdGroupCount + ", joinedGCnt=" + joinedGroupCount
          + ", uploadedImageUrl=" + uploadedImageUrl + ", gInfo=" + groupInfo + ", g_list="
          + groupList + ", g_status_list=" + groupStatusList + ", g_video_list=" + videoList
          + ", g_ulist=" + userList + ", g_str_list=" + stringList + ", g_v_play_list="
          + playHistoryList + ", role=" + role + ", getOrignReq()=" + getOrignReq() + "]";
    }

  }

  public interface GroupCallback {
    public void onResult(GroupOptRes res);
  }

  /**
   * No request or no callback means the response is dropped after logging.
   */
  private void onResponse(GroupOptRes res) {
    LogUtil.info(TAG, "dealCallBack...res:" + res);
    GroupOptReq req = (GroupOptReq) res.orignReq;
    if (req != null && req.callback != null) {
      req.callback.onResult(res);
    }
  }

  /**
   * Constructed during singleton construction with the no-argument Handler constructor, so
   * responses run on the looper of the thread that first called getInstance. That thread needs a
   * looper.
   */
  GroupHandler handler = new GroupHandler();

  class GroupHandler extends Handler {
    private String label = "";

    GroupHandler() {
      label = "GroupMHandler" + System.currentTimeMillis();
    }

    @Override
    public String toString() {
      return this.label;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 216001 matches GroupOptReq's resType. req is dereferenced here, before onResponse's null
      // check, so a response must carry its original GroupOptReq.
      if (msg.what == 216001) {
        GroupOptRes res = (GroupOptRes) msg.obj;
        GroupOptReq req = (GroupOptReq) res.orignReq;
        // Both branches call onResponse, so every optType, CODE_R_4001 included, is delivered the
        // same way.
        switch (req.getOptType()) {
          case GroupOptReq.CODE_R_4001:
            onResponse(res);
            break;
          default:
            onResponse(res);
            break;
        }
      }
    }
  }

  Timer timer;
  /**
   * A 180000 ms period: the first refresh comes 1000 ms after startPolling, then one follows every
   * three minutes.
   */
  int pollIntervalMillis = 180000;

  /**
   * A cancelled Timer cannot be reused, so any previous timer is cancelled and a new Timer with a
   * new task is created. The task runs on the timer's background thread.
   */
  public void startPolling() {
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    GroupPollTask pollTask = new GroupPollTask(this);
    timer.schedule(pollTask, 1000, pollIntervalMillis);
  }

  /**
   * Cancels the current timer. The field keeps it, and startPolling replaces it later.
   */
  public void stopPolling() {
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Sends a fresh CODE_I_2001 request without a callback, so its response is only logged by
   * onResponse. GroupPollTask calls this from the timer thread.
   */
  public void refreshGroupData() {
    LogUtil.info(TAG, "refreshGroupData....");
    GroupOptReq req = new GroupOptReq();
    req.setOptType(GroupOptReq.CODE_I_2001);
    sendRequest(req);
  }
}
