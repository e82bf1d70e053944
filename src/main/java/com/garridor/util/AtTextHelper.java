/*
 * Converts @-mentions between two forms: plain "@name" text, and markup where each mention is a
 * JSON object with "name" and "uid" wrapped in AT_PREFIX and AT_SUFFIX. encodeAtUsers turns names
 * into markup. parseContent splits markup into two instance lists: the surrounding text pieces and
 * one parsed mention record per mention. buildPlainText joins them back into "@name" text and
 * records each mention's offsets, so setAtTextWithSpans can lay clickable spans on them. Every
 * parse clears and refills those shared lists, so calls on one instance overwrite each other's
 * results.
 */
package com.garridor.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.app.XKApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AtTextHelper {
	
	public static final String AT_PREFIX = "_[~";

	public static final String AT_SUFFIX = "~]_";

	private static String TAG = "AtUtils";
	
	/**
	 * After a parse this holds one more entry than atInfos: the text before each mention, then the
	 * tail after the last one.
	 */
	private List<String> textParts;	// string parts, including text not in at
	private List<AtInfo> atInfos;
	
	public AtTextHelper() {
		textParts = new ArrayList<String>();
		atInfos = new ArrayList<AtTextHelper.AtInfo>();
	}
	
	public String encodeAtUsers(String content, HashMap<String, String> userIds) {
		LogUtil.info(TAG, "conbineAtUserList... contentL"
				+ content + ", userMap:" + userIds);
		for (String key : userIds.keySet()) {
			String displayName = userIds.get(key);
			String atStr = "@" + displayName;

			AtUserEntry atUserEntry = new AtUserEntry();
			atUserEntry.setUserName(displayName);
			atUserEntry.setUserId(key);

			JSONObject userInfo = new JSONObject();
			try {
				userInfo.put("name", displayName);
				// The key must be a decimal number; otherwise Long.valueOf throws
				// NumberFormatException, which is not caught here and reaches the caller.
				userInfo.put("uid", Long.valueOf(key));
			} catch (JSONException e) {
				LogUtil.printException(TAG, e);
			}

			content = content.replace(atStr, AT_PREFIX + userInfo.toString()
					+ AT_SUFFIX);
		}
		LogUtil.info(TAG, "conbineAtUserList end...content:" + content);
		return content;
	}

	/**
	 * Maps uid string to name for each mention in content. Null content or a parse failure gives
	 * an empty map, and a repeated uid keeps the last name seen.
	 */
	public Map<String, String> getUserMap(String content) {
		LogUtil.info(TAG, "getUserMap ... content:" + content);
		Map<String, String> rs = new HashMap<String, String>();
		try {
			if (content != null) {
				parseContent(content);

				if (atInfos.size() == 0) {
					// 没有@
				} else {
					for (AtInfo ai : atInfos) {
						rs.put(String.valueOf(ai.userId), String.valueOf(ai.uName));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printException(TAG, e);
		}
		return rs;
	}

	public String getUsefulIds(String content, HashMap<String, String> userIds) {
		LogUtil.info(TAG, "getUsefulIds...start.content:" + content + ",userMap:" + userIds);
		String rs = "";
		for (String key : userIds.keySet()) {
			String displayName = userIds.get(key);
			String atStr = "@" + displayName;
			if (content.contains(atStr)) {
				rs = rs + "|" + key;
			}
		}

		if (rs.startsWith("|")) {
			rs = rs.substring(1);
		}
		LogUtil.info(TAG, "getUsefulIds...end.rs:" + rs);
		return rs;
	}
	
	/**
	 * set content to tv<br>
	 * is content is in a at markup:(_[~{name: xxx, uid: xxx}~]_),tv will render it in a click-able span<br>
	 * 
	 * @param context
	 * @param tv
	 * @param content
	 */
	public void setAtText(Context context, TextView tv, String content) {
		setAtTextWithSpans(context, tv, content, true);
	}
	
	public void setAtTextWithSpans(Context context, TextView tv, String content, boolean withSpans) {
		LogUtil.info(TAG, "initTextVClickSpan ... content:" + content);
		
		try {
			parseContent(content);

			if (atInfos.size() == 0) {
				// no at subsection found !
				tv.setText(content);
			} else {
				String plainText = buildPlainText();
				if(withSpans) {
					List<AtSpan> atSpans = createAtSpans();
					SpannableString ss = new SpannableString(plainText);
					for (AtSpan span : atSpans ) {
						AtInfo ai = span.getAtInfo();
						// ai.start and ai.end are only filled by buildPlainText, so it must run
						// before the spans are placed.
						ss.setSpan(span, ai.start, ai.end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					tv.setText(ss);	
				} else {
					tv.setText(plainText);
				}
				tv.setMovementMethod(LinkMovementMethod.getInstance());// 这行一定要有，而且必须放在setText之后，否则点击事件无效！
			}
		} catch (Exception e) {
			LogUtil.printException(TAG, e);
		}
	}
	
	/**
	 * Null content gives "", and content without markup is returned unchanged. A parse exception
	 * leaves the result "".
	 */
	public String getPlainText(String content) {
		LogUtil.info(TAG, "getAtStr ... content:" + content);
		String plainText = "";
		if (content == null) {
			plainText = "";
		} else {
			try {
				parseContent(content);

				if (atInfos.size() == 0) {
					// no at subsection found !
					return content;
				} else {
					plainText = buildPlainText();
				}
			} catch (Exception e) {
				LogUtil.printException(TAG, e);
			}
			LogUtil.info(TAG, "getAtStr ... end :" + plainText);
		}
		return plainText;
	}
	
	private void parseContent(String content) {
		textParts.clear();
		atInfos.clear();
		
		// The added space makes the first text part " " rather than empty, so the plain text then
		// starts with a space before the first "@name".
		if (content.startsWith(AT_PREFIX)) {
			content = " " + content;
		}
		
		int start = 0;
		int end = 0;
		String atStr = "";
		// Each pass cuts content after the matched suffix, so the search always restarts at index
		// 0 of what remains. A prefix with no suffix after it ends the loop and stays in the tail
		// text.
		while ((start = content.indexOf(AT_PREFIX, 0)) >= 0
				&& ((end = content.indexOf(AT_SUFFIX, start)) >= 0)
				&& (end > start)) {
			String before = content.substring(0, start);

			textParts.add(before);

			atStr = content.substring(start, end + AT_SUFFIX.length());
			AtInfo atInfo = parseAtInfo(atStr);
			atInfos.add(atInfo);

			content = content.substring(end + AT_SUFFIX.length());
		}

		// whatever is left after the last at
		textParts.add(content);
	}
	
	private AtInfo parseAtInfo(String atStr) {
		LogUtil.info(TAG, "genAtInfo...begin.atStr:" + atStr);
		AtInfo rs = new AtInfo();

		atStr = atStr.replace(AT_PREFIX, "");
		atStr = atStr.replace(AT_SUFFIX, "");

		try {
			JSONObject json = new JSONObject(atStr);

			rs.uName = json.getString("name");
			rs.userId = Long.valueOf(json.getString("uid"));
		} catch (JSONException e) {
			LogUtil.printException(TAG, e);
		}
		LogUtil.info(TAG, "genAtInfo end...rs:" + rs);
		return rs;
	}
	
	private String buildPlainText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < textParts.size(); i++) {
			sb.append(textParts.get(i));
			if(i < atInfos.size()) {
				AtInfo ai = atInfos.get(i);
				if(ai != null) {
					int start = sb.length();
					sb.append("@" + ai.uName);
					int end = sb.length();
					
					ai.start = start;
					ai.end = end;
				}
			}
		}
		
		return sb.toString();
	}
	
	private List<AtSpan> createAtSpans() {
		List<AtSpan> atSpans = new ArrayList<AtTextHelper.AtSpan>();
		for(AtInfo atInfo : atInfos) {
			atSpans.add(new AtSpan(atInfo));
		}
		return atSpans;
	}
	
	/**
	 * 计算@的计数
	 * @param content
	 * @param userMap
	 * @return
	 */
	public static int countAts(String content, HashMap<String, String> userMap) {
		LogUtil.info(TAG, "checkAtCnt...start.content:" + content + ",userMap:" + userMap);
		int rs = 0;
		for (String key : userMap.keySet()) {
			String displayName = userMap.get(key);
			String atStr = "@" + displayName;
			int startIndex = 0;

			while (startIndex >= 0) {
				startIndex = content.indexOf(atStr, startIndex);
				if (startIndex >= 0) {
					startIndex = startIndex + atStr.length();
					rs++;
				}
			}
		}
		LogUtil.info(TAG, "checkAtCnt...end.rs:" + rs);
		return rs;		
	}
	
	/**
	 * 去除at标记_[~和~]_，保留其中的内容
	 * 
	 * @param content
	 * @return
	 */
	public static String stripAtMarkup(String content) {
		if (content != null && !content.equals("")) {
			return content.replace(AT_PREFIX, "").replace(AT_SUFFIX, "");
		}
		return "";
	}
	
	/**
	 * start and end are plain-text offsets set only by buildPlainText, and stay 0 until it runs.
	 */
	class AtInfo {
		int start;
		int end;
		long userId;
		String uName;

		@Override
		public String toString() {
			return "AtInfo [start=" + start + ", end=" + end + ", userId="
					+ userId + ", uName=" + uName + "]";
		}
	}
	
	class AtSpan extends ClickableSpan {
		private AtInfo atInfo;

		AtSpan(AtInfo atInfo) {
			this.atInfo = atInfo;
		}

		public AtInfo getAtInfo() {
			return atInfo;
		}

		@Override
		public void onClick(View v) {
			LogUtil.info(TAG, "click ...atInfo:" + atInfo);

			Intent intent = new Intent();
			intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
			Bundle bundle = new Bundle();
			bundle.putString("userId", String.valueOf(atInfo.userId));
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			XKApplication.getApp().startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint paint) {
			// Keeps the base link styling from super, then drops the underline and applies the
			// xk_green color.
			super.updateDrawState(paint);
			paint.setUnderlineText(false);
			paint.setColor(XKApplication.getApp().getResources()
					.getColor(R.color.xk_green));
		}
	}
	
	class AtUserEntry {
		private String userName;
		private String userId;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
