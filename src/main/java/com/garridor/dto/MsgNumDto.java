package com.garridor.dto;

/**
 * Number of new messages in the user's message flow.
 */
public class MsgNumDto {

	private int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
