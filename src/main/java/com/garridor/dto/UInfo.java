/*
 * Public-field holder of profile values; sex defaults to 10 and three strings default to empty,
 * while birthday and sgin stay null until assigned.
 */
package com.garridor.dto;

/**
 * 
 * 定义通用信息类
 *
 */
public class UInfo {
	public int sex=10;
	public String nick_name="";
	public String birthday;
	public String sgin;
	public String page_url="";
	public String head_url="";
	@Override
	public String toString() {
		return "uInfo [nick_name=" + nick_name + ", sex=" + sex + ", birthday=" + birthday + ", sgin=" + sgin + ", page_url="
				+ page_url + ", head_url=" + head_url + "]";
	}	
}
