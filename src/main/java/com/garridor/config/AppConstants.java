/*
 * Gathers the app's shared codes, limits, timeouts, share names and the keys used to pass values
 * around, together with the builders for its server URLs. Each ApiUrls method appends a fixed path
 * to one base: conBaseUrl, the second con base, the share-page host or the Weibo API host. Every
 * one of those bases passes through hostUrl, which reads the garridor.server system property on
 * each call. uploadConfig reads the same property to point the qiniu uploader at that server.
 * Nothing is cached, so a change to the property affects URLs built after it, while strings
 * already built keep their old host.
 */
package com.garridor.config;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * Has only static members, so it is used without an instance. Each static final int or String set
 * from literals or other constants is a compile-time constant that javac copies into the classes
 * reading it, so changing one means recompiling those classes.
 */
public class AppConstants {
    public static final String SOURCE_TYPE_APP = "1";
    public static final String APP_CODE = "10001";
    /**
     * Within each group (the TYPE codes, the NOTICE_TYPE codes) the values are distinct, which a
     * Java switch over a group needs, since duplicate case labels do not compile.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VIDEO_FEED = 1001;
    public static final int TYPE_VIDEO_FOLLOW = 1002;
    public static final int TYPE_COMMENT_LIKE = 2001;
    public static final int TYPE_COMMENT_REPLY = 2002;
    public static final int NOTICE_TYPE_LETTER = 801;
    public static final int NOTICE_TYPE_FOLLOW = 201;
    public static final int NOTICE_TYPE_LIKE = 301;
    public static final String RES_OPT_TYPE_KEY = "RES_KEY_OPT_TYPE";
    public static final String RES_IF_EXIT_KEY = "RES_KEY_IF_EXIT";
    public static final String FLAG_ENABLED = "1";
    /**
     * Same text as Boolean.toString gives, so a flag kept as a string can be tested with equals
     * against these; the test is case-sensitive.
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";

    /**
     * Every action code in this block and the next is distinct, so one int names one action
     * wherever it is passed; a new action needs a value not already taken here.
     */
    public static final int ACTION_VIDEO_PUBLISH = 101001;
    public static final int ACTION_VIDEO_DELETE = 101002;
    public static final int ACTION_VIDEO_LIKE = 101003;
    public static final int ACTION_VIDEO_SHARE = 101004;
    public static final int ACTION_VIDEO_REPORT = 101005;
    public static final int ACTION_VIDEO_COMMENT = 101006;
    public static final int ACTION_VIDEO_FORWARD = 101007;
    public static final int ACTION_USER_LOGIN = 102001;
    public static final int ACTION_USER_LOGOUT = 102002;
    public static final int ACTION_MSG_SEND = 103001;
    public static final int ACTION_MSG_READ = 103002;
    public static final int ACTION_MSG_DELETE = 103003;
    public static final int ACTION_GROUP_CREATE = 104001;
    public static final int ACTION_GROUP_JOIN = 104002;
    public static final int ACTION_GROUP_LEAVE = 104003;
    public static final int ACTION_FOLLOW_ADD = 105001;
    public static final int ACTION_FOLLOW_REMOVE = 105002;
    public static final int ACTION_FOLLOW_LIST = 105003;
    public static final int ACTION_FOLLOW_COUNT = 105004;
    public static final int ACTION_FANS_LIST = 105005;
    public static final int ACTION_FANS_COUNT = 105006;
    public static final int ACTION_BLACK_ADD = 105007;
    public static final int ACTION_BLACK_REMOVE = 105008;
    public static final int ACTION_BLACK_LIST = 105009;
    public static final int ACTION_PROFILE_UPDATE = 106001;
    public static final int ACTION_PASSWORD_UPDATE = 106002;
    public static final int ACTION_UPLOAD_COVER = 107003;
    public static final int ACTION_UPLOAD_VIDEO = 108001;
    public static final int ACTION_UPLOAD_AVATAR = 108002;
    public static final int ACTION_SEARCH_USER = 109002;
    public static final int ACTION_SEARCH_VIDEO = 110001;
    public static final int ACTION_FEEDBACK_SEND = 111001;
    public static final int ACTION_LOG_UPLOAD = 112001;
    public static final int ACTION_VERSION_CHECK = 113001;
    public static final int ACTION_AD_CLICK = 113002;
    public static final int ACTION_AD_SHOW = 115001;
    public static final int ACTION_AD_CLOSE = 116001;
    public static final int ACTION_LIVE_START = 117001;
    public static final int ACTION_LIVE_END = 118001;
    public static final int ACTION_LIVE_JOIN = 119001;
    public static final int ACTION_LIVE_LEAVE = 120001;
    public static final int ACTION_LIVE_GIFT = 121001;

    /**
     * This block starts at 200001, above every code in the block before, so the two blocks cannot
     * collide.
     */
    public static final int ACTION_TAG_CREATE = 200001;
    public static final int ACTION_TAG_FOLLOW = 201002;
    public static final int ACTION_TAG_UNFOLLOW = 201003;
    public static final int ACTION_TAG_LIST = 201004;
    public static final int ACTION_TOPIC_VIEW = 201005;
    public static final int ACTION_TOPIC_JOIN = 201006;
    public static final int ACTION_TOPIC_LEAVE = 201007;
    public static final int ACTION_SHARE_WEIBO = 202001;
    public static final int ACTION_SHARE_QQ = 202002;
    public static final int ACTION_SHARE_WX = 203001;
    public static final int ACTION_SHARE_WX_CIRCLE = 203002;
    public static final int ACTION_SHARE_QZONE = 203003;
    public static final int ACTION_COPY_LINK = 204001;
    public static final int ACTION_SAVE_LOCAL = 204002;
    public static final int ACTION_DOWNLOAD_VIDEO = 204003;
    public static final int ACTION_PLAY_VIDEO = 205001;
    public static final int ACTION_PAUSE_VIDEO = 205002;
    public static final int ACTION_SEEK_VIDEO = 205003;
    public static final int ACTION_MUTE_VIDEO = 205004;
    public static final int ACTION_FULLSCREEN_VIDEO = 205005;
    public static final int ACTION_REPLAY_VIDEO = 205006;
    public static final int ACTION_RATE_VIDEO = 205007;
    public static final int ACTION_HIDE_VIDEO = 205008;
    public static final int ACTION_PIN_VIDEO = 205009;
    public static final int ACTION_UNPIN_VIDEO = 206001;
    public static final int ACTION_TOP_VIDEO = 206002;
    public static final int ACTION_UNTOP_VIDEO = 207003;
    public static final int ACTION_EDIT_TAIL = 208001;
    public static final int ACTION_DELETE_TAIL = 208002;
    public static final int ACTION_ENABLE_TAIL = 209002;
    public static final int ACTION_DISABLE_TAIL = 210001;
    public static final int ACTION_OPEN_PROFILE = 211001;
    public static final int ACTION_OPEN_GROUP = 212001;
    public static final int ACTION_OPEN_TOPIC = 213001;
    public static final int ACTION_OPEN_LIST = 213002;
    public static final int ACTION_OPEN_DETAIL = 215001;
    public static final int ACTION_OPEN_SETTINGS = 216001;
    public static final int ACTION_OPEN_MESSAGES = 217001;
    public static final int ACTION_OPEN_NOTICE = 218001;
    public static final int ACTION_OPEN_WEB = 219001;
    public static final int ACTION_OPEN_SCAN = 220001;
    public static final int ACTION_OPEN_CAMERA = 221001;

    /**
     * A plain constant, not passed through hostUrl, so the server setting does not change it.
     */
    public static final String HOST_URL = "http://www.vshare.example";
    /**
     * Also fixed; the server setting moves uploads only through uploadConfig, not through this
     * string.
     */
    public static final String UPLOAD_HOST_URL = "http://upload.qiniu.com";

    /**
     * STATE_ONE and STATE_ACTIVE both hold 1, and STATE_TWO and STATE_INACTIVE both hold 2, so
     * either name of a pair matches the same stored value.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_INACTIVE = 2;
    /**
     * CLIENT_TYPE, VIEW_MODE and SHARE_TARGET codes all reuse 101 to 103, so a bare int does not
     * say which group it belongs to; keep each in a field of its own kind.
     */
    public static final int CLIENT_TYPE_ANDROID = 101;
    public static final int CLIENT_TYPE_IOS = 102;
    public static final int CLIENT_TYPE_WEB = 103;
    public static final int PAGE_TYPE_HOME = 201;
    public static final int PAGE_TYPE_PROFILE = 202;
    public static final int VIEW_MODE_LIST = 101;
    public static final int VIEW_MODE_GRID = 102;
    public static final int VIEW_MODE_CARD = 103;
    public static final int PAGE_SIZE_SMALL = 10;
    public static final int PAGE_SIZE_LARGE = 11;
    public static final String TAB_CODE_RECOMMEND = "101";
    public static final String TAB_CODE_FOLLOW = "102";
    /**
     * The sort codes run 0 to 6 with no gaps, and SORT_NONE is 0, the value an int field holds
     * before anything is assigned.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_TIME = 1;
    public static final int SORT_HOT = 2;
    public static final int SORT_LIKES = 3;
    public static final int SORT_COMMENTS = 4;
    public static final int SORT_SHARES = 5;
    public static final int SORT_PLAYS = 6;
    /**
     * GENDER_UNKNOWN is 0, so an int gender field that was never set reads as unknown.
     */
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int LOGIN_TYPE_THIRD = 2;
    public static final int ERROR_CODE_BASE = 1001;
    public static final int ERROR_CODE_AUTH = 2001;
    public static final int ERROR_CODE_SERVER = 3001;
    public static final int ERROR_CODE_NETWORK = 4001;
    public static final int PAGE_LIMIT_COMMENT = 20;
    public static final int PAGE_LIMIT_MSG = 20;
    public static final int MAX_AT_FRIENDS = 5;
    public static final int MAX_INVITE_FRIENDS = 5;
    /**
     * Both operands are constants, so javac folds this into one fixed string, which says that at
     * most 5 friends can be @-mentioned; the number follows MAX_AT_FRIENDS only after recompiling.
     */
    public static final String MAX_AT_FRIENDS_TIP = "只能@"+MAX_AT_FRIENDS+"个好友哦！";
    public static final int MAX_SELECT_FRIENDS = 5;
    /**
     * Folded the same way from MAX_INVITE_FRIENDS; the text says that at most 5 friends can be
     * invited.
     */
    public static final String MAX_INVITE_FRIENDS_TIP = "只能邀请"+MAX_INVITE_FRIENDS+"个好友哦！";

    /**
     * Each result code is distinct from the others in this block, so an equality test against one
     * of them picks out exactly one case.
     */
    public static final int RESULT_CODE_OK = 10000;
    public static final int RESULT_CODE_INVALID_PARAM = 10001;
    public static final int RESULT_CODE_NOT_LOGIN = 20001;
    public static final int RESULT_CODE_FORBIDDEN = 20002;
    public static final int RESULT_CODE_NOT_FOUND = 20003;
    public static final int RESULT_CODE_CONFLICT = 20004;
    public static final int RESULT_CODE_TOO_MANY = 30001;
    public static final int RESULT_CODE_EXPIRED = 40001;
    public static final int RESULT_CODE_SERVER_BUSY = 50001;
    public static final int RESULT_CODE_UPLOAD_FAIL = 50002;
    public static final int RESULT_CODE_VIDEO_BLOCKED = 50003;
    public static final int RESULT_CODE_USER_BANNED = 50004;
    public static final int RESULT_CODE_ACCOUNT_LOCKED = 50005;
    public static final int RESULT_CODE_ACCOUNT_FROZEN = 50006;
    public static final int RESULT_CODE_TOKEN_EXPIRED = 50009;
    public static final int RESULT_CODE_SIGN_ERROR = 50010;
    public static final int RESULT_CODE_TIMEOUT = 60001;

    public static final int SHARE_TARGET_QQ = 101;
    public static final int SHARE_TARGET_WEIBO = 102;
    public static final int SHARE_TARGET_WX = 103;
    public static final int SHARE_TARGET_QZONE = 104;
    public static final String SHARE_CHANNEL_CODE = "7";
    /**
     * These share names are lowercase and equals is case-sensitive, so "WX" would not match
     * SHARE_NAME_WX.
     */
    public static final String SHARE_NAME_WEIBO = "weibo";
    public static final String SHARE_NAME_QQ = "qq";
    public static final String SHARE_NAME_QZONE = "qzone";
    public static final String SHARE_NAME_WX = "wx";
    public static final String SHARE_NAME_WX_CIRCLE = "wx_circle";
    /**
     * Use this one to join values into a single string and the regex form below to split it again.
     */
    public static final String SEPARATOR_PIPE = "|";
    /**
     * String.split takes a regular expression, in which a bare | means an empty alternative and
     * splits between every character; the backslash makes it a literal pipe, so splitting "a|b"
     * gives "a" and "b".
     */
    public static final String SEPARATOR_PIPE_REGEX = "\\|";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final int UPGRADE_ENABLED = 1;
    public static final String UPGRADE_OPT_KEY = "upgrade_opt";
    public static final String UPGRADE_FORCE = "force";
    public static final String UPGRADE_NOTICE = "notice";
    public static final String UPGRADE_ALL = "all";

    /**
     * 3 * 60 * 1000 is 180000 milliseconds, three minutes; the product fits easily in an int.
     */
    public static final int TIMEOUT_CONNECT_MS = 3 * 60 * 1000;
    public static final int TIMEOUT_READ_MS = 3 * 60 * 1000;
    /**
     * 5000 milliseconds is five seconds.
     */
    public static final int TIMEOUT_SHORT_MS = 5000;
    public static final int TIMEOUT_RETRY_MS = 5000;
    public static final int TIMEOUT_UPLOAD_MS = 3 * 60 * 1000;

    /**
     * Fixed like HOST_URL; the server setting does not reach it.
     */
    public static final String AGREEMENT_URL =
            "http://www.vshare-cn.example/share/pages/agreement/index.html";

    /**
     * hostUrl puts this same prefix in front of the server setting.
     */
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    /**
     * The port is written out even though 80 is the http default, so every built URL string
     * carries :80.
     */
    private static final String CON_HOST = "con.vshare-cn.example:80";
    private static final String TEST_HOST = "test.vshare-cn.example:8090";
    /**
     * Made from two constants, so it is itself fixed at compile time; only hostUrl, at call time,
     * swaps in another host.
     */
    private static final String CON_BASE_URL = HTTP_PREFIX + CON_HOST;
    /**
     * Holds the same value as CON_BASE_URL; the two qiniu callback URLs build on it and pass it
     * through hostUrl, so the server setting moves them as well.
     */
    private static final String CON_BASE_URL_DUPLICATE = HTTP_PREFIX + CON_HOST;

    /**
     * The setting that points the app at another server: a system property holding host:port
     * (e.g. 127.0.0.1:8080). When set, it stands for every host below that the app calls (the
     * backend, its pages, the Weibo user API, the upload and file hosts). It is read on each use.
     */
    public static final String SERVER_PROPERTY = "garridor.server";

    /** base, e.g. "http://share.vshare-cn.example", or the set server instead. */
    public static String hostUrl(String base) {
        // An empty property counts the same as an unset one, so setting it to "" brings back the
        // built-in base.
        String host = System.getProperty(SERVER_PROPERTY);
        return host == null || host.length() == 0 ? base : HTTP_PREFIX + host;
    }

    /**
     * Called once per URL by each ApiUrls method that targets the main backend, so those URLs
     * follow the current setting.
     */
    private static String conBaseUrl() {
        return hostUrl(CON_BASE_URL);
    }

    /** The qiniu SDK's own configuration; with the setting set, uploads go to that server. */
    public static Configuration uploadConfig() {
        // A fresh builder on each call; with the property unset nothing is changed on it, and the
        // SDK's defaults apply.
        Configuration.Builder builder = new Configuration.Builder();
        String host = System.getProperty(SERVER_PROPERTY);
        // The same null-or-empty test as hostUrl, so the two agree on whether a server is set.
        if (host != null && host.length() > 0) {
            builder.zone(new FixedZone(new String[]{host}));
        }
        return builder.build();
    }

    /**
     * Methods rather than constants, so each URL is joined again on every call and follows the
     * current server setting; a caller that stores the result keeps the host that was set when it
     * was built.
     */
    public static class ApiUrls {
        public static String getQnKeyUrl() {
            return conBaseUrl() + "/get_qn_key";
        }

        public static String getUserInfoUrl() {
            return conBaseUrl() + "/get_user_info";
        }

        public static String getUserVideoInfoUrl() {
            return conBaseUrl() + "/get_user_video_info";
        }

        public static String getUserListInfoUrl() {
            return conBaseUrl() + "/get_user_list_info";
        }

        public static String getIdListUrl() {
            return conBaseUrl() + "/get_id_list";
        }

        public static String getVideoUserListUrl() {
            return conBaseUrl() + "/get_video_user_list";
        }

        public static String getUserTopUrl() {
            return conBaseUrl() + "/get_user_top";
        }

        public static String postUserInfoUrl() {
            return conBaseUrl() + "/post_u_info";
        }

        public static String postUserOptInfoUrl() {
            return conBaseUrl() + "/post_u_opt_info";
        }

        public static String getVideoInfoUrl() {
            return conBaseUrl() + "/get_video_info";
        }

        public static String getNewHotInfoUrl() {
            return conBaseUrl() + "/get_new_hot_info";
        }

        public static String getFollowVideoInfoUrl() {
            return conBaseUrl() + "/get_follow_video_info";
        }

        public static String getCommentInfoUrl() {
            return conBaseUrl() + "/get_comment_info";
        }

        public static String getVideoTailListUrl() {
            return conBaseUrl() + "/get_video_tail_list";
        }

        public static String postVideoOptInfoUrl() {
            return conBaseUrl() + "/post_video_opt_info";
        }

        public static String postCommInfoUrl() {
            return conBaseUrl() + "/post_comm_info";
        }

        public static String postVideoTailUrl() {
            return conBaseUrl() + "/post_video_tail";
        }

        public static String postLikeInfoUrl() {
            return conBaseUrl() + "/post_like_info";
        }

        public static String postReportInfoUrl() {
            return conBaseUrl() + "/post_report_info";
        }

        public static String deleteVideoInfoUrl() {
            return conBaseUrl() + "/del_video_info";
        }

        public static String getMsgInfoUrl() {
            return conBaseUrl() + "/get_msg_info";
        }

        public static String getMsgNumInfoUrl() {
            return conBaseUrl() + "/get_msg_num_info";
        }

        public static String getBlackInfoUrl() {
            return conBaseUrl() + "/get_black_info";
        }

        public static String postLogInfoUrl() {
            return conBaseUrl() + "/post_log_info";
        }

        public static String getNewVerInfoUrl() {
            return conBaseUrl() + "/get_new_ver_info";
        }

        public static String postFeedbackInfoUrl() {
            return conBaseUrl() + "/post_feedback_info";
        }

        public static String getDeviceRegUrl() {
            return conBaseUrl() + "/d_reg_info";
        }

        public static String getShareHotInfoUrl() {
            return conBaseUrl() + "/share_hot_info";
        }

        public static String getShareVideoInfoUrl() {
            return conBaseUrl() + "/share_video_info";
        }

        public static String getShareUserVideoInfoUrl() {
            return conBaseUrl() + "/share_user_video_info";
        }

        public static String getShareUserInfoUrl() {
            return conBaseUrl() + "/share_user_info";
        }

        public static String getQnUpFileKeyUrl() {
            return conBaseUrl() + "/get_qn_up_file_key_info";
        }

        public static String getQnUpFileKeyNewUrl() {
            return conBaseUrl() + "/get_qn_up_file_key_info_new";
        }

        /**
         * Uses the duplicate base rather than conBaseUrl, but the result is the same string, since
         * both bases hold the same value.
         */
        public static String getQnUpVideoCbUrl() {
            return hostUrl(CON_BASE_URL_DUPLICATE) + "/qn_up_video_cb";
        }

        public static String getQnUpCoverImgCbUrl() {
            return hostUrl(CON_BASE_URL_DUPLICATE) + "/qn_up_cover_img_cb";
        }

        public static String getLoginByThirdUrl() {
            return conBaseUrl() + "/login_by_third_info";
        }

        public static String getLoginByWxUrl() {
            return conBaseUrl() + "/login_by_wx";
        }

        public static String getLoginByPhoneUrl() {
            return conBaseUrl() + "/login_by_phone_info";
        }

        public static String getUserShareUrl() {
            // The share pages use their own host, not the con host, so without the setting they
            // point somewhere other than the API calls; with it, both reach the one server.
            return hostUrl("http://share.vshare-cn.example") + "/share/pages/user/index.html";
        }

        public static String getListShareUrl() {
            return hostUrl("http://share.vshare-cn.example") + "/share/pages/list/index.html";
        }

        public static String getDetailShareUrl() {
            return hostUrl("http://share.vshare-cn.example") + "/share/pages/detail/index.html";
        }

        public static String getGroupShareUrl() {
            return hostUrl("http://share.vshare-cn.example") + "/share/pages/group/index.html";
        }

        public static String getSearchIdUrl() {
            return conBaseUrl() + "/search_xk_id";
        }

        public static String getDeleteCommentUrl() {
            return conBaseUrl() + "/del_comment_info";
        }

        public static String deleteVideoTailUrl() {
            return conBaseUrl() + "/del_video_tail";
        }

        public static String enableTailUrl() {
            return conBaseUrl() + "/enable_tail";
        }

        public static String postReportNewUrl() {
            return conBaseUrl() + "/post_report_new";
        }

        public static String postLetterUrl() {
            return conBaseUrl() + "/post_letter";
        }

        public static String getDialogListUrl() {
            return conBaseUrl() + "/get_dialog_list";
        }

        public static String getLetterListUrl() {
            return conBaseUrl() + "/get_letter_list";
        }

        public static String getOtherLastTimeUrl() {
            return conBaseUrl() + "/get_other_last_time";
        }

        public static String getMsgContentUrl() {
            return conBaseUrl() + "/get_msg_content";
        }

        public static String getMsgUnreadListUrl() {
            return conBaseUrl() + "/get_msg_unread_list";
        }

        public static String getLoginOutUrl() {
            return conBaseUrl() + "/login_out";
        }

        public static String getMinimizeOpenUrl() {
            return conBaseUrl() + "/minimize_open";
        }

        public static String getAdInfoUrl() {
            return conBaseUrl() + "/get_ad_info";
        }

        public static String getCreateGroupUrl() {
            return conBaseUrl() + "/create_group";
        }

        public static String postGroupInfoUrl() {
            return conBaseUrl() + "/post_group_info";
        }

        public static String postGroupOptUrl() {
            return conBaseUrl() + "/post_group_opt";
        }

        public static String manageGroupUrl() {
            return conBaseUrl() + "/manage_group";
        }


        public static String getGroupInfoUrl() {
            return conBaseUrl() + "/get_group_info";
        }

        public static String getGroupTopUrl() {
            return conBaseUrl() + "/get_group_top";
        }

        public static String getGroupUserListUrl() {
            return conBaseUrl() + "/get_group_user_list";
        }

        public static String getGroupApplyListUrl() {
            return conBaseUrl() + "/get_group_apply_list";
        }

        public static String getGroupApplyInfoUrl() {
            return conBaseUrl() + "/get_group_apply_info";
        }

        public static String getForwardVideoUrl() {
            return conBaseUrl() + "/forward_video";
        }

        public static String getUserGroupListUrl() {
            return conBaseUrl() + "/get_user_group_list";
        }

        public static String getGroupVListUrl() {
            return conBaseUrl() + "/get_group_v_list";
        }

        public static String getVideoGroupListUrl() {
            return conBaseUrl() + "/get_video_group_list";
        }

        public static String getGroupTagListUrl() {
            return conBaseUrl() + "/get_group_tag_list";
        }

        public static String getTagGroupListUrl() {
            return conBaseUrl() + "/get_tag_group_list";
        }

        public static String checkPhoneUrl() {
            return conBaseUrl() + "/check_phone";
        }

        public static String getAuthCodeUrl() {
            return conBaseUrl() + "/get_auth_code";
        }

        public static String postUserPwdUrl() {
            return conBaseUrl() + "/post_user_pwd";
        }

        /**
         * With the setting set, this call goes over plain http to the set server, not to the
         * public Weibo API.
         */
        public static String getWeiboUserShowUrl() {
            return hostUrl("https://api.weibo.com") + "/2/users/show.json";
        }

        public static String postAdOptInfoUrl() {
            return conBaseUrl() + "/post_ad_opt_info";
        }

    }

    /**
     * Unlike the constants above, these keys are not final, so callers read the current value at
     * run time and any code can reassign them.
     */
    public static String BUNDLE_KEY_DESC = "MSG_BUNDLE_K_DESC";
    public static String BUNDLE_KEY_UI_BUNDLE = "MSG_BUNDLE_K_UI_BUNDLE";
    public static String PAGED_LAST_INDEX_KEY = "PAGED_LAST_INDEX";
    public static String TARGET_USER_ID_KEY = "TARGET_USERID";
    public static String LOGIN_NAME_KEY = "LOGIN_NAME";
    public static String LOGIN_PWD_KEY = "LOGIN_PWD";
    public static String THIRD_LOGIN_TYPE_KEY = "KEY_THIRD_LOGIN_TYPE";
    public static String THIRD_LOGIN_UID_KEY = "KEY_THIRD_LOGIN_UID";
    public static String THIRD_LOGIN_TOKEN_KEY = "KEY_THIRD_LOGIN_TOKEN";
    public static String VIDEO_ID_KEY = "KEY_VIDEO_ID";
    public static String OPT_TYPE_KEY = "KEY_OPT_TYPE";
    public static String REPORT_TYPE_KEY = "KEY_REPORT_TYPE";
    public static String CONTENT_STR_KEY = "KEY_CONTENT_STR";
    /**
     * Key lookups match the exact string, and these two are lowercase, unlike the other keys here.
     */
    public static String LAST_MSG_ID_KEY = "last_msg_id";
    public static String PAGE_KEY = "page";
    public static String UID_LIST_KEY = "KEY_UID_LIST";
    public static String NICK_NAME_KEY = "KEY_NICK_NAME";
    public static String SEX_KEY = "KEY_SEX";
    public static String BIRTHDAY_KEY = "KEY_BIRTHDAY";
    public static String SIGN_KEY = "KEY_SIGN";
    public static String PAGE_URL_KEY = "KEY_PAGE_URL";
    public static String HEAD_URL_KEY = "KEY_HEAD_URL";
    public static String UPLOAD_VIDEO_INFO_KEY = "UPLOAD_VIDEO_INFO";
    public static String SERIA_OBJ_KEY = "KEY_SERIA_OBJ";
    public static String RES_CODE_KEY = "KEY_RES_CODE";
    public static String USER_INFO_KEY = "KEY_USER_INFO";
}
