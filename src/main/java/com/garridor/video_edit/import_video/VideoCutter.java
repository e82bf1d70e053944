/*
 * Reads a source video's metadata once in open and later re-encodes a time span of it into a new
 * file. open must come first, because cutSegment relies on the path, video type and audio flag it
 * stores. cutSegment decodes frames scaled to fit the default image size and rewrites them at a
 * fixed frame rate, repeating each frame until the next one's time. It also passes audio to an AAC
 * encoder and reports progress through a Handler, so the listener runs on the handler's thread
 * while decoding runs on the caller's thread.
 */
package com.garridor.video_edit.import_video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.Size;
import com.leyu.media.AVFileReader;
import com.leyu.media.AVFileWriter;
import com.leyu.media.AudioMediaType;
import com.leyu.media.VideoMediaType;

public class VideoCutter {
	private static final String TAG = "VideoCutter";
	private AudioMediaType audioType;
	private VideoMediaType videoType;
	private boolean hasAudio = false;
	private String path;
	private double duration = 0;
	CutListener listener;

	/**
	 * Uses a temporary reader that is closed before returning. A non-zero loadFile result leaves
	 * every field at its default, and getWidth, getHeight and cutSegment need a successful open
	 * because they read videoType.
	 */
	public void open(String path, CutListener listener) {
		this.path = path;
		this.listener = listener;
		AVFileReader reader = new AVFileReader();
		reader.initialize();

		if (0 == reader.loadFile(path)) {
			duration = reader.getDuration();
			videoType = reader.getRawVideoType();
			hasAudio = (reader.haveAudio() != 0);
			audioType = reader.getRawAudioType();
			rotate = reader.getVideoRotate();
		}
		reader.closeFile();
		reader.release();
	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();
	}

	/**
	 * 时长
	 */
	public double getDuration() {
		return duration;
	}

	/**
	 * 图像旋转角度
	 */
	private int rotate = 0;

	private int getRotate() {
		return rotate;
	}

	public int getWidth() {
		return videoType.getWidth();
	}

	public int getHeight() {
		return videoType.getHeight();
	}

	private static final int MSG_DECODE = 0;
	private static final int MSG_PROGRESS = 1;

	/**
	 * A Handler made with no Looper argument binds to the constructing thread; VideoCutActivity
	 * builds the cutter in onCreate, so progress reaches the listener on the main thread.
	 */
	private Handler handler = new CutHandler(this);

	/**
	 * Blocks until the span is passed, the file ends or a read fails, then closes both files.
	 * Times are scaled by 1000000 into the reader's timestamps, so 2.5 becomes 2500000 for the
	 * seek and the pts comparisons.
	 */
	public void cutSegment(String outFile, double beginTime, double endTime) {
		// 2. open input file
		int result = 0; // 执行结果
		AVFileReader mAVFileReader = new AVFileReader();
		mAVFileReader.initialize();
		mAVFileReader.loadFile(path);
		mAVFileReader.getVideoRotate();
		AudioMediaType in_audio_type = mAVFileReader.getAudioType();

		// 3. create output file
		AVFileWriter mAVFileWriter = new AVFileWriter();
		mAVFileWriter.initialize();

		// Source size comes from the field set in open; the local videoType declared below shadows
		// that field from then on.
		int width = videoType.getWidth();
		int height = videoType.getHeight();
		Size imageSize = VideoHelper.createDefaultImageSize();
		int vWidth, vHeight;
		// Scales the long side to fit the default long side and the short side to fit the default
		// short side, never enlarging. With a 960x540 default, a 1920x1080 source gives z = 2, k =
		// 2 and modx = 2, so 960x540; a 640x360 source gives modx below 1, clamped to 1, so it
		// stays 640x360.
		int mx = Math.max(imageSize.height, imageSize.width);
		int mn = Math.min(imageSize.height, imageSize.width);
		int vwidth = Math.max(width, height);
		int vhight = Math.min(width, height);
		double z = vwidth * 1.0 / mx;
		double k = vhight * 1.0 / mn;
		double modx = Math.max(k, z);
		if (modx <= 1) {
			modx = 1;
		}
		vWidth = (int) (width / modx);
		vHeight = (int) (height / modx);
		// Odd results are rounded up, so vWidth and vHeight always leave here even; for example,
		// 961 becomes 962.
		if (vWidth % 2 != 0) {
			vWidth += 1;
		}
		if (vHeight % 2 != 0) {
			vHeight += 1;
		}
		mAVFileReader.setOutputSize(vWidth, vHeight); // 调用前要先设定图像尺寸
		mAVFileReader.setAutoRotate(0); // 不自动旋转
		mAVFileReader.seek((long) (beginTime * 1000000));

		// 5.2 创建输入音视频信息
		VideoMediaType videoType = new VideoMediaType();
		videoType.setWidth(vWidth); // 必须与reader.setOutputSize设置的尺寸一致
		videoType.setHeight(vHeight);
		videoType.setFrameRate(VideoHelper.getFrameRate());
		videoType.setType(5); // 5时表明是RGBA格式

		// Output keeps the input's size and frame rate and changes only the encoding type.
		VideoMediaType outvideoType = new VideoMediaType();
		outvideoType.setWidth(vWidth); // 必须与reader.setOutputSize设置的尺寸一致
		outvideoType.setHeight(vHeight);
		outvideoType.setFrameRate(VideoHelper.getFrameRate());
		outvideoType.setType(VideoHelper.getOutputVideoType());

		mAVFileWriter.setInputVideoMediaType(videoType);
		mAVFileWriter.setOutputVideoMediaType(outvideoType);
		if (hasAudio) {
			// Input audio is raw PCM with the source's bits, channels and rate; output is AAC at
			// 16 bits with the same channels and rate.
			AudioMediaType audioType = new AudioMediaType();
			audioType.setBitsPerSample(in_audio_type.getBitsPerSample());
			audioType.setChannels(in_audio_type.getChannels());
			audioType.setSampleRate(in_audio_type.getSampleRate());
			audioType.setType(0); // 0:pcm 1:aac
			AudioMediaType out_audioType = new AudioMediaType();
			out_audioType.setType(1);
			out_audioType.setChannels(in_audio_type.getChannels());
			out_audioType.setBitsPerSample(16);
			out_audioType.setSampleRate(audioType.getSampleRate());
			mAVFileWriter.setInputAudioMediaType(audioType);
			mAVFileWriter.setOutputAudioMediaType(out_audioType);
			// Caps the bitrate at channels*6144 per 1024 samples, converted back by rate/1024.
			// Example: 128000 at 44100 Hz stereo gives 128000*1024/44100 = 2972, below 12288, so
			// 128000 is kept; the cap for that format is 12288*44100/1024 = 529200.
			int audioBitRate = VideoHelper.getAudioBitRate();
			int bitrate_per = audioBitRate * 1024
					/ out_audioType.getSampleRate();
			if (bitrate_per > out_audioType.getChannels() * 6144) {
				bitrate_per = out_audioType.getChannels() * 6144;
				bitrate_per = bitrate_per * out_audioType.getSampleRate() / 1024;
			} else {
				bitrate_per = audioBitRate;
			}
			mAVFileWriter.setAudioBitrate(bitrate_per);
		} else {
			// Without an audio track, the writer gets null input and output audio types.
			mAVFileWriter.setInputAudioMediaType(null);
			mAVFileWriter.setOutputAudioMediaType(null);
		}

		// Frames are decoded unrotated, so the source rotation is copied onto the output instead.
		mAVFileWriter.setVideoRotate(mAVFileReader.getVideoRotate());
		mAVFileWriter.setVideoBitrate(VideoHelper.getVideoBitRate());
		mAVFileWriter.createFile(outFile);

		// Two pixel buffers sized from the source's width*height: one receives the next decode
		// while the other holds the previous frame that is still being repeated.
		int size = width * height;
		int[] colors_0 = new int[size];
		int[] colors_1 = new int[size];
		int[] currentvideoColors = colors_0;
		int[] nextvideoColors = colors_1;
		Integer audiosize = 0;
		byte[] audiobuf = null;
		// Fixed output frame step of 1000000 / frame rate in integer division, for example 33333
		// at 30 fps.
		long lastPts = 0, time_interval = 1000000 / VideoHelper.getFrameRate();
		// The audio buffer holds rate*channels*bits/8 bytes, for example 44100*2*16/8 = 176400.
		if (hasAudio) {
			audiosize = new Integer(in_audio_type.getSampleRate()
					* in_audio_type.getChannels() * in_audio_type.getBitsPerSample()
					/ 8);
			audiobuf = new byte[audiosize.intValue()];
		}

		long changeTime = (long) (beginTime * 1000000);
		long cutTime = (long) (endTime * 1000000);

		// offetTime is the output video clock, starting at 0 and advancing one time_interval per
		// written frame. lastColors stays null until the first video frame, and maxPts is the
		// furthest pts seen, used for progress.
		long offetTime = 0;
		int[] lastColors = null;
		long maxPts = 0;
		for (;;)
		// 循环读取数据
		{
			Integer mType = new Integer(-1); // 必须重新初始化
			Long mPts = new Long(0); // 必须重新初始化
			Long mPlaytime = new Long(0); // 必须重新初始化
			// Result 1 means read again; -1 (read error), -5 (end of file) and any other negative
			// value end the loop. For audio samples the non-negative result is passed to
			// writeAudio as the byte count.
			result = mAVFileReader.readNextSample2(mType, mPts, mPlaytime,
					currentvideoColors, new Integer(size), audiobuf,
					new Integer(audiosize.intValue()));
			if (result == 1) {
				continue;
			} else if (result == -1) // 读取错误
			{
				Log.v("demo", "read video file error\r\n");
				break;
			} else if (result == -5) // 文件尾
			{
				Log.v("demo", "read file is eof\r\n");
				break;
			} else if (result < 0) {
				break;
			}
			if (result >= 0) {
				// Skips samples that end before the span start (pts + playtime < begin).
				if (mPts + mPlaytime < changeTime) {
					continue;
				}
				// lastPts changes only on video frames, so the loop ends on the first sample read
				// after a video frame whose pts passed the span end.
				if (lastPts > cutTime) {
					break;
				}

				if (mType == 2) // 2为视频
				{
					// 不是第一个视频帧
					if (mPts != 0 && lastColors != null) {
						// Repeats the previous frame every time_interval up to this frame's
						// offset. Example at 30 fps with begin 0, previous pts 0 and current pts
						// 100000: lastPts + interval = 100000, so frames are written at 0, 33333,
						// 66666 and 99999, and the loop stops at 133332.
						long interval = mPts - lastPts;
						// 用上一帧图像按固定帧率补齐到当前时间 (up to, not including, the current frame's time)
						while ((lastPts + interval > offetTime + changeTime)
								&& (lastColors != null)) {
							mAVFileWriter.writeVideo(offetTime, time_interval,
									lastColors, lastColors.length);
							offetTime += time_interval;
						}
						// The frame just decoded becomes lastColors and the next decode goes into
						// the other buffer, so the frame being repeated is never overwritten by a
						// read.
						lastPts = mPts;
						// 切换两个缓存区
						lastColors = currentvideoColors;
						currentvideoColors = nextvideoColors;
						nextvideoColors = lastColors;
					} else {
						// A first frame, or any frame with pts 0, is only stored; writing waits
						// until a later frame gives its duration.
						lastPts = mPts;
						lastColors = currentvideoColors;
						currentvideoColors = nextvideoColors;
						nextvideoColors = lastColors;
					}
				} else {
					// Audio is written only before the span end; audio ending before the begin was
					// already skipped above.
					if (mPts < cutTime) {
						mAVFileWriter.writeAudio(audiobuf, result);
					}
				}

				// Progress is the share of the span covered by the largest pts so far: begin
				// 2000000, end 6000000 and pts 4000000 give 0.5. It can pass 1 near the end, and
				// onProgress clamps that.
				if (mPts > maxPts) {
					maxPts = mPts;
					reportProgress((maxPts - changeTime * 1.0)
							/ (cutTime - changeTime));
				}
			}
		}
		// 6. close files
		mAVFileWriter.closeFile(); // 关闭文件
		mAVFileWriter.release();
		mAVFileReader.closeFile();
		mAVFileReader.release();
	}

	private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(result);
			Rect rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect rectDest = new Rect(0, 0, width, height);
			canvas.drawBitmap(bitmap, rectSrc, rectDest, null);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Code 1 is the one CutHandler turns into onProgress; sendMessage moves the call onto the
	 * handler's thread, off the cutting thread.
	 */
	private void reportProgress(double progress) {
		Message m = new Message();
		m.what = MSG_PROGRESS;
		m.obj = new Double(progress);
		handler.sendMessage(m);
	}

	/**
	 * Callbacks that CutHandler calls on the handler's thread.
	 */
	public interface CutListener {
		/**
		 * 视频解码出图像
		 */
		public void onDecodeBitmap(Bitmap bitmap);

		/**
		 * 报告视频生成进度，0为0%,1为100%。
		 */
		public void onProgress(double progress);
	}
}
