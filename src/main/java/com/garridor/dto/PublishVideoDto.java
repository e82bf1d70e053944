package com.garridor.dto;

import com.garridor.upload.UploadManager2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.List;

/**
 * What the publish screen hands to the upload: the video file and what goes with it, then the
 * video id and cover the upload gets back.
 */
public class PublishVideoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String videoPath;
	private int w_size;
	private int h_size;
	private int v_rotate;
	private String file_md5;
	private String detail;
	private String users;
	private String video_tag;
	private String video_local;
	private int record_type = 0;
	private int enable_add_tail = 1;
	private int private_level = 0;
	private long video_id;
	private String videoCoverUrl;
	private List<SHARE_MEDIA> share_plats_list;
	/** The request that led to this publish, e.g. the tail it answers. */
	private Serializable src;
	private UploadManager2.UploadInfo mpublishSrc;

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public int getW_size() {
		return w_size;
	}

	public void setW_size(int w_size) {
		this.w_size = w_size;
	}

	public int getH_size() {
		return h_size;
	}

	public void setH_size(int h_size) {
		this.h_size = h_size;
	}

	public int getV_rotate() {
		return v_rotate;
	}

	public void setV_rotate(int v_rotate) {
		this.v_rotate = v_rotate;
	}

	public String getFile_md5() {
		return file_md5;
	}

	public void setFile_md5(String file_md5) {
		this.file_md5 = file_md5;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getVideo_tag() {
		return video_tag;
	}

	public void setVideo_tag(String video_tag) {
		this.video_tag = video_tag;
	}

	public String getVideo_local() {
		return video_local;
	}

	public void setVideo_local(String video_local) {
		this.video_local = video_local;
	}

	public int getRecord_type() {
		return record_type;
	}

	public void setRecord_type(int record_type) {
		this.record_type = record_type;
	}

	public int getEnable_add_tail() {
		return enable_add_tail;
	}

	public void setEnable_add_tail(int enable_add_tail) {
		this.enable_add_tail = enable_add_tail;
	}

	public int getPrivate_level() {
		return private_level;
	}

	public void setPrivate_level(int private_level) {
		this.private_level = private_level;
	}

	public long getVideo_id() {
		return video_id;
	}

	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public List<SHARE_MEDIA> getShare_plats_list() {
		return share_plats_list;
	}

	public void setShare_plats_list(List<SHARE_MEDIA> share_plats_list) {
		this.share_plats_list = share_plats_list;
	}

	public Serializable getSrc() {
		return src;
	}

	public void setSrc(Serializable src) {
		this.src = src;
	}

	public UploadManager2.UploadInfo getMpublishSrc() {
		return mpublishSrc;
	}

	public void setMpublishSrc(UploadManager2.UploadInfo mpublishSrc) {
		this.mpublishSrc = mpublishSrc;
	}

	@Override
	public String toString() {
		return "PublishVideoDto [videoPath=" + videoPath + ", video_id=" + video_id + ", detail=" + detail + "]";
	}
}
