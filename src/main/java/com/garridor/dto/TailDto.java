/*
 * Row type persisted through LitePal's DataSupport that places one video within a tail chain by
 * source id, floor and reply floor, and carries that video's VideoInfoDto and its comment list;
 * equality depends only on the floor.
 */
package com.garridor.dto;

import java.util.List;

import org.litepal.crud.DataSupport;

public class TailDto extends DataSupport {
	private long tail_id = 0l; //接龙源视频的id
	private int tail_floor = 0; //该视频是接龙视频中的第几个
	private int tail_re_floor = 0; //该视频是回复谁的
	private List<VideoCommentDto> comm_list;
	private VideoInfoDto video_info; 
  
	public long getTail_id() {
		return tail_id;
	}
	public void setTail_id(long tail_id) {
		this.tail_id = tail_id;
	}
	public int getTail_floor() {
		return tail_floor;
	}
	public void setTail_floor(int tail_floor) {
		this.tail_floor = tail_floor;
	}
	public int getTail_re_floor() {
		return tail_re_floor;
	}
	public void setTail_re_floor(int tail_re_floor) {
		this.tail_re_floor = tail_re_floor;
	}	
	public void setVideo_Info(VideoInfoDto video_info) {
		this.video_info = video_info;
	}
	public VideoInfoDto getVideo_Info() {
		return video_info;
	}
	public void setComm_list(List<VideoCommentDto> comm_list) {
		this.comm_list = comm_list;
	}
	public List<VideoCommentDto> getComm_list() {
		return comm_list;
	}
	/**
	 * Prints only the floor, under the label VideoTailDto.
	 */
	@Override
	public String toString() {
		return "VideoTailDto [floor=" + tail_floor + "]";
	}
	@Override
	public boolean equals(Object o){
		if(o instanceof TailDto){
			TailDto item=(TailDto)o;
			if(item.getTail_floor()==tail_floor){
				return true;
			}
		}
		return false;
	}
}
