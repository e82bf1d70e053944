/*
 * LitePal-persisted record that tags a user id with one of three type strings; equality and
 * ordering both look only at userId.
 */
package com.garridor.dto;

import com.garridor.util.LogUtil;

import org.litepal.crud.DataSupport;

public class UserIdDto  extends DataSupport  implements Comparable<UserIdDto>{
	private static final String TAG = "UserIdDto";

	public static final String follow_type = "follow_type";
	public static final String last_at_type = "last_at_type";
	public static final String last_g_invite_type = "last_g_invite_type";
	
	private int id;
	private long userId;
	private String userType;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}	
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	@Override
	public String toString() {
		return "UserIdDto [userId=" + userId + ", userType=" + userType + ", id=" + id + "]";
	}
	@Override
	public boolean equals(Object o){
		LogUtil.info(TAG, "equals.... O:" + o.toString() + ",----this:" + toString());
		UserIdDto item = (UserIdDto) o;
		if (item != null && item.getUserId() == userId) {
			LogUtil.info(TAG, "equals....true");
			return true;
		}
		return false;
	}
	@Override
	public int compareTo(UserIdDto another) {
		return this.userId > another.getUserId() ? 1 : (this.userId == another.getUserId() ? 0 : -1);
	}
}
