package com.garridor.dto;

import org.litepal.crud.DataSupport;

/**
 * One dialog of the chat list, stored through LitePal: a one-to-one chat keyed by from_uid with
 * group_id 0, or a group chat (dialog_c_type 105) keyed by group_id.
 */
public class ChatDto extends DataSupport {

	private int id;
	private int dialog_type;
	private int dialog_c_type;
	private long from_uid;
	private String name;
	private String head_url;
	private int if_verify;
	private int sex;
	private String last_letter_content;
	private long last_letter_time;
	private long last_letter_id;
	private int last_letter_type;
	private int last_msg_status;
	private int unread_num;
	private long my_last_get_time;
	private long group_id;
	private String group_name;
	private String logo_url;
	private int if_top;
	private int stop_push;
	/** Cleared together with unread_num when a group chat is read. */
	private String remind;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDialog_type() {
		return dialog_type;
	}

	public void setDialog_type(int dialog_type) {
		this.dialog_type = dialog_type;
	}

	public int getDialog_c_type() {
		return dialog_c_type;
	}

	public void setDialog_c_type(int dialog_c_type) {
		this.dialog_c_type = dialog_c_type;
	}

	public long getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public int getIf_verify() {
		return if_verify;
	}

	public void setIf_verify(int if_verify) {
		this.if_verify = if_verify;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLast_letter_content() {
		return last_letter_content;
	}

	public void setLast_letter_content(String last_letter_content) {
		this.last_letter_content = last_letter_content;
	}

	public long getLast_letter_time() {
		return last_letter_time;
	}

	public void setLast_letter_time(long last_letter_time) {
		this.last_letter_time = last_letter_time;
	}

	public void setLast_letter_id(long last_letter_id) {
		this.last_letter_id = last_letter_id;
	}

	public void setLast_letter_type(int last_letter_type) {
		this.last_letter_type = last_letter_type;
	}

	public int getLast_msg_status() {
		return last_msg_status;
	}

	public void setLast_msg_status(int last_msg_status) {
		this.last_msg_status = last_msg_status;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	public long getMy_last_get_time() {
		return my_last_get_time;
	}

	public void setMy_last_get_time(long my_last_get_time) {
		this.my_last_get_time = my_last_get_time;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public int getIf_top() {
		return if_top;
	}

	public void setIf_top(int if_top) {
		this.if_top = if_top;
	}

	public int getStop_push() {
		return stop_push;
	}

	public void setStop_push(int stop_push) {
		this.stop_push = stop_push;
	}

	@Override
	public String toString() {
		return "ChatDto [id=" + id + ", dialog_c_type=" + dialog_c_type + ", from_uid=" + from_uid
				+ ", group_id=" + group_id + ", last_letter_time=" + last_letter_time + ", unread_num="
				+ unread_num + "]";
	}
}
