package com.garridor.dto;

import org.litepal.crud.DataSupport;

/**
 * One member of a group, stored through LitePal under the group's id (gId).
 */
public class GroupMemberDto extends DataSupport {

	private long gId;
	private long uId;
	private String name;
	private String head_url;
	private int if_verify;
	private int role;

	public GroupMemberDto() {
	}

	/**
	 * A member of group gid from an entry of the server's member id list.
	 */
	public GroupMemberDto(long gid, TmpIdDto tmpId) {
		this.gId = gid;
		this.uId = tmpId.getId();
		this.name = tmpId.getName();
		this.head_url = tmpId.getHead_url();
		this.if_verify = tmpId.getIf_verify();
		this.role = tmpId.getRole();
	}

	public long getgId() {
		return gId;
	}

	public void setgId(long gId) {
		this.gId = gId;
	}

	public long getuId() {
		return uId;
	}

	public void setuId(long uId) {
		this.uId = uId;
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

	@Override
	public String toString() {
		return "GroupMemberDto [gId=" + gId + ", uId=" + uId + ", name=" + name + ", role=" + role + "]";
	}
}
