/*
 * Holds one advertisement: an image URL, how long a splash ad stays on screen, and a jump target
 * whose kind is given by to_type, with the target itself held in to_id or to_url. toString prints
 * all five fields for logging.
 */
package com.garridor.dto;

public class AdInfoDto {
	/**
	 * Target-type codes for to_type. The same four numbers, 101 to 104, appear as the operation_t_
	 * codes in CachedVideoInfoDto, so a to_type value can be copied there unchanged.
	 */
	public static final int t_video_id = 101;
	public static final int t_about_uid = 102;
	public static final int t_to_url = 103;
	public static final int t_to_group_id = 104;

	/**
	 * 广告要跳转到的目标的类型
	 */
	private int to_type;
	/**
	 * 广告的图片地址
	 */
	private String image_url = "";
	/**
	 * 广告要跳转的目标id（url 为 其他）
	 */
	private long to_id;
	/**
	 * 广告要跳转的目标的url（除了url,其他类型的目标id 都为此字段）
	 */
	private String to_url;
	/**
	 * 开屏广告停留的时间
	 */
	private int stay_time;

	public int getTo_type() {
		return to_type;
	}
	public void setTo_type(int to_type) {
		this.to_type = to_type;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public long getTo_id() {
		return to_id;
	}
	public void setTo_id(long to_id) {
		this.to_id = to_id;
	}
	public String getTo_url() {
		return to_url;
	}
	public void setTo_url(String to_url) {
		this.to_url = to_url;
	}
	public int getStay_time() {
		return stay_time;
	}
	public void setStay_time(int stay_time) {
		this.stay_time = stay_time;
	}
	@Override
	public String toString() {
		return "AdInfoDto [to_type=" + to_type + ", image_url=" + image_url
				+ ", to_id=" + to_id + ", to_url=" + to_url + ", stay_time="
				+ stay_time + "]";
	}

}
