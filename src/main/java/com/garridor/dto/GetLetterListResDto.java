/*
 * Carries one fetched batch of letters from a single conversation. letter_list holds the messages,
 * from_uid or from_gid names the other party as a person or a group, and two timestamps mark how
 * far each side has read or fetched. letter_list starts as an empty ArrayList, so an instance
 * never filled in returns an empty list, and toString prints all fields for logging.
 */
package com.garridor.dto;

import java.util.ArrayList;
import java.util.List;

public class GetLetterListResDto {
	/**
	 * 操作人与他人的聊天消息的最新时间：请求拉取其他人消息列表的时候，会把这个时间放入请求中，对方后台会判断哪些信息相比较这个时间，修改了该消息的阅读状态
	 */
	private long other_last_get_time;

	/**
	 * 诺from_uid 是个人，则用from_uid填
	 */
	private long from_uid;

	/**
	 * 若from_gid 是群，则用from_gid填
	 */
	private long from_gid;


	/**
	 * 系统发给操作人的该消息未读消息的读取时间   该字段用来处理下一次拉取消息，把此次没能拉取的消息也拉取，避免第一个flag 不全问题
	 */
	private long my_last_get_time;

	
	/**
	 * Holds the fetched messages as LetterInfo entries. A setLetter_list call replaces the list
	 * object itself rather than adding to it.
	 */
	private List<LetterInfo> letter_list = new ArrayList<LetterInfo>();

	public long getMy_last_get_time() {
		return my_last_get_time;
	}

	public void setMy_last_get_time(long my_last_get_time) {
		this.my_last_get_time = my_last_get_time;
	}

	public long getFrom_gid() {
		return from_gid;
	}

	public void setFrom_gid(long from_gid) {
		this.from_gid = from_gid;
	}

	public long getOther_last_get_time() {
		return other_last_get_time;
	}

	public void setOther_last_get_time(long other_last_get_time) {
		this.other_last_get_time = other_last_get_time;
	}

	public long getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
	}

	public List<LetterInfo> getLetter_list() {
		return letter_list;
	}

	public void setLetter_list(List<LetterInfo> letter_list) {
		this.letter_list = letter_list;
	}

	@Override
	public String toString() {
		return "GetLetterListResDto [other_last_get_time="
				+ other_last_get_time + ", from_uid=" + from_uid
				+ ", from_gid=" + from_gid + ", my_last_get_time="
				+ my_last_get_time + ", letter_list=" + letter_list + "]";
	}

}
