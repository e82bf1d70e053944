package com.garridor.dto.sina;

/**
 * The Weibo user (users/show.json) whose name, image and gender fill a new account.
 */
public class UserInfoDto {

	private String screen_name;
	private String profile_image_url;
	private String gender;

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
