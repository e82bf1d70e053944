/*
 * Declares the app's core work interface: access to a LocalDataStore, a running check, an
 * ImageRequestManager, and request methods that each take an android Handler for the results.
 * VideoInfoManager shows the calling pattern. The caller builds a request, often a
 * UserProtocol.BaseReq subclass with reqType and resType set, and passes its own Handler. It then
 * reads the reply in handleMessage by branching on msg.what. Many default methods add second names
 * for the abstract ones and forward their arguments unchanged. An implementer overrides only the
 * abstract targets, and every alias follows them.
 */
package com.garridor.db;

import android.os.Handler;

import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.UInfo;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.DeviceManager;
import com.garridor.manager.GroupManager;
import com.garridor.manager.MsgManager;
import com.garridor.manager.UserInfoManager;
import com.garridor.manager.VideoInfoManager;

/**
 * 核心工作接口
 * 
 */
public interface ProcessWork {

    /**
     * Returns the store that VideoInfoManager queries with queryVideo before it notifies
     * listeners; getDataStore and getLocalDataStore below return this same call.
     */
    public LocalDataStore getLocalStore();
    
    /**
     * Backing check for isReady, which returns this value unchanged.
     */
    public boolean isRunning();
    
    public ImageRequestManager getImageRequestManager();
    
    /**
     * 请求发布视频
     * 
     * @param videoHandler 视频处理器
     * @param publishDto 视频信息
     */
    public void submitVideo(Handler videoHandler, PublishVideoDto publishDto);
    
    /**
     * 请求最新热门列表
     * 
     * @param handler
     */
    public void getFreshHotList(Handler handler);
    
    /**
     * 请求最新关注列表
     * 
     * @param handler
     */
    public void getFreshFollowList(Handler handler);

    /**
     * 请求消息数
     * 
     * @param handler
     */
    public void getMsgNum(Handler handler);

    /***
     * 登陆
     * 
     * @param homeHandler
     * @param phoneNum
     * @param pwd
     */
    public void requestLogin(Handler homeHandler, String phoneNum,String pwd);

    /***
     * 更新用户资料
     * 
     * @param handler
     * @param xinfo
     */
    public void updateUserProfile(Handler handler, final UInfo xinfo);
    

    /**
     * Takes only an id, with no request object; VideoInfoManager.requestVideoInfo calls it with
     * its shared handler.
     */
    public void requestVideoInfo(Handler handler, long videoId);

    /**
     * VideoInfoManager passes action 1 from likeVideo and action 2 from cancelLikeVideo.
     */
    public void requestVideoAction(final Handler handler, long videoId,
            int action);

    /**
     * VideoInfoManager.requestVideoOpt forwards its actionType and content here as action and
     * text.
     */
    public void reportVideo(final Handler handler,
            long videoId, int action, String text);
    
    public void requestVideoActionWithTexts(final Handler handler,
            long videoId, int action, String text, String params);
    
    public void getPagedHotList(Handler handler, long userId);

    public void requestDeleteVideo(final Handler handler, long videoId);
    
    /**
     * VideoInfoManager calls this and requestIfFollowed only when CurrentUserStore reports a
     * non-zero user id, so a session with id 0 sends neither.
     */
    public void requestIfLiked(Handler handler, long userId);
    
    public void requestIfFollowed(Handler handler, long userId);
    
    public void getUserInfo(final Handler handler, long videoId);
    
    public void getSelfVideoList(final Handler handler, long gId, long vId);
    
    public void getLikeVideoList(Handler handler, long gStatus, long gId);
    
    public void commitPlayCount(Handler handler, long authorID);
    
    public void getPagedFollowList(final Handler handler, long vId);
    
    public void requestVideoComments(Handler handler, long gId, long vId);

	public void getMsgList(Handler handler, long gId, long vId);

	public void requestTailList(Handler handler, long gId, long vId);

	public void requestDeviceReg(Handler handler, DeviceManager.DeviceRegReq deviceRegReq);

	public void requestMsgOpt(Handler handler, MsgManager.MsgOptReq msgOptReq);

	/**
	 * Hands the GetUserVListReq to requestUserVideoList unchanged; overriding that target changes
	 * both names at once.
	 */
	public default void requestGroupInfo(Handler handler, UserProtocol.GetUserVListReq getUserVListReq) {
		requestUserVideoList(handler, getUserVListReq);
	}

	public void requestVideoOptNew(Handler handler, VideoInfoManager.VideoOptNewReq videoOptNewReq);

	public void requestChatList(Handler handler, ChatMsgManager.ChatMsgOptReq chatMsgOptReq);

	public void requestUserManagerOpt(Handler handler, UserInfoManager.UserManagerOptReq userManagerOptReq);

	/**
	 * VideoInfoManager.requestVideoList goes through this alias. The VideoListOptReq, callback
	 * included, reaches requestVideoListOpt unchanged, and the manager's handler routes the 220001
	 * reply back to that callback.
	 */
	public default void requestVideoList(Handler handler, VideoInfoManager.VideoListOptReq videoListOptReq) {
		requestVideoListOpt(handler, videoListOptReq);
	}

	/**
	 * Has no alias; callers reach it only under this name.
	 */
	public void requestGroupOpt(Handler handler, GroupManager.GroupOptReq groupOptReq);

	/**
	 * Forwards the GetUserListReq to requestUserList; the name selects no other request type.
	 */
	public default void requestVideoRank(Handler handler, UserProtocol.GetUserListReq getUserListReq) {
		requestUserList(handler, getUserListReq);
	}

	public void postVideoComment(Handler handler, UserProtocol.PostVideoCommentReq postVideoCommentReq);

	/**
	 * Forwards the GetIdListReq to requestIdList with no check of its own.
	 */
	public default void requestVideoComment(Handler handler, UserProtocol.GetIdListReq getIdListReq) {
		requestIdList(handler, getIdListReq);
	}

	/**
	 * VideoInfoManager sends follow and unfollow through this alias with a PostUserOptReq whose
	 * resType is 205002 and optType 101 or 102; the request lands in requestUserOpt.
	 */
	public default void requestVideoOpt(Handler handler, UserProtocol.PostUserOptReq postUserOptReq) {
		requestUserOpt(handler, postUserOptReq);
	}

	/**
	 * Forwards the LoginByThirdReq to requestLoginByThird unchanged.
	 */
	public default void requestVideoShare(Handler handler, UserProtocol.LoginByThirdReq loginByThirdReq) {
		requestLoginByThird(handler, loginByThirdReq);
	}

	/**
	 * Forwards any BaseReq to requestCommonOpt, the same target as the eight BaseReq aliases
	 * further down.
	 */
	public default void requestVideoDelete(Handler handler, UserProtocol.BaseReq baseReq) {
		requestCommonOpt(handler, baseReq);
	}

	/**
	 * Also the target of the sendRequest overload that takes a TailOptReq.
	 */
	public void requestTailOpt(Handler handler, UserProtocol.TailOptReq tailOptReq);

	/**
	 * Forwards the LogOutReq to requestLogOut.
	 */
	public default void requestPublish(Handler handler, UserProtocol.LogOutReq logOutReq) {
		requestLogOut(handler, logOutReq);
	}

	// The methods below are the names ProcessWorkImpl and the callers use for the same calls
	// (matched by message code).
	public void requestUserVideoList(Handler handler, UserProtocol.GetUserVListReq req);

	/**
	 * Target of requestVideoShare.
	 */
	public void requestLoginByThird(Handler handler, UserProtocol.LoginByThirdReq req);

	public void requestUserList(Handler handler, UserProtocol.GetUserListReq req);

	/**
	 * Target of requestVideoOpt and of the PostUserOptReq overloads of postRequest, sendRequest
	 * and addWork.
	 */
	public void requestUserOpt(Handler handler, UserProtocol.PostUserOptReq req);

	public void requestIdList(Handler handler, UserProtocol.GetIdListReq req);

	public void requestLogOut(Handler handler, UserProtocol.LogOutReq req);

	/**
	 * Target of requestVideoList; the default alias adds nothing before this call.
	 */
	public void requestVideoListOpt(Handler handler, VideoInfoManager.VideoListOptReq req);

	/**
	 * Target of requestVideoDelete and of all eight BaseReq aliases below.
	 */
	public void requestCommonOpt(Handler handler, UserProtocol.BaseReq req);

	// The requests ProcessWorkImpl sends only for a logged-in user keep that gate under these names.
	default void postRequest(Handler h, UserProtocol.PostUserOptReq req) { requestUserOpt(h, req); }

	/**
	 * Forwards to requestIdList with no check of its own.
	 */
	default void postRequest(Handler h, UserProtocol.GetIdListReq req) { requestIdList(h, req); }

	/**
	 * Shares its target, requestUserOpt, with postRequest and addWork for a PostUserOptReq.
	 */
	default void sendRequest(Handler h, UserProtocol.PostUserOptReq req) { requestUserOpt(h, req); }

	/**
	 * Forwards a TailOptReq to requestTailOpt.
	 */
	default void sendRequest(Handler h, UserProtocol.TailOptReq req) { requestTailOpt(h, req); }

	default void addWork(Handler h, UserProtocol.PostUserOptReq req) { requestUserOpt(h, req); }

	/**
	 * Java picks among the postRequest and sendRequest overloads by the static type of req. A
	 * request declared as BaseReq therefore goes to requestCommonOpt, whatever its runtime class.
	 */
	default void postRequest(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void sendRequest(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void addWork(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void addTask(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void addRequest(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void submit(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void work(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	default void process(Handler h, UserProtocol.BaseReq req) { requestCommonOpt(h, req); }

	/** 102001 */
	default void a(Handler h, PublishVideoDto dto) { submitVideo(h, dto); }

	/** 106001 */
	default void saveUinfo(Handler h, UInfo info) { updateUserProfile(h, info); }

	/**
	 * Both this and saveUinfo forward to updateUserProfile unchanged.
	 */
	default void saveUserInfo(Handler h, UInfo info) { updateUserProfile(h, info); }

	/**
	 * Alias of isRunning.
	 */
	default boolean isReady() { return isRunning(); }

	/**
	 * getDataStore and getLocalDataStore both return getLocalStore().
	 */
	default LocalDataStore getDataStore() { return getLocalStore(); }

	default LocalDataStore getLocalDataStore() { return getLocalStore(); }


    
}
