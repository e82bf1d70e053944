/*
 * LitePal row holding the current user's ids, name, image URLs and fan count. It declares no
 * accessors.
 */
package com.garridor.dto;

import org.litepal.crud.DataSupport;

/**
 * 第一次安装获取到的服务器分配的uid,xkid 存到本地数据库头像名称，首页背景，fans count
 *
 */
public class CurrentLoginUserInfo extends DataSupport {
	private long userId;
	private long xkId;
	private String headUrl;
	private String userName;
	private String mainPageBgImgUrl;
	private String funsCnt;

}
