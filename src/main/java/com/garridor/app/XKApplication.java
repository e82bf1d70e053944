/*
 * Application subclass that starts the app's services and then serves as a global hub through the
 * static getApp(). onCreate switches the database to the logged-in user, initialises data access,
 * requests the unread message count, writes the launch id, starts analytics and push, schedules a
 * delayed start task and registers a foreground listener. Static helpers post toasts and runnables
 * to the main thread or to new threads, and static fields carry a pending main-menu page selection
 * between screens. Other methods resolve storage directories, check login state, share a published
 * video, run update checks and handle clipboard requests when the app comes to the foreground.
 */
package com.garridor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garridor.activity.GroupActivity;
import com.garridor.activity.LoginActivity;
import com.garridor.activity.LoginEditUinfoArc;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.config.AppConstants;
import com.garridor.db.ProcessWork;
import com.garridor.db.ProcessWorkImpl;
import com.garridor.dto.AdInfoDto;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.PublishVideoDto;
import com.garridor.manager.ActivityMonitor;
import com.garridor.manager.DeviceManager;
import com.garridor.manager.MsgManager;
import com.garridor.util.AtTextHelper;
import com.garridor.util.CommonUtils;
import com.garridor.util.FileUtil;
import com.garridor.util.LogUtil;
import com.garridor.util.ShareUtils;
import com.garridor.config.FeatureFlags;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.LitePalOpenHelper;

/**
 * AppLication
 * 
 */
public class XKApplication extends LitePalApplication {
	private static final String TAG = "XKApplication";
	private static XKApplication app;

	public static HashMap<String, Handler> appHandlerMap = new HashMap<String, Handler>();
	/**
	 * Both pending indexes use -1 for no pending selection; setMainMenuPage sets them together and
	 * the reSet methods restore -1 separately.
	 */
	private static int mainPageIndex = -1;
	private static int fragMentIndex = -1;
	// 系统通知id
	private static final int XK_SYS_NOTICE_ID = 342342;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info(TAG, "onCreate...");
		// Set first, because getApp() throws while it is null and DeviceInfoStore reads its
		// preferences through getApp().
		app = this;
		// 更新数据库信息
		long userId = CurrentUserStore.getInstance().getCurrUserId();
		// A user id of 0 means nobody is logged in; the database is switched to the user's copy
		// only when copyDb reports success.
		if (userId != 0) {// 已经登录
			boolean rs = LitePalOpenHelper.copyDb(userId);
			if (rs) {
				LitePalOpenHelper.switchDb(userId);
			}
		}

		// 初始化数据库数据控制
		initProcessWork();

		// 获取私信未读数
		try {
			// Wrapped so that a failure fetching the unread count is logged and does not stop the
			// rest of startup.
			MsgManager.getInstance().getUnreadCount();
		} catch (Exception e) {
			LogUtil.printException(TAG, e);
		}
		MobclickAgent.openActivityDurationTrack(false);
		// 写入启动标识
		DeviceInfoStore.getInstance().ensureLanucheId();

		MobclickAgent.setDebugMode(true);
		AnalyticsConfig.enableEncrypt(true);  
		// Only posts appStartDelayTask to pageH with a one-second delay, so that work runs after
		// onCreate has returned.
		onAppStart();
		// Umeng Push start
		PushAgent.getInstance(this).onAppStart();
		ActivityMonitor.getInstance().addForegroundListener(
				onAppForegroundStateChangeL);
		//talking analytics
		TCAgent.LOG_ON = false;
		TCAgent.init(getApplicationContext());

	}

	/**
	 * 初始化数据库访问
	 */
	private void initProcessWork() {
		ProcessWorkImpl.init(getContext());
	}

	/**
	 * Throws instead of returning null when called before onCreate has run.
	 */
	public static XKApplication getApp() {
		if (app == null) {
			throw new RuntimeException("XKApplication app is null...");
		}
		return app;
	}

	/**
	 * 
	 * 获取数据操作层
	 */
	public ProcessWork getProcessWork() {
		return ProcessWorkImpl.getInstance(getContext());
	}

	/**
	 * 
	 * 获取草稿箱目录路径
	 */
	public String getRoughtBoxDir() {
		String filePath;
		// Uses external storage when it is mounted, otherwise the app's private files directory,
		// and creates the folder on each call, e.g. a mounted card at /sdcard gives
		// /sdcard/xiaokan/rough_box; the three methods below follow the same pattern.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filePath = getFilesDir().getPath();
		}
		FileUtil.createDir(filePath + "/xiaokan/rough_box");
		return filePath + "/xiaokan/rough_box";
	}

	/**
	 * 
	 * 获取裁剪目录
	 */
	public String getFilterDir() {
		String filePath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filePath = getFilesDir().getPath();
		}
		FileUtil.createDir(filePath + "/xiaokan/filter");
		return filePath + "/xiaokan/filter";
	}

	/**
	 * 
	 * 临时获取 目录
	 */
	public String getTempDir() {
		String filePath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filePath = getFilesDir().getPath();
		}
		FileUtil.createDir(filePath + "/xiaokan/temp");
		return filePath + "/xiaokan/temp";
	}

	/**
	 * 
	 * Video下载 缓存目录
	 */
	public String getVideoDownloadCacheDir() {
		String filePath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filePath = getFilesDir().getPath();
		}
		FileUtil.createDir(filePath + "/xiaokan/.cache");
		return filePath + "/xiaokan/.cache";
	}

	/**
	 * 
	 * 主界面切换操作
	 */
	public void turnToMainPage() {

		Intent intent = new Intent();
		intent.setClassName(getApp(), MainMenuActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 获取app当前版本名称
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}

	final int getVersionCode() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionCode;
	}

	/**
	 * 
	 * 登陆信息校验
	 */
	public boolean checkLoginState(final Activity act) {
		boolean result = false;
		BaseUserInfoDto currUinfo = CurrentUserStore.getInstance()
				.getCurrUinfo();
		LogUtil.info(TAG, "[checkLoginState]...start.currUinfo:" + currUinfo);
		// Three outcomes: uid 0 opens the login screen and returns false; a logged-in user with a
		// null or blank name opens the profile editor and returns false; otherwise it returns true
		// without navigating.
		if (currUinfo.getUid() == 0) {
			// 没有登陆,登陆
			turnToActivity(LoginActivity.class);
			if (act != null) {
				// The slide-in animation is applied only when the caller passed its activity.
				act.overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
			}
		} else {
			if (currUinfo.getUid() != 0
					&& (currUinfo.getName() == null || currUinfo.getName()
							.trim().equals(""))) {
				// 登陆成功，但是没有填写完整信息
				turnToActivity(LoginEditUinfoArc.class);
			} else {
				// 登陆了
				result = true;
			}
		}
		return result;
	}

	/**
	 * 
	 * 是否登录
	 */
	public boolean ifInLogin() {
		boolean result = false;
		long userId = CurrentUserStore.getInstance().getCurrUserId();
		if (userId != 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * app内页面切换
	 * 
	 * @param clazz
	 */
	public void turnToActivity(Class clazz) {
		LogUtil.info(TAG,
				"[turnToActivity]...start.className:" + clazz.getName());
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), clazz);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		LogUtil.info(TAG, "[turnToActivity]...end.className:" + clazz.getName());
	}

	/**
	 * 提示toast
	 * 
	 * @param msg
	 */
	public static void toastDebugMsg(String msg) {
		if (FeatureFlags.ENABLE_CRASH_REPORT) {
			toastMsg(msg);
		}
	}

	public static boolean checkResMsgSuc(int msgWhat) {
		boolean rs = true;
		// Code 1 is success. Per the inline comments, 1002 toasts a network error and 301 fails
		// without a toast, while any other code, e.g. 500, toasts the busy message; all three
		// failure cases return false.
		if (msgWhat != 1) {
			if (msgWhat == 1002) {// 网络错误
				toastNetErr();
				rs = false;
			} else if (msgWhat == 301) {// token验证不通过
				rs = false;
			} else {// 请求失败
				toastNetBusy();
				rs = false;
			}
		}
		return rs;
	}

	public static void toastTokenErr() {
		toastMsg("登录授权失效，请先登录~");
	}

	public static void toastNetBusy() {
		toastMsg("网络繁忙请稍后重试~");
	}

	public static void toastNetErr() {
		XKApplication.toastMsg("网络开小差啦，请稍后再试~");
	}

	public static void toastMsg(String msg) {
		LogUtil.info(TAG, "[toastMsg]...start." + msg);
		postToUiThread(new ToastTask(msg));
		LogUtil.info(TAG, "[toastMsg]...end." + msg);
	}

	public static void postToUiThread(Runnable runnable) {
		LogUtil.info(TAG, "[postToUiThread]...start.");
		// A new Handler on the main looper lets any thread call this, and the runnable always runs
		// on the UI thread, which the toast and notification tasks need.
		new Handler(Looper.getMainLooper()).post(runnable);
		LogUtil.info(TAG, "[postToUiThread]...end.");
	}

	public static void postToUiThread(Runnable runnable, int interval) {
		LogUtil.info(TAG, "[postToUiThread]...start.");
		new Handler(Looper.getMainLooper()).postDelayed(runnable, interval);
		LogUtil.info(TAG, "[postToUiThread]...end.");
	}

	public static void postRun(Runnable runnable) {
		// Starts a new, unpooled thread for every runnable.
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void noticeUploadSuc() {
		Intent intent = new Intent();
		intent.setClass(getContext(), MainMenuActivity.class);
		noticeSysMsg("视频发布成功", "suc", "content", intent);
	}

	public void noticeUploadFaild() {
		Intent intent = new Intent();
		intent.setClass(getContext(), MainMenuActivity.class);
		noticeSysMsg("视频发布失败，草稿箱", "faild", "content", intent);
	}

	public void noticeSysMsg(String title, String tickerText, String content,
			Intent intent) {
		postToUiThread(new NotificationTask(this, title, intent, tickerText,
				content));
	}

	public static void setMainMenuPage(int fragmentIndex, int pageIndex) {
		LogUtil.info(TAG, "[setMainMenuPage]...start.fragmentIndex:"
				+ fragmentIndex + ",pageIndex:" + pageIndex);
		fragMentIndex = fragmentIndex;
		mainPageIndex = pageIndex;
	}

	public static void reSetPreJumpFragment() {
		fragMentIndex = -1;
	}

	public static void reSetPreListPageIndex() {
		mainPageIndex = -1;
	}

	public static int getFragMentIndex() {
		return fragMentIndex;
	}

	public static int getPageIndex() {
		return mainPageIndex;
	}

	public String getChannelId() {
		String channelId = "0";
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// Falls back to "0" only when the package lookup fails; otherwise it returns the
			// UMENG_CHANNEL meta-data value, which is null if the key is absent.
			channelId = appInfo.metaData.getString("UMENG_CHANNEL");
			LogUtil.info(TAG, "[getChannelId]...rs:" + channelId);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.printException(TAG, e);
		}
		return channelId;
	}

	/**
	 * app启动后需要处理的东西
	 */
	private void onAppStart() {
		LogUtil.info(TAG, "onAppStart...");
		pageH.postDelayed(appStartDelayTask, 1000);
	}

	/**
	 * 每天至多清空一次用户表数据
	 */
	private void daliyClearDb() {
		// Clears only when a user is logged in and the store reports that clearing is due; the
		// work runs in a ProcessWorkStarter.
		if (CurrentUserStore.getInstance().getCurrUserId() != 0
				&& CurrentUserStore.getInstance().shouldClearUinfo()) {
			ProcessWorkStarter clearStarter = new ProcessWorkStarter(this);
			clearStarter.start();
		}
	}

	/**
	 * 检查登录状态
	 */
	final void checkLoginTask() {
		if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
		}
	}

	/**
	 * 服务端推送ID注册
	 */
	public void checkRegDeviceId() {
		// Registers only once, since hasRegDevice stays true until clearRegDevice removes the
		// flag; the request uses platform 1 and reports to pageH.
		if (!DeviceInfoStore.getInstance().hasRegDevice()) {
			LogUtil.info(TAG, "checkRegDeviceId...regDevice..");
			DeviceManager.DeviceRegReq req = new DeviceManager.DeviceRegReq();
			req.setPlatform(1);
			getProcessWork().requestDeviceReg(pageH, req);
		}
	}

	Runnable appStartDelayTask = new AppStartDelayTask(this);
	ActivityHandler pageH = new ActivityHandler();

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the application; messages get only the default handling.
	 */
	class ActivityHandler extends Handler {
		String tag = "";

		public ActivityHandler() {
			// The tag, built from the creation time, is what toString returns.
			tag = "activity_login" + System.currentTimeMillis();
		}

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	private MainMenuActivity mainMenuAct;

	public void setMainMenuAct(MainMenuActivity act) {
		mainMenuAct = act;
	}

	public Activity getMainMenuAct() {
		return mainMenuAct;
	}

	public void shareVideoPublish(PublishVideoDto currPublishVideo) {
		// Sharing needs the registered main menu activity as context and at least one chosen
		// platform; otherwise nothing happens.
		if (mainMenuAct == null || currPublishVideo == null) {
			return;
		}

		if (currPublishVideo.getShare_plats_list() == null
				|| currPublishVideo.getShare_plats_list().size() == 0) {
			return;
		}

		ShareUtils shareUtils = new ShareUtils(mainMenuAct);

		try {
			String title = CurrentUserStore.getInstance().getCurrUinfo()
					.getName();
			String defaultTitle = "来自" + title + "的小看";
			// The share link is the detail share URL plus the video id as a query parameter, e.g.
			// id 77 gives ...?check_video_id=77.
			String defaultUrl = AppConstants.ApiUrls.getDetailShareUrl()
							+ "?check_video_id="
							+ currPublishVideo.getVideo_id();

			String defaultText = "小伙伴们，快来看我拍的视频！分享"
				+ CurrentUserStore.getInstance().getCurrUinfo().getName()
				+ "的小看作品: " 
				+ (new AtTextHelper()).getPlainText(currPublishVideo.getDetail());

			shareUtils.prepareShare(currPublishVideo.getVideoCoverUrl(),
					defaultTitle, defaultText, defaultUrl, title);
			shareUtils.setUseSso(true);
			shareUtils.shareToMedia(currPublishVideo.getShare_plats_list());
		} catch (Exception e) {
			// Any failure while preparing or sending the share is logged, not rethrown.
			LogUtil.printException(TAG, e);
		}
	}

	public void dealForceUpdate() {
		LogUtil.info(TAG, "upgrage:..dealForceUpdate");
		UmengUpdateAgent.setDeltaUpdate(false);
		MobclickAgent.updateOnlineConfig(this);
		String updateStr = MobclickAgent.getConfigParams(getContext(),
				"upgrade_opt");
		LogUtil.info(TAG, "upgrage:...updateStr:" + updateStr);
		// With no online upgrade_opt value the standard update check runs; otherwise the value is
		// handed to AppInfoReportThread.
		if (updateStr == null || updateStr.trim().equals("")) {
			LogUtil.info(TAG, "upgrage: no online param, auto check update");
			UmengUpdateAgent.update(this);
			return;
		}
		new AppInfoReportThread(this, updateStr).start();
	}

	ActivityMonitor.ForegroundListener onAppForegroundStateChangeL = new ForegroundStateListener(
			this);

	/**
	 * Null until something assigns it; getAdList returns it as is, so callers must handle null.
	 */
	List<AdInfoDto> adList = null;
	final void onForeground() {
		LogUtil.info(TAG, "onForeground ");
		// Clipboard requests are handled before the two device requests are sent.
		CommonUtils.InsideRequest clip = getClipReq();
		dealInsideReq(clip);
		// Platforms 2 and 3 go out as separate requests that share requestCallback.
		DeviceManager.DeviceRegReq req = new DeviceManager.DeviceRegReq();
		req.setPlatform(2);
		req.setCallback(requestCallback);
		DeviceManager.getInstance().sendRequest(req);
		
		req = new DeviceManager.DeviceRegReq();
		req.setPlatform(3);
		req.setCallback(requestCallback);
		DeviceManager.getInstance().sendRequest(req);
	}
	DeviceManager.DeviceCallback requestCallback = new AdResponseListener(this);

	public List<AdInfoDto> getAdList() {
		return adList;
	}

	private CommonUtils.InsideRequest getClipReq() {
		CommonUtils.InsideRequest clip = null;
		try {
			clip = CommonUtils.InsideRequest.decode(CommonUtils
					.getClipboardText(getContext()));
			// The clipboard is cleared only after a successful decode, so the same request is not
			// handled again on the next foreground; unparsable text stays in place and null is
			// returned.
			if (clip != null)
				CommonUtils.clearClipboard(getContext());
		} catch (Exception e) {
			// 剪贴板内容无法解析时忽略
		}
		return clip;
	}

	private void dealInsideReq(CommonUtils.InsideRequest clip) {
		if (clip == null) {
			return;
		}
		// Only type 101 is handled, opening GroupActivity for aboutId; other types are ignored.
		switch (clip.reqType) {
		case 101:
			GroupActivity.start(getApplicationContext(), clip.aboutId);
			break;
		}
	}
	

}
