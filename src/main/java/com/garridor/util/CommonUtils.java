/*
 * Static helpers for an Android app: list height measurement, unit conversion, number and time
 * formatting in Chinese, MD5 hashing, network-type codes, a handler registry, clipboard access,
 * image animations, last-known location, and input checks. Nearly all methods are independent and
 * keep no shared state beyond LOG_TAG, which each logging call uses. The handler map is owned by
 * the caller: putHandler returns the key that getHandler needs later. md5 and fileMd5 both produce
 * uppercase hex through bytesToHex, while md5OrHash uses the lowercase variant.
 */
package com.garridor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class CommonUtils {
	
	//Share
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
	
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String SINA_CALLBACK_URL = "http://sns.whalecloud.com/sina2/callback";
	
	private static final int HASH_PREFIX_LENGTH = 8;
	private static final int DEFAULT_SPACING = 4;

	static String LOG_TAG = "Utils";

	/**
	 * Sets the list's layout height to the sum of every row's natural height plus the dividers, so
	 * the list shows all rows without scrolling inside a parent; does nothing when no adapter is
	 * set.
	 */
	public static void setListViewHeight(ListView listView){  

		ListAdapter listAdapter = listView.getAdapter();  
		if (listAdapter == null) {  
			return;  
		}  
		int totalHeight = 0;  
		for (int i = 0; i < listAdapter.getCount(); i++){  
			// Each row is built fresh, without a recycled view, and measured with unspecified
			// specs (0, 0) to get its natural height.
			View listItem = listAdapter.getView(i, null, listView);  
			listItem.measure(0, 0);          
			totalHeight += listItem.getMeasuredHeight();   
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		
		// Dividers sit only between rows, so n rows need n-1 dividers; the max with 0 keeps an
		// empty adapter from giving a negative count. Example: 3 rows of 50px and 2px dividers
		// give 150+4=154.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);  
	} 

	public static int dipToPx(int dip)
	{
		DisplayMetrics metrics =XKApplication.getApp().getResources().getDisplayMetrics(); 
		// Uses the application's display metrics, so a density of 2.0 turns 10 dip into 20 px; the
		// int cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,metrics);
	}
	public static String formatTimestamp(long time) {
		Date date = new Date(time);
		// Hour, minute and second are unpadded, so 9:05:03 prints as "9:5:3", joined to the date
		// by an underscore and in the default time zone.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd_H:m:s");
		
		return format.format(date);
	}
	public static String appendQueryParams(String url, Map<String, String> queryParams) {
		// The "?" is added unconditionally, so an empty map yields the url followed by a bare "?".
		return url.concat("?").concat(buildQueryString(queryParams));
	}
	public static String buildQueryString(Map<String, String> params) {
		String queryStr = new String();
		
		// Entries become key=value pairs in the map's iteration order, with no encoding; {a=1,
		// b=2} iterated in that order gives "a=1&b=2", and an empty map gives "".
		Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			queryStr = queryStr.concat(entry.getKey()).concat("=").concat(entry.getValue());
			// Adding "&" only while more entries follow keeps a separator off the end.
			if (it.hasNext()) {
				queryStr = queryStr.concat("&");
			}
		}
		
		return queryStr;
	}
	
	public static void logThreadInfo(String msg) {
		long tid = Thread.currentThread().getId();
		String tName = Thread.currentThread().getName();

		LogUtil.info(LOG_TAG, msg+", current thread Info....tid:"+tid+", tName:"+tName);
	}

	public static String md5(String string) {
		byte[] hash;
		String rs = null;
		try {
			// Hashes the string's bytes in the platform default charset and returns 32 uppercase
			// hex characters; returns null if MD5 is unavailable.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			hash = md.digest();

			rs = bytesToHex(hash).toUpperCase();
		}
		catch (NoSuchAlgorithmException e) {
			//do nothing
		}
		return rs;
	}

	public static String fileMd5(String file) {
		FileInputStream inputStream = null;
		DigestInputStream digestStream = null;
		
		String rs = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Reading through the DigestInputStream feeds every byte into md, so the loop needs no
			// explicit update calls; any failure, such as a missing file, leaves rs null.
			inputStream = new FileInputStream(file);
			digestStream = new DigestInputStream(inputStream, md);

			byte[] buffer = new byte[1024*256];
			while (digestStream.read(buffer) > 0) {
				// This fetches the same digest object the stream is updating; the loop body does
				// not add data itself.
				md = digestStream.getMessageDigest();
			}

			rs = bytesToHex(md.digest());
		}
		catch (Exception e) {
			//do nothing
		}
		finally {
			// Each close has its own try, so a failure or a never-opened stream on one side does
			// not skip closing the other.
			try {
				digestStream.close();
			}
			catch (Exception e) {}
			try {
				inputStream.close();
			}
			catch (Exception e) {}
		}

		return rs;
	}

	public static String bytesToHex(byte[] bytes) {
		// Each byte becomes two uppercase hex characters, high nibble first; masking with 0xFF
		// maps negative bytes to 0-255 so the shift stays within the table, e.g. -1 gives "FF" and
		// 10 gives "0A".
		final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		char[] hexChars = new char[bytes.length * 2];
		int v;
		int j = 0;
		for ( byte temp : bytes ) {
			v = temp & 0xFF;
			hexChars[j++] = hexArray[v >>> 4];
			hexChars[j++] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	public static String formatCount(int num) {
		String rs;

		// Counts of 10000 or more are shown in units of 10000 with one truncated decimal: 12345
		// gives tmp 12 and "1.2万", 20000 gives "2万" because the decimal is zero, and 19999 gives
		// "1.9万", not rounded up.
		if (num >= 10000) {
			int tmp = num/1000;
			if (tmp%10 == 0) {
				int amount = tmp/10;
				rs = String.format("%d万", amount);
			}
			else {
				int amount = tmp/10;
				int plus = tmp%10;
				rs = String.format("%d.%d万", amount, plus);
			}
		}
		else {
			rs = String.format("%d", num);
		}

		return rs;
	}
	/** Second. */
	private static final long MINUTE_IN_SECOND = 60;
	/**
	 * Durations are in seconds, with a year taken as 365 days.
	 */
	private static final long HOUR_IN_SECOND = 60*MINUTE_IN_SECOND;
	private static final long DAY_IN_SECOND = 24*HOUR_IN_SECOND;
	private static final long YEAR_IN_SECOND = 365*DAY_IN_SECOND;
	/**
	 * time is in Unix seconds. Under an hour shows minutes with a floor of 1, so 0-59 seconds, or
	 * a future time, shows "1分钟前"; then whole hours, then whole days below 7, then MM-dd within a
	 * year, then yyyy-MM-dd. Example: a delta of 7200 gives "2小时前".
	 */
	public static String formatRelativeTime(long time) {
		long currentTime = System.currentTimeMillis()/1000;
		long delta = currentTime-time;

		String rs;

		if (delta < HOUR_IN_SECOND) {
			int mins = (int) (delta/MINUTE_IN_SECOND);
			rs = (mins>0?mins:1)+"分钟前";
		}
		else if (delta < DAY_IN_SECOND) {
			rs = delta/HOUR_IN_SECOND+"小时前";
		}
		else if (delta < 7*DAY_IN_SECOND) {
			rs = delta/DAY_IN_SECOND+"天前";
		}
		else if (delta < YEAR_IN_SECOND) {
			// Seconds are scaled back to milliseconds for Date.
			Date date=new Date(time*1000l);                               
			SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
			rs = sdf.format(date);
		}
		else {
			Date date=new Date(time*1000l);                               
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			rs = sdf.format(date);
		}

		return rs;
	}

	/**
	 * timestamp is in seconds, compared field by field with now in the default time zone. Today
	 * gives period plus h:mm, e.g. 14:05 becomes "下午 2:05"; an earlier day this year adds "M-dd",
	 * e.g. "3-05 下午 3:30"; other years use "yy-M-dd".
	 */
	public static String formatChatTime(long timestamp) {
		Date date = new Date(timestamp*1000L);
		Date current = new Date(System.currentTimeMillis());

		String result;
		// The period comes from the 24-hour value because h:mm alone drops the AM/PM distinction.
		String am_or_pm = getDayPeriod(date.getHours());
		if (date.getYear() ==
				current.getYear() &&
				date.getMonth() ==
				current.getMonth() &&
				date.getDate() ==
				current.getDate()) {
			SimpleDateFormat format = new SimpleDateFormat("h:mm");
			String time = format.format(date);

			result = am_or_pm+" "+time;
		}
		else {
			String datePat;
			if (date.getYear() == current.getYear()) {
				datePat = "M-dd";

			}
			else {
				datePat = "yy-M-dd";
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(datePat);
			SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
			result = dateFormat.format(date)+" "+am_or_pm+" "+timeFormat.format(date);
		}

		return result;
	}

	/**
	 * Buckets the 24-hour hour as 0-5, 6-11, 12-13, 14-18 and 19-23; any hour outside 0-23 returns
	 * "".
	 */
	private static String getDayPeriod(int hour) {
		String day = "";

		if (hour <= 5) {
			day = "凌晨";
		}
		else if (hour <= 11) {
			day = "上午";
		}
		else if (hour <= 13) {
			day = "中午";
		}
		else if (hour <= 18) {
			day = "下午";
		}
		else if (hour <= 23) {
			day = "晚上";
		}

		return day;
	}

	/**
	 * 内部请求
	 */
	public static class InsideRequest {
		public static final int REQ_TYPE = 101;

		public int reqType;
		public long aboutId;

		public String encode() {
			String rs = "";
			try {
				// Packs both fields as aboutId*1000+reqType in hex, so reqType must stay within
				// 0-999 to decode back. Example: aboutId 5 with reqType 101 gives 5101, which is
				// "13ed".
				rs = Long.toHexString(aboutId*1000+reqType);
			}
			catch (Exception e) {
				LogUtil.printException(LOG_TAG, e);
			}

			return rs;
		}
		public static InsideRequest decode(String encode) {
			InsideRequest req = null;
			try {
				// Reverses encode: "13ed" parses to 5101, the remainder 101 becomes reqType and
				// the quotient 5 becomes aboutId; unparsable input is logged and null is returned.
				long tmpLong = Long.valueOf(encode, 16);
				int reqType = (int)(tmpLong%1000);

				long aboutId = tmpLong/1000;
				req = new InsideRequest();
				req.aboutId = aboutId;
				req.reqType = reqType;
			}
			catch (Exception e) {
				LogUtil.printException(LOG_TAG, e);
			}

			return req;
		}
		@Override
		public String toString() {
			return "insideReq [req_type=" + reqType + ", about_id=" + aboutId + "]";
		}

	}

	/**
	 * Returns 1001 with no connection, 4001 for Wi-Fi, 2001 for mobile, 3001 for proxied mobile on
	 * a fast radio, and -1 for any other connected type.
	 */
	public static int getNetType(Context context) {
		int rs = -1;

		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager mTelephonyManager = (TelephonyManager)
				context.getSystemService(Context.TELEPHONY_SERVICE);
		//NET Information
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		
		if(netInfo!=null&&netInfo.isConnected()) {
			String type = netInfo.getTypeName();

			if(type.equalsIgnoreCase("WIFI")) {
				rs = 4001;
			}
			else if (type.equalsIgnoreCase("MOBILE")) {
				// A non-empty default proxy host marks the mobile link as proxied; only then is
				// the radio type checked, so an unproxied mobile link is 2001 whatever its speed.
				String proxyHost = android.net.Proxy.getDefaultHost();

				if (proxyHost != null && !proxyHost.equals("")) { //wap
					if (isFastNetwork(mTelephonyManager)) {
						rs = 3001;
					}
					else {
						rs = 2001;
					}
				}
				else { //non-wap
					rs = 2001;
				}
			}
		}
		else {
			rs = 1001;
		}
		
		LogUtil.info(LOG_TAG, "[getNetType]...start.rs:"+rs);
		return rs;
	}

	private static boolean isFastNetwork(TelephonyManager mTelephonyManager) {
		boolean isFast = false;

		// EVDO, HSPA-family, UMTS, eHRPD and LTE count as fast; 1xRTT, CDMA, EDGE, GPRS and any
		// unlisted type count as slow.
		switch(mTelephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			isFast = false;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			isFast = true;
			break;
		default:
			break;
		}

		return isFast;
	}

	public static String putHandler(HashMap<String, Handler> handlers, Handler handler) {
		// The key is handler.toString(); if the key is already present, the stored handler is kept
		// and the new one is not inserted.
		String handlerCode = handler.toString();

		LogUtil.info(LOG_TAG, "getHandlerCode...handler class:"+handlerCode);
		
		if (!handlers.containsKey(handlerCode)) {
			handlers.put(handlerCode, handler);
		}

		return handlerCode;
	}

	public static Handler getHandler(HashMap<String, Handler> handlers, String code) {
		// Returns null when nothing was stored under code.
		Handler rs = handlers.get(code);

		LogUtil.info(LOG_TAG, "getHadler...handlerCode:"+code+"handler:"+rs);
		
		return rs;
	}
	
	/**
	 * Returns lowercase hex MD5, or the decimal String.hashCode, which may be negative, when MD5
	 * is unavailable, so a non-null input never yields null.
	 */
	public static String md5OrHash(String string) {
        String rs;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            rs = bytesToHexLower(md.digest());
        }
        catch (NoSuchAlgorithmException e) {
        	rs = String.valueOf(string.hashCode());
        }

        return rs;
    }
    private static String bytesToHexLower(byte[] bytes) {
	    StringBuilder sb = new StringBuilder();
	    //字节数组转换为 十六进制 数
	    for (int i = 0; i < bytes.length; i++) {
	      // toHexString drops leading zeros, so a single digit is padded to keep two characters
	      // per byte, e.g. 10 becomes "0a".
	      String strHex = Integer.toHexString(bytes[i] & 0xFF);
	      if (strHex.length() == 1) {
	        sb.append('0');
	      }
	      sb.append(strHex);
	    }
	    return sb.toString();
    }
    
    /**
     * 反正就只能过滤TAB、回车和换行符。。。
     * removes '\n', '\t' and '\r', then trims the result
     */
    public static String removeWhitespace(String input) {
        String output = "";
        if (input != null) {
            // Removes tabs, carriage returns and newlines anywhere, then trims ends; "a\tb \n"
            // gives "ab". Null input returns "" rather than null.
            final Pattern p = Pattern.compile("\t|\r|\n");
            final Matcher m = p.matcher(input);
            output =  m.replaceAll("");
            output = output.trim();
        }
        return output;
    }
    
    public static String generateUniqueId() {
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append(System.currentTimeMillis());
    	// The random suffix is 0-999 without zero padding, so the id's length varies by up to two
    	// digits.
    	stringBuilder.append((int)(Math.random()*1000));
    	return stringBuilder.toString();
    }
    
    /**
     * Keeps the first occurrence of each element in order, using equals; each contains call scans
     * the result, so cost grows quadratically. The input list is left unchanged.
     */
    public static List removeDuplicates(List list) {
    	LogUtil.info(LOG_TAG, "removeDuplicateWithOrder ...start. list:"+list);
    	List result = new ArrayList();
    	Iterator iter = list.iterator();
    	while (iter.hasNext()) {
    		Object ele = iter.next();
    		if (!result.contains(ele)) {
    			result.add(ele);
    		}
    	}
    	LogUtil.info(LOG_TAG, "removeDuplicateWithOrder ...end. list:"+list);

    	return result;
    }
    
    public static List<Long> parseIdList(String uids) {
    	LogUtil.info(LOG_TAG, "genIdList...uids:"+uids);
    	List<Long> rs = new ArrayList<Long>();
    	
    	// The pipe is escaped because split takes a regex; empty segments from "|3|7|" or "1||2"
    	// are skipped, giving [3, 7], while a non-numeric segment throws NumberFormatException out
    	// of the method.
    	String[] arr = uids.split("\\|");
    	
    	for (String id : arr) {
    		if (!id.equals("")) {
    			rs.add(Long.valueOf(id));
    		}
    	}
    	LogUtil.info(LOG_TAG, "genIdList...rs:"+rs);

    	return rs;
    }
    
    /**
     * Joins only the keys with "|" in the map's key order, ignoring values; an empty map gives "",
     * and numeric keys produce the format parseIdList reads.
     */
    public static String joinKeys(Map<String, Object> map) {
    	String result = "";

    	Iterator<String> iter = map.keySet().iterator();
    	while (iter.hasNext()) {
    		String row = iter.next();

    		if (!result.equals("")) {
    			row = result+"|"+row;
    		}

    		result = row;
    	}
    	
    	return result;
    }
	public static void copyTextView(Context context, TextView textView) {
		
		String content = textView.getText().toString();
		copyToClipboard(context, content);
	}
    public static void copyToClipboard(Context context, String content)
    {
          // Uses the older setText call, then shows a success toast through the application class.
          android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
          clipboard.setText(content);
        XKApplication.toastMsg("复制成功");
    }
    public static void startLoadingAnimation(Context ctx, ImageView imageView) {
    	Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.loading_iv_anim);
    	// Linear interpolation makes the loaded animation run at constant speed.
    	animation.setInterpolator(new LinearInterpolator());
		imageView.startAnimation(animation);
	}
	public static void hideImage(ImageView iv) {
		// Stops any running animation before hiding; INVISIBLE keeps the view's layout space.
		iv.clearAnimation();
		iv.setVisibility(ImageView.INVISIBLE);
	}
	public static void showImageWithAnimation(ImageView imageView){
		Context context = imageView.getContext();
		if(context!=null) {
			Animation shareAnim = AnimationUtils.loadAnimation(context, R.anim.to_show_img);
			imageView.startAnimation(shareAnim);
			// The listener is attached after the animation has started and receives the view it
			// animates.
			shareAnim.setAnimationListener(new ShowImageListener(imageView));
		}
	}
	//获取当前设备的地点信息
		public static Location getLastKnownLocation(Context context) {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
			String provider;  
			Criteria criteria = new Criteria();  
			criteria.setAccuracy(Criteria.ACCURACY_FINE); // 较高精度 
			criteria.setAltitudeRequired(false);           
			criteria.setBearingRequired(false);          
			criteria.setCostAllowed(true);            
			criteria.setPowerRequirement(Criteria.POWER_LOW);  

			// Asks for fine accuracy, low power and allowed cost; true limits the choice to
			// enabled providers, so none enabled gives null and a null location.
			provider = locationManager.getBestProvider(criteria,true);          

			Location location = null; 
			if (provider!=null) {
				try {
					// A failure here, such as a SecurityException without location permission, is
					// logged and null is returned.
					location = locationManager.getLastKnownLocation(provider);
				} catch (Exception e) {
					LogUtil.printException(LOG_TAG, e);
				}  
			}
			return location;
		}
		public static String formatCountCapped(int rs) {
			return formatCapped(rs, 100);
		}
		/**
		 * Positive values below base print as is, base or above print as (base-1)+"+", and zero or
		 * negatives print ""; with base 100, 42 gives "42" and 250 gives "99+".
		 */
		public static String formatCapped(int num, int base) {
			if (num > 0) {
				if (num < base) {
					return String.valueOf(num);
				}
				return base-1+"+";
			}
			return "";
		}
	public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycled) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bytes;
		// Encodes as JPEG at quality 100; recycling happens only after compress has written to the
		// stream, and a recycled bitmap must not be drawn again.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos);//质量压缩方法
		if(needRecycled){
			bitmap.recycle();
		}
		bytes = baos.toByteArray();//转换为二进制
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	public static String getClipboardText(Context ctx) {
    	String rs = null;
		ClipboardManager clipboard =(ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);  
		// Returns null when there is no primary clip or it has no items; only the first item is
		// read, coerced to text.
		if (clipboard.hasPrimaryClip()) {
			ClipData clipData = clipboard.getPrimaryClip();
			int count = clipData.getItemCount();
			if (count > 0) {
				ClipData.Item item = clipData.getItemAt(0);
				CharSequence str = item.coerceToText(ctx);
				rs = str.toString();
			}
		}
		return rs;
    }
    
    public static void clearClipboard(Context ctx) {
		ClipboardManager clipboard =(ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);  
		// Replaces the clip with an empty plain-text clip labelled "text".
		ClipData data = ClipData.newPlainText("text", "");
		clipboard.setPrimaryClip(data);
    }
    public static final boolean isDigits(String str) {
    	if (str == null || "".equals(str.trim())) {
    		return false;
    	}
    	// Null or blank input returns false; otherwise every character must be an ASCII digit, so
    	// " 12" fails because of the space.
    	return str.matches("^[0-9]*$");
    }
    
    public static boolean isValidLengthName(String name) {
    	// Accepts lengths 4 to 8 as measured by EditTextUtil.getLength and rejects any name
    	// containing a comma.
    	int len = EditTextUtil.getLength(name);
    	
    	return len >= 4 && len <= 8 && !name.contains(",");
    }
    
    /**
     * Instance method: cancels the passed timer, then runs the task after 1 s and every period ms.
     * The caller must store the returned Timer, and a TimerTask already scheduled once throws
     * IllegalStateException here.
     */
    public Timer scheduleTimer(Timer timer, int period, TimerTask timerTask) {
    	if (timer != null) {
    		timer.cancel();
    	}
    	timer = new Timer();
    	timer.schedule(timerTask, 1000L, period);

    	return timer;
    }
    public void cancelTimer(Timer timer) {
    	if (timer != null) {
    		timer.cancel();
    	}
    }
    public static final boolean isAlphanumeric(String str) {
    	if (str == null || "".equals(str.trim())) {
    		return false;
    	}
    	// Same blank check as isDigits; otherwise only ASCII letters and digits pass.
    	return str.matches("^[a-zA-Z0-9]*$");
    }
}
