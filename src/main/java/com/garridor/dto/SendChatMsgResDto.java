/*
 * Holds three long values, to_uid, letter_id and letter_time, as a plain bean with a getter and
 * setter for each and a toString that lists all three in declaration order.
 */
package com.garridor.dto;

public class SendChatMsgResDto {
	private long to_uid;
	private long letter_id;
	private long letter_time;
	
	public long getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(long to_uid) {
		this.to_uid = to_uid;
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

	@Override
	public String toString() {
		return "SendChatMsgResDto [to_uid=" + to_uid + ", letter_id="
				+ letter_id + ", letter_time=" + letter_time + "]";
	}
}
