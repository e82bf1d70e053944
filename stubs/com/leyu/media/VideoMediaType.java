package com.leyu.media;

/**
 * Stand-in for the outside media library's video format description (com.leyu.media.VideoMediaType,
 * not served by any registry): size, frame rate and a type code (input 2 and 5 = ARGB ints,
 * 4 = NV21 camera bytes; 101 = the recording output the app asks for).
 */
public class VideoMediaType {
	int width;
	int height;
	float frameRate;
	int type;

	public VideoMediaType() {
	}

	public VideoMediaType(VideoMediaType other) {
		width = other.width;
		height = other.height;
		frameRate = other.frameRate;
		type = other.type;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	public void setType(int type) {
		this.type = type;
	}
}
