package com.garridor.view.sortview;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;

/** One row of the letter-sorted list: a user or a group, its name, pinyin and sort letter. */
public class SortModel {

	private String name;
	private String sortLetters;
	private String pinyin;
	private BaseUserInfoDto uInfo;
	private GroupInfoDto gInfo;
	private boolean ifAt;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public BaseUserInfoDto getuInfo() {
		return uInfo;
	}

	public void setuInfo(BaseUserInfoDto uInfo) {
		this.uInfo = uInfo;
	}

	public GroupInfoDto getgInfo() {
		return gInfo;
	}

	public void setgInfo(GroupInfoDto gInfo) {
		this.gInfo = gInfo;
	}

	public boolean isIfAt() {
		return ifAt;
	}

	public void setIfAt(boolean ifAt) {
		this.ifAt = ifAt;
	}
}
