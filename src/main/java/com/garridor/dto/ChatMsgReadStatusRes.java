/*
 * Wraps a list of ReadInfo entries. read_list starts as an empty ArrayList, so an instance never
 * filled in yields an empty list rather than null.
 */
package com.garridor.dto;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgReadStatusRes {
	private List<ReadInfo> read_list = new ArrayList<ReadInfo>();
	public List<ReadInfo> getRead_list() {
		return read_list;
	}
	public void setRead_list(List<ReadInfo> read_list) {
		this.read_list = read_list;
	}
	@Override
	public String toString() {
		return "ChatMsgReadStatusRes [read_list=" + read_list + "]";
	}
}
