/*
 * Keeps small device-wide settings as strings in one private SharedPreferences file, reached
 * through XKApplication.getApp(), so the application object must exist before any call. Every
 * getter reads through getString, which returns the sentinel "##" for a missing key. Each has/get
 * method compares against that sentinel to choose between the stored value and a default. Flags
 * are written as "true" by putString, which commits synchronously. The launch id is built once by
 * ensureLanucheId from the telephony device id, then the system serial properties, then a random
 * UUID, and this class never rewrites it.
 */
package com.garridor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.garridor.util.LogUtil;

import java.lang.reflect.Method;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * 获取设备相关信息
 * 
 * 
 */
public class DeviceInfoStore {

	/**
	 * Lazily created by getInstance; the instance holds no data of its own and serves as the lock
	 * for the synchronized methods.
	 */
	private static DeviceInfoStore instance;

	public static DeviceInfoStore getInstance() {
		if (instance == null) {
			instance = new DeviceInfoStore();
		}
		return instance;
	}

	private DeviceInfoStore() {
	}

	/**
	 *
	 * 应用启动标识，写入后不再修改
	 */
	private static final String lanucheIdKey = "lanuche_id";

	/**
	 * 
	 * 获取app标记位
	 */
	public String getLanucheId() {
		// The unlocked check skips the synchronized block on the common path; ensureLanucheId
		// checks again under the lock, so racing callers still read the single value that was
		// written.
		if (!hasLanucheId()) {
			ensureLanucheId();
		}
		String lanucheId = getString(lanucheIdKey);
		LogUtil.info(logTag, "[getAppLanucheId]...end.rs:" + lanucheId);
		return lanucheId;
	}

	/**
	 * 插入一些应用信息，后续修改，这里都获取初始值
	 */
	public void ensureLanucheId() {
		synchronized (this) {
			if (!hasLanucheId()) {
				// Falls back to a random UUID when neither the telephony id nor a serial property
				// gives a non-empty string, so the stored id is never empty.
				String lanuchStr = readDeviceId();
				if (StringUtils.isEmpty(lanuchStr)) {
					lanuchStr = UUID.randomUUID().toString();
				}
				LogUtil.info(logTag, "[insertLanucheId]...insert.lanuchStr:"
						+ lanuchStr);
				putString(lanucheIdKey, lanuchStr);
			}
		}
	}

	public boolean hasLanucheId() {
		String cur = getString(lanucheIdKey);
		// Any stored value counts as present; only the missing-key sentinel yields false.
		return !cur.equals(unknownVal);
	}

	/**
	 * 欢迎页面
	 */
	private static final String welcomeKey = "welcomed";

	public boolean hasWelcomed() {
		String cur = getString(welcomeKey);
		return !cur.equals(unknownVal);
	}

	public void markWelcomed() {
		putString(welcomeKey, "true");
	}

	/**
	 * mock聊天 机制
	 */
	public boolean hasMockChat(long mockUserId) {
		// One flag per user id, e.g. user 42 uses key "mock_chat_42", so marking one user leaves
		// the others unmarked.
		String mockKey = "mock_chat_" + mockUserId;
		String cur = getString(mockKey);
		return !unknownVal.equals(cur);
	}

	public void markMockChat(long mockUserId) {
		String mockKey = "mock_chat_" + mockUserId;
		putString(mockKey, "true");
	}

	/**
	 * 主界面的index记录
	 */
	private static final String INDEX_KEY = "indexPageIndex";

	public int getIndexPageIndex() {
		String v = getString(INDEX_KEY);
		// Returns -1 when nothing was saved; otherwise parses the string written by
		// setIndexPageIndex, e.g. setIndexPageIndex(2) stores "2" and this returns 2.
		if (unknownVal.equals(v)) {
			return -1;
		} else {
			return Integer.valueOf(v);
		}
	}

	public void setIndexPageIndex(int pageIndex) {
		putString(INDEX_KEY, String.valueOf(pageIndex));
	}

	/**
	 * 主界面的群组界面index记录
	 */
	private static final String SELECT_KEY = "groupPageIndex";

	public int getGroupPageIndex() {
		String v = getString(SELECT_KEY);
		if (unknownVal.equals(v)) {
			return -1;
		} else {
			return Integer.valueOf(v);
		}
	}

	public void setGroupPageIndex(int pageIndex) {
		putString(SELECT_KEY, String.valueOf(pageIndex));
	}

	/**
	 * 第一次观看群组tab
	 */
	private static final String INTRODUCE_GROUP_FOLLOW_KEY = "ifGroupFollowIntroduced";

	public boolean hasGroupFollowIntroduced() {
		String cur = getString(INTRODUCE_GROUP_FOLLOW_KEY);
		return !unknownVal.equals(cur);
	}

	public void markGroupFollowIntroduced() {
		putString(INTRODUCE_GROUP_FOLLOW_KEY, "true");
	}

	/**
	 * 第一次UserHomepage 热度创意人
	 */
	private static final String INTRODUCE_USER_HOME_HOT_NUM_CREATOR_KEY = "ifUserHomePageHotNumIntroduced";

	public void markUserHomePageHotNumIntroduced() {
		putString(INTRODUCE_USER_HOME_HOT_NUM_CREATOR_KEY, "true");
	}

	public boolean hasUserHomePageHotNumIntroduced() {
		String cur = getString(INTRODUCE_USER_HOME_HOT_NUM_CREATOR_KEY);
		return !unknownVal.equals(cur);
	}

	/**
	 * 键盘输入高度
	 */
	private static final String INPUT_KEY = "input_height";

	public int getInputHeight() {
		String v = getString(INPUT_KEY);
		if (unknownVal.equals(v)) {
			// Unlike the page indexes, a missing height defaults to 0 rather than -1.
			return 0;
		} else {
			return Integer.valueOf(v);
		}
	}

	public void setInputHeight(int h) {
		putString(INPUT_KEY, String.valueOf(h));
	}

	/**
	 * 
	 * 本地存储工具
	 */
	private static final String PREFS_NAME = "DEVICE_INFO_SP"; // Shared_Prefrerences配置文件名

	private static void putString(String key, String value) {
		LogUtil.info(logTag, "[putString]...start.key:" + key + ",value:"
				+ value);
		SharedPreferences.Editor editor = XKApplication
				.getApp()
				.getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the read-back in the log line below and any later
		// getString see the new value.
		editor.commit();
		LogUtil.info(logTag, "[putString]...end.key:" + key + ",value:"
				+ getString(key));
	}

	/**
	 * 未存储时的默认值
	 */
	private static final String unknownVal = "##";

	private static String getString(String key) {// 获取存储的内容
		SharedPreferences sp = XKApplication
				.getApp()
				.getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE);
		// The sentinel default is how every caller tells a missing key apart; a stored value of
		// "##" would also read as missing.
		String rs = sp.getString(key, unknownVal);
		LogUtil.info(logTag, "[getString]...end.key:" + key + ",value:" + rs);
		return rs;
	}

	private static void removeString(String key) {
		SharedPreferences.Editor editor = XKApplication
				.getApp()
				.getSharedPreferences(
						PREFS_NAME,
						Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
		LogUtil.info(logTag, "removeString...rs:" + getString(key));
	}

	static Method systemPropertyGetter = null;

	private final static String logTag = "CurrDeviceInfo";

	private String readDeviceId() {
		String deviceId = null;
		TelephonyManager telephonyManager = (TelephonyManager) XKApplication
				.getApp().getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();

		if (StringUtils.isEmpty(deviceId)) {
			// Tried in order, stopping at the first non-empty value; if both are empty, deviceId
			// keeps the telephony result, which may be null or empty.
			String[] sysKeys = new String[] { "ro.boot.serialno", "ro.serialno" };
			for (String k : sysKeys) {
				String rs = readSystemProperty(k);
				LogUtil.info(logTag, "get " + k + " : " + rs);
				if (!StringUtils.isEmpty(rs)) {
					deviceId = rs;
					break;
				}
			}
		}
		LogUtil.info(logTag, "[getDeviceId]...end.device_id:" + deviceId);
		return deviceId;
	}

	static String readSystemProperty(String propName) {
		String line;
		try {
			// Looked up by reflection on every call and kept in the static field; a null result
			// becomes an empty string and any exception yields null, and readDeviceId treats both
			// as empty.
			systemPropertyGetter = Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class);
			line = (String) systemPropertyGetter.invoke(null, propName);
			if (line == null) {
				line = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			line = null;
		}
		return line;
	}

	/**
	 * 是否已向服务端注册设备
	 */
	private static final String regDeviceKey = "if_reg_device_key";

	public boolean hasRegDevice() {
		String cur = getString(regDeviceKey);
		return !cur.equals(unknownVal);
	}

	public synchronized void markRegDevice() {
		putString(regDeviceKey, "true");
	}

	/**
	 * Removing the key makes hasRegDevice false again, so XKApplication.checkRegDeviceId will send
	 * a new registration request.
	 */
	public synchronized void clearRegDevice() {
		removeString(regDeviceKey);
	}

}
