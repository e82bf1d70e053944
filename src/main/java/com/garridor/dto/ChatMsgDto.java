/*
 * Stores one chat message as a LitePal row. It holds the ids of sender, target and group, the
 * message id and time, a type code with text content or a linked id, URL and description, and a
 * send status. Sorting uses letter_time alone, oldest first, while equality needs both letter_id
 * and letter_time to match. So two distinct messages with the same time sort as tied yet are not
 * equal.
 */
package com.garridor.dto;

import org.litepal.crud.DataSupport;

public class ChatMsgDto extends DataSupport implements Comparable<ChatMsgDto>{

	/**
	 * Type codes grouped by hundreds. 101 to 103 name text, image and video URL content; 201 to
	 * 203 name video, user and group info; 301 to 303 name group news, announcements and the
	 * group_v_add case.
	 */
	public static final int type_plant_text = 101;
	public static final int type_image_url = 102;
	public static final int type_video_url = 103;

	public static final int type_video_info = 201;
	public static final int type_user_info = 202;
	public static final int type_group_info = 203;
	
	public static final int type_group_news = 301;
	public static final int type_group_announce = 302;
	public static final int type_group_v_add = 303;
	
	/**
	 * Status codes 1 to 4, named for sending, arrived, failed and read.
	 */
	public static final int status_sending = 1;
	public static final int status_arrive = 2;
	public static final int status_send_faild = 3;
	public static final int status_read = 4;
	
	
	private int id;
	private long to_id;
	private long from_uid;
	private long letter_id;
	private long letter_time;
	private int letter_type;
	private String letter_content;
	private long about_id;
	private String desc;
	private String about_url;
	private long gid;
	
	protected String from_name;
	protected String from_head_url;
	protected int from_u_if_verify;
	protected String atUsers;
	protected boolean showNoticeLl = false;
	protected long my_last_get_time;

	/**
	 * 消息是在某时间发的
	 */
	private long tmpId;

	/**
	 * A new object's status is 0, which lies outside the 1 to 4 range of the status_ codes.
	 */
	private int status;


	public long getMy_last_get_time() {
		return my_last_get_time;
	}

	public void setMy_last_get_time(long my_last_get_time) {
		this.my_last_get_time = my_last_get_time;
	}

	public boolean isShowNoticeLl() {
		return showNoticeLl;
	}

	public void setShowNoticeLl(boolean showNoticeLl) {
		this.showNoticeLl = showNoticeLl;
	}

	public String getAtUsers() {
		return atUsers;
	}

	public void setAtUsers(String atUsers) {
		this.atUsers = atUsers;
	}

	public long getAbout_id() {
		return about_id;
	}

	public void setAbout_id(long about_id) {
		this.about_id = about_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAbout_url() {
		return about_url;
	}

	public void setAbout_url(String about_url) {
		this.about_url = about_url;
	}

	public String getFrom_head_url() {
		return from_head_url;
	}

	public void setFrom_head_url(String from_head_url) {
		this.from_head_url = from_head_url;
	}

	public int getFrom_u_if_verify() {
		return from_u_if_verify;
	}

	public void setFrom_u_if_verify(int from_u_if_verify) {
		this.from_u_if_verify = from_u_if_verify;
	}

	public long getGid() {
		return gid;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public long getTmpId() {
		return tmpId;
	}

	public void setTmpId(long tmpId) {
		this.tmpId = tmpId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTo_id() {
		return to_id;
	}

	public void setTo_id(long to_id) {
		this.to_id = to_id;
	}

	public long getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
	}

	public long getLetter_id() {
		return letter_id;
	}

	public void setLetter_id(long letter_id) {
		this.letter_id = letter_id;
	}

	public long getLetter_time() {
		return letter_time;
	}

	public void setLetter_time(long letter_time) {
		this.letter_time = letter_time;
	}

	public int getLetter_type() {
		return letter_type;
	}

	public void setLetter_type(int letter_type) {
		this.letter_type = letter_type;
	}

	public String getLetter_content() {
		return letter_content;
	}

	public void setLetter_content(String letter_content) {
		this.letter_content = letter_content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	@Override
	public String toString() {
		return "ChatMsgDto [id=" + id + ", to_id=" + to_id + ", from_uid="
				+ from_uid + ", letter_id=" + letter_id + ", letter_time="
				+ letter_time + ", letter_type=" + letter_type
				+ ", letter_content=" + letter_content + ", about_id="
				+ about_id + ", desc=" + desc + ", about_url=" + about_url
				+ ", gid=" + gid + ", from_name=" + from_name
				+ ", from_head_url=" + from_head_url + ", from_u_if_verify="
				+ from_u_if_verify + ", atUsers=" + atUsers
				+ ", showNoticeLl=" + showNoticeLl + ", my_last_get_time="
				+ my_last_get_time + ", tmpId=" + tmpId + ", status=" + status
				+ "]";
	}


	// 以时间从小到大
	@Override
	public int compareTo(ChatMsgDto another) {
		// Starts at 0, so equal times fall through both branches and compare as tied. For example,
		// times 100 and 200 give -1, and 200 and 100 give 1. A stable sort leaves tied messages in
		// their incoming order.
		int result = 0;
		if(getLetter_time() > another.getLetter_time())
			result = 1;
		else if(getLetter_time() < another.getLetter_time())
			result = -1;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		// instanceof is false for null and for other types, so those return false.
		if(o instanceof ChatMsgDto){
			// Both the message id and its time must match: the same letter_id with a different
			// letter_time counts as a different message. Content, gid and status are ignored.
			ret = (letter_id == ((ChatMsgDto)o).getLetter_id() && letter_time == ((ChatMsgDto)o).getLetter_time());
		}
		return ret;
	}	




}
