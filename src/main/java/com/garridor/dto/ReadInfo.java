package com.garridor.dto;

/**
 * Up to when the user to_uid has read what was sent to him (get_other_last_time).
 */
public class ReadInfo {

	private long to_uid;
	private long last_get_time;

	public long getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(long to_uid) {
		this.to_uid = to_uid;
	}

	public long getLast_get_time() {
		return last_get_time;
	}

	public void setLast_get_time(long last_get_time) {
		this.last_get_time = last_get_time;
	}
}
