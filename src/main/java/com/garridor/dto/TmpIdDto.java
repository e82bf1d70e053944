package com.garridor.dto;

/**
 * One entry of a server id list (get_id_list): a user id with the name, head and role shown
 * for it.
 */
public class TmpIdDto {

	private long id;
	private String name;
	private String head_url;
	private int if_verify;
	private int role;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
