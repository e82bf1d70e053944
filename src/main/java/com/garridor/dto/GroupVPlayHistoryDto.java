package com.garridor.dto;

import org.litepal.crud.DataSupport;

/**
 * Which videos of a group the user has played (vids, "id|id|...") and up to which forward time he
 * has looked through its videos, stored through LitePal.
 */
public class GroupVPlayHistoryDto extends DataSupport {

	private long groupid;
	private String vids;
	private long lastvForwardTime;

	public long getGroupid() {
		return groupid;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	public String getVids() {
		return vids;
	}

	public void setVids(String vids) {
		this.vids = vids;
	}

	public long getLastvForwardTime() {
		return lastvForwardTime;
	}

	public void setLastvForwardTime(long lastvForwardTime) {
		this.lastvForwardTime = lastvForwardTime;
	}

	@Override
	public String toString() {
		return "GroupVPlayHistoryDto [groupid=" + groupid + ", vids=" + vids + ", lastvForwardTime="
				+ lastvForwardTime + "]";
	}
}
