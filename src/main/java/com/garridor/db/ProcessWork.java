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
     * VideoInfoManager asks for the store on every refresh instead of keeping its own reference.
     */
    public LocalDataStore getLocalStore();
    
    public boolean isRunning();
    
    public ImageRequestManager getDbHelper();
    
    /**
     * 请求发布视频
     * 
     * @param videoHandler 视频处理器
     * @param publishDto 视频信息
     */
    public void submitVideo(Handler videoHandler, PublishVideoDto publishDto);
    
    /**
     * 绑定handler
     * 
     * @param handler
     */
    public void attach(Handler handler);
    
    /**
     * 取消绑定
     * 
     * @param handler
     */
    public void detach(Handler handler);

    /**
     * 请求刷新
     * 
     * @param handler
     */
    public void requestRefresh(Handler handler);

    /***
     * 登陆
     * 
     * @param homeHandler
     * @param token
     * @param email
     */
    public void requestLogin(Handler homeHandler, String token,String email);

    /***
     * 更新用户资料
     * 
     * @param handler
     * @param xinfo
     */
    public void updateUserProfile(Handler handler, final UInfo xinfo);
    

    /**
     * Results are delivered to the given handler. VideoInfoManager tells them apart only by the
     * message code.
     */
    public void requestVideoInfo(Handler handler, long videoId);

    /**
     * A final modifier on an interface parameter has no effect on implementations.
     */
    public void requestVideoAction(final Handler handler, long videoId,
            int action);

    public void requestVideoActionWithText(final Handler handler,
            long videoId, int action, String text);
    
    public void requestVideoActionWithTexts(final Handler handler,
            long videoId, int action, String text, String params);
    
    public void requestUserInfo(Handler handler, long userId);

    public void requestVideoStatus(final Handler handler, long videoId);
    
    public void requestFollow(Handler handler, long userId);
    
    public void requestUnfollow(Handler handler, long userId);
    
    public void requestRemoveVideo(final Handler handler, long videoId);
    
    public void requestGroupAction(final Handler handler, long gId, long vId);
    
    public void requestGroupStatus(Handler handler, long gStatus, long gId);
    
    public void requestAuthorInfo(Handler handler, long authorID);
    
    public void requestCancel(final Handler handler, long vId);
    
    public void requestGroupVideo(Handler handler, long gId, long vId);

	public void requestGroupFollow(Handler handler, long gId, long vId);

	public void requestGroupUnfollow(Handler handler, long gId, long vId);

	public void requestDeviceReg(Handler handler, DeviceManager.DeviceRegReq deviceRegReq);

	public void requestMsgOpt(Handler handler, MsgManager.MsgOptReq msgOptReq);

	public void requestGroupInfo(Handler handler, UserProtocol.GetUserVListReq getUserVListReq);

	/**
	 * VideoOptNewReq sets resType 218001 in its constructor, the same code VideoInfoManager's
	 * handler matches for this result.
	 */
	public void requestVideoOptNew(Handler handler, VideoInfoManager.VideoOptNewReq videoOptNewReq);

	public void requestChatList(Handler handler, ChatMsgManager.ChatMsgOptReq chatMsgOptReq);

	public void requestUserManagerOpt(Handler handler, UserInfoManager.UserManagerOptReq userManagerOptReq);

	/**
	 * VideoListOptReq sets resType 220001, the code under which VideoInfoManager hands the loaded
	 * list to the request's callback.
	 */
	public void requestVideoList(Handler handler, VideoInfoManager.VideoListOptReq videoListOptReq);

	public void requestGroupOpt(Handler handler, GroupManager.GroupOptReq groupOptReq);

	public void requestVideoRank(Handler handler, UserProtocol.GetUserListReq getUserListReq);

	public void requestVideoReport(Handler handler, UserProtocol.PostVideoCommentReq postVideoCommentReq);

	public void requestVideoComment(Handler handler, UserProtocol.GetIdListReq getIdListReq);

	/**
	 * The PostUserOptReq built by VideoInfoManager sets resType 205002, matching the handler
	 * branch that reads its optType back from orignReq.
	 */
	public void requestVideoOpt(Handler handler, UserProtocol.PostUserOptReq postUserOptReq);

	public void requestVideoShare(Handler handler, UserProtocol.LoginByThirdReq loginByThirdReq);

	public void requestVideoDelete(Handler handler, UserProtocol.BaseReq baseReq);

	public void requestVideoEdit(Handler handler, UserProtocol.SearchUserReq searchUserReq);

	public void requestPublish(Handler handler, UserProtocol.LogOutReq logOutReq);
    
}
