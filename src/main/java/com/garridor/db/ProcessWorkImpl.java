/*
 * Turns each UI request into an Android Message and posts it to a single ProcessHandler that runs
 * on its own looper thread, so the work runs off the caller's thread. The lazily created singleton
 * first builds the ImageRequestManager and a DbActionsImpl store. It then starts
 * ProcessHandlerThread, which creates the handler on that thread and hands it both helpers. Every
 * request method goes through buildMessage: the caller's UI Handler is registered in
 * XKApplication.appHandlerMap, and only the returned string goes in the Bundle. String pairs or a
 * Serializable request are added, and the message is queued with sendToTarget. Requests can only
 * be built after the handler thread has set handler.
 */
package com.garridor.db;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.UserProtocol.GetIdListReq;
import com.garridor.db.UserProtocol.GetUserListReq;
import com.garridor.db.UserProtocol.GetUserVListReq;
import com.garridor.db.UserProtocol.LogOutReq;
import com.garridor.db.UserProtocol.LoginByThirdReq;
import com.garridor.db.UserProtocol.PostUserOptReq;
import com.garridor.db.UserProtocol.PostVideoCommentReq;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.data.db.DbActionsImpl;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.UInfo;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.DeviceManager.DeviceRegReq;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.MsgManager.MsgOptReq;
import com.garridor.manager.UserInfoManager.UserManagerOptReq;
import com.garridor.manager.VideoInfoManager.VideoListOptReq;
import com.garridor.manager.VideoInfoManager.VideoOptNewReq;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.io.Serializable;

/**
 * Description: The request of all activity will helper by this center
 */
public class ProcessWorkImpl implements ProcessWork {
	/**
	 * Overwritten on every getInstance call, but imageRequestManager is built only once, from whichever
	 * context was here when the instance was first created.
	 */
	private static Context appContext ;
	/**
	 * Created on the first getInstance call and reused afterward; nothing here resets it.
	 */
	private static ProcessWorkImpl instance = null;
	static String TAG = "ProcessWorkImpl";
	
	/**
	 * Written by ProcessHandlerThread after Looper.prepare on that thread, so it stays null for a
	 * short time after the constructor returns; isRunning and buildMessage both depend on it.
	 */
	ProcessHandler handler;//大管家
	/**
	 * This and localStore are read by ProcessHandlerThread when it configures the handler, so the
	 * constructor assigns both before starting that thread.
	 */
	ImageRequestManager imageRequestManager ;//DataHelper数据存取助手
	LocalDataStore localStore;//DataHelper数据请求助手
	
	/**
	 * Order matters: initDataStore reads the static appContext that getInstance set just before,
	 * and both helpers must exist before the handler thread starts reading them.
	 */
	private ProcessWorkImpl() {
		LogUtil.info(TAG, "ProcessWorkImpl...init");
		initDataStore();
		localStore = new DbActionsImpl();
		startHandler();
	}
	
	/**
	 * Returns the shared instance, building it on first use; later calls only replace appContext
	 * and return the existing object.
	 */
	public static ProcessWorkImpl getInstance(Context context) {
		// Assigned before the null check, so on the first call the constructor's initDataStore
		// sees this call's context.
		appContext = context;
		if (null == instance) {
			LogUtil.info(TAG, "ProcessWorkImpl..getInstance...processW is null,so create it... ");
			instance = new ProcessWorkImpl();
		}
		return instance;
	}
	
	/**
	 * Sets the context and forces the singleton, and with it the handler thread, to be created up
	 * front instead of on the first request.
	 */
	public static void init(Context appContext) {
		ProcessWorkImpl.appContext = appContext;
		getInstance(appContext);
	}
	
	private void startHandler() {
		startHandlerThread();
		// init the handler 
	}
	
	private void startHandlerThread() {
		// At construction handler is still null, so this always starts the thread; once the thread
		// has set handler, the check stops a second one.
		if (null == handler) {
			new ProcessHandlerThread(this).start();
		}
	}
	
	@Override
	public boolean isRunning() {
		// Becomes true only after the handler thread has assigned handler; callers can check it
		// before issuing requests, since buildMessage calls handler.obtainMessage.
		return handler != null;
	}

	private void initDataStore() {
		// Uses appContext, which getInstance assigns before calling the constructor; a null
		// context passed to getInstance reaches this call as null.
		imageRequestManager = ImageRequestManager.getInstance(appContext);
	}

	@Override
	public ImageRequestManager getImageRequestManager() {
		return imageRequestManager;
	}
	
	@Override
	public LocalDataStore getLocalStore() {
		return localStore;
	}

	/**
	 * Because the message is obtained from handler, its target is the ProcessHandler, so
	 * sendToTarget queues it on the handler thread. The UI handler itself is not put in the
	 * Bundle: CommonUtils.putHandler registers origH in XKApplication.appHandlerMap, and the
	 * string it returns is stored under BUNDLE_KEY_UI_BUNDLE.
	 */
	protected Message buildMessage(Handler origH, int what, String desc) {
		LogUtil.info(TAG, "sendEmptyMsgReq...orignH:" + origH + ", waht:" + what + ",desc:" + desc);
		Message msg  = handler.obtainMessage();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString(AppConstants.BUNDLE_KEY_DESC, desc);
		data.putString(AppConstants.BUNDLE_KEY_UI_BUNDLE, CommonUtils.putHandler(XKApplication.appHandlerMap, origH));
		msg.setData(data);
		return msg;
	}
	
	/**
	 * Same as buildMessage with a fixed description, plus obj under SERIA_OBJ_KEY; the
	 * request-object methods below pass their reqType as what.
	 */
	protected Message buildDataMessage (Handler origH, int what, Serializable obj) {
		LogUtil.info(TAG, "[obtainDataMsgReq]...start.orignH:" + origH + ",what:" + what + ",data:" + obj);
		Message msg = buildMessage(origH, what, "serial Data msg.");
		msg.getData().putSerializable(AppConstants.SERIA_OBJ_KEY, obj);
		return msg;
	}
	
	/**
	 * Takes alternating keys and values; an odd count throws before any message is built. The loop
	 * advances i twice per pair: for ("a","1","b","2") it stores a=1 at i 0 and 1, then b=2 at i 2
	 * and 3. A pair keyed BUNDLE_KEY_DESC replaces the empty description buildMessage set.
	 */
	protected Message buildParamMessage(Handler origH, int what,String ...prarms) {
		LogUtil.info(TAG, "sendParamMsgReq...orignH:" + origH + ", waht:" + what + ", prarms" + prarms.toString());
		if (prarms.length%2!=0) {
			throw new RuntimeException("sendParamMsgReq pramas is not paired!!!!!");
		}
		Message msg = buildMessage(origH, what, "");
		Bundle data = msg.getData();
		for (int i = 0; i < prarms.length; i++) {
			String key = prarms[i];
			String value = prarms[++i];
			data.putString(key, value);
			// never write the password to the log
			String logValue = AppConstants.LOGIN_PWD_KEY.equals(key) ? "***" : value;
			LogUtil.info(TAG, "[obtainParamMsgReq]..." + key + ":" + logValue);
		}
		return msg;
	}
	
	/**
	 * Same pairing rule as the other overload; obj is put under dataKey after the strings, so it
	 * replaces any string pair that used the same key.
	 */
	protected Message buildParamMessage(Handler origH, int what, String dataKey, Serializable obj, String ...prarms) {
		LogUtil.info(TAG, "sendParamMsgReq...orignH:" + origH + ", waht:" + what + ", prarms" + prarms.toString());
		if (prarms.length%2!=0) {
			throw new RuntimeException("sendParamMsgReq pramas is not paired!!!!!");
		}
		Message msg = buildMessage(origH, what, "");
		Bundle data = msg.getData();
		for (int i = 0; i < prarms.length; i++) {
			String key = prarms[i];
			String value = prarms[++i];
			data.putString(key, value);
			LogUtil.info(TAG, "[obtainParamMsgReq]..." + key + ":" + value);
		}
		data.putSerializable(dataKey, obj);
		return msg;
	}
	

	/**
	 * Passes null to checkLoginState. When this is false, the guarded methods return without
	 * building a message, so nothing is queued for that request.
	 */
	private boolean isLoggedIn() {
		return XKApplication.getApp().checkLoginState(null);
	}
	// ====================================================================================
	// 主要请求定义如下
	// ====================================================================================
	@Override
	public void getFreshHotList(Handler uiHandler) {
		// Uses buildMessage directly because this request carries nothing beyond the description.
		Message msg = buildMessage(uiHandler, 101002, "click tabView hot btn to refresh data.");
		msg.sendToTarget();
	}
	
	@Override
	public void getPagedHotList(Handler uiHandler, long lastIndex) {
		// lastIndex travels as a decimal string under PAGED_LAST_INDEX_KEY, so 42 is stored as
		// "42"; these pairs put only strings in the Bundle.
		Message msg = buildParamMessage(uiHandler
				, 101003
				, AppConstants.BUNDLE_KEY_DESC, "click tabView hot btn to GET more data."
				, AppConstants.PAGED_LAST_INDEX_KEY, String.valueOf(lastIndex));
		msg.sendToTarget();
	}
	
	@Override
	public void requestVideoComments(Handler uiHandler, long lastVideoId, long id) {
		LogUtil.info(TAG, "getVideoComments...lastVideoCommId:"+lastVideoId);
		Message msg = buildParamMessage(uiHandler
				, 101004
				, AppConstants.BUNDLE_KEY_DESC, " get paged video comments....", AppConstants.PAGED_LAST_INDEX_KEY, String.valueOf(lastVideoId), AppConstants.VIDEO_ID_KEY, String.valueOf(id));
		msg.sendToTarget();
	}
	
	@Override
	public void submitVideo(Handler uiHandler, PublishVideoDto vInfo) {
		LogUtil.info(TAG, "[publishVideo]...start.vInfo:" + vInfo);
		// Uses the Serializable overload: vInfo goes under UPLOAD_VIDEO_INFO_KEY and the
		// description pair is the only string.
		Message msg = buildParamMessage(uiHandler
				, 102001
				, AppConstants.UPLOAD_VIDEO_INFO_KEY, vInfo, AppConstants.BUNDLE_KEY_DESC, " get paged video comments....");
		msg.sendToTarget();
		LogUtil.info(TAG, "[publishVideo]...end.");
	}

	@Override
	public void getSelfVideoList(Handler uiHandler, long target_id, long lastIndex) {
		LogUtil.info(TAG, "[getSelfVideoList]...start.userId:" + target_id + ", lastIndex:" +lastIndex);
		// Same keys as getLikeVideoList; only what and the description tell the two requests
		// apart.
		Message msg = buildParamMessage(uiHandler
				, 103001
				, AppConstants.BUNDLE_KEY_DESC, " get paged self...."
				, AppConstants.TARGET_USER_ID_KEY, String.valueOf(target_id)
				, AppConstants.PAGED_LAST_INDEX_KEY, String.valueOf(lastIndex));
		msg.sendToTarget();
		LogUtil.info(TAG, "[getSelfVideoList]...end.");
	}

	@Override
	public void getLikeVideoList(Handler uiHandler, long target_id, long lastIndex) {
		LogUtil.info(TAG, "[getLikeVideoList]...start.userId:" + target_id + ", lastIndex:" +lastIndex);
		Message msg = buildParamMessage(uiHandler
				, 103002
				, AppConstants.BUNDLE_KEY_DESC, " get paged like...."
				, AppConstants.TARGET_USER_ID_KEY, String.valueOf(target_id)
				, AppConstants.PAGED_LAST_INDEX_KEY, String.valueOf(lastIndex));
		msg.sendToTarget();
		LogUtil.info(TAG, "[getLikeVideoList]...end.");
	}
	
	@Override
	public void requestUserVideoList(Handler uiHandler,
			GetUserVListReq ulReq) {
		LogUtil.info(TAG, "[getUserVideoList]...start.req:" + ulReq);
		// what comes from the request object instead of a fixed code, so the request's reqType
		// becomes the message's what.
		Message msg = buildDataMessage(uiHandler
				, ulReq.reqType
				, ulReq);
		msg.sendToTarget();
		LogUtil.info(TAG, "[getUserVideoList]...end.");
	}

	
	@Override
	public void requestLogin(Handler uiHandler, String uName, String pwd) {
		LogUtil.info(TAG, "[loginByPhoneNum]...start.uName:" + uName);
		// The password is stored in the Bundle as given under LOGIN_PWD_KEY; only the log line
		// masks it, inside buildParamMessage.
		Message msg = buildParamMessage(uiHandler
				, 104002
				, AppConstants.BUNDLE_KEY_DESC, " get paged like...."
				, AppConstants.LOGIN_NAME_KEY, uName
				, AppConstants.LOGIN_PWD_KEY, pwd);
		msg.sendToTarget();
		LogUtil.info(TAG, "[loginByPhoneNum]...end.");
	}
	@Override
	public void requestLoginByThird(Handler uiHandler, LoginByThirdReq uiReq) {
		LogUtil.info(TAG, "[loginByThird]...start.req:" +uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
		LogUtil.info(TAG, "[loginByThird]...end.");
	}
	
	@Override
	public void requestVideoAction(Handler uiHandler, long video_id, int opt) {
		LogUtil.info(TAG, "[videoEggOpt]...start.video_id:" + video_id + ", opt:" +opt);
		// Only logged-in users send this; otherwise the call does nothing beyond logging the start
		// line.
		if (isLoggedIn()) {
			Message msg = buildParamMessage(uiHandler
					, 105001
					, AppConstants.BUNDLE_KEY_DESC, " videoEggOpt...."
					, AppConstants.VIDEO_ID_KEY, String.valueOf(video_id)
					, AppConstants.OPT_TYPE_KEY, String.valueOf(opt));
			msg.sendToTarget();
			LogUtil.info(TAG, "[videoEggOpt]...end.");
		}
	}
	
	@Override
	public void reportVideo(Handler uiHandler, long video_id, int report_t, String contxt) {
		LogUtil.info(TAG, "[videoReportOptt]...start.video_id:" + video_id + ", report_t:" + report_t + ",content:" + contxt);
		if (isLoggedIn()) {
			// contxt is stored as given, so a null content stays a null entry in the Bundle.
			Message msg = buildParamMessage(uiHandler
					, 105003
					, AppConstants.BUNDLE_KEY_DESC, " videoReportOptt...."
					, AppConstants.VIDEO_ID_KEY, String.valueOf(video_id)
					, AppConstants.REPORT_TYPE_KEY, String.valueOf(report_t)
					, AppConstants.CONTENT_STR_KEY, contxt);
			msg.sendToTarget();
			LogUtil.info(TAG, "[videoReportOptt]...end.");
		}
	}

	@Override
	public void requestVideoActionWithTexts(Handler uiHandler, long video_id,
			int opt, String uids, String content) {
		LogUtil.info(TAG, "[videoReportOptt]...start.video_id:" + video_id + ", u_opt_t:" + opt + ",uids:"+uids+",content:" + content);
		if (isLoggedIn()) {
			// String.valueOf turns a null uids or content into the text "null" instead of a null
			// entry.
			Message msg = buildParamMessage(uiHandler
					, 105005
					, AppConstants.BUNDLE_KEY_DESC, " videoReportOptt...."
					, AppConstants.VIDEO_ID_KEY, String.valueOf(video_id)
					, AppConstants.OPT_TYPE_KEY, String.valueOf(opt)
					, AppConstants.UID_LIST_KEY, String.valueOf(uids)
					, AppConstants.CONTENT_STR_KEY, String.valueOf(content));
			msg.sendToTarget();
			LogUtil.info(TAG, "[videoReportOptt]...end.");
		}
	}
	
	@Override
	public void updateUserProfile(Handler uiHandler, UInfo uInfo) {
		LogUtil.info(TAG, "[videoReportOptt]...start.uInfo:" + uInfo);
		// Each profile field becomes one string pair; sex is turned into text by concatenating "",
		// so 1 becomes "1". uInfo must not be null, since its fields are read here.
		Message msg = buildParamMessage(uiHandler
				, 106001
				, AppConstants.BUNDLE_KEY_DESC, " videoReportOptt...."
				, AppConstants.NICK_NAME_KEY, uInfo.nick_name
				, AppConstants.SEX_KEY, uInfo.sex+""
				, AppConstants.SIGN_KEY, uInfo.sgin
				, AppConstants.BIRTHDAY_KEY, uInfo.birthday
				, AppConstants.HEAD_URL_KEY, uInfo.head_url
				, AppConstants.PAGE_URL_KEY, uInfo.page_url);
		msg.sendToTarget();
		LogUtil.info(TAG, "[videoReportOptt]...end.");
	}
	
	@Override
	public void requestIfLiked(Handler uiHandler, long video_id) {
		LogUtil.info(TAG, "[ifMylike]...start.video_id:" +video_id);
		// Not login-guarded, unlike the video actions above, so it is sent whatever the login
		// state.
		Message msg = buildParamMessage(uiHandler
				, 105006
				, AppConstants.BUNDLE_KEY_DESC, " ifMylike...."
				, AppConstants.VIDEO_ID_KEY, String.valueOf(video_id));
		msg.sendToTarget();
		LogUtil.info(TAG, "[ifMylike]...end.");
	}

	@Override
	public void requestDeleteVideo(Handler uiHandler, long video_id) {
		LogUtil.info(TAG, "[videoDelOpt]...start.video_id:" + video_id);
		if (isLoggedIn()) {
			Message msg = buildParamMessage(uiHandler
					, 105004
					, AppConstants.BUNDLE_KEY_DESC, " videoDelOpt...."
					, AppConstants.VIDEO_ID_KEY, String.valueOf(video_id));
			msg.sendToTarget();
			LogUtil.info(TAG, "[videoDelOpt]...end.");
		}
	}
	@Override
	public void requestIfFollowed(Handler uiHandler, long user_id) {
		LogUtil.info(TAG, "[ifInMyFollow]...start.user_id:" + user_id);
		Message msg = buildParamMessage(uiHandler
				, 105007
				, AppConstants.BUNDLE_KEY_DESC, " ifInMyFollow...."
				, AppConstants.TARGET_USER_ID_KEY, String.valueOf(user_id));
		msg.sendToTarget();
		LogUtil.info(TAG, "[ifInMyFollow]...end.");
	}
	
	@Override
	public void getFreshFollowList(Handler uiHandler) {
		Message msg = buildMessage(uiHandler, 101005, "get fresh follow list..");
		msg.sendToTarget();
	}
	
	@Override
	public void getPagedFollowList(Handler uiHandler, long video_id) {
		Message msg = buildParamMessage(uiHandler
				, 101006
				, AppConstants.BUNDLE_KEY_DESC, "getFollowVideoPagedList ."
				, AppConstants.PAGED_LAST_INDEX_KEY, String.valueOf(video_id));
		msg.sendToTarget();
	}
	
	@Override
	public void getUserInfo(Handler uiHandler, long user_id) {
		LogUtil.info(TAG, "[getUserInfo]...start.user_id:" + user_id);
		// No description pair is passed, so BUNDLE_KEY_DESC keeps the empty string buildMessage
		// set.
		Message msg = buildParamMessage(uiHandler
				, 106002
				, AppConstants.TARGET_USER_ID_KEY, String.valueOf(user_id));
		msg.sendToTarget();
		LogUtil.info(TAG, "[getUserInfo]...end.");
	}

	@Override
	public void requestUserList(Handler uiHandler, GetUserListReq uiReq) {
		LogUtil.info(TAG, "getUserList...req:"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}
	
	@Override
	public void commitPlayCount(Handler uiHandler, long videoId) {
		LogUtil.info(TAG, "[commitPlayCnt]...start.videoId:" + videoId);
		Message msg = buildParamMessage(uiHandler
				, 105008
				, AppConstants.BUNDLE_KEY_DESC, "commit video play cnt"
				, AppConstants.VIDEO_ID_KEY, String.valueOf(videoId));
		msg.sendToTarget();
		LogUtil.info(TAG, "[commitPlayCnt]...start.videoId:" + videoId);
	}
	
	@Override
	public void getMsgList(Handler uiHandler, long lastId, long limit) {
		// lastId goes under LAST_MSG_ID_KEY and limit under PAGE_KEY, both as strings.
		Message msg = buildParamMessage(uiHandler
				, 108001
				, AppConstants.BUNDLE_KEY_DESC, "getMsgList"
				, AppConstants.LAST_MSG_ID_KEY, String.valueOf(lastId)
				, AppConstants.PAGE_KEY, String.valueOf(limit));
		msg.sendToTarget();
	}

	@Override
	public void getMsgNum(Handler uiHandler) {
		// Only the description pair, but built through buildParamMessage, so desc is "getMsgNum"
		// instead of empty.
		Message msg = buildParamMessage(uiHandler
				, 108002
				, AppConstants.BUNDLE_KEY_DESC, "getMsgNum");
		msg.sendToTarget();
	}
	 
	@Override
	public void requestVideoInfo(Handler uiHandler, long videoId) {
		// The video id goes under the literal key "check_video_id", not VIDEO_ID_KEY as the other
		// video requests use.
		Message msg = buildParamMessage(uiHandler
				, 105009
				, AppConstants.BUNDLE_KEY_DESC, "getVideoInfo"
				, "check_video_id", String.valueOf(videoId));
		msg.sendToTarget();
	}
	@Override
	public void requestUserOpt(Handler uiHandler, PostUserOptReq uiReq) {
		LogUtil.info(TAG, "[userOpt]...req:"+uiReq);
		// Like the other guarded request-object methods, nothing is queued when the user is not
		// logged in.
		if (isLoggedIn()) {
			Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
			msg.sendToTarget();
		}
	}

	@Override
	public void requestIdList(Handler uiHandler, GetIdListReq uiReq) {
		LogUtil.info(TAG, "getIds...req:"+uiReq);
		if (isLoggedIn()) {
			Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
			msg.sendToTarget();
		}
	}
	
	@Override
	public void postVideoComment(Handler uiHandler, PostVideoCommentReq uiReq) {
		LogUtil.info(TAG, "commentOpt...req:"+uiReq);
		if (isLoggedIn()) {
			Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
			msg.sendToTarget();
		}
	}

	@Override
	public void requestTailOpt(Handler uiHandler, TailOptReq uiReq) {
		LogUtil.info(TAG, "tailOpt...req:"+uiReq);
		if (isLoggedIn()) {
			Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
			msg.sendToTarget();
		}
	}

	@Override
	public void requestDeviceReg(Handler uiHandler, DeviceRegReq uiReq) {
		LogUtil.info(TAG, "deviceInfoOpt...req:"+uiReq);
		// Unlike the guarded methods above, this and the request-object methods below are sent
		// whatever the login state.
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestTailList(Handler uiHandler, long lastFloor, long video_id) {
		LogUtil.info(TAG, "getTailList...lastFloor:"+lastFloor);
		// lastFloor reuses PAGED_LAST_INDEX_KEY, the same key the list requests use for their
		// paging cursor.
		Message msg = buildParamMessage(uiHandler
				,101007
				,AppConstants.BUNDLE_KEY_DESC, " get paged video tail...."
				,AppConstants.PAGED_LAST_INDEX_KEY,String.valueOf(lastFloor)
				,AppConstants.VIDEO_ID_KEY, String.valueOf(video_id));
		msg.sendToTarget();
	}
	
	@Override
	public void requestChatList(Handler uiHandler, ChatMsgOptReq uiReq) {
		LogUtil.info(TAG, "chatMsgOpt...req:"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestMsgOpt(Handler uiHandler, MsgOptReq uiReq) {
		LogUtil.info(TAG, "msgOpt...req:"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestLogOut(Handler uiHandler, LogOutReq uiReq) {
		LogUtil.info(TAG, "logOut...req"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestGroupOpt(Handler uiHandler, GroupOptReq uiReq) {
		LogUtil.info(TAG, "groupOpt...req"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestVideoOptNew(Handler uiHandler, VideoOptNewReq uiReq) {
		LogUtil.info(TAG, "videoOptNew...req"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestUserManagerOpt(Handler uiHandler, UserManagerOptReq uiReq) {
		LogUtil.info(TAG, "userManagerOpt...req"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestVideoListOpt(Handler uiHandler, VideoListOptReq uiReq) {
		LogUtil.info(TAG, "videoManagerOpt...req:"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

	@Override
	public void requestCommonOpt(Handler uiHandler, BaseReq uiReq) {
		LogUtil.info(TAG, "commonOpt...req:"+uiReq);
		Message msg = buildDataMessage(uiHandler, uiReq.reqType, uiReq);
		msg.sendToTarget();
	}

}
