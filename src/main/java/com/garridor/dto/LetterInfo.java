package com.garridor.dto;

/**
 * One letter of a letter list (get_letter_list), turned into the stored chat message by
 * genChatMsg.
 */
public class LetterInfo {

	private long letter_id;
	private int letter_type;
	private String letter_content;
	private long letter_time;
	private long from_uid;
	private long about_id;
	private String about_url;
	private String desc;

	/**
	 * A message of the one-to-one chat with otherUid: from him to me, or from me (from_uid is
	 * myUid) to him.
	 */
	public ChatMsgDto genChatMsg(long otherUid, long myUid, long myLastGetTime) {
		ChatMsgDto msg = genChatMsg(myLastGetTime);
		if (myUid != 0 && from_uid == myUid) {
			msg.setFrom_uid(myUid);
			msg.setTo_id(otherUid);
		} else {
			msg.setFrom_uid(otherUid);
			msg.setTo_id(myUid);
		}
		return msg;
	}

	/**
	 * A message of the chat of group gid, from the letter's sender.
	 */
	public ChatMsgDto genChatMsg(long gid, long myLastGetTime) {
		ChatMsgDto msg = genChatMsg(myLastGetTime);
		msg.setGid(gid);
		msg.setFrom_uid(from_uid);
		return msg;
	}

	private ChatMsgDto genChatMsg(long myLastGetTime) {
		ChatMsgDto msg = new ChatMsgDto();
		msg.setLetter_id(letter_id);
		msg.setLetter_type(letter_type);
		msg.setLetter_content(letter_content);
		msg.setLetter_time(letter_time);
		msg.setAbout_id(about_id);
		msg.setAbout_url(about_url);
		msg.setDesc(desc);
		msg.setMy_last_get_time(myLastGetTime);
		return msg;
	}

	public void setLetter_id(long letter_id) {
		this.letter_id = letter_id;
	}

	public int getLetter_type() {
		return letter_type;
	}

	public void setLetter_type(int letter_type) {
		this.letter_type = letter_type;
	}

	public void setLetter_content(String letter_content) {
		this.letter_content = letter_content;
	}

	public void setLetter_time(long letter_time) {
		this.letter_time = letter_time;
	}

	public void setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
	}

	public void setAbout_id(long about_id) {
		this.about_id = about_id;
	}

	public void setAbout_url(String about_url) {
		this.about_url = about_url;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
