/*
 * Runs group operations for a GroupOptReq, chosen by its numeric opt type. A login gate runs
 * first. Local operations then read or write LocalDataStore and answer at once through
 * sendResponse. Remote ones build a URL and queue a Volley request, and their listener and
 * error-listener objects get this action as owner. All results travel in one shared response
 * object, posted to the handler under the original request's resType. Package-private members such
 * as response, sendResponse and requestGroupInfo are reachable from helper objects like
 * GroupOptListener and GroupStatusSyncTask, while applyGroupVersions, dealGroupMembers and
 * updateGroupListStatus reconcile server data with local groups, statuses and members.
 */
package com.garridor.video.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.dto.GroupStatus;
import com.garridor.dto.GroupVPlayHistoryDto;
import com.garridor.dto.ResGroupVersion;
import com.garridor.dto.TmpIdDto;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;
import com.garridor.util.LogUtil;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.image.ImageRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupOptAction extends BaseAction{

	
	private final static boolean DEBUG = false;
	private static final String TAG9 = "GroupOptAct";
	
	//id list type: all groups visible to the current user.
	public static final int ID_LIST_TYPE_ALL_GROUPS = 4;
	//id list type: a single group, check_gid is passed.
	public static final int ID_LIST_TYPE_GROUP_SINGLE = 5;
	
	/**
	 * One result object serves every operation and callback of this action. doAction replaces
	 * orignReq on each call, but other fields keep earlier values until an operation sets them
	 * again, so sendResponse carries whatever was last written.
	 */
	GroupOptRes response = new GroupOptRes();

	
	/**
	 * The same Runnable instance is started on a new thread by each startStatusSync call, so
	 * overlapping calls run it concurrently.
	 */
	Runnable statusSyncTask = new GroupStatusSyncTask(this);
	
	/**
	 * Started on a new thread by each startGroupListSync call.
	 */
	Runnable groupListSyncTask = new CheckGroupMemberRunnable(this);
	
	
	public GroupOptAction(
			ImageRequestManager imageRequester,
			LocalDataStore dataStorer,
			Map<String, String> commParams) {
		super(imageRequester, dataStorer, commParams);
	}
	

	/**
	 * Values are turned into strings with String.valueOf, so group 42 with last apply time 0 gives
	 * check_gid=42 and last_apply_time=0.
	 */
	protected Map<String, String> buildApplyListParams(GroupOptReq req) {

		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("check_gid", String.valueOf(req.getGroupId()));
		pairs.put("last_apply_time", String.valueOf(req.getLastApplyTime()));
		//
		LogUtil.info(TAG9, "[getGApplyUlistParams]..."+pairs);
		return pairs;
	}

	protected Map<String, String> buildApplyInfoParams(GroupOptReq req) {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("check_gid", String.valueOf(req.getGroupId()));
		pairs.put("check_uid", String.valueOf(req.getUserId()));
		//
		LogUtil.info(TAG9, "[getGApplyUInfoParams]..."+pairs);
		return pairs;
	}

	protected Map<String, String> buildGroupListParams(GroupOptReq req) {

		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("check_gid", String.valueOf(req.getGroupId()));
		pairs.put("t", String.valueOf(req.getUlistType()));
		pairs.put("index", String.valueOf(req.getListIndex()));
		//
		LogUtil.info(TAG9, "[getGUlistParams]..."+pairs);
		return pairs;
	}

	/**
	 * check_gid is sent only for type 5. For any other type the second argument is ignored, so (4,
	 * 99) yields just t=4.
	 */
	protected Map<String, String> buildIdListParams(int t, long check_gid) {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("t", String.valueOf(t));
		if(t == ID_LIST_TYPE_GROUP_SINGLE) {
			pairs.put("check_gid", String.valueOf(check_gid));
		}
		//
		LogUtil.info(TAG9, "[getidList]..."+pairs);
		return pairs;
	}

	private Map<String, String> buildVideoGroupParams(GroupOptReq req) {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("t", String.valueOf(req.getVGroupListType()));
		pairs.put("check_video_id", String.valueOf(req.getVideoId()));
		pairs.put("index", String.valueOf(req.getListIndex()));
		
		LogUtil.info(TAG9, "[getVideoGListParam]..."+pairs);
		return pairs;
	}

	private Map<String, String> buildJoinedGroupParams(GroupOptReq req) {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("t", String.valueOf(req.getUGroupListType()));
		pairs.put("check_uid", String.valueOf(req.getUserId()));
		pairs.put("index", String.valueOf(req.getListIndex()));
		
		LogUtil.info(TAG9, "[getUserJoinedGListParam]..."+pairs);
		return pairs;
	}

	private Map<String, String> buildGroupVideoParams(GroupOptReq req) {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("check_gid", String.valueOf(req.getGroupId()));
		pairs.put("index", String.valueOf(req.getListIndex()));
		
		LogUtil.info(TAG9, "[getGroupVideoListParam]..."+pairs);
		return pairs;
	}

	/**
	 * Returns an empty map and never reads req, so the top-groups URL gets no query parameters of
	 * its own.
	 */
	private Map<String, String> buildTopGroupParams(GroupOptReq req) {
		Map<String, String> pairs = new HashMap<String, String>();
		
		LogUtil.info(TAG9, "[getGUlistParams]..."+pairs);
		return pairs;
	}

	/**
	 * The index comes from the hot-tag index, not the general list index used by the other list
	 * builders.
	 */
	private Map<String, String> buildGroupHotTagsParams(GroupOptReq req) {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("index", String.valueOf(req.getGroupHotTagIndex()));
		pairs.put("type", String.valueOf(req.getListType()));
		//
		LogUtil.info(TAG9, "[getGroupHotTagsParam]..."+pairs);
		return pairs;
	}
	
	
	
	
	

	/**
	 * Casts to GroupOptReq, so any other BaseReq subtype throws ClassCastException. Local handlers
	 * reply synchronously. Network handlers only queue a request and return without calling
	 * sendResponse. Unknown opt types do nothing and send no reply.
	 */
	public void doAction(BaseReq req) {
		
		GroupOptReq realReq = (GroupOptReq) req;
		// This must come before any handler, because sendResponse reads resType from orignReq.
		response.orignReq = req;
		//
		LogUtil.info(TAG9, "doAction...req:"+req);
		int optType = realReq.getOptType();
		// A failed login returns before dispatch, so this path posts no response at all.
		if(!checkLoginStatus(optType)) {
			LogUtil.info(TAG9, "doAction...checkLoginStatus false."
					+ "optType:"+optType);
			return;
		}
		//
		switch (optType) {
		case 1001:
			loadLocalGroupList(realReq);
			break;
		case 1008:
			loadLocalJoinedGroups(realReq);
			break;	          	
		case 2002:
			requestGroupDetail(realReq);
			break;
		case 1004:
			loadGroupRole(realReq);
			break;
		case 2001:
			// Type 4 ignores the gid argument, so 0 is passed.
			requestIdList(ID_LIST_TYPE_ALL_GROUPS, 0);
			break;	          	
		case 2004:
			requestGroupById(realReq.getGroupId());
			break;	          	
		case 2003:
			requestGroupList(realReq);
			break;	          	
		case 2005:
			requestGroupVideos(realReq);
			break;	          	
		case 1006:
			requestJoinedGroups(realReq);
			break;	          	
		case 1003:
			loadUserGroups();
			break;	          	
		case 6001:
			requestVideoGroups(realReq);
			break;	          	
		case 1005:
			requestTopGroups(realReq);
			break;	          	
		case 2006:
			requestGroupHotTags(realReq);
			break;
		case 2007:
			requestGroupTags(realReq);
			break;
		case 7001:
			handleVideoPlayOpt(realReq);
			break;
		case 1007:
			loadAllLocalGroups();
			break;		
		case 3001:
			postGroupOpt(realReq);
			break;
		case 3002:
			postGroupManageOpt(realReq);
			break;
		case 4001:
			getGroupInfo(realReq);
			break;
		case 4002:
			dealRemoteOpt(realReq);
			break;
		case 4003:
			updateGroupInfo(realReq);
			break;
		default:
			//non-required operation.
			break;
		}
	}





	//////////////////private internal action//////////////

	/**
	 * Check if need to make login check.
	 * @param optType
	 * @return
	 */
	private boolean checkLoginStatus(int optType) {
		// Opt types 3001, 3002, 1003, 4001, 4002 and 4003 go through checkLoginState. Every other
		// type returns true without checking.
		LogUtil.info(TAG9, "checkLoginStatus.."
				+ "optType:"+optType);
		boolean isLogin = true;
		switch (optType) {
		case 3001:
			isLogin = checkLoginState(null);
			break;
		case 3002:
			isLogin = checkLoginState(null);
			break;
		case 1003:
			isLogin = checkLoginState(null);
			break;
		case 4001:
			isLogin = checkLoginState(null);
			break;
		case 4002:
			isLogin = checkLoginState(null);
			break;
		case 4003:
			isLogin = checkLoginState(null);
			break;
		default:
			//non-required login operation.
			break;
		}
		return isLogin;
	}
	
	/**
	 * Send the process result data to ui thread.
	 */
	final void sendResponse() {
		// Message what-code is the original request's resType, and the payload is the shared
		// response object itself, so later writes to it are visible to the receiver.
		obtainDataMsg(
				handler, 
				response.orignReq.resType,
				response,
				"desc.").sendToTarget();
	}
	
	/**
	 * Handle video played operation.
	 * @param req
	 */
	private void handleVideoPlayOpt(GroupOptReq req) {
		LogUtil.info(TAG9, "dealVideoPlayOpt...req:"+req);
		
		// Sub-op 1 returns all play history. Sub-op 2 returns the entry for the request's group
		// id. Sub-op 3 stores the request's video string for that group, and sub-op 4 stores its
		// last video forward time. Any other value sends nothing.
		int opt = req.getVideoPlayOpt();
		switch (opt) {
		case 1:
		{
			List<GroupVPlayHistoryDto> status = 
					dataStore.queryPlayHistory();
			LogUtil.info(TAG9, "dealVideoPlayOpt...1:"+status);
			response.setPlayHistoryList(status);
			response.resCode = 1;
			//
			sendResponse();
			break;
		}
		case 2:
		{
			// The group id is the key into play history for sub-ops 2, 3 and 4.
			long key = req.getGroupId();
			GroupVPlayHistoryDto status = 
					dataStore.queryPlayHistoryItem(key);
			response.setPlayHistory(status);
			//
			response.resCode = 1;
			sendResponse();
			break;
		}
		case 3:
		{
			String videos = req.getVidsStr();
			long key = req.getGroupId();
			dataStore.updateVideoPlayHis(key, videos);
			//
			response.resCode = 1;
			sendResponse();
			break;
		}
		case 4:
		{
			long last = req.getLastVideoForwardTime();
			long key = req.getGroupId();
			dataStore.updateGVideoLastTime(key, last);
			//
			response.resCode = 1;
			sendResponse();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Count the local groups the user has joined.
	 */
	private void loadAllLocalGroups() {
		
		// Only the joined-group count is set. Other response fields keep values from earlier
		// operations.
		response.setJoinedGroupCount(dataStore.countJoinedGroups());
		response.resCode = 1;
		sendResponse();
	}
	
	


	/**
	 * One callback instance is shared by every upload started through dealRemoteOpt, and it writes
	 * into the shared response.
	 */
	VideoUploader.UploadCallback networkCallback = new GroupOptListener(this);
	
	/**
	 * Upload the image at the request's image path.
	 * @param req
	 */
	private void dealRemoteOpt(GroupOptReq req) {
		String iamgePath = req.getImagePath();
		// Each call builds a new uploader. The result arrives later through networkCallback, not
		// as a return value here.
		new VideoUploader(requestQueue, dataStore,
				getCommParams(), networkCallback)
			.startUpload(iamgePath);
	}

	
	/**
	 * Do nothing.
	 * @param req
	 */
	private void handleEmptyOpt(GroupOptReq req) {
		
	}

	/********create group interface********/ 
	/**
	 * Post the group creation request.
	 * @param req
	 */
	private void getGroupInfo(GroupOptReq req) {
		LogUtil.info(TAG9, "[getGroupInfo]...start.");
		// The URL is the create-group endpoint. GroupSaveRequest builds the POST body from req.
		final String url = genCommUrl(ApiUrls.getCreateGroupUrl());
		LogUtil.info(TAG9, "[getGroupInfo]...url:"+url);
		//
		Listener<String> listener = new GroupOptResponseListener(this, req);
		ErrorListener errListener = 
				new VideoListErrorListener(this);
		//
		GroupSaveRequest strReq = 
				new GroupSaveRequest(
						this,
						Method.POST,
						url, 
						listener, errListener,
						req);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getGroupInfo]...end.");
	}
	
	/**
	 * Saves the created group in three parts: the group info, a status with both invalid flags
	 * "false", and the current user as its only member. Status and member get role 203. It then
	 * reads the group back from the store and posts that stored copy to the UI thread.
	 */
	void dealGroupCreated(GroupInfoDto savedInfo) {
		LogUtil.info(TAG9, "dealGroupCreated...groupInfo:"+savedInfo);
		//
		List<GroupInfoDto> infos = new ArrayList<GroupInfoDto>();
		infos.add(savedInfo);
		dataStore.saveGroups(infos);
		//
		GroupStatus status = new GroupStatus();
		status.setG_info_invalid("false");
		status.setG_member_invalid("false");
		status.setGroup_id(savedInfo.getGroup_id());
		status.setRole(203);
		List<GroupStatus> statuses = new ArrayList<GroupStatus>();
		statuses.add(status);
		dataStore.saveGroupStatus(statuses);
		
		//the creator is saved as the first member.
		GroupMemberDto member = new GroupMemberDto();
		member.setgId(savedInfo.getGroup_id());
		// The member's head url, verify flag, name and uid are copied from the current user's
		// profile.
		BaseUserInfoDto uInfo = CurrentUserStore.getInstance().getCurrUinfo();
		member.setHead_url(uInfo.getHead_url());
		member.setIf_verify(uInfo.getIf_verify());
		member.setName(uInfo.getName());
		member.setRole(203);
		member.setuId(uInfo.getUid());
		List<GroupMemberDto> list = new ArrayList<GroupMemberDto>();
		list.add(member);
		dataStore.saveGroupMembers(true, list);
		//
		savedInfo = dataStore.queryGroup(savedInfo.getGroup_id());
		notifyGroupCreated(savedInfo);
	}


	
	/**
	 * Delegates to the store and returns whatever saveGroupInfo returns.
	 */
	GroupInfoDto cacheGroupInfo(GroupInfoDto savedInfo) {
		return dataStore.saveGroupInfo(savedInfo);
	}

	
	/**
	 * Call this when need to update group info on the backend.
	 * @param req
	 */
	private void updateGroupInfo(GroupOptReq req) {
		LogUtil.info(TAG9, "[updateGroupInfo]...start.");
		// Shares the POST pattern of getGroupInfo but goes to the group-info update URL, with
		// GroupUpdateRequest building the body.
		final String url = genCommUrl(ApiUrls.postGroupInfoUrl());
		LogUtil.info(TAG9, "[updateGroupInfo]...url:"+url);
		//
		Listener<String> listener = new GroupCreatedResponseListener(this);
		ErrorListener errListener = 
				new GroupCreatedErrorListener(this);
		//
		GroupUpdateRequest strReq = 
				new GroupUpdateRequest(
						this,
						Method.POST,
						url, 
						listener, errListener,
						req);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[updateGroupInfo]...end.");
	}


	
	
	/********get group id-list interface********/ 
	/**
	 * 处理 群ID列表 外部接口操作
	 * @param t 群ID列表类型: 4:所有当前用户可查看的群; 5:查询单个群的信息
	 * @param check_id IF t=5, check_gid pass the gid. else pass 0
	 */
	void requestIdList( int t, long check_id) {
		LogUtil.info(TAG9, "[getIdList]...start.");
		// The type and gid go into the GET query through buildIdListParams. The same two values
		// are also given to the response listener.
		final String url = genMoreParamUrl(ApiUrls.getIdListUrl(), buildIdListParams(t, check_id));
		LogUtil.info(TAG9, "[getIdList]...url:"+url);
		//
		Listener<String> listener =
				new GroupOptResponseListener2(this, t, check_id);
		ErrorListener errListener = 
				new GroupOptErrorListener2(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getUnreadMsgInfo]...end.");
	}
	
	
	//save versions to local.
	void applyGroupVersions(List<ResGroupVersion> versions) {
		// Local groups whose id is missing from the server list are deleted before statuses are
		// reconciled, so syncGroupStatuses compares only the groups still present.
		List<Long> versionIds = collectGroupIds(versions);
		
		dataStore.delGroupsNotIn(versionIds);
		//
		syncGroupStatuses(versions);
	}
	
	/**
	 * Keeps server order and any duplicate ids.
	 */
	List<Long> collectGroupIds(List<ResGroupVersion> versions) {

		List<Long> versionIds = new ArrayList<Long>();
		for(ResGroupVersion version : versions) {
			long g_id = version.getId();
			versionIds.add(g_id);
		}
		return versionIds;
	}

	final void startStatusSync() {
		new Thread(statusSyncTask).start();
	}

	/**
	 * Joins ids with "|" in list order, so ids 7, 12 and 30 give "7|12|30", and a single id 7
	 * gives "7". An empty list gives "", which GroupStatusSyncTask treats as nothing to fetch.
	 */
	String joinGroupIds(List<GroupStatus> statuses) {
		String gidsStr = "";
		for(GroupStatus status : statuses) {
			if(gidsStr.equals("")) 
				gidsStr = String.valueOf(status.getGroup_id());
			else 
				gidsStr = gidsStr + "|" + status.getGroup_id();
		}
		return gidsStr;
	}
	
	/*********getNetGroupInfo task********/
	/**
	 * 拉取群信息
	 * @param t 群获取类型
	 * @param gids 群ID列表;"|" 分割,eg: gid1|gid2
	 * @param last_rec_time 上次成功查询时间
	 */
	void requestGroupInfo(int t, String gids, long last_rec_time) {
		LogUtil.info(TAG9, "[getNetGroupInfo]...start.");
		// t, the "|"-joined gids and last_rec_time go into the POST body through
		// GroupInfoSyncRequest. The listener also gets t and gids, and the error listener gets t.
		// requestGroupDetail calls this with type 0 and one id, and GroupStatusSyncTask with type
		// 1 and time 0.
		final String url = genCommUrl(ApiUrls.getGroupInfoUrl());
		LogUtil.info(TAG9, "[getNetGroupInfo]...url:"+url);
		//
		Listener<String> listener = 
				new GroupInfoResponseListener(this, t, gids);
		ErrorListener errListener = 
				new GroupOptErrorListener(this, t);
		//
		GroupInfoSyncRequest strReq = 
				new GroupInfoSyncRequest(
						this,
						Method.POST,
						url, 
						listener, errListener,
						t, gids, last_rec_time);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getNetGroupInfo]...end.");
	}
	
	//Notify upper layer the info was changed.
	void notifyGroupUpdated(GroupInfoDto gInfo) {
		// The runnable runs on the UI thread, so the caller can be a network or worker thread.
		XKApplication.postToUiThread(new AddGroupRunnable(this, gInfo));
	}

	//Notify upper layer a group was created.
	void notifyGroupCreated(GroupInfoDto gInfo) {
		LogUtil.info(TAG9, "notifyGroupCreated....data"+gInfo);
		XKApplication.postToUiThread(new GroupCreatedRunnable(this, gInfo));
	}

	/*********getGroup User List task********/

	
	/**
	 * 拉取某个群的用户列表
	 * @param req
	 */
	private void requestGroupList(GroupOptReq req) {
		LogUtil.info(TAG9, "[getGUlist]...start.");
		final String url;
		// List type 3 fetches a group's join applications and 4 fetches one applicant's info. Any
		// other value fetches the member list. All three branches share the same listener pair.
		int t = req.getUlistType();
		if(t == 3) 
			url = genMoreParamUrl(ApiUrls.getGroupApplyListUrl(), buildApplyListParams(req));
		else if(t == 4) 
		   //INFO is: 拉取单个加群申请人信息
			url = genMoreParamUrl(ApiUrls.getGroupApplyInfoUrl(), buildApplyInfoParams(req));
		else 
			//member info.
			url = genMoreParamUrl(ApiUrls.getGroupUserListUrl(), buildGroupListParams(req));
		
		LogUtil.info(TAG9, "[getGUlist]...url:"+url);
		//
		Listener<String> listener = 
				new MemberListResponseListener(this, req);
		ErrorListener errListener = 
				new MemberListErrorListener(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getGUlist]...end.");
	}

	/**
	 * @param gid
	 */
	private void requestGroupById(long gid) {
		// Reuses the id-list request with type 5, so check_gid is sent as gid.
		requestIdList(ID_LIST_TYPE_GROUP_SINGLE, gid);
	}

	/**
	 * 获取群组排名
	 * @param req
	 */
	private void requestTopGroups(GroupOptReq req) {
		LogUtil.info(TAG9, "[getTopGroupInfo]...start.");
		// GET with no parameters of its own, since buildTopGroupParams returns an empty map.
		final String url = genMoreParamUrl(ApiUrls.getGroupTopUrl(), buildTopGroupParams(req));
		LogUtil.info(TAG9, "[getTopGroupInfo]...url:"+url);
		//
		Listener<String> listener = 
				new GroupListResponseListener(this);
		ErrorListener errListener = 
				new GroupListErrorListener(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getGUlist]...end.");
	}

	void notifyGroupListChanged(List<GroupInfoDto> list) {
		LogUtil.info(TAG9, "notifyGroupListChanged....list"+list);
		// Posted to the UI thread, like the other notify methods.
		XKApplication.postToUiThread(new AddGroupListRunnable(this, list));
	}


	
	/*********postGroupOpt task********/

	/**
	 * Post a group operation.
	 * @param req
	 */
	private void postGroupOpt(GroupOptReq req) {
		LogUtil.info(TAG9, "[postGOpt]...start.");
		// GroupOptBodyRequest builds the POST body from req. Replies go to the group-status
		// listener pair.
		final String url = genCommUrl(ApiUrls.postGroupOptUrl());
		LogUtil.info(TAG9, "[postGOpt]...url:"+url);
		//
		Listener<String> listener = new GroupStatusResponseListener(this);
		ErrorListener errListener = 
				new GroupStatusErrorListener(this);
		//
		GroupOptBodyRequest strReq = 
				new GroupOptBodyRequest(
						this,
						Method.POST,
						url, 
						listener, errListener,
						req);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[postGOpt]...end.");
	}

	/**
	 * Post a group management operation.
	 * @param req
	 */
	private void postGroupManageOpt(GroupOptReq req) {
		LogUtil.info(TAG9, "[postGManageOpt]...start.");
		// MemberOptRequest builds the POST body from req and goes to the manage-group URL.
		final String url = genCommUrl(ApiUrls.manageGroupUrl());
		LogUtil.info(TAG9, "[postGManageOpt]...url:"+url);
		//
		Listener<String> listener = 
				new GroupOptResultListener(this);
		ErrorListener errListener = 
				new GroupOptResultErrorListener(this);
		//
		MemberOptRequest strReq = 
				new MemberOptRequest(
						this,
						Method.POST,
						url, 
						listener, errListener,
						req);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[postGManageOpt]...end.");
	}


	//manage types 301, 302 and 303 target a video, the others a user.
	final long resolveTargetId(GroupOptReq req) {
		// With manage type 302, video id 55 and user id 9, this returns 55. With any type other
		// than 301, 302 or 303, it returns 9.
		long targetId = 
				(req.getManageType() == 303 ||
				req.getManageType() == 301 ||
				req.getManageType() == 302) ? 
						req.getVideoId() : req.getUserId();
		return targetId;
	}


	/**
	 * Get local saved group info, unordered.
	 * @param req
	 */
	private void loadLocalGroupList(GroupOptReq req) {
		
		// Passes four codes, 203, 202, 201 and 101, to queryGroups, with false as the first
		// argument.
		List<GroupInfoDto> list = 
				dataStore.queryGroups(false, 
						203, 
						202, 
						201,
						101);
		response.resCode = 1;
		response.setGroupList(list);
		LogUtil.info(TAG9, "getLocalGList...g_list:"+list);
		sendResponse();
	}

	
	/**
	 * Get local saved group info, joined groups, unordered.
	 * @param req
	 */
	private void loadLocalJoinedGroups(GroupOptReq req) {
		// Same query as loadLocalGroupList but without code 101.
		List<GroupInfoDto> list = 
				dataStore.queryGroups(false, 
						203, 
						202,
						201);
		response.resCode = 1;
		response.setGroupList(list);
		LogUtil.info(TAG9, "getLocalJoinedGlist...g_list:"+list);
		sendResponse();
	}

	
	final void startGroupListSync() {
		new Thread(groupListSyncTask).start();
	}

	/**
	 * Get group info by gid.
	 * @param req
	 */
	private void requestGroupDetail(GroupOptReq req) {
		// A cached group goes into the response and its last info time is sent. An uncached group
		// sends time 0. Either way a type-0 network request follows, and this method itself posts
		// no reply.
		long gId = req.getGroupId();
		GroupInfoDto info = dataStore.queryGroup(gId);
		long last_rec_time = 0;
		if(info != null) {
			response.resCode = 1;
			response.setGroupInfo(info);
			last_rec_time = info.getLast_info_time();
		}
		//
		requestGroupInfo(0, String.valueOf(gId), last_rec_time);
	}

	/**
	 * Get group role by gid and uid
	 * @param req
	 */
	private void loadGroupRole(GroupOptReq req) {
		
		// Arguments are passed user id first, then group id. The value read from the store is sent
		// as the role.
		int count = dataStore.getGroupRole(req.getUserId(), req.getGroupId());
		response.resCode = 1;
		response.setRole(count);
		//
		sendResponse();
	}

	
	private void requestGroupVideos(GroupOptReq req) {
		LogUtil.info(TAG9, "[getGroupVlist]...start.");
		// GET with group id and list index.
		final String url = genMoreParamUrl(ApiUrls.getGroupVListUrl(), buildGroupVideoParams(req));
		LogUtil.info(TAG9, "[getGroupVlist]...url:"+url);
		//
		Listener<String> listener = new VideoListResponseListener(this);
		ErrorListener errListener = new GroupInfoErrorListener(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getNetJoinedGList]...end.");
	}

	/**
	 * 获取用户已加群列表
	 * @param req
	 */
	private void requestJoinedGroups(GroupOptReq req) {
		LogUtil.info(TAG9, "[getNetJoinedGList]...start.");
		// GET with the user-group list type, user id and index.
		final String url = genMoreParamUrl(ApiUrls.getUserGroupListUrl(), buildJoinedGroupParams(req));
		LogUtil.info(TAG9, "[getNetJoinedGList]...url:"+url);
		//
		Listener<String> listener = new GroupInfoLoadListener(this);
		ErrorListener errListener = new GroupInfoLoadErrorListener(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getNetJoinedGList]...end.");
	}

	private void loadUserGroups() {
		// Counts the groups created by the current user id.
		long userId = CurrentUserStore.getInstance().getCurrUserId();
		//
		response.setCreatedGroupCount(dataStore.countCreatedGroups(userId));
		response.resCode = 1;
		//
		sendResponse();
	}

	
	private void requestVideoGroups(GroupOptReq req) {
		LogUtil.info(TAG9, "[getVideoGList]...start.");
		// GET with the video-group list type, video id and index.
		final String url = genMoreParamUrl(ApiUrls.getVideoGroupListUrl(), buildVideoGroupParams(req));
		LogUtil.info(TAG9, "[getVideoGList]...url:"+url);
		//
		Listener<String> listener = new GroupInfoRefreshListener(this);
		ErrorListener errListener = new GroupInfoRefreshErrorListener(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
		LogUtil.info(TAG9, "[getVideoGList]...end.");
	}

	
	/**
	 * @param req
	 */
	private void requestGroupTags(GroupOptReq req) {
		// POSTs to the tag-group list URL with GroupTagRequest building the body from req, unlike
		// requestGroupHotTags, which uses a GET query.
		final String url = genCommUrl(ApiUrls.getTagGroupListUrl());
		//
		Listener<String> listener = new GroupLogResponseListener(this);
		ErrorListener errListener = 
				new GroupLogErrorListener(this);
		//
		GroupTagRequest strReq = 
				new GroupTagRequest(
						this,
						Method.POST,
						url, 
						listener, errListener,
						req);
		requestQueue.addRequest(strReq, "");
	}
	
	

	private void requestGroupHotTags(GroupOptReq req) {
		// GET with the hot-tag index and the list type.
		final String url = genMoreParamUrl(ApiUrls.getGroupTagListUrl(), buildGroupHotTagsParams(req));
		//
		Listener<String> listener = new StringListResponseListener(this);
		ErrorListener errListener = 
				new StringListErrorListener(this);
		//
		StringRequest strReq = 
				new StringRequest(
						Method.GET,
						url, 
						listener, errListener);
		requestQueue.addRequest(strReq, "");
	}
	
	

	
	



	/**
	 * Notify upper layer the member list was changed.
	 * @param req
	 */
	private void notifyMembersChanged(long gid, List<GroupMemberDto> list) {
		// Posts the list to the UI thread.
		XKApplication.postToUiThread(new UpdateGroupListRunnable(this, list));
	}
	
	

	/**
	 * Each temp id becomes a member of gid. When the current user id is non-zero and appears among
	 * them, that member's role is passed to onGroupRoleChanged. All members are then saved, and
	 * the group's flag is cleared with updateBoolById(gid, false). Only the list that
	 * saveGroupMembers returns is sent to the UI thread.
	 */
	void dealGroupMembers(long gid, List<TmpIdDto> tempIds) {
		List<GroupMemberDto> saveList = new ArrayList<GroupMemberDto>();
		long userId = CurrentUserStore.getInstance().getCurrUserId();
		for(TmpIdDto tmpid : tempIds) {
			GroupMemberDto member = new GroupMemberDto(gid, tmpid);
			saveList.add(member);
			//
			if(userId != 0 && member.getuId() == userId) {
				onGroupRoleChanged(gid, member.getRole());
			}
		}
		//update local database.
		List<GroupMemberDto> changedList = dataStore.saveGroupMembers(true, saveList);
		dataStore.updateBoolById(gid, false);
		//
		notifyMembersChanged(gid, changedList);
	}


	private void onGroupRoleChanged(long gid, int role) {
	}
	
	

	void updateGroupListStatus(List<GroupInfoDto> groups) {
		// The local lookup is built once per call, so each group in the list is checked against
		// the same snapshot.
		Map<Long, GroupInfoDto> locals = loadGroupInfoMap();
		for(GroupInfoDto info: groups) {
			GroupInfoDto local = locals.get(info.getGroup_id());
			// The bool flag becomes true when there is no local copy or the server's last member
			// time is newer. Local 100 against server 150 gives true, and 150 against 150 gives
			// false. The other flag is then reset to false for every group.
			if(local == null || local.getLast_member_time() < info.getLast_member_time()) {
				dataStore.updateBoolById(info.getGroup_id(), true);
			} else
				dataStore.updateBoolById(info.getGroup_id(), false);
			//标志位始终reset;
			dataStore.updateFlagForId(info.getGroup_id(), false);
		}
	} 


	/**
	 * Keyed by group id using the same four codes as loadLocalGroupList. A repeated id keeps the
	 * last row returned.
	 */
	private Map<Long, GroupInfoDto> loadGroupInfoMap() {
		Map<Long, GroupInfoDto> map = new HashMap<Long, GroupInfoDto>();
		List<GroupInfoDto> list = dataStore.queryGroups(
				false,
				203, 
				101, 
				202,
				201);
		//
		for(GroupInfoDto info: list) {
			map.put(info.getGroup_id(), info);
		}
		return map;
	}

	
	/**
	 * Marks the info as invalid and the members as valid, taking the role from the server version.
	 */
	private GroupStatus createInvalidStatus(ResGroupVersion v) {
		GroupStatus status = new GroupStatus();
		status.setGroup_id(v.getId());
		status.setG_info_invalid("true");
		status.setG_member_invalid("false");
		status.setRole(v.getRole());
		return status;
	}


	/**
	 * For each server version, it looks up the stored status by group id. With no stored status, a
	 * new info-invalid status is collected for insertion. With one found, it is compared with the
	 * cached info, and a stale one gets the server role and is collected for replacement.
	 * Up-to-date statuses are left alone. The lookup is a linear scan of all statuses for each
	 * version.
	 */
	private void syncGroupStatuses(List<ResGroupVersion> versions) {
		List<GroupStatus> unsaved = new ArrayList<GroupStatus>();
		List<GroupStatus> saved = new ArrayList<GroupStatus>();
		Map<Long, GroupInfoDto> gInfoMap = loadGroupInfoMap();
		List<GroupStatus> statuses = dataStore.queryGroupStatus(true, 0);
		for(ResGroupVersion v: versions) {
			GroupStatus status = null;
			for(GroupStatus st_old: statuses) {
				if((st_old.getGroup_id() == v.getId())) {
					status = st_old;
					break;
				}
			}
			if(status == null) {
				status = createInvalidStatus(v);
				unsaved.add(status);
				// A new status is already info-invalid, so the comparison is skipped.
				continue;
			}
			//
			GroupInfoDto gInfo = gInfoMap.get(status.getGroup_id());
			boolean invalid = compareIfInvalid(v, status, gInfo);
			if(invalid) {
				//no matter role changes or not.
				status.setRole(v.getRole());
				saved.add(status);
			}
		}
		// New statuses are inserted and existing ones replaced in separate calls, and either list
		// may be empty.
		dataStore.saveGroupStatus(unsaved);
		//
		dataStore.replaceGroupStatus(saved);
	}


	/**
	 * Local info not exists or < received version.
	 * @param version
	 * @param status
	 * @param gInfo
	 * @return
	 */
	private boolean compareIfInvalid(ResGroupVersion version, GroupStatus status, GroupInfoDto gInfo) {
		// True when the cached info or the status is missing, when the server's info time is
		// newer, or when the role differs. Server time 200 against local 180 gives true. Equal
		// times and equal roles give false. syncGroupStatuses, its only caller here, always passes
		// a non-null status.
		boolean invalid = false;
		if(gInfo == null || status == null) {
			invalid = true;
			LogUtil.info(TAG9, "compareIfInvalid...gInfo:null");
		} else {
			LogUtil.info(TAG9, "compareIfInvalid...gver:"+version + 
					", gInfo:"+gInfo);
			invalid = (version.getLast_info_time() > gInfo.getLast_info_time() || 
					version.getRole() != status.getRole());
		}
		return invalid;
	}
	
}
