/*
 * Represents one user profile that LitePal stores locally and that can also be serialized: social
 * counts, verification info, and fields for an application with its reason, result, handler and
 * time. The same class is reused for several stored lists, which are told apart by infoType.
 * Identity is the uid alone: equals, hashCode and compareTo read only uid. So sets, maps and
 * sorted collections treat two objects with the same uid as one user, whatever their other fields
 * hold.
 */
package com.garridor.dto;

import com.garridor.util.LogUtil;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BaseUserInfoDto extends DataSupport implements Serializable, Comparable<BaseUserInfoDto>{
	/**
	 * A fixed version id keeps earlier serialized objects loadable after compatible field
	 * additions. Changing it makes those objects fail to deserialize.
	 */
	private static final long serialVersionUID = 3576563786464605480L;
	/**
	 * 统一存储的type,区分 存储的数据是黑名单，粉丝，还是关注
	 */
	public static final int INFO_TYPE_DEFAULT = 1000;// 默认
	/**
	 * Each list code is distinct, so rows for the blacklist, fans, follows and other lists can sit
	 * in one table and be filtered by infoType.
	 */
	public static final int INFO_TYPE_BLACK_LIST = 1001;
	public static final int INFO_TYPE_FUNS_LIST = 1002;
	public static final int INFO_TYPE_FOLLOW_LIST = 1003;
	public static final int INFO_TYPE_RECOMMEND_LIST = 1004;
	public static final int INFO_AT_LIST = 1005;
	public static final int INFO_G_INVITE_LIST = 1006;


	public static final int APPLY_RESULT_AGREE = 1;
	public static final int APPLY_RESULT_REFUSE = 2;

	/**
	 * Defaults to INFO_TYPE_DEFAULT (1000), so a row saved without setInfoType carries 1000 rather
	 * than one of the list codes 1001 to 1006.
	 */
	private int infoType = INFO_TYPE_DEFAULT;

	private long id;

	/**
	 * 用户uid 作为所有用户的唯一标识
	 */
	private long uid;

	/**
	 * 用户的xk id
	 */
	private long xk_id;

	/**
	 * 用户姓名
	 */
	private String name;

	/**
	 * 用户性别
	 */
	private int sex;

	/**
	 * 用户生日
	 */
	private String birthday;

	/**
	 * 用户的描述
	 */
	private String desc_user;

	/**
	 * 用户的头象url
	 */
	private String head_url;

	/**
	 * 用户主页的背景url
	 */
	private String page_url;

	/**
	 * 粉丝数
	 */
	private int fans_num;

	/**
	 * 关注数
	 */
	private int follow_num;

	/**
	 * 黑名单数
	 */
	private int black_num;
	
	/**
	 * 视频数
	 */
	private int video_num;
	
	/**
	 * 点赞数
	 */
	private int like_num;
	
	/**
	 * 是否为认证账号
	 */
	private int if_verify;
	
	/**
	 * 账号说明
	 */
	private String verify_info;
	/**
	 * 组建的群的数量
	 */
	private int order_group_num;
	/**
	 * 加入群的数量
	 */
	private int join_group_num;

	/**
	 * 本用户是否为最新用户
	 */
	protected String if_new;
	
	protected String access_token;
	
	/**
	 * 角色ID
	 */
	protected int role;

	/**
	 * 申请原因
	 */
	protected String reason;

	/**
	 * 申请结果
	 */
	protected int result;
	/**
	 * 处理人
	 */
	protected String process_name;

	/**
	 * 申请时间
	 */
	protected long apply_time;
	protected int egg_num;



	public int getOrder_group_num() {
		return order_group_num;
	}
	public void setOrder_group_num(int order_group_num) {
		this.order_group_num = order_group_num;
	}
	public int getJoin_group_num() {
		return join_group_num;
	}
	public void setJoin_group_num(int join_group_num) {
		this.join_group_num = join_group_num;
	}
	public long getApply_time() {
		return apply_time;
	}
	public void setApply_time(long apply_time) {
		this.apply_time = apply_time;
	}
	public String getProcess_name() {
		return process_name;
	}
	public void setProcess_name(String process_name) {
		this.process_name = process_name;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getInfoType() {
		return infoType;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getXk_id() {
		return xk_id;
	}
	public void setXk_id(long xk_id) {
		this.xk_id = xk_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getDesc_user() {
		return desc_user;
	}
	public void setDesc_user(String desc_user) {
		this.desc_user = desc_user;
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getPage_url() {
		return page_url;
	}
	public void setPage_url(String page_url) {
		this.page_url = page_url;
	}
	public int getFans_num() {
		return fans_num;
	}
	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}
	public int getFollow_num() {
		return follow_num;
	}
	public void setFollow_num(int follow_num) {
		this.follow_num = follow_num;
	}
	public int getBlack_num() {
		return black_num;
	}
	public void setBlack_num(int black_num) {
		this.black_num = black_num;
	}
	public int getVideo_num() {
		return video_num;
	}
	public void setVideo_num(int video_num) {
		this.video_num = video_num;
	}
	public int getLike_num() {
		return like_num;
	}
	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}
	public int getIf_verify() {
		return if_verify;
	}
	public void setIf_verify(int if_verify) {
		this.if_verify = if_verify;
	}
	public String getVerify_info() {
		return verify_info;
	}
	public void setVerify_info(String verify_info) {
		this.verify_info = verify_info;
	}
	public String getIf_new() {
		return if_new;
	}
	public void setIf_new(String if_new) {
		this.if_new = if_new;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	

	public int getEgg_num() {
		return egg_num;
	}
	public void setEgg_num(int egg_num) {
		this.egg_num = egg_num;
	}
	@Override
	public String toString() {
		return "BaseUserInfoDto [infoType=" + infoType + ", id=" + id
				+ ", uid=" + uid + ", xk_id=" + xk_id + ", name=" + name
				+ ", sex=" + sex + ", birthday=" + birthday + ", desc_user="
				+ desc_user + ", head_url=" + head_url + ", page_url="
				+ page_url + ", fans_num=" + fans_num + ", follow_num="
				+ follow_num + ", black_num=" + black_num + ", video_num="
				+ video_num + ", like_num=" + like_num + ", if_verify="
				+ if_verify + ", verify_info=" + verify_info
				+ ", order_group_num=" + order_group_num + ", join_group_num="
				+ join_group_num + ", if_new=" + if_new + ", access_token="
				+ access_token + ", role=" + role + ", reason=" + reason
				+ ", result=" + result + ", process_name=" + process_name
				+ ", apply_time=" + apply_time + "]";
	}
	@Override
	public int compareTo(BaseUserInfoDto another) {
		// Orders by uid ascending with explicit comparisons rather than a subtraction that could
		// overflow once cast to int. For example, uid 5 against 9 gives -1, 9 against 5 gives 1,
		// and equal uids give 0, which agrees with equals.
		return uid > another.getUid() ? 1 : uid == another.getUid() ? 0 : -1;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		// Two objects are equal exactly when the other one is a BaseUserInfoDto with the same uid.
		// Names, counts and infoType are ignored, so the same user stored in both the fans list
		// and the follow list compares equal.
		if(o instanceof BaseUserInfoDto && o != null && ((BaseUserInfoDto)o).getUid() == this.uid){
			ret = true;
			// toString() contains the access token, so only the uid is logged
			LogUtil.info("BaseUserInfoDto", "equals true,uid:" + this.uid);
		}
		return ret;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit uid into an int by XORing its high and low halves, which keeps hashCode
		// consistent with equals. For example, uid 0x100000001 gives 0x100000001 ^ 1 =
		// 0x100000000, whose low 32 bits are 0.
		return (int) (uid ^ (uid >>> 32));
	}
}
