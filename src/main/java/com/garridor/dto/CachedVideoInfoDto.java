/*
 * Stores a full video record as a serializable LitePal row: media URLs, cover size, counters,
 * creator, tail-video links, score and privacy. It also holds an operation_type with to_id or
 * to_url for entries used as splash ads. Most string fields start as empty strings, so a fresh
 * object returns "" rather than null from those getters. Ordering and equality are defined against
 * VideoInfoDto, not this class: compareTo ranks by video_id, and equals matches only a
 * VideoInfoDto with the same video_id.
 */
package com.garridor.dto;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CachedVideoInfoDto extends DataSupport implements Serializable, Comparable<VideoInfoDto>{
	/**
	 * A fixed version id keeps previously serialized records readable after compatible field
	 * changes. Changing it breaks deserialization of older copies.
	 */
	private static final long serialVersionUID = 276152371167097361L;

	/**
	 * 开屏广告
	 * 101: operation 时，对应为 video_id
	 * 102：operation 时，对应为 uid
	 * 103：operation 时，对应为 url
	 * 104: operation 时，对应为 群id
	 */
	public static final int operation_t_default = 0;
	/**
	 * These codes have the same values as AdInfoDto's t_ constants (101 to 104).
	 * operation_t_default, 0, is also the value operation_type holds when it is never set.
	 */
	public static final int operation_t_video_id = 101;
	public static final int operation_t_user_id = 102;
	public static final int operation_t_url = 103;
	public static final int operation_t_group_id = 104;

	/**
	 * Local int row id, separate from video_id, which is the server-side long identifier.
	 */
	private int id;

	/**
	 * 视频 id (服务器生成的唯一标识)
	 */
	private long video_id;

	/**
	 * 视频的创建时间
	 */
	private long create_time;

	/**
	 * 视频的视频url
	 */
	private String video_url = "";

	/**
	 * 视频的封面url
	 */
	private String cover_url = "";

	/**
	 * 视频的描述
	 */
	private String detail = "";

	/**
	 * 视频的@ 信息
	 */
	private String send_users = "";

	/**
	 * 视频的封面的height
	 */
	private int height;

	/**
	 * 封面的width
	 */
	private int width;

	/**
	 * 播放数
	 */
	private int play_num;

	/**
	 * 点赞数
	 */
	private int liked_num;

	/**
	 * 评论数
	 */
	private int comment_num;

	/**
	 * 用户的uid
	 */
	private long create_id;

	/**
	 * 用户的昵称
	 */
	private String create_name = "";

	/**
	 * 用户的头像的url
	 */
	private String head_url = "";

	/**
	 * 视频的拍摄地址
	 */
	private String location = "";

	/**
	 * 视频的标签
	 */
	private String video_tag = "";
	
	/**
	 * 是否为认证账号
	 */
	private int if_verify;

	/**
	 * 视频的类型（是否为续拍视频）   0：原创  非0：小尾巴视频
	 */
	private int record_type = 0;

	/**
	 * 该视频下续拍视频数量
	 */
	private int tail_num = 0;

	/**
	 * 视频母视频id，默认为0
	 */
	private long tail_host_video_id = 0;
	/**
	 * 视频是否可被续拍
	 */
	private int enable_add_tail = 1;
	/**
	 * 视频母视频作者
	 */
	private String tail_host_creator_name = "";
	/**
	 * 视频评分
	 */
    private long score = 0;
	/**
	 * 付费等级
	 */
    private long level = 0;
	/**
	 * 被引用数
	 */
	private int quoted_num = 0;
	/**
	 * 视频状态
	 */
	protected int group_status;
	/**
	 * Unlike most string fields here, this has no initializer and starts as null.
	 */
	protected String forward_name;
	/**
	 * 视频隐私级别
	 */
	private int private_level;

	/**
	 * Compared against the operation_t_ codes, and paired with to_id and to_url, which together
	 * name the jump target.
	 */
	private int operation_type;
	private long to_id;
	/**
	 * Starts as null, unlike the empty-string defaults of the video fields, so callers must check
	 * it before using it.
	 */
	private String to_url;

	public int getOperation_type() {
		return operation_type;
	}
	public void setOperation_type(int operation_type) {
		this.operation_type = operation_type;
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
	public String getForward_name() {
		return forward_name;
	}
	public void setForward_name(String forward_name) {
		this.forward_name = forward_name;
	}
	public int getPrivate_level() {
		return private_level;
	}
	public void setPrivate_level(int private_level) {
		this.private_level = private_level;
	}
	public int getGroup_status() {
		return group_status;
	}
	public void setGroup_status(int group_status) {
		this.group_status = group_status;
	}
	public int getQuoted_num() {
		return quoted_num;
	}
	public void setQuoted_num(int quoted_num) {
		this.quoted_num = quoted_num;
	}
	public int getIf_verify() {
		return if_verify;
	}
	public void setIf_verify(int if_verify) {
		this.if_verify = if_verify;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getVideo_id() {
		return video_id;
	}
	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getSend_users() {
		return send_users;
	}
	public void setSend_users(String send_users) {
		this.send_users = send_users;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getPlay_num() {
		return play_num;
	}
	public void setPlay_num(int play_num) {
		this.play_num = play_num;
	}
	public int getLiked_num() {
		return liked_num;
	}
	public void setLiked_num(int liked_num) {
		this.liked_num = liked_num;
	}
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public long getCreate_id() {
		return create_id;
	}
	public void setCreate_id(long create_id) {
		this.create_id = create_id;
	}
	public String getCreate_name() {
		return create_name;
	}
	public void setCreate_name(String create_name) {
		this.create_name = create_name;
	}
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getVideo_tag() {
		return video_tag;
	}
	public void setVideo_tag(String video_tag) {
		this.video_tag = video_tag;
	}

	public int getRecord_type() {
		return record_type;
	}

	public void setRecord_type(int record_type) {
		this.record_type = record_type;
	}

	public int getTail_num() {
		return tail_num;
	}

	public void setTail_num(int tail_num) {
		this.tail_num = tail_num;
	}

	public void setTail_host_video_id(long tail_host_video_id) {
		this.tail_host_video_id = tail_host_video_id;
	}

	public long getTail_host_video_id() {
		return tail_host_video_id;
	}

	public void setEnable_add_tail(int enable_add_tail) {
		this.enable_add_tail = enable_add_tail;
	}

	public int getEnable_add_tail() {
		return enable_add_tail;
	}

	public void setTail_host_creator_name(String tail_host_creator_name) {
		this.tail_host_creator_name = tail_host_creator_name;
	}

	public String getTail_host_creator_name() {
		return tail_host_creator_name;
	}


	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

	@Override
	public String toString() {
		// Prints the stored video fields. operation_type, to_id and to_url are not part of the
		// output.
		return "CachedVideoInfoDto [id=" + id + ", video_id=" + video_id
				+ ", create_time=" + create_time + ", video_url=" + video_url
				+ ", cover_url=" + cover_url + ", detail=" + detail
				+ ", send_users=" + send_users + ", height=" + height
				+ ", width=" + width + ", play_num=" + play_num
				+ ", liked_num=" + liked_num + ", comment_num=" + comment_num
				+ ", create_id=" + create_id + ", create_name=" + create_name
				+ ", head_url=" + head_url + ", location=" + location
				+ ", video_tag=" + video_tag + ", if_verify=" + if_verify
				+ ", record_type=" + record_type + ", tail_num=" + tail_num
				+ ", tail_host_video_id=" + tail_host_video_id
				+ ", enable_add_tail=" + enable_add_tail
				+ ", tail_host_creator_name=" + tail_host_creator_name
				+ ", score=" + score + ", level=" + level + ", quoted_num="
				+ quoted_num + ", group_status=" + group_status
				+ ", forward_name=" + forward_name + ", private_level="
				+ private_level + "]";
	}

	@Override
	public int compareTo(VideoInfoDto o) {
		// Ascending by video_id using explicit comparisons, so large long ids cannot overflow as a
		// subtraction would. For example, this.video_id 7 against o with 3 returns 1, against 12
		// returns -1, and against 7 returns 0.
		if(o.getVideo_id() == video_id)
			return 0;
		else if(o.getVideo_id() > video_id)
			return -1;
		else
			return 1;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so a null argument returns false without a separate check.
		if(!(o instanceof VideoInfoDto))
			return false;
		VideoInfoDto target=(VideoInfoDto)o;
		// Only video_id is compared, so two records of the same video with different counters,
		// URLs or tail data are equal.
		return target.getVideo_id()==video_id;

	}

}
