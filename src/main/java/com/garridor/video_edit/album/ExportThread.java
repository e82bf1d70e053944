package com.garridor.video_edit.album;

import android.graphics.Bitmap;
import android.os.Handler;

import com.garridor.video_edit.BitmapUtils;
import com.garridor.video_edit.VideoHelper;
import com.leyu.media.AVFileWriter;
import com.leyu.media.VideoMediaType;

import java.util.ArrayList;

/**
 * Writes the selected photos, in their order, as a silent slideshow at the default photo size.
 * Each photo shows for one second, longer when there are few, so the video lasts at least the
 * shortest length a video may have. Message 0 to the handler means the file is written, 1 that it
 * failed.
 */
class ExportThread extends Thread {
	final PhotoActivity activity;
	final String videoPath;
	final Handler handler;

	ExportThread(PhotoActivity activity, String videoPath, Handler handler) {
		this.activity = activity;
		this.videoPath = videoPath;
		this.handler = handler;
	}

	@Override
	public void run() {
		ArrayList<ImageManager.ImageInfo> images = new ArrayList<ImageManager.ImageInfo>(
				activity.mSelList.getArray());
		Size size = VideoHelper.createDefaultImageSize();
		int fps = VideoHelper.getFrameRate();

		VideoMediaType inputType = new VideoMediaType();
		inputType.setWidth(size.width);
		inputType.setHeight(size.height);
		inputType.setFrameRate(fps);
		inputType.setType(5);
		VideoMediaType outputType = new VideoMediaType(inputType);
		outputType.setType(VideoHelper.getOutputVideoType());

		AVFileWriter writer = new AVFileWriter();
		writer.initialize();
		writer.setInputVideoMediaType(inputType);
		writer.setOutputVideoMediaType(outputType);
		writer.setInputAudioMediaType(null);
		writer.setOutputAudioMediaType(null);
		writer.setVideoBitrate(VideoHelper.getVideoBitRate());
		if (images.isEmpty() || writer.createFile(videoPath) != 0) {
			writer.release();
			handler.sendEmptyMessage(1);
			return;
		}

		long frameDuration = VideoHelper.bitRate / fps;
		int framesPerImage = Math.max(fps, (VideoHelper.getMinSelectCount() * fps + images.size() - 1)
				/ images.size());
		long pts = 0;
		int written = 0;
		for (ImageManager.ImageInfo image : images) {
			Bitmap bitmap = BitmapUtils.decodeScaled(image.path, size.width, size.height);
			if (bitmap == null) {
				continue;
			}
			int[] pixels = BitmapUtils.getPixels(bitmap);
			for (int i = 0; i < framesPerImage; i++) {
				writer.writeVideo(pts, frameDuration, pixels, pixels.length);
				pts += frameDuration;
			}
			written++;
		}
		writer.closeFile();
		writer.release();
		handler.sendEmptyMessage(written > 0 ? 0 : 1);
	}
}
