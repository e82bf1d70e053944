package com.garridor.dto;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * A group as the server describes it, stored through LitePal; role is the current user's role in
 * it (taken from GroupStatus). Two infos are equal when they are of the same group.
 */
public class GroupInfoDto extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private long group_id;
	private long xk_gid;
	private String group_name;
	private String group_type;
	private String logo_url;
	private String introduction;
	private String announce;
	private String tag;
	private int member_num;
	private int member_max;
	private int order_num;
	private int video_num;
	private long last_info_time;
	private long last_member_time;
	private long last_video_time;
	private int role;
	/** The group's newest videos as JSON text. */
	private String video_list;
	private String titleStr;
	/** Ids of the group's videos the user has played, "id|id|...". */
	private String vpHis;
	/** Videos forwarded up to this time count as seen. */
	private long lastScanVForeardTime;

	/**
	 * 1: the user is a member (role 201 to 203), 2: he follows the group (role 101), 3: neither.
	 */
	public int getJoinStatus() {
		if (role >= 201 && role <= 203) {
			return 1;
		}
		return role == 101 ? 2 : 3;
	}

	public void appendVpHis(long videoId) {
		if (!isInVpHis(videoId)) {
			vpHis = vpHis == null || vpHis.length() == 0 ? String.valueOf(videoId) : vpHis + "|" + videoId;
		}
	}

	public String getVpHis() {
		return vpHis;
	}

	public void setVideoScaneData(long lastScanTime, String vids) {
		this.lastScanVForeardTime = lastScanTime;
		this.vpHis = vids;
	}

	public void setLastScanVForeardTime(long lastScanTime) {
		this.lastScanVForeardTime = lastScanTime;
	}

	/**
	 * Whether the video was played, or forwarded to the group before the user last looked through
	 * its videos.
	 */
	public boolean isVideoPlayed(long videoId, long publishTime) {
		return isInVpHis(videoId) || publishTime <= lastScanVForeardTime;
	}

	private boolean isInVpHis(long videoId) {
		if (vpHis != null) {
			for (String vid : vpHis.split("\\|")) {
				if (vid.equals(String.valueOf(videoId))) {
					return true;
				}
			}
		}
		return false;
	}

	public int getId() {
		return id;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getXk_gid() {
		return xk_gid;
	}

	public void setXk_gid(long xk_gid) {
		this.xk_gid = xk_gid;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_type() {
		return group_type;
	}

	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getAnnounce() {
		return announce;
	}

	public void setAnnounce(String announce) {
		this.announce = announce;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getMember_num() {
		return member_num;
	}

	public void setMember_num(int member_num) {
		this.member_num = member_num;
	}

	public int getMember_max() {
		return member_max;
	}

	public void setMember_max(int member_max) {
		this.member_max = member_max;
	}

	public int getOrder_num() {
		return order_num;
	}

	public void setOrder_num(int order_num) {
		this.order_num = order_num;
	}

	public int getVideo_num() {
		return video_num;
	}

	public void setVideo_num(int video_num) {
		this.video_num = video_num;
	}

	public long getLast_info_time() {
		return last_info_time;
	}

	public void setLast_info_time(long last_info_time) {
		this.last_info_time = last_info_time;
	}

	public long getLast_member_time() {
		return last_member_time;
	}

	public void setLast_member_time(long last_member_time) {
		this.last_member_time = last_member_time;
	}

	public long getLast_video_time() {
		return last_video_time;
	}

	public void setLast_video_time(long last_video_time) {
		this.last_video_time = last_video_time;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getVideo_list() {
		return video_list;
	}

	public void setVideo_list(String video_list) {
		this.video_list = video_list;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GroupInfoDto && ((GroupInfoDto) o).group_id == group_id;
	}

	@Override
	public int hashCode() {
		return (int) (group_id ^ (group_id >>> 32));
	}

	@Override
	public String toString() {
		return "GroupInfoDto [id=" + id + ", group_id=" + group_id + ", group_name=" + group_name
				+ ", role=" + role + ", last_info_time=" + last_info_time + ", vpHis=" + vpHis + "]";
	}
}
