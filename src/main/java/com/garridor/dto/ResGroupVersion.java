package com.garridor.dto;

/**
 * The server's version of one of the user's groups (get_id_list t=4): group id, time of its last
 * info change and the user's role in it.
 */
public class ResGroupVersion {

	private long id;
	private long last_info_time;
	private int role;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getLast_info_time() {
		return last_info_time;
	}

	public void setLast_info_time(long last_info_time) {
		this.last_info_time = last_info_time;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	@Override
	public String toString() {
		return "ResGroupVersion [id=" + id + ", last_info_time=" + last_info_time + ", role=" + role + "]";
	}
}
