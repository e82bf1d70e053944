/*
 * Persists the signed-in user's profile, access token and several feed markers as strings in one
 * private SharedPreferences file, and reads them back with type conversion. Every value, numeric
 * or not, goes through putSetting as a string. Reads return an empty string for a missing key, and
 * the int and long helpers turn that into 0. The singleton keeps no data of its own, so everything
 * lives in the preferences file reached through the application captured at class load. Two
 * mark/should pairs store timestamps and compare them with the clock to gate periodic refresh and
 * cleanup work.
 */
package com.garridor.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.LogUtil;

/**
 * 用户信息全局变量保存类，记住，不要改键名key！
 */
public class CurrentUserStore {
    static CurrentUserStore instance;
    static final String logTag = "CurrentUserInfo";

    private CurrentUserStore(){}

    /**
     * Creates the instance on the first call and returns the same one afterwards; because it has
     * no instance fields, every call works directly on the preferences file.
     */
    public static CurrentUserStore getInstance(){
         if (instance == null) {
            instance = new CurrentUserStore();
        }
        return instance;
    }

    //=========================sharePreference keys===========================
    private static final String currUserIdKey = "CURR_USERID";

    /**
     * These strings are the stored preference keys; renaming one leaves earlier saved values
     * unreachable, and reads then fall back to the empty default.
     */
    private static final String accessTokenKey = "ACCESS_TK";
    private static final String currDbNameKey = "CURR_DB_NAME";
    private static final String xkIdKey = "xk_id";
    private static final String nameKey = "name";
    private static final String sexKey = "sex";
    private static final String birthdayKey = "birthday";
    private static final String descUserKey = "desc_user";
    private static final String headUrlKey = "head_url";
    private static final String pageUrlKey = "page_url";
    private static final String fansNumKey = "fans_num";
    private static final String followNumKey = "follow_num";
    private static final String blackNumKey = "black_num";
    private static final String videoNumKey = "video_num";
    private static final String likeNumKey = "like_num";
    private static final String ifVerifyKey = "if_verify";
    private static final String verifyInfoKey = "verify_info";
    private static final String infoTypeKey = "infoType";
    private  static final String emojiHistoryKey = "emoji_history";


    /**
     * Name of the file holding every value in this class; clearAllSettings wipes the whole file,
     * including emoji history, page index and timestamps, not only profile fields.
     */
    static final String prefsName = "userSetting";

    /**
     * Default returned for missing keys; callers compare against it to detect absence, so a stored
     * empty string reads the same as no value.
     */
    static final String empty ="";

    /**
     * Captured once during class initialization, so XKApplication.getApp() must already return the
     * application before this class is first used.
     */
    static XKApplication app = XKApplication.getApp();

    /**
     * commit() writes to disk synchronously on the calling thread, and each call opens a new
     * editor, so setCurrUinfo performs one commit per field.
     */
    private static void putSetting(String key,String value){
        SharedPreferences.Editor prefsEditor = app.
                                                   getSharedPreferences(prefsName, Context.MODE_PRIVATE).
                                                   edit();
        prefsEditor.putString(key,value);
        prefsEditor.commit();
    }

    private static String getSetting(String key){
        return app.
                   getSharedPreferences(prefsName,Context.MODE_PRIVATE).
                   getString(key, empty);
    }

    private static int getIntSetting(String key){
        String  str = getSetting(key);
        // A missing key yields 0, and a stored "42" yields 42; a stored non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        return empty.equals(str) ? 0 : Integer.valueOf(str);
    }

    private static long getLongSetting(String key){
        String str = getSetting(key);
        return  empty.equals(str) ? 0 : Long.valueOf(str);
    }

    private  static void clearAllSettings(){
        SharedPreferences sp = app.
                getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        // Reads the user id back right after the clear, so the log shows the empty default.
        LogUtil.info(logTag, "[clearAllUserSp]...end.key:"+currUserIdKey+",value:"+getSetting(currUserIdKey));
    }

    //=========================== users setter ============================

    public void clearAllUserSetting(){
        LogUtil.info(logTag, "[clearAllUserSetting]...start.");
        clearAllSettings();
        LogUtil.info(logTag, "[clearAllUserSetting]...end.");
    }

    public void setCurrUserId(long userId){
        putSetting(currUserIdKey, String.valueOf(userId));
    }

    public void setAccessToken(String accessTK){
        putSetting(accessTokenKey, accessTK);
    }

    public void setCurrDbName(long dbName){
        putSetting(currDbNameKey, String.valueOf(dbName));
    }

    public String getEmojiHistory() {
        String hisC = getSetting(emojiHistoryKey);
        // Maps a missing or empty history to null, so callers see null rather than an empty string
        // when nothing is stored.
        if (empty.equals(hisC)){
            return  null;
        } else {
            return  hisC;
        }
    }

    public void setEmojiHistory(String content) {
        putSetting(emojiHistoryKey, content);
    }

    public void setCurrUinfo(BaseUserInfoDto currUinfo){
        LogUtil.info(logTag,"[setCurrUinfo]....start.currUinfo:"+currUinfo);
        // Overwrites each profile field in turn; the access token is not among them and keeps
        // whatever setAccessToken last stored.
        putSetting(currUserIdKey, String.valueOf(currUinfo.getUid()));
        putSetting(xkIdKey,String.valueOf(currUinfo.getXk_id()));
        putSetting(nameKey, currUinfo.getName());
        int sex = currUinfo.getSex();
        // A sex of 0 is stored as 10, so 0 never round-trips; for example, 0 saves "10" while 1
        // saves "1".
        sex = sex == 0 ?  10 : sex;
        putSetting(sexKey, String.valueOf(sex));
        putSetting(birthdayKey, currUinfo.getBirthday());
        putSetting(descUserKey, currUinfo.getDesc_user());
        putSetting(headUrlKey, currUinfo.getHead_url());
        putSetting(pageUrlKey, currUinfo.getPage_url());
        putSetting(fansNumKey, String.valueOf(currUinfo.getFans_num()));
        putSetting(followNumKey, String.valueOf(currUinfo.getFollow_num()));
        putSetting(blackNumKey, String.valueOf(currUinfo.getBlack_num()));
        putSetting(videoNumKey, String.valueOf(currUinfo.getVideo_num()));
        putSetting(likeNumKey, String.valueOf(currUinfo.getLike_num()));
        putSetting(ifVerifyKey, String.valueOf(currUinfo.getIf_verify()));
        putSetting(verifyInfoKey , currUinfo.getVerify_info());
        putSetting(infoTypeKey, String.valueOf(currUinfo.getInfoType()));
    }

    //=========================== users getter ============================
    public long getCurrUserId(){
        String rs = getSetting(currUserIdKey);
        // Same conversion as getLongSetting: a missing id gives 0, and non-numeric text throws
        // NumberFormatException.
        return  empty.equals(rs) ? 0 : Long.valueOf(rs);
    }

    public String getAccessToken(){
        String rs =  getSetting(accessTokenKey);
        // Logs only whether a token exists, never its value.
        LogUtil.info(logTag,"[getAccessTK]...hasToken:"+!empty.equals(rs));
        return rs;
    }

    public long getCurrDbName(){
        String rs = getSetting(currDbNameKey);
        // "".endsWith(rs) is true only when rs is empty, so this behaves like the equals checks
        // elsewhere and a missing key gives 0.
        return  empty.endsWith(rs) ? 0 : Long.valueOf(rs);
    }

    public BaseUserInfoDto getCurrUinfo(){
        BaseUserInfoDto currUinfo = new BaseUserInfoDto();
        currUinfo.setUid(getLongSetting(currUserIdKey));
        // The token comes from its own key through getAccessToken, which also logs whether one is
        // present.
        currUinfo.setAccess_token(this.getAccessToken());
        currUinfo.setXk_id(getLongSetting(xkIdKey));
        currUinfo.setName(getSetting(nameKey));
        int sex = getIntSetting(sexKey);
        // Repeats the 0 to 10 mapping, which also covers a missing sex key that getIntSetting
        // returns as 0.
        sex = sex == 0 ? 10:sex;
        currUinfo.setSex(sex);
        currUinfo.setBirthday(getSetting(birthdayKey));
        currUinfo.setDesc_user(getSetting(descUserKey));
        currUinfo.setHead_url(getSetting(headUrlKey));
        currUinfo.setPage_url(getSetting(pageUrlKey));
        currUinfo.setFans_num(getIntSetting(fansNumKey));
        currUinfo.setFollow_num(getIntSetting(followNumKey));
        currUinfo.setBlack_num(getIntSetting(blackNumKey));
        currUinfo.setVideo_num(getIntSetting(videoNumKey));
        currUinfo.setLike_num(getIntSetting(likeNumKey));
        currUinfo.setIf_verify(getIntSetting(ifVerifyKey));
        currUinfo.setVerify_info(getSetting(verifyInfoKey));
        currUinfo.setInfoType(getIntSetting(infoTypeKey));
        LogUtil.info(logTag,"[BaseUserInfoDto]...end.rs:"+currUinfo);
        return  currUinfo;
    }

    //======================current  hotPageIndex ========================

    private static String hotPageIndexKey = "currHotPageIndex";

    public void setCurrHotPageIndex(int index) {
        putSetting(hotPageIndexKey, String.valueOf(index));
    }

    public int getCurrHotPageIndex(){
        // Returns 0 when no index has been saved.
        int rs = this.getIntSetting(hotPageIndexKey);
        LogUtil.info(logTag, "[getCurrHotPageIndex]...end.rs:"+rs);
        return  rs;
    }

    //===================== follow content mark=========================
    private static final String followLastVidKey = "currFollowLastVid";

    public void setFollowLastVid(long lastVid){
        putSetting(followLastVidKey, String.valueOf(lastVid));
    }

    public long getFollowLastVid(){
        // Returns 0 until setFollowLastVid has stored a value.
        long lastVid = this.getLongSetting(followLastVidKey);
        LogUtil.info(logTag, "[getFollowVideoPIndex]...end.rs:"+lastVid);
        return lastVid;
    }

    //------------------------follow list refresh time -------------------------
    private static final String followFreshTimeKey = "currFollowFreshTime";
    public void setFollowFreshTime(long currTime){
        putSetting(followFreshTimeKey, String.valueOf(currTime));
    }

    public long getFollowFreshTime(){
        long rs = this.getLongSetting(followFreshTimeKey);
        LogUtil.info(logTag, "[getFollowVideoPIndex]...end.rs:"+rs);
        return  rs;
    }

    // -------------------------关注用户的uids列表更新时间--------------------------------
    private  static final String followUidsFreshTimeKey = "currFollowUidsFreshTime";

    /**
     * 标志,关注用户的uids列表已经更新
     * 更新了关注用户uids保存时间
     */
    public  void markFollowUidsFreshed(){
        LogUtil.info(logTag,"setFollowUidsFreshSuc...");
        // Stores wall-clock milliseconds, which shouldRefreshUids later subtracts from the current
        // time.
        long currT = System.currentTimeMillis();
        putSetting(followUidsFreshTimeKey, String.valueOf(currT));
    }

    /**
     * 判断是否应该刷新关注用户uids列表
     */
    public  boolean shouldRefreshUids(){
        // 超过24小时,需要刷新
        long lastSaveT = this.getLongSetting(followUidsFreshTimeKey);
        LogUtil.info(logTag,"ifShouldRefreshUids...,stored_time:"+lastSaveT);
        // 24*60*60*1000 = 86,400,000 ms, one day, and the comparison is strict. With no stored
        // time, lastSaveT is 0, so the difference is the full epoch time and a refresh is
        // reported.
        boolean ifShouldRefresh =  (System.currentTimeMillis() - lastSaveT) >24*60*60*1000;
        LogUtil.info(logTag,"ifShouldRefreshUids...end,rs:"+ifShouldRefresh);
        return ifShouldRefresh;
    }

    //=============================用户信息清除控制================================

    private static final String  clearUselessUinfoTimeKey = "clearUselessUinfoTime";

    /**
     * 标志,<strong>无用</strong>用户信息已经清除
     */
    public void markUselessUinfoCleared(){
        LogUtil.info(logTag,"setClearUinfoSuc....");
        long currT = System.currentTimeMillis();
        putSetting(clearUselessUinfoTimeKey, String.valueOf(currT));
    }

    /**
     * 判断是否应该进行<strong>无用</strong>用户信息的清除动作
     */
    public boolean shouldClearUinfo(){
        //超过2.4小时，清除无用用户数据
        long lastClearT = this.getLongSetting(clearUselessUinfoTimeKey);
        LogUtil.info(logTag,"ifShouldClearUinfo...lastClearT:"+lastClearT);
        // 24*60*60*100 = 8,640,000 ms, 2.4 hours, and the comparison is strict. A missing
        // timestamp reads as 0, so the first check returns true.
        boolean ifShouldClear = (System.currentTimeMillis() - lastClearT) > 24*60*60*100;
        LogUtil.info(logTag,"ifShouldClearUinfo...end,rs:"+ifShouldClear);
        return  ifShouldClear;
    }

}
