/*
 * Persistable record, through LitePal's DataSupport, of a pending video upload. One constructor
 * copies the publishing fields out of a PublishVideoDto, and genPublishDto rebuilds a
 * PublishVideoDto from them, so the pair round-trips the same twelve fields. upload_status lives
 * only here and is never copied in either direction. Equality is keyed on videoPath alone, so a
 * list of these records can be searched by file path.
 */
package com.garridor.dto;

import org.litepal.crud.DataSupport;

public class UploadVideoInfoDto extends DataSupport {
	/**
	 * The two status constants hold distinct values. upload_status starts at 0 until it is set.
	 */
	public final static int u_s_uploading=1;//上传更新视频信息开始
	public final static int u_s_upload_falid=2;//上传更新视频信息失败
	private int upload_status;
	private String videoPath;
	private int w_size;
	private int h_size;
	private int v_rotate;
	private String file_md5;
	private String detail;
	private String users;
	private String video_tag;
	private String video_local;
	private int record_type=0;
	private int enable_add_tail=1;
	private int private_level=0;
	
	/**
	 * Leaves every field at its default: null strings, zero sizes and rotation, record_type 0,
	 * enable_add_tail 1 and private_level 0.
	 */
	public UploadVideoInfoDto(){}
	
	/**
	 * Copies twelve fields from the given DTO; upload_status is not copied and stays 0. A null
	 * argument throws NullPointerException on the first getter call.
	 */
	public UploadVideoInfoDto(PublishVideoDto publish_video_dto){
		this.videoPath=publish_video_dto.getVideoPath();
			
		this.w_size=publish_video_dto.getW_size();
		this.h_size=publish_video_dto.getH_size();
		this.v_rotate=publish_video_dto.getV_rotate();
		this.file_md5=publish_video_dto.getFile_md5();
		this.detail = publish_video_dto.getDetail();
		this.users=publish_video_dto.getUsers();
		this.video_tag=publish_video_dto.getVideo_tag();
		this.video_local=publish_video_dto.getVideo_local();
		this.record_type=publish_video_dto.getRecord_type();
		this.enable_add_tail=publish_video_dto.getEnable_add_tail();
		this.private_level=publish_video_dto.getPrivate_level();
	}
	
	/**
	 * Inverse of the copying constructor: returns a new PublishVideoDto filled with the same
	 * twelve fields, so building from a PublishVideoDto and calling this gives those values back
	 * unchanged.
	 */
	public PublishVideoDto genPublishDto(){
		PublishVideoDto publish_video_dto=new PublishVideoDto();
		publish_video_dto.setVideoPath(this.videoPath);
		publish_video_dto.setW_size(this.w_size);
		publish_video_dto.setH_size(this.h_size);
		publish_video_dto.setV_rotate(this.v_rotate);
		publish_video_dto.setFile_md5(this.file_md5);
		publish_video_dto.setDetail(this.detail);
		publish_video_dto.setUsers(this.users);
		publish_video_dto.setVideo_tag(this.video_tag);
		publish_video_dto.setVideo_local(this.video_local);
		publish_video_dto.setRecord_type(this.record_type);
		publish_video_dto.setEnable_add_tail(this.enable_add_tail);
		publish_video_dto.setPrivate_level(this.private_level);
		return publish_video_dto;
	}

	public int getUpload_status() {
		return upload_status;
	}

	public void setUpload_status(int upload_status) {
		this.upload_status = upload_status;
	}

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

	/**
	 * Lists upload_status last, after the twelve copied fields.
	 */
	@Override
	public String toString() {
		return "UploadVideoInfoDto [videoPath=" + videoPath + ", w_size="
				+ w_size + ", h_size=" + h_size + ", v_rotate=" + v_rotate
				+ ", file_md5=" + file_md5 + ", detail=" + detail + ", users="
				+ users + ", video_tag=" + video_tag + ", video_local="
				+ video_local + ", record_type=" + record_type
				+ ", enable_add_tail=" + enable_add_tail + ", private_level="
				+ private_level + ", upload_status=" + upload_status + "]";
	}
	@Override
	public boolean equals(Object o){
		if(o instanceof UploadVideoInfoDto){
			UploadVideoInfoDto item=(UploadVideoInfoDto)o;
			String  _path=item.getVideoPath();
			if(null!=_path&&_path.equals(this.videoPath)){
				return true;
			}
		}
		return false;
	}
}
