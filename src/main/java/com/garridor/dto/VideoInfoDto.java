/*
 * Serializable view of one video with its creator, counters, tail-chain links and forwarding
 * details, built either empty or by copying a CachedVideoInfoDto. Identity is the video_id alone:
 * equals, hashCode and compareTo all read only that field, so these objects can be deduplicated in
 * hash sets and sorted by id consistently. The string constants and gs_top are exposed for
 * callers; nothing in this class reads them.
 */
package com.garridor.dto;

import java.io.Serializable;

public class VideoInfoDto implements Serializable,Comparable<VideoInfoDto>{
	/**
	 * Fixed so serialized instances keep deserializing across recompiles; changing it makes
	 * existing serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2088831351224581951L;
	public static final String HOT_VIDEO="10";
	public static final String FOLLOW_VIDEO="20";
	public static final String SELF_VIDEO="30";
	public static final String LIKE_VIDEO="40";
	public static final int gs_top=1;
	private String video_db_type;
	private int id;
	private long video_id;
	private long create_time;
	/**
	 * The String fields initialized to an empty string stay non-null for no-argument instances;
	 * video_db_type, tail_host_creator_name, forward_name and to_url start null.
	 */
	private String video_url="";
	private String cover_url="";
	private String detail="";
	private String send_users="";
	private int height;
	private int width;
	private int play_num;
	private int liked_num;
	private int comment_num;
	private long create_id;
	private String create_name="";
	private String head_url="";
	private String location="";
	private String video_tag="";
	private int record_type=0;
	private int tail_num=0;
	private long tail_host_video_id=0l;
	private int enable_add_tail=1;
	private String tail_host_creator_name;
	/**
	 * level and score are stored as long but can only be set as int, through setLevel and setScore
	 * or the int casts in the copy constructor, so they stay within int range.
	 */
	private long level = 0;
	private long score =0; 
	private int quoted_num=0; 
	/**
	 * group_status, forward_name and publish_time are protected rather than private, so subclasses
	 * and same-package classes can read them directly.
	 */
	protected int group_status=0;
	private int if_verify;
	private int private_level=0;
	
	protected String forward_name;
	
	/**
	 * operation_type, to_id and to_url are copied from the cache and printed by toString but play
	 * no part in identity.
	 */
	private int operation_type;
	private long to_id;
	private String to_url;
	protected long publish_time;
	
	/**
	 * Leaves every field at its initializer or its zero default.
	 */
	public VideoInfoDto() {
		super();
	}
	
	/**
	 * Copies 32 fields from the cached record; video_db_type and publish_time are not copied and
	 * stay null and 0. Values from the cached getters replace the empty-string defaults as they
	 * come. A null argument throws NullPointerException.
	 */
	public VideoInfoDto(CachedVideoInfoDto c_v_info) {
		this.comment_num=c_v_info.getComment_num();
		this.cover_url=c_v_info.getCover_url();
		this.create_id=c_v_info.getCreate_id();
		this.create_name=c_v_info.getCreate_name();
		this.create_time=c_v_info.getCreate_time();
		this.detail=c_v_info.getDetail();
		this.head_url=c_v_info.getHead_url();
		this.height=c_v_info.getHeight();
		this.id=c_v_info.getId();
		this.liked_num=c_v_info.getLiked_num();
		this.location=c_v_info.getLocation();
		this.play_num=c_v_info.getPlay_num();
		this.send_users=c_v_info.getSend_users();
		this.video_id=c_v_info.getVideo_id();
		this.video_tag=c_v_info.getVideo_tag();
		this.video_url=c_v_info.getVideo_url();
		this.width=c_v_info.getWidth();
		this.record_type = c_v_info.getRecord_type();
		this.tail_num = c_v_info.getTail_num();
		this.tail_host_video_id = c_v_info.getTail_host_video_id();
		this.enable_add_tail=c_v_info.getEnable_add_tail();
		this.tail_host_creator_name = c_v_info.getTail_host_creator_name();
		// The cached score and level are narrowed to int before widening back to long; for a long
		// value, 3000000000 would wrap to -1294967296.
		this.score =(int)c_v_info.getScore();
		this.level =(int)c_v_info.getLevel();
		this.if_verify=c_v_info.getIf_verify();
		this.quoted_num=c_v_info.getQuoted_num();
		this.group_status=c_v_info.getGroup_status();
		this.private_level=c_v_info.getPrivate_level();
		this.forward_name=c_v_info.getForward_name();
		this.operation_type=c_v_info.getOperation_type();
		this.to_id=c_v_info.getTo_id();
		this.to_url=c_v_info.getTo_url();
	}

	/**
	 * video_db_type has no initializer and is not copied from the cache, so it is null until this
	 * setter runs.
	 */
	public String getVideo_db_type() {
		return video_db_type;
	}
	public void setVideo_db_type(String video_db_type) {
		this.video_db_type = video_db_type;
	}	
	public long getPublish_time() {
		return publish_time;
	}
	/**
	 * publish_time is set only through this setter; neither the copy constructor nor toString
	 * touches it.
	 */
	public void setPublish_time(long publish_time) {
		this.publish_time = publish_time;
	}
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
	public int getPrivate_level() {
		return private_level;
	}
	public void setPrivate_level(int private_level) {
		this.private_level = private_level;
	}
	public String getForward_name() {
		return forward_name;
	}
	public void setForward_name(String forward_name) {
		this.forward_name = forward_name;
	}
	public int getQuoted_num() {
		return quoted_num;
	}
	public void setQuoted_num(int quoted_num) {
		this.quoted_num = quoted_num;
	}
	public int getGroup_status() {
		return group_status;
	}
	public void setGroup_status(int group_status) {
		this.group_status = group_status;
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
	/**
	 * Takes an int although the field is long, matching the constructor's narrowing.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	public long getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Lists every field except publish_time, so log output does not show it.
	 */
	@Override
	public String toString() {
		return "VideoInfoDto [video_db_type=" + video_db_type + ", id=" + id
				+ ", video_id=" + video_id + ", create_time=" + create_time
				+ ", video_url=" + video_url + ", cover_url=" + cover_url
				+ ", detail=" + detail + ", send_users=" + send_users
				+ ", height=" + height + ", width=" + width + ", play_num="
				+ play_num + ", liked_num=" + liked_num + ", comment_num="
				+ comment_num + ", create_id=" + create_id + ", create_name="
				+ create_name + ", head_url=" + head_url + ", location="
				+ location + ", video_tag=" + video_tag + ", record_type="
				+ record_type + ", tail_num=" + tail_num
				+ ", tail_host_video_id=" + tail_host_video_id
				+ ", enable_add_tail=" + enable_add_tail
				+ ", tail_host_creator_name=" + tail_host_creator_name
				+ ", level=" + level + ", score=" + score + ", quoted_num="
				+ quoted_num + ", group_status=" + group_status
				+ ", private_level=" + private_level + ", forward_name="
				+ forward_name + ", if_verify=" + if_verify
				+ ", operation_type=" + operation_type + ", to_id=" + to_id
				+ ", to_url=" + to_url + "]";
	}

	@Override
	public int compareTo(VideoInfoDto another) {
		return another.getVideo_id() == this.video_id ? 0 : (another.getVideo_id() > this.video_id ? -1 : 1);
	}
	@Override
	public boolean equals(Object o){
		if(o instanceof VideoInfoDto){
			VideoInfoDto item=(VideoInfoDto)o;
			if(item.getVideo_id()==video_id){
				return true;
			}
		}
		return false;
	}
	@Override
	public int hashCode(){
		return (int)(video_id^(video_id>>>32));
	}
}
