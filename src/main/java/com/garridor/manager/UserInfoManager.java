/*
 * Singleton that drives login and logout: it saves the token, id and info in CurrentUserStore,
 * then requests the hot video list, whose callback selects the per-user database, stores the list
 * and, for a logged-in user, asks for the user's own and liked videos. Requests go through the
 * process worker with one shared Handler, whose handleMessage branches on the message code; option
 * replies reach the caller through the callback stored on the request.
 */
package com.garridor.manager;

import android.os.Handler;
import android.os.Message;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.sina.UserInfoDto;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoManager {
    private static final String LOG_TAG = "UserInfoManager";

    /**
     * Taken from the process worker in the constructor; HotListLogTask reaches it through its
     * callback to remove and save videos.
     */
    LocalDataStore netManager = null;

    /**
     * Filled by a 209002 reply of type 1 and read by the 207003 branch to skip users already
     * listed; null until that reply arrives.
     */
    List<Long> followIds = null;

    /**
     * Volatile so a thread that sees a non-null instance also sees its constructed fields.
     */
    private static volatile UserInfoManager instance = null;

    /**
     * Double-checked: the unlocked null test skips the lock once the instance exists, and
     * createInstance tests again under the lock so two racing callers still build only one.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so replies and
     * callbacks run on whichever thread first calls getInstance.
     */
    private UserInfoManager() {
        netManager = XKApplication.getApp().getProcessWork().getDataStore();
        handler = new UserManagerHandler();
    }

    private boolean isFeatureDisabled() {
        return true;
    }

    /**
     * Joins the ids with '|' into one uids string, e.g. [5, 7, 9] gives "5|7|9" since only the
     * first id goes in without a separator, and posts it with option 103.
     */
    public void requestUsersByIds(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (Long id : ids) {
            if( isFirst )
            {
                sb.append( id );
                isFirst = false;
            }
            else
            {
                sb.append( "|" ).append( id );
            }
        }
        UserProtocol.PostUserOptReq net = new UserProtocol.PostUserOptReq();
        net.reqType = 105002;
        net.resType = 205002;
        net.setUids(sb.toString());
        net.setOptType(103);
        XKApplication.getApp().getProcessWork().postRequest(handler, net);
    }

    /**
     * Posts a caller-built option request; its reply returns to the handler under 219001 and goes
     * to the request's callback.
     */
    public void sendRequest(UserManagerOptReq req) {
        XKApplication.getApp().getProcessWork().postRequest(handler, req);
    }

    /**
     * Receives each reply posted with this manager's handler; every branch casts msg.obj to the
     * response type matching msg.what and reads the original request from it.
     */
    class UserManagerHandler extends Handler
    {

        String handlerName = "";

        public UserManagerHandler()
        {
            // The timestamp makes the name returned by toString differ between handlers created in
            // different milliseconds.
            handlerName = "UserInfoManager_handler" + System.currentTimeMillis();
        }

        @Override
        public String toString()
        {
            return handlerName;
        }

        @Override
        public void handleMessage( Message msg )
        {
            super.handleMessage( msg );
            if (msg.what == 219001) {
                UserManagerOptRes res = (UserManagerOptRes) msg.obj;
                UserManagerOptReq req = (UserManagerOptReq) res.orignReq;
                int opt = req.getOptType();
                dispatchCallback(res);
            }
            else if( msg.what == 209002 )
            {
                UserProtocol.GetIdListRes res = (UserProtocol.GetIdListRes) msg.obj;
                UserProtocol.GetIdListReq req = (UserProtocol.GetIdListReq) res.orignReq;
                // Only type 1 replies update followIds; other id-list types are ignored.
                if( req.getType() == 1 )
                {
                    LogUtil.info( LOG_TAG, "on get follow ids" );
                    followIds = res.getIds();
                    // request for top list.
                    if( !isFeatureDisabled() )
                    {
                        requestTopList();
                    }
                }
            }
            else if( msg.what == 207003 )
            {
                UserProtocol.GetUserListRes res = (UserProtocol.GetUserListRes) msg.obj;
                UserProtocol.GetUserListReq req = (UserProtocol.GetUserListReq) res.orignReq;
                LogUtil.info( LOG_TAG, "on get user top list..." );
                if( req.getOptType() == 102 )
                {
                    LogUtil.info( LOG_TAG, "on get user top list..." );
                    List<BaseUserInfoDto> infoList = res.getUserList();
                    // filter out already followed.
                    List<BaseUserInfoDto> filtered = new ArrayList<BaseUserInfoDto>();
                    // Without both lists there is nothing to filter, so the reply is dropped.
                    if (infoList == null || followIds == null) {
                        return;
                    }
                    // Keeps, in reply order, at most three users whose uid is not in followIds,
                    // e.g. uids [1, 2, 3, 4, 5] with followIds [2] give [1, 3, 4].
                    for( BaseUserInfoDto uinfo : infoList )
                    {
                        if( followIds.contains( uinfo.getUid() ) )
                        {
                            continue;
                        }
                        filtered.add( uinfo );
                        if( filtered.size() >= 3 )
                        {
                            break;
                        }
                    }
                    if( !isFeatureDisabled() )
                    {
                        // request send message.
                        ChatMsgManager.ChatMsgOptReq cmReq = new ChatMsgManager.ChatMsgOptReq();
                        cmReq.setOptType(601);
                        cmReq.setUserInfoList( filtered );
                        XKApplication.getApp().getProcessWork().postRequest( handler, cmReq );
                        // request for detail.
                        List<Long> idList = new ArrayList<Long>();
                        for( BaseUserInfoDto dto : filtered )
                        {
                            idList.add( dto.getUid() );
                        }
                        requestUsersByIds( idList );
                    }
                }
            }
        }
    }

    /**
     * This null initializer runs before the constructor body, so the handler the constructor
     * creates is the value kept.
     */
    UserManagerHandler handler = null;

    /**
     * Asks for the user list with option 102; the 207003 branch acts on the reply only for that
     * option.
     */
    private void requestTopList() {
        UserProtocol.GetUserListReq req = new UserProtocol.GetUserListReq();
        req.reqType = 107003;
        req.resType = 207003;
        req.setOptType(102);
        XKApplication.getApp().getProcessWork().postRequest(handler, req);
    }

    /**
     * The callback comes from the original request, so a request sent without setCallback, or a
     * reply without its request, is dropped silently.
     */
    private void dispatchCallback(UserManagerOptRes res) {
        UserManagerOptReq req = (UserManagerOptReq) res.orignReq;
        if(req == null || req.callback == null)
        {
            return;
        }
        req.callback.onOptResult(res);
    }

    /**
     * Option request whose fixed reqType and resType match the handler's 219001 branch; callers
     * fill the fields they need and set a callback.
     */
    public static class UserManagerOptReq extends UserProtocol.BaseReq {
        public UserManagerOptReq() {
            reqType = 119001;
            resType = 219001;
        }

        public static final int OPT_TYPE_SYNC = 101;

        public static final int OPT_TYPE_SWITCH = 102;

        private String sinaToken;

        private String sinaUid;

        /**
         * Stays -1 until setOptType is called.
         */
        private int    optType  = -1;

        /**
         * Called by dispatchCallback with the reply; when null the reply is ignored.
         */
        private UserManagerCallback callback;

        private String verifyCode;

        private String screenName;
        private String avatarUrl;

        private String sinaSecret;

        private String password;

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public String getScreenName() {
            return screenName;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatar_url) {
            this.avatarUrl = avatar_url;
        }

        public String getSinaSecret() {
            return sinaSecret;
        }

        public void setSinaSecret(String sinaSecret) {
            this.sinaSecret = sinaSecret;
        }

        public int getOptType() {
            return optType;
        }

        public void setOptType(int optType) {
            this.optType = optType;
        }

        public void setCallback(UserManagerCallback cb) {
            callback = cb;
        }

        public String getSinaToken() {
            return sinaToken;
        }

        public void setSinaToken(String token) {
            this.sinaToken = token;
        }

        public String getSinaUid() {
            return sinaUid;
        }

        public void setSinaUid(String uid) {
            sinaUid = uid;
        }

        public void setPassword(String pwd) {
            this.password = pwd;
        }

        public String getPassword() {
            return password;
        }

        public String toString() {
            return "UserManagerOptReq [optType=" + optType + ", cb=" + callback + ", sina_token=" + sinaToken + ", sina_uid=" + sinaUid + ", pwd=" + password
                + ", toString()=" + super.toString() + "]";
        }

    }

    /**
     * Reply to UserManagerOptReq carrying user info; the original request, and with it the
     * callback, comes from the inherited orignReq field.
     */
    public static class UserManagerOptRes extends UserProtocol.BaseRes {

        private UserInfoDto sinaUinfo;

        private BaseUserInfoDto uInfo;

        public UserInfoDto getSinaUserInfo() {
            return sinaUinfo;
        }

        public void setSinaUserInfo(UserInfoDto suinfo) {
            this.sinaUinfo = suinfo;
        }

        public BaseUserInfoDto getUserInfo() {
            return uInfo;
        }

        public void setUserInfo(BaseUserInfoDto uinfo) {
            this.uInfo = uinfo;
        }

        public String toString() {
            return "UserManagerOptRes [uInfo=" + uInfo + ", sinaUinfo=" + sinaUinfo + ", toString()=" + super.toString() + "]";
        }
    }

    /**
     * Invoked from handleMessage, so it runs on the handler's looper thread.
     */
    public interface UserManagerCallback {
        void onOptResult(UserManagerOptRes res);
    }

    /**
     * Info is saved before listeners are told, so they read the new user.
     */
    private void storeUserInfo(BaseUserInfoDto uinfo) {
        saveLoginInfo(uinfo);
        EventBroadcaster.getInstance().notifyUserInfoChange();
    }

    /**
     * The store must hold the user before initVideoAndUserList, which reads the id from it.
     */
    public void handleLogin(BaseUserInfoDto uinfo) {
        storeUserInfo(uinfo);
        initVideoAndUserList();
    }

    /**
     * Takes no id but reads it from CurrentUserStore, so callers must save the user first;
     * HotListCallback calls it only for a nonzero id.
     */
    final void initVideoAndUserList() {
        LogUtil.info(LOG_TAG, "[initVideoAndUserList]...start.");
        long uid = CurrentUserStore.getInstance().getCurrUserId();
        XKApplication.getApp().getProcessWork().getSelfVideoList(handler, uid, 0);
        XKApplication.getApp().getProcessWork().getLikeVideoList(handler, uid, 0);
        EventBroadcaster.getInstance().notifyLogin();

        GetIdListReqHolder.ignore();
    }

    private void saveLoginInfo(BaseUserInfoDto user) {
        LogUtil.info(LOG_TAG, "[storeLoginRes]...start.");
        CurrentUserStore.getInstance().setCurrUinfo( user );
        saveAuth(user.getAccess_token(), user.getUid());
        LogUtil.info(LOG_TAG, "[storeLoginRes]...end.");
    }

    private void saveAuth(String token, long uid) {
        CurrentUserStore user = CurrentUserStore.getInstance();
        user.setAccessToken(token);
        user.setCurrUserId( uid );
    }

    /**
     * One callback serves both the login and logout hot-list requests; the field initializer runs
     * before the constructor body, passing this as owner.
     */
    VideoInfoManager.VideoListCallback hotListCallback = new HotListCallback( this );

    /**
     * Stores auth and info, then requests the hot list; login finishes in HotListCallback, which,
     * seeing the new nonzero id, passes it on for the database and loads the user's lists.
     */
    public void onLoginSuccess(BaseUserInfoDto uinfo) {
        /**
         * save user info.
         */
        LogUtil.info(LOG_TAG, "onloginSuc...uinfo:" + uinfo);
        // The token goes in before the user id, so a poll that reads the new id never sends it with
        // the old token, whose 102 would log the new user out again.
        saveAuth(uinfo.getAccess_token(), uinfo.getUid());
        CurrentUserStore.getInstance().setCurrUinfo( uinfo );
        /**
         * try to request hot list.
         */
        VideoInfoManager.VideoListOptReq hReq = new VideoInfoManager.VideoListOptReq();
        hReq.videoLastId = 0;
        hReq.setOptType( 101 );
        hReq.setCallback(hotListCallback);
        VideoInfoManager.getInstance().requestVideoList( hReq );
    }

    /**
     * Clears the stored user, then makes the same hot-list request; its callback uses whatever id
     * the store then holds and loads user lists only if that id is nonzero.
     */
    public void onLogout() {
        LogUtil.info(LOG_TAG, "onLogOut....");
        CurrentUserStore.getInstance().clearAllUserSetting();
        /**
         * Logout成功后，同时查询热榜，改变Local路径。
         */
        VideoInfoManager.VideoListOptReq req = new VideoInfoManager.VideoListOptReq();
        req.videoLastId = 0;
        req.setOptType(101);
        req.setCallback(hotListCallback);
        VideoInfoManager.getInstance().requestVideoList(req);
    }
}
