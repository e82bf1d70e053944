/*
 * Routes background requests to network actions and sends their results back to UI handlers. A
 * sender posts a Message whose what is a request code, and whose Bundle carries either plain
 * string arguments or a serialized UserProtocol.BaseReq, along with the name of a UI handler
 * registered in XKApplication.appHandlerMap. handleMessage picks the action class for the code and
 * builds it with the shared image manager, the local store and a fresh map of common request
 * parameters, then tells it which handler and reply code to answer with. The singleton reads the
 * device id and app version once at construction and caches the channel id on first use.
 * setImageRequestManager and setLocalStore must be called before requests arrive, because every
 * action receives whatever those fields hold at that moment.
 */
package com.garridor.db;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.manager.DeviceManager;
import com.garridor.video.request.ChatMsgOpt;
import com.garridor.video.request.DeviceInfoLoader;
import com.garridor.video.request.FeedRequest;
import com.garridor.video.request.GroupOptAction;
import com.garridor.video.request.HotListAction;
import com.garridor.video.request.IdListAction;
import com.garridor.video.request.LoginAction;
import com.garridor.video.request.MessageListRequest;
import com.garridor.video.request.TailOptAction;
import com.garridor.video.request.UserInfoPresenter;
import com.garridor.video.request.UserListPresenter;
import com.garridor.video.request.VideoInfoRequest;
import com.garridor.video.request.VideoOptPresenter;
import com.garridor.video.request.VideoRequest;
import com.garridor.video.request.VideoUploadTask;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.UInfo;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses Handler's no-argument constructor, so the handler is bound to the Looper of the thread that
 * first loads this class and creates INSTANCE. That thread must already have a Looper or
 * construction throws, and all requests then run one at a time, in arrival order, on that thread.
 */
public class ProcessHandler extends Handler {

    static String TAG = "ProcessHandler";

    /**
     * Created eagerly during class initialization, so the constructor's reads from DeviceInfoStore
     * and XKApplication.getApp() happen the first time ProcessHandler is referenced; both must be
     * ready by then.
     */
    static ProcessHandler INSTANCE = new ProcessHandler();

    // 存储的相关参数
    private String channelId = "0";
    /**
     * Handed to every action built in handleMessage; it stays null until setImageRequestManager is
     * called.
     */
    ImageRequestManager imageRequestManager;

    /**
     * Handed to every action alongside imageRequestManager; it stays null until setLocalStore is
     * called.
     */
    LocalDataStore localStore;
    /**
     * Read once in the constructor and reused unchanged as the d_id value of every request.
     */
    private String deviceId = null;
    /**
     * Read once through readAppVersion and sent as c_ver with every request.
     */
    private String appVersion = null;

    private ProcessHandler() {
        deviceId = DeviceInfoStore.getInstance().getLanucheId();
        appVersion = readAppVersion();
    }

    public static ProcessHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Only actions built after this call see the new manager; an action already constructed keeps
     * the value it was given.
     */
    public void setImageRequestManager(ImageRequestManager imageRequestManager) {
        this.imageRequestManager = imageRequestManager;
    }

    public void setLocalStore(LocalDataStore localStore) {
        this.localStore = localStore;
    }

    /**
     * Returns the object stored under SERIA_OBJ_KEY, or null when the sender supplied only Bundle
     * strings; the cast throws ClassCastException if some other Serializable sits under that key.
     */
    private UserProtocol.BaseReq getRequest(Message msg) {
        UserProtocol.BaseReq seriaReq = (UserProtocol.BaseReq) msg.getData().getSerializable(
                AppConstants.SERIA_OBJ_KEY);
        return seriaReq;
    }

    /**
     * Most string-argument requests reply with the request code plus 100000, so 101002 answers
     * with 201002 and 106001 with 206001. Requests carrying a serialized BaseReq instead reply
     * with that request's own resType, and 101001 answers with 200001.
     */
    @Override
    public void handleMessage(Message msg) {
        // Handler's own handleMessage is empty, so this call does not affect routing.
        super.handleMessage(msg);
        Bundle data = msg.getData();
        UserProtocol.BaseReq seriaReq = getRequest(msg);
        // The reply target is looked up by name rather than carried in the Message, so the UI side
        // has to register its handler in appHandlerMap under that name before sending.
        Handler resHandler = CommonUtils.getHandler(XKApplication.appHandlerMap,
                data.getString(AppConstants.BUNDLE_KEY_UI_BUNDLE));
        // Used only to make the start and end log lines identifiable.
        String msg_what = (String) data.get(AppConstants.BUNDLE_KEY_DESC);

        String info = "mag.what:" + msg.what + ", msg_what:" + msg_what;
        LogUtil.info(TAG, "[handleMessage]...start." + info);

        switch (msg.what) {
            case 101002 :
                LogUtil.info(TAG, "[handleMessage]...get hot fresh...");
                // Each case builds a fresh action with freshly built common parameters, so a login
                // or network change between two requests is picked up by the next one.
                new HotListAction(imageRequestManager, localStore, buildCommonParams())
                        .getFreshHotList(resHandler, 201002);
                break;
            case 101003 : {
                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_GET_PAGED_HOT_LIST");
                // The page key is passed on as the raw string, unlike 101004 and 101007, which
                // parse theirs to an int.
                String pageIndex = data.getString(AppConstants.PAGED_LAST_INDEX_KEY);
                new HotListAction(imageRequestManager, localStore, buildCommonParams()).getHotPagedList(
                        resHandler,
                        201003, pageIndex);

                break;
            }
            case 101004 : {

                // Integer.valueOf and Long.valueOf throw NumberFormatException on a missing or
                // non-numeric value, and nothing here catches it, so the exception leaves
                // handleMessage; senders must supply both keys as digits.
                int pageIndex = Integer.valueOf(data
                        .getString(AppConstants.PAGED_LAST_INDEX_KEY));
                long feedId = Long.valueOf(data.getString(AppConstants.VIDEO_ID_KEY));

                FeedRequest feedRequest = new FeedRequest(imageRequestManager, localStore, buildCommonParams());
                feedRequest.setTarget(resHandler, 201004);
                feedRequest.loadFeed(feedId, pageIndex);
            }
                break;
            case 101005 : {

                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_GET_FRESH_FOLLOW_LIST");
                new HotListAction(imageRequestManager, localStore, buildCommonParams())
                        .getFollowFresh(resHandler,
                                201005);
                break;
            }
            case 101006 : {

                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_GET_PAGED_FOLLOW_LIST");
                String pageIndex = data.getString(AppConstants.PAGED_LAST_INDEX_KEY);
                new HotListAction(imageRequestManager, localStore, buildCommonParams()).getFollowMore(resHandler,
                        201006, pageIndex);
                break;
            }
            case 101007 : {

                int pageIndex = Integer.valueOf(data
                        .getString(AppConstants.PAGED_LAST_INDEX_KEY));
                long videoId = Long.valueOf(data.getString(AppConstants.VIDEO_ID_KEY));

                TailOptAction tailOptAction = new TailOptAction(imageRequestManager, localStore,
                        buildCommonParams());
                tailOptAction.setTarget(resHandler, 201007);
                tailOptAction.getTailList(videoId, pageIndex);

            }
                break;
            case 102001 : {
                // A missing entry gives null, which is logged and passed to startPublish as it is.
                PublishVideoDto videoInfo = (PublishVideoDto) data
                        .getSerializable(AppConstants.UPLOAD_VIDEO_INFO_KEY);
                LogUtil.info(TAG, "[handleMessage]...uploadFile,videoInfo:" + videoInfo);
                new VideoUploadTask(imageRequestManager, localStore, buildCommonParams()).startPublish(
                        resHandler, 202001, videoInfo);
                break;
            }

            case 103001 : {
                String pageKey = data.getString(AppConstants.PAGED_LAST_INDEX_KEY);
                String uid = data.getString(AppConstants.TARGET_USER_ID_KEY);

                LogUtil.info(TAG, "[handleMessage]...get self videos ,index:" + pageKey
                        + ",userId:" + uid);

                VideoRequest videoRequest = new VideoRequest(imageRequestManager, localStore,
                        buildCommonParams());
                // Both strings are parsed with Long.valueOf, so uid "42" with page key "0" becomes
                // getUserVideos(resHandler, 203001, 42L, 0L); a non-numeric page key throws here,
                // whereas 101003 would accept it.
                videoRequest
                        .getUserVideos(resHandler, 203001, Long
                                .valueOf(uid), Long.valueOf(pageKey));
                break;
            }
            case 103002 : {
                String pageKey = data.getString(AppConstants.PAGED_LAST_INDEX_KEY);
                String uid = data.getString(AppConstants.TARGET_USER_ID_KEY);

                LogUtil.info(TAG, "[handleMessage]...get liked videos ,index:" + pageKey
                        + ",userId:" + uid);

                VideoRequest videoRequest = new VideoRequest(imageRequestManager, localStore,
                        buildCommonParams());
                videoRequest.getLikedVideos(resHandler, 203002,
                        Long.valueOf(uid), Long.valueOf(pageKey));
            }
                break;
            case 103003 : {
                // 根据requestType请求
                VideoRequest videoRequest = new VideoRequest(imageRequestManager, localStore,
                        buildCommonParams());
                LogUtil.info(TAG, "[MSG_W_REQ_GET_USER_VIDEO_LIST]...req:" + seriaReq);
                // Unlike the other serialized cases, no setTarget call or reply code is used here;
                // getVideoList receives resHandler and the whole request directly.
                videoRequest.getVideoList(resHandler, seriaReq);
                break;
            }
            case 104001 : {
                // If the sender stored no request, the cast still succeeds on null, but reading
                // seriaReq.resType below throws NullPointerException.
                UserProtocol.LoginByThirdReq loginReq = (UserProtocol.LoginByThirdReq) seriaReq;
                LogUtil.info(TAG, "[handleMessage]...third login seriaReq:" + seriaReq);
                LoginAction loginAction = new LoginAction(imageRequestManager, localStore, buildCommonParams());
                loginAction.setTarget(resHandler, seriaReq.resType);
                loginAction.loginThird(loginReq);

            }
                break;

            case 104002 : {
                LogUtil.info(TAG, "[handleMessage]...test phone login ,");
                // Name and password arrive as plain Bundle strings and are passed straight to
                // loginByPhone without being logged.
                String userName = data.getString(AppConstants.LOGIN_NAME_KEY);
                String pwd = data.getString(AppConstants.LOGIN_PWD_KEY);

                LoginAction loginAction = new LoginAction(imageRequestManager, localStore, buildCommonParams());
                loginAction.setTarget(resHandler, 204002);
                loginAction.loginByPhone(userName, pwd, null);

            }
                break;

            case 104003 : {
                LoginAction loginAction = new LoginAction(imageRequestManager, localStore, buildCommonParams());
                // Replies with the code carried in the request, so one request type can serve
                // several caller screens.
                loginAction.setTarget(resHandler, seriaReq.resType);
                loginAction.updateLoginResult(seriaReq);

            }
                break;

            case 105001 : {
                LogUtil.info(TAG, "[handleMessage]...click egg or cancel login ,");

                String videoId = data.getString(AppConstants.VIDEO_ID_KEY);
                String optType = data.getString(AppConstants.OPT_TYPE_KEY);

                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, 205001);
                // optType is parsed to an int and videoId to a long; for example "7" and "1"
                // become doVideoLikeOpt(7L, 1).
                videoOptPresenter.doVideoLikeOpt(Long.valueOf(videoId), Integer.valueOf(optType));
            }
                break;
            // Cases are not in numeric order; a switch matches by value, so this placement changes
            // nothing.
            case 105007 : {
                LogUtil.info(TAG, "[MSG_W_REQ_CHECK_U_FOLLOW]...");
                long userId = Long.valueOf(data.getString(AppConstants.TARGET_USER_ID_KEY));
                UserListPresenter userListPresenter = new UserListPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                userListPresenter.setTarget(resHandler, 205007);
                userListPresenter.checkIfFollowed(userId);
            }
                break;
            case 105003 : {
                LogUtil.info(TAG, "[handleMessage]... video report login ,");

                String videoId = data.getString(AppConstants.VIDEO_ID_KEY);
                String reportType = data.getString(AppConstants.REPORT_TYPE_KEY);
                String discribe = data.getString(AppConstants.CONTENT_STR_KEY);

                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, 205003);
                // reportType must be numeric, while the description is passed unparsed and may be
                // null.
                videoOptPresenter.reportNew(Long.valueOf(videoId), Integer.valueOf(reportType),
                        discribe);

            }
                break;

            case 105004 : {
                long videoId = Long.valueOf(data.getString(AppConstants.VIDEO_ID_KEY));

                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, 205004);
                videoOptPresenter.delVideo(videoId);
                break;
            }
            case 105005 : {

                throw new RuntimeException("MSG_W_REQ_VIDEO_COMMENT is useless...");
            }
            case 105006 : {

                long videoId = Long.valueOf(data.getString(AppConstants.VIDEO_ID_KEY));
                VideoRequest videoRequest = new VideoRequest(imageRequestManager, localStore,
                        buildCommonParams());
                videoRequest
                        .setTarget(resHandler, 205006);
                videoRequest.checkIfLiked(videoId);
                break;
            }
            case 105008 : {

                long videoId = Long.valueOf(data.getString(AppConstants.VIDEO_ID_KEY));
                LogUtil.info(TAG, "[MSG_W_REQ_VIDEO_PLAY_CNT]...videoId:" + videoId);

                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, 205008);

                videoOptPresenter.likeVideo(videoId);
                break;
            }
            // 用户修改信息
            case 106001 : {
                LogUtil.info(TAG, "[handleMessage]... user opt login ,");

                UInfo userInfo = new UInfo();
                userInfo.nick_name = data.getString(AppConstants.NICK_NAME_KEY);
                // sex is the only parsed field here, so a missing SEX_KEY throws
                // NumberFormatException, while the other absent keys simply leave their fields
                // null.
                userInfo.sex = Integer.valueOf(data.getString(AppConstants.SEX_KEY));
                userInfo.sgin = data.getString(AppConstants.SIGN_KEY);
                userInfo.birthday = data.getString(AppConstants.BIRTHDAY_KEY);
                userInfo.head_url = data.getString(AppConstants.HEAD_URL_KEY);
                userInfo.page_url = data.getString(AppConstants.PAGE_URL_KEY);

                UserInfoPresenter infoPresenter = new UserInfoPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                infoPresenter.setTarget(resHandler, 206001);
                infoPresenter.submitUserInfo(userInfo);

            }
                break;

            case 106002 : {
                // A missing or non-numeric target id throws before the log line, so no log entry
                // shows the failed lookup.
                long targetUid = Long.valueOf(data.getString(AppConstants.TARGET_USER_ID_KEY));
                LogUtil.info(TAG, "get user info..targetUid:" + targetUid);
                UserInfoPresenter infoPresenter = new UserInfoPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                infoPresenter.setTarget(resHandler, 206002);
                infoPresenter.getUserInfo(targetUid, false);

            }
                break;
            case 107003 : {
                LogUtil.info(TAG, "MSG_W_REQ_GET_USER_LIST...");
                UserListPresenter presenter = new UserListPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                // The cast below throws ClassCastException if the sender stored a different
                // BaseReq subtype under SERIA_OBJ_KEY.
                presenter.setTarget(resHandler, seriaReq.resType);
                presenter.loadUserList((UserProtocol.GetUserListReq) seriaReq);
                break;
            }
            case 108001 : {

                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_GET_MSG_LIST");
                // Both paging values stay strings and are handed to getMsgList unchanged.
                String lastMsgId = data.getString(AppConstants.LAST_MSG_ID_KEY);
                String pageIndex = data.getString(AppConstants.PAGE_KEY);
                MessageListRequest messageListRequest = new MessageListRequest(imageRequestManager, localStore,
                        buildCommonParams());
                messageListRequest
                        .getMsgList(resHandler, 208001, lastMsgId,
                                pageIndex);
                break;
            }
            case 113001 : {
                // Reply code and request body both come from the serialized request; a missing
                // request throws NullPointerException on resType.
                ChatMsgOpt chatMsgOpt = new ChatMsgOpt(imageRequestManager, localStore, buildCommonParams());
                chatMsgOpt.setTarget(resHandler, seriaReq.resType);
                chatMsgOpt.handleRequest(seriaReq);
                break;
            }

            case 108002 : {

                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_GET_MSG_NUM");
                MessageListRequest messageListRequest = new MessageListRequest(imageRequestManager, localStore,
                        buildCommonParams());
                messageListRequest.getMsgFlowNum(resHandler, 208002);
                break;
            }

            case 101001 : {
                // Answers directly, with no action or network call: code 200001 and a fixed
                // description, taken from resHandler.obtainMessage so that sendToTarget delivers
                // it on resHandler's own thread.
                Message replyMsg = resHandler.obtainMessage();
                replyMsg.what = 200001;
                Bundle b = new Bundle();
                b.putString(AppConstants.BUNDLE_KEY_DESC, "msg test res desc.");
                replyMsg.setData(b);
                replyMsg.sendToTarget();
                break;
            }
            case 105009 : {
                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_GET_MSG_NUM");
                VideoInfoRequest videoInfoRequest = new VideoInfoRequest(imageRequestManager, localStore,
                        buildCommonParams());
                videoInfoRequest.loadVideoInfo(resHandler, 205009,
                        data.getString("check_video_id"));
                break;
            }

            // 推送 点赞
            case 105002 : {
                LogUtil.info(TAG, "[handleMessage]...MSG_W_REQ_USER_OPT...seriaReq:"
                        + seriaReq);
                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, seriaReq.resType);
                // The cast requires a PostUserOptReq; any other subtype throws ClassCastException
                // before the presenter runs.
                videoOptPresenter.setUserOpt((UserProtocol.PostUserOptReq) seriaReq);
                break;
            }

            // 推送 评论
            case 111001 : {
                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, seriaReq.resType);
                // Requires a PostVideoCommentReq; a mismatch throws ClassCastException from
                // handleMessage.
                videoOptPresenter.setComment((UserProtocol.PostVideoCommentReq) seriaReq);
                break;
            }
            case 112001 : {

                DeviceInfoLoader deviceInfoLoader = new DeviceInfoLoader(imageRequestManager, localStore,
                        buildCommonParams());
                deviceInfoLoader.setTarget(resHandler, seriaReq.resType);
                // Expects the device registration request type from DeviceManager rather than a
                // UserProtocol request.
                deviceInfoLoader.handleMessage((DeviceManager.DeviceRegReq) seriaReq);
            }
                break;
            case 109002 : {
                IdListAction idListAction = new IdListAction(imageRequestManager, localStore, buildCommonParams());
                idListAction.setTarget(resHandler, seriaReq.resType);
                // Requires a GetIdListReq; reply goes to the code in its resType.
                idListAction.requestUserIds((UserProtocol.GetIdListReq) seriaReq);
            }
                break;
            case 113002 : {
                TailOptAction tailOptAction = new TailOptAction(imageRequestManager, localStore,
                        buildCommonParams());
                tailOptAction.setTarget(resHandler, seriaReq.resType);
                // This case expects a TailOptReq.
                tailOptAction.handleTailOpt((UserProtocol.TailOptReq)seriaReq);
            }
                break;

            case 118001 : {
                VideoOptPresenter videoOptPresenter = new VideoOptPresenter(imageRequestManager, localStore,
                        buildCommonParams());
                videoOptPresenter.setTarget(resHandler, seriaReq.resType);
                // Passed as the base type without a cast, so no ClassCastException can arise at
                // this point; only a null request fails, on resType above.
                videoOptPresenter.onEvent(seriaReq);
            }
                break;

            case 115001 : {
                MessageListRequest messageListRequest = new MessageListRequest(imageRequestManager, localStore,
                        buildCommonParams());
                messageListRequest.setTarget(resHandler, seriaReq.resType);
                // Like 118001, the request goes through uncast and answers with its own resType.
                messageListRequest.handleDotReq(seriaReq);
            }
                break;
            case 116001 :{
                GroupOptAction groupOptAction=new GroupOptAction(imageRequestManager,localStore,buildCommonParams());

                groupOptAction.setTarget(resHandler,seriaReq.resType);
                // Same pattern: target from resType, then the whole base request handed over.
                groupOptAction.doAction(seriaReq);
            }
            break;
            case 119001:
            {
                LoginAction loginAction=new LoginAction(imageRequestManager,localStore,buildCommonParams());
                loginAction.setTarget(resHandler,seriaReq.resType);
                // Binding a third-party account reuses LoginAction with the request's own reply
                // code.
                loginAction.bindThirdAccount(seriaReq);
            }
            break;
            case 120001:
            {
                HotListAction hotListAction=new HotListAction(imageRequestManager,localStore,buildCommonParams());
                hotListAction.setTarget(resHandler,seriaReq.resType);
                // HotListAction also serves the string-argument list cases above; here it takes
                // the serialized request instead.
                hotListAction.doAction(seriaReq);
            }
            break;
            case 121001:
            {
                VideoUploadTask uploadTask =new VideoUploadTask(imageRequestManager,localStore,buildCommonParams());
                uploadTask.setTarget(resHandler,seriaReq.resType);
                // VideoUploadTask likewise has a second entry besides 102001, driven by the
                // serialized request and its resType.
                uploadTask.doAction(seriaReq);
            }
            break;

            // Unknown codes do nothing beyond the start and end log lines.
            default :
                break;
        }

        // Not reached when a case throws, so a start line without a matching end line marks a
        // request that failed inside its case.
        LogUtil.info(TAG, "[handleMessage]...end." + info);

    }

    /**
     * @return: Map<String,String>
     * @desc: 组装公共请求参数
     */
    private Map<String, String> buildCommonParams() {
        // Builds a new map on every call, so uid, token and network type reflect the moment each
        // request is made rather than when the handler was created.
        Map<String, String> map = new HashMap<String, String>();
        // Both values come from the current session as CurrentUserStore reports it at this
        // instant.
        long uid = CurrentUserStore.getInstance().getCurrUserId();
        String token = CurrentUserStore.getInstance().getAccessToken();

        String encodedName = Build.MODEL;
        // URL-encoded because a model name can contain spaces or other reserved characters; the
        // one-argument encode uses the platform default charset.
        encodedName = URLEncoder.encode(encodedName);

        String osVer = Build.VERSION.SDK;
        osVer = Build.VERSION.RELEASE;
        String clitentChanelId = "101";// android 101
        String networkType = String.valueOf(CommonUtils.getNetType(XKApplication.getContext()));
        // channelId starts as "0", is filled from the application on the first call and then
        // cached; if the application itself reports 0, the lookup repeats on every call.
        if (channelId.equals("0")) {
            channelId = String.valueOf(XKApplication.getApp().getChannelId());
        }
        String clientVer = appVersion;

        // Every action receives these same ten keys, whatever the request.
        map.put("d_id", deviceId);
        map.put("c_t", clitentChanelId);

        map.put("d_t", encodedName);
        // os_ver ends up as Build.VERSION.RELEASE, the user-visible version string.
        map.put("os_ver", osVer);
        map.put("ch_id", channelId);

        map.put("c_ver", clientVer);
        // net is the decimal string of whatever CommonUtils.getNetType returns for the current
        // connection.
        map.put("net", networkType);
        // The numeric id is sent as its decimal string, so 12345 becomes "12345".
        map.put("uid", String.valueOf(uid));
        map.put("ac_tk", token);
        map.put("p_t", "7");

        return map;
    }

    /**
     * Called once from the constructor. Returns "0.1.0" if the package manager cannot find this
     * app's own package; the exception is printed and not rethrown, so construction still
     * completes.
     */
    private String readAppVersion() {
        PackageManager pm = XKApplication.getApp().getPackageManager();
        String appVersion = "0.1.0";
        try {
            // Flag 0 asks only for basic PackageInfo, which is enough to read versionName.
            appVersion = pm.getPackageInfo(XKApplication.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

}
