package com.garridor.dto;

import org.litepal.crud.DataSupport;

/**
 * The current user's standing in one group, stored through LitePal: his role and whether the
 * cached group info and member list must be fetched again ("true"/"false").
 */
public class GroupStatus extends DataSupport {

	private int id;
	private long group_id;
	private int role;
	private String g_info_invalid;
	private String g_member_invalid;

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setG_info_invalid(String g_info_invalid) {
		this.g_info_invalid = g_info_invalid;
	}

	public void setG_member_invalid(String g_member_invalid) {
		this.g_member_invalid = g_member_invalid;
	}

	@Override
	public String toString() {
		return "GroupStatus [id=" + id + ", group_id=" + group_id + ", role=" + role
				+ ", g_info_invalid=" + g_info_invalid + ", g_member_invalid=" + g_member_invalid + "]";
	}
}
