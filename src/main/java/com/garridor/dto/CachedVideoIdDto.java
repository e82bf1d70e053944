/*
 * Keeps one video id as a LitePal row, tagged with an integer videoIdType. The class also defines
 * a cache limit of 20 and four category codes as the strings "10" to "40". toString reports the
 * type under the label videoType.
 */
package com.garridor.dto;

import org.litepal.crud.DataSupport;

public class CachedVideoIdDto extends DataSupport{

    public static final int MAX_CACHE_CNT = 20;

	public static final String HOT_VIDEO = "10";
	public static final String FOLLOW_VIDEO = "20";
	public static final String SELF_VIDEO = "30";
	public static final String LIKE_VIDEO = "40";

	private int id;
    private long videoId;
    private int videoIdType;


	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public int getVideoIdType() {
		return videoIdType;
	}

	public void setVideoIdType(int videoIdType) {
		this.videoIdType = videoIdType;
	}

	@Override
	public String toString() {
		return "CachedVideoIdDto [id=" + id + ", videoId=" + videoId
				+ ", videoType=" + videoIdType + "]";
	}

}
