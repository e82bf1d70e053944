package com.garridor.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtils {
	private static final String TAG = "SmsUtils";
	static final String SMS_URI = "content://sms/";
	static final String INBOX_URI = "content://sms/inbox";
	static final String SENT_URI = "content://sms/sent";
	static final String DRAFT_URI = "content://sms/draft";
	static final String OUTBOX_URI = "content://sms/outbox";
	static final String FAILED_URI = "content://sms/failed";
	static final String QUEUED_URI = "content://sms/queued";
	static final String KEYWORD = "乐鱼互动";

	/**
	 * Returns the code from the newest inbox message containing KEYWORD, or null when none matches
	 * or any exception occurs. A null cursor also ends in the catch and returns null.
	 */
	public static String getLatestSmsCode(Context context) {
		String code = null;
		try {
			Uri uri = Uri.parse(INBOX_URI);
			String[] projection = { "_id", "address", "person",
					"body", "date", "type" };
			Cursor cusor = context.getContentResolver().query(uri, projection,
					null, null, "date desc");
			long lastSmsTime = 0l;
			if (cusor.moveToFirst()) {
				int nameColumn = cusor.getColumnIndex("address");
				int personColumn = cusor.getColumnIndex("person");
				int smsbodyColumn = cusor.getColumnIndex("body");
				int dateColumn = cusor.getColumnIndex("date");
				int typeColumn = cusor.getColumnIndex("type");
				do {
					cusor.getString(nameColumn);
					cusor.getInt(personColumn);
					String smsbody = cusor.getString(smsbodyColumn);
					long msgTime = cusor.getLong(dateColumn);
					cusor.getInt(typeColumn);

					if (smsbody != null && smsbody.length() > 0
							&& smsbody.contains(KEYWORD)) {
						// The first run of four digits wins, so "code 123456" yields "1234".
						String ptn = "[0-9]{4}";
						Pattern p = Pattern.compile(ptn);
						Matcher m = p.matcher(smsbody);
						// the code is a four-digit run inside the message text
						if (m.find() && msgTime > lastSmsTime) {
							code = smsbody.substring(m.start(), m.end());
							lastSmsTime = msgTime;
						}
					}
				} while (cusor.moveToNext());
				if (!cusor.isClosed()) {
					cusor.close();
					cusor = null;
				}
			}
		} catch (Exception ex) {
			LogUtil.debug("SQLiteException in getSmsInPhone", ex.getMessage());
		}
		return code;
	}

}
