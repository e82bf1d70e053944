/*
 * Defines the serializable request and response messages for user operations. Each request extends
 * BaseReq, which carries a request type code and the expected response type code. Each response
 * extends BaseRes, which carries a result code and a reference back to the request it answers.
 * Most subclasses are field holders with accessors. Only NewLoginReq and PostVideoCommentReq set
 * their type codes in a constructor; every other request keeps the BaseReq defaults until a caller
 * assigns the public fields. Many toString methods chain to super.toString(), and BaseRes prints
 * its orignReq, so a logged response also shows the request behind it.
 */
package com.garridor.db;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.UInfo;
import com.garridor.dto.VideoCommentDto;
import com.garridor.dto.VideoInfoDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace: it has no fields or methods of its own, and every message type is a
 * static nested class, so messages are created without an enclosing UserProtocol instance.
 */
public class UserProtocol {

	/** 1.基础类 */
	/** 请求基类 */
	public static class BaseReq implements Serializable {
		/**
		 * Fixed stream identifier for this class. Subclasses that declare none get one computed
		 * from their own class shape, so adding or removing a field in such a subclass changes its
		 * serialized identity.
		 */
		private static final long serialVersionUID = 6130845514242195495L;

		/**
		 * Starts at -1 and resType at -2, values no constructor here uses. NewLoginReq and
		 * PostVideoCommentReq overwrite both with a pair whose response code is the request code
		 * plus 100000.
		 */
		public int reqType = -1;
		public int resType = -2;

		@Override
		public String toString() {
			return "baseReq [reqType=" + reqType + ", resType=" + resType + "]";
		}

	}

	/** 反馈基类 */
	public static class BaseRes implements Serializable {
		private static final long serialVersionUID = -9018210702931249322L;

		/**
		 * Defaults to 0, and nothing in this file assigns it.
		 */
		public int resCode;

		/**
		 * Back-reference to the answered request. Being a field of a Serializable class, it is
		 * written out with the response, and toString below expands it through the request's own
		 * toString.
		 */
		public BaseReq orignReq;

		public BaseReq getOrignReq() {
			return orignReq;
		}

		public void setOrignReq(BaseReq orignReq) {
			this.orignReq = orignReq;
		}

		public int getResCode() {
			return resCode;
		}

		public void setResCode(int resCode) {
			this.resCode = resCode;
		}

		@Override
		public String toString() {
			return "baseRes [resCode=" + resCode + ", orignReq=" + orignReq
					+ "]";
		}

	}

	/**
	 * Adds nothing to BaseRes; it carries only the inherited result code and original request.
	 */
	public static class EmptyRes extends BaseRes {

	}

	/** 2.登录类 */
	/** 获取用户信息请求 */
	public static class GetUserInfoReq extends BaseReq implements Serializable {
		private static final long serialVersionUID = 6779669310147785921L;

		// 用户ID
		private long userId;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		@Override
		public String toString() {
			return "GetUserInfoReq [userid=" + userId + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** 第三方登录 */
	public static class LoginByThirdReq extends BaseReq implements Serializable {
		// 第三方类型
		public int thirdType = -1;
		// 第三方id
		public String thirdId = "";
		/**
		 * These string fields start as empty strings rather than null, so the toString of an unset
		 * request prints blanks instead of the word null.
		 */
		public String wxUnionId = "";
		// 令牌
		public String token = "";

		@Override
		public String toString() {
			return "loginByThirdReq [thirdType=" + thirdType + ", thirdId="
					+ thirdId + ", wx_union_id=" + wxUnionId + ", token="
					+ token + "]";
		}

	}

	/** 登录反馈 */
	public static class LoginRes extends BaseRes implements Serializable {
		private static final long serialVersionUID = -8735539601548887112L;
		/**
		 * Null until filled in, in which case toString prints "resUinfo=null".
		 */
		public BaseUserInfoDto resUinfo;

		/**
		 * Starts empty rather than null, like the login strings in LoginByThirdReq.
		 */
		public String errStr = "";

		@Override
		public String toString() {
			return "LoginRes [resUinfo=" + resUinfo + ", errStr=" + errStr
					+ ", toString()=" + super.toString() + "]";
		}

	}

	/** 3.用户信息类 */
	/** 用户信息反馈 */
	public static class GetUserInfoRes extends BaseRes {
		public BaseUserInfoDto uInfo;

		@Override
		public String toString() {
			// Prints resCode and orignReq itself instead of calling super.toString(), so the
			// values match the base output but the layout differs.
			return "GetUserInfoRes [uInfo=" + uInfo + ", resCode=" + resCode
					+ ", orignReq=" + orignReq + "]";
		}

	}

	/** 新登录注册接口(帐号密码,验证码) */
	public static class NewLoginReq extends BaseReq {
		/**
		 * Values for optType. The field starts at 0, which is outside this set, until a caller
		 * assigns one.
		 */
		public static final int OPT_TYPE_101 = 101;

		public static final int OPT_TYPE_102 = 102;

		public static final int OPT_TYPE_103 = 103;

		public static final int OPT_TYPE_104 = 104;

		public int optType;

		public String phoneNum;

		public String pwd;

		public String authCode;

		/**
		 * Fixes this request's codes at construction. The response code is the request code plus
		 * 100000 (117001 + 100000 = 217001), the same offset PostVideoCommentReq uses.
		 */
		public NewLoginReq() {
			this.reqType = 117001;
			this.resType = 217001;
		}

		@Override
		public String toString() {
			return "newLoginReq [optType=" + optType + ", phoneNum="
					+ phoneNum + ", pwd=" + pwd + ", auth_code=" + authCode
					+ ", reqType=" + reqType + ", resType=" + resType + "]";
		}

	}

	/** 获取用户列表请求 */
	public static class GetUserListReq extends BaseReq implements Serializable {

		/**
		 * Two groups of plain int constants: search types 1 to 3, and codes 0, 1 and 101 to 104.
		 * Nothing in this class ties either group to a particular field.
		 */
		public static final int SEARCH_TYPE_ONE = 1;
		public static final int SEARCH_TYPE_TWO = 2;
		public static final int SEARCH_TYPE_THREE = 3;
		public static final int CODE_101 = 101;
		public static final int CODE_102 = 102;
		public static final int CODE_NONE = 0;
		public static final int CODE_ONE = 1;
		public static final int CODE_103 = 103;
		public static final int CODE_104 = 104;
		/**
		 * Like optType, targetUid, index and targetVideoId, it starts at 0 until its setter is
		 * called.
		 */
		private long searchXkId;
		// 操作类型
		private int optType;

		// 用户 id
		private long targetUid;

		// 开始位置
		private int index;

		private long targetVideoId;

		public long getSearchXkId() {
			return searchXkId;
		}

		public void setSearchXkId(long searchXkId) {
			this.searchXkId = searchXkId;
		}

		public long getTargetVideoId() {
			return targetVideoId;
		}

		public void setTargetVideoId(long targetVideoId) {
			this.targetVideoId = targetVideoId;
		}

		public int getOptType() {
			return optType;
		}

		public void setOptType(int optType) {
			this.optType = optType;
		}

		public long getTargetUid() {
			return targetUid;
		}

		public void setTargetUid(long targetUid) {
			this.targetUid = targetUid;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		@Override
		public String toString() {
			return "getUserListReq [searchXkId=" + searchXkId + ", optType="
					+ optType + ", targetUid=" + targetUid + ", index="
					+ index + ", targetVideoId=" + targetVideoId
					+ ", toString()=" + super.toString() + "]";
		}

	}

	/** 用户列表反馈 */
	public static class GetUserListRes extends BaseRes implements Serializable {

		/**
		 * Both lists start empty rather than null, so an unfilled response serializes and prints
		 * as []. The getters return the live list, so adding to a returned list changes this
		 * response.
		 */
		private List<BaseUserInfoDto> userList = new ArrayList<BaseUserInfoDto>();

		private List<GroupInfoDto> ginfoList = new ArrayList<GroupInfoDto>();

		public List<BaseUserInfoDto> getUserList() {
			return userList;
		}

		/**
		 * Stores the given reference as is. Passing null makes getUserList return null from then
		 * on.
		 */
		public void setUserList(List<BaseUserInfoDto> userList) {
			this.userList = userList;
		}

		public List<GroupInfoDto> getGinfoList() {
			return ginfoList;
		}

		public void setGinfoList(List<GroupInfoDto> ginfoList) {
			this.ginfoList = ginfoList;
		}

		@Override
		public String toString() {
			return "getUserListRes [userList=" + userList + ", ginfoList="
					+ ginfoList + ", toString()=" + super.toString() + "]";
		}

	}

	/**
	 * 用户操作请求
	 * 
	 */
	public static class PostUserOptReq extends BaseReq implements Serializable {

		private long userId;

		private int optType;

		/**
		 * Starts null, while userId and optType start at 0.
		 */
		private String uids;

		public String getUids() {
			return uids;
		}

		public void setUids(String uids) {
			this.uids = uids;
		}

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public int getOptType() {
			return optType;
		}

		public void setOptType(int optType) {
			this.optType = optType;
		}

		@Override
		public String toString() {
			return "postUserOptReq [userId=" + userId + ", optType=" + optType
					+ ", uids=" + uids + ", toString()=" + super.toString()
					+ "]";
		}

	}

	/**
	 * 用户操作 反馈
	 * 
	 */
	public static class SimpleRes extends BaseRes implements Serializable {

	}

	/** 4.普通用户类( vID vList ) */
	public static class GetUserVListReq extends BaseReq implements Serializable {
		/**
		 * Values for vListType. That field starts at -1, so an unset request matches none of them.
		 */
		public static final int TYPE_1 = 1;

		public static final int TYPE_2 = 2;

		public static final int TYPE_3 = 3;

		public static final int TYPE_4 = 4;

		public long userId;

		public long lastVid;

		// VList列表类型
		public int vListType = -1;

		@Override
		public String toString() {
			return "GetUserVList [getVListType=" + vListType + ", userid="
					+ userId + ", lastVid=" + lastVid + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** VLIST获取反馈 */
	public static class GetUserVListRes extends BaseRes implements Serializable {
		/**
		 * Unlike the lists in GetUserListRes, this starts null, and toString prints
		 * "videoList=null" until it is assigned.
		 */
		public List<VideoInfoDto> videoList;

		@Override
		public String toString() {
			return "GetUserVListRes [videoList=" + videoList + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** 用户信息保存 - 请求 */
	public static class SaveUinfoReq extends BaseReq implements Serializable {
		private static final long serialVersionUID = -6032570354762709256L;
		/**
		 * This field is package-private, so code outside com.garridor.db cannot read or set it. A
		 * non-null UInfo that is not Serializable makes serialization of this request fail.
		 */
		UInfo saveInfo;

		@Override
		public String toString() {
			return "saveUinfo [saveInfo=" + saveInfo + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** 用户信息保存 - 反馈 */
	public static class SaveUinfoRes extends BaseRes implements Serializable {
		private static final long serialVersionUID = 8707693376057119615L;
		/**
		 * Null until assigned; the response adds only this field to BaseRes.
		 */
		public BaseUserInfoDto uinfo;

		@Override
		public String toString() {
			return "saveUinfoRes [uinfo=" + uinfo + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** id 列表反馈 */
	public static class GetIdListRes extends BaseRes {
		/**
		 * Starts as an empty list of boxed Long values. The getter returns this live list and the
		 * setter replaces it without copying.
		 */
		private List<Long> ids = new ArrayList<Long>();

		public List<Long> getIds() {
			return ids;
		}

		public void setIds(List<Long> ids) {
			this.ids = ids;
		}

		@Override
		public String toString() {
			return "getIdListRes [ids=" + ids + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** id 列表请求 */
	public static class GetIdListReq extends BaseReq {

		/**
		 * Values for type, which starts at -1 so an unset request matches neither of them.
		 */
		public static final int TYPE_ONE = 1;

		public static final int TYPE_TWO = 2;

		private int type = -1;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return "getIdListReq [type=" + type + ", toString()="
					+ super.toString() + "]";
		}

	}

	/** 视频评论请求 */
	public static class PostVideoCommentReq extends BaseReq {

		/**
		 * commentType takes one of the TYPE_ values and starts at -1, outside that set. No field
		 * in this class is named for the STATUS_ values.
		 */
		public static final int TYPE_VIDEO = 1;

		public static final int TYPE_IMAGE = 2;

		public static final int TYPE_TEXT = 3;

		public static final int STATUS_ONE = 1;

		public static final int STATUS_TWO = 2;

		public static final int STATUS_FOUR = 4;

		private long videoId;

		private long commentId;

		private String content;

		private String extra;

		private long targetUid;

		// 评论数据
		private VideoCommentDto comment;

		private int commentType = -1;

		private int optType;

		private int pageIndex;

		private long lastId;

		/**
		 * Sets the codes 111001 and 211001 (111001 + 100000). The class has no toString of its
		 * own, so printing one yields "baseReq [reqType=111001, resType=211001]" without any
		 * comment fields.
		 */
		public PostVideoCommentReq() {
			this.reqType = 111001;
			this.resType = 211001;
		}

		public int getOptType() {
			return optType;
		}

		public void setOptType(int optType) {
			this.optType = optType;
		}

		public long getLastId() {
			return lastId;
		}

		public void setLastId(long lastId) {
			this.lastId = lastId;
		}

		public int getPageIndex() {
			return pageIndex;
		}

		public void setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		public long getTargetUid() {
			return targetUid;
		}

		public void setTargetUid(long targetUid) {
			this.targetUid = targetUid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public int getCommentType() {
			return commentType;
		}

		public void setCommentType(int commentType) {
			this.commentType = commentType;
		}

		public long getVideoId() {
			return videoId;
		}

		public void setVideoId(long videoId) {
			this.videoId = videoId;
		}

		public long getCommentId() {
			return commentId;
		}

		public void setCommentId(long commentId) {
			this.commentId = commentId;
		}

		public void setComment(VideoCommentDto comment) {
			this.comment = comment;
		}

		public VideoCommentDto getComment() {
			return comment;
		}
	}

	/* 接龙操作 */
	public static class TailOptReq extends BaseReq {
		/**
		 * mode starts at MODE_DEFAULT (0) and sortType at SORT_DEFAULT (0). This class also has no
		 * toString override, so logs show only the two type codes.
		 */
		public static final int MODE_DEFAULT = 0;
		public static final int MODE_ONE = 1;
		public static final int MODE_TWO = 2;
		public static final int MODE_THREE = 3;

		public static final int SORT_DEFAULT = 0;
		/**
		 * SORT_ALT and SORT_FIRST share the value 1, so a sortType of 1 equals both. The two
		 * constants cannot both label cases in one switch statement.
		 */
		public static final int SORT_ALT = 1;
		public static final int SORT_FIRST = 1;
		private int mode = 0;
		/**
		 * Starts at 2, unlike the other int fields here, which start at 0.
		 */
		private int scope = 2;

		private long userId; // 用户Id
		private int sortType; // 排序相关
		private long lastId; // 上一页最后一个id

		private int level = 0; // 等级
		private int status = 0;
		private long cursor = 0; // 翻页游标
		private String keyword; // 关键字
		private String region; // 地区

		public int getMode() {
			return mode;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		public int getScope() {
			return scope;
		}

		public void setScope(int scope) {
			this.scope = scope;
		}

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public int getSortType() {
			return sortType;
		}

		public void setSortType(int sortType) {
			this.sortType = sortType;
		}

		public void setLastId(long lastId) {
			this.lastId = lastId;
		}

		public long getLastId() {
			return lastId;
		}

		public void setCursor(long cursor) {
			this.cursor = cursor;
		}

		public long getCursor() {
			return cursor;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public String getRegion() {
			return region;
		}

	}

	/** 计数反馈 */
	public static class UserCountRes extends BaseRes {
		/**
		 * Defaults to 0. The class inherits BaseRes.toString, so the count does not appear in its
		 * printed form.
		 */
		private int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * Public and defaulting to 0, kept separate from the inherited resCode.
	 */
	public static class ResultRes extends BaseRes {
		public int status;
	}

	/** 登出结构体 */
	public static class LogOutReq extends BaseReq {

		/**
		 * The only declared optType value, 101. optType itself starts at 0 until set.
		 */
		public static final int TYPE_LOG_OUT = 101;

		// 操作类型
		private int optType;
		// 令牌
		private String accessToken;
		// 用户id
		private long uid;

		public int getOptType() {
			return optType;
		}

		public void setOptType(int optType) {
			this.optType = optType;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public long getUid() {
			return uid;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		@Override
		public String toString() {
			return "LogOutReq [optType=" + optType + ", acessToken="
					+ accessToken + ", uid=" + uid + ", toString()="
					+ super.toString() + "]";
		}
	}

	/** 返回code值 */
	public static class CodeRes extends BaseRes {

		/**
		 * Kept apart from the inherited resCode. Both default to 0, and each has its own getter
		 * and setter.
		 */
		private int code;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

	}

}
