/*
 * LitePal-persisted pair of a video id and a type string; type_liked is the only type constant
 * defined here.
 */
package com.garridor.dto;

import org.litepal.crud.DataSupport;

public class VideoIdDto extends DataSupport {
	public static final String type_liked="type_liked";
	private String id_type;
	private long video_id;
	
	public String getId_type() {
		return id_type;
	}
	public void setId_type(String id_type) {
		this.id_type = id_type;
	}
	public long getVideo_id() {
		return video_id;
	}
	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}
}
