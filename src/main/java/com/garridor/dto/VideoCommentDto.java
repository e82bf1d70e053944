/*
 * LitePal-persisted comment on a video: floor position, commenter id, name and avatar URL, text, a
 * send_users string, time and an if_verify value, with equality decided by floor alone.
 */
package com.garridor.dto;

import org.litepal.crud.DataSupport;

public class VideoCommentDto extends DataSupport {
	/**
	 * Sole key of equals; two comments at the same floor are equal even if every other field
	 * differs.
	 */
	private int floor;
	private long comm_uid;
	private String comm_name;
	private String comm_head_url;
	private String content;
	private String send_users;
	private long comm_time;
	private int if_verify;
	
	public int getIf_verify() {
		return if_verify;
	}
	public void setIf_verify(int if_verify) {
		this.if_verify = if_verify;
	}
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public long getComm_uid() {
		return comm_uid;
	}
	public void setComm_uid(long comm_uid) {
		this.comm_uid = comm_uid;
	}
	public String getComm_name() {
		return comm_name;
	}
	public void setComm_name(String comm_name) {
		this.comm_name = comm_name;
	}
	public String getComm_head_url() {
		return comm_head_url;
	}
	public void setComm_head_url(String comm_head_url) {
		this.comm_head_url = comm_head_url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSend_users() {
		return send_users;
	}
	public void setSend_users(String send_users) {
		this.send_users = send_users;
	}	
	public long getComm_time() {
		return comm_time;
	}
	public void setComm_time(long comm_time) {
		this.comm_time = comm_time;
	}
	@Override
	public String toString() {
		// Includes all eight fields, which helps tell apart comments that equals treats as the
		// same.
		return "VideoCommentDto [floor=" + floor + ", comm_uid=" + comm_uid
				+ ", comm_name=" + comm_name + ", comm_head_url="
				+ comm_head_url + ", content=" + content + ", send_users="
				+ send_users + ", comm_time=" + comm_time + ", if_verify="
				+ if_verify + "]";
	}
	@Override
	public boolean equals(Object o){
		if(o instanceof VideoCommentDto){
			VideoCommentDto item=(VideoCommentDto)o;
			if(item.getFloor()==floor){
				return true;
			}
		}
		return false;
	}
}
