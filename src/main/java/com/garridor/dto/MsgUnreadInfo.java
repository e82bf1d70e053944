package com.garridor.dto;

import org.litepal.crud.DataSupport;

/**
 * One message folder (list_type) with its unread count and the newest message in it, stored
 * through LitePal.
 */
public class MsgUnreadInfo extends DataSupport {

	private int id;
	private int list_type;
	private int unread_num;
	private String content;
	private long about_uid;
	private String from_head_url;
	private long from_id;
	private String from_uname;
	private long group_id;
	private String group_logo_url;
	private String group_name;
	private long msg_id;
	private int msg_t;
	private long msg_time;
	private int to_type;
	private String to_url;
	private String video_cover_url;
	private long video_id;

	public int getId() {
		return id;
	}

	public int getList_type() {
		return list_type;
	}

	public void setList_type(int list_type) {
		this.list_type = list_type;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getAbout_uid() {
		return about_uid;
	}

	public void setAbout_uid(long about_uid) {
		this.about_uid = about_uid;
	}

	public String getFrom_head_url() {
		return from_head_url;
	}

	public void setFrom_head_url(String from_head_url) {
		this.from_head_url = from_head_url;
	}

	public long getFrom_id() {
		return from_id;
	}

	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}

	public String getFrom_uname() {
		return from_uname;
	}

	public void setFrom_uname(String from_uname) {
		this.from_uname = from_uname;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getGroup_logo_url() {
		return group_logo_url;
	}

	public void setGroup_logo_url(String group_logo_url) {
		this.group_logo_url = group_logo_url;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public int getMsg_t() {
		return msg_t;
	}

	public void setMsg_t(int msg_t) {
		this.msg_t = msg_t;
	}

	public long getMsg_time() {
		return msg_time;
	}

	public void setMsg_time(long msg_time) {
		this.msg_time = msg_time;
	}

	public int getTo_type() {
		return to_type;
	}

	public void setTo_type(int to_type) {
		this.to_type = to_type;
	}

	public String getTo_url() {
		return to_url;
	}

	public void setTo_url(String to_url) {
		this.to_url = to_url;
	}

	public String getVideo_cover_url() {
		return video_cover_url;
	}

	public void setVideo_cover_url(String video_cover_url) {
		this.video_cover_url = video_cover_url;
	}

	public long getVideo_id() {
		return video_id;
	}

	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}

	@Override
	public String toString() {
		return "MsgUnreadInfo [id=" + id + ", list_type=" + list_type + ", unread_num=" + unread_num
				+ ", content=" + content + "]";
	}
}
