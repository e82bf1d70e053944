/*
 * Combines two video files into one split-screen video file with a single audio track. compose
 * opens both readers, each decoding at a size that fits the default image size, then configures
 * the writer's output size, duration and audio mode from what was read. It then loops: each pass
 * reads one sample from each reader, queues video frames or routes audio, and writes at most one
 * 100 ms output frame drawn from both current frames. Audio is either copied straight from one
 * input or queued per input and fed through an AudioMixer. Progress is posted through a Handler,
 * and the native objects are released at the end.
 */
package com.garridor.video_edit.shuangpin;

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
import com.leyu.media.AudioMixer;
import com.leyu.media.VideoMediaType;

import java.util.LinkedList;
import java.util.List;

public class SplitScreenComposer {

	private static final int MODE_SINGLE = 0;

	/**
	 * Audio source chosen in prepareWriter: none, the primary track only, the secondary track
	 * only, or a mix of both.
	 */
	private static final int AUDIO_NONE = 0;
	private static final int AUDIO_PRIMARY = 1;
	private static final int AUDIO_SECONDARY = 2;
	private static final int AUDIO_MIXED = 3;

	public interface ProgressListener {
		void onProgress(float percent);
	}

	/**
	 * Read by ProgressHandler on the handler's thread; when it is null, progress messages are
	 * dropped.
	 */
	ProgressListener progressListener;

	private AVFileWriter writer;

	private AVFileReader primaryReader;
	private int primaryFrameWidth;
	private int primaryFrameHeight;
	private AudioMediaType primaryAudioType;

	private AVFileReader secondaryReader;
	private int secondaryFrameWidth;
	private int secondaryFrameHeight;

	private AudioMediaType secondaryAudioType;

	private int outputWidth;
	private int outputHeight;

	/**
	 * Output frame dimensions in pixels; prepareWriter assigns them to width and height by layout,
	 * e.g. 480x640 for a portrait output.
	 */
	private int shortSide = 480;
	private int longSide = 640;
	/**
	 * Holds one second of primary PCM, bitsPerSample*channels*sampleRate/8 bytes (e.g.
	 * 16*2*44100/8 = 176400); it stays null with size 0 when the primary has no audio.
	 */
	private byte[] audioBuffer;
	private int audioBufferSize;

	private boolean hasPrimaryAudio = false;
	private boolean hasSecondaryAudio = false;
	private double primaryDuration;
	private double secondaryDuration;

	private double outputDuration;
	/**
	 * Share of the primary input in the mix, set by compose; below 0.02 or above 0.98 no mixing
	 * happens and one track is copied.
	 */
	private float mixPercent = 0.5f;

	private AudioMixer audioMixer;
	/**
	 * Decoded audio chunks waiting for room in mixer input 0 (primary) or 1 (secondary); these are
	 * created only in mixed mode.
	 */
	private List<byte[]> primaryAudioChunks;
	private List<byte[]> secondaryAudioChunks;
	private byte[] mixBuffer;
	private int audioMode = AUDIO_MIXED;
	private int layout = 0;

	/**
	 * A decoded frame at the reader's output size; timestamp and duration share a unit with
	 * writtenTimestamp, which is microseconds.
	 */
	class VideoFrame {
		int[] pixels;
		long timestamp;
		long duration;
	}

	/**
	 * Pending frames per input, in the order they were read; the head is the frame used for the
	 * current output time.
	 */
	private List<VideoFrame> primaryFrames = new LinkedList<VideoFrame>();

	private List<VideoFrame> secondaryFrames = new LinkedList<VideoFrame>();

	private byte[] secondAudioBuffer;
	private int secondAudioBufferSize;


	/**
	 * Set when a reader returns -5; the loop ends once either input has ended and its frame queue
	 * is empty.
	 */
	private boolean primaryEnded = false;
	private boolean secondaryEnded = false;
	/**
	 * Start time, in microseconds, of the next output frame; it is advanced by 100000 after each
	 * written frame.
	 */
	private long writtenTimestamp = 0;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the constructing
	 * thread; that thread must have a Looper, and onProgress runs there.
	 */
	private Handler handler = new ProgressHandler(this);

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * Opens the primary file and picks a decode size that keeps the video's aspect ratio but fits
	 * within the default image size in either orientation.
	 */
	public void openPrimary(String path) {
		AVFileReader reader = new AVFileReader();
		reader.initialize(); // 初始化
		reader.loadFile(path);
		// 修正宽与高
		int rotate = reader.getVideoRotate();
		hasPrimaryAudio = reader.haveAudio() == 1;
		primaryAudioType = reader.getAudioType();
		VideoMediaType mediaType = reader.getRawVideoType();
		primaryDuration = reader.getDuration();
		int width = mediaType.getWidth();
		int height = mediaType.getHeight();
		// 获取所支持的屏幕尺寸
		Size imageSize = VideoHelper.createDefaultImageSize();
		int sh = Math.max(imageSize.height, imageSize.width);
		int sw = Math.min(imageSize.height, imageSize.width);
		// 计算适合的目标尺寸
		double rw = Math.max(width, height) * 1.0 / sh;
		double rh = Math.min(width, height) * 1.0 / sw;
		double rate = Math.max(rw, rh); //rate 主要是为了判断得到目标的缩放比例
		if (rate <= 1) //由于视频宽高都小于屏幕宽高
			rate = 1;
		int targetWidth = (int) (width / rate);
		int targetHeight = (int) (height / rate);
		//设置输出宽高，内部自动缩放
		reader.setOutputSize(targetWidth, targetHeight);
		//记录打开的视频
		primaryReader = reader;
		//记录
		primaryFrameWidth = targetWidth;
		primaryFrameHeight = targetHeight;

		// At 90 or 270 degrees the stored frame width and height swap; the pixel count, and so the
		// buffer size in readPrimaryFrame, stays the same.
		if (rotate == 90 || rotate == 270) {
			primaryFrameWidth = targetHeight;
			primaryFrameHeight = targetWidth;
		}
		if (hasPrimaryAudio) {
			audioBufferSize = primaryAudioType.getBitsPerSample() * primaryAudioType.getChannels()
					* primaryAudioType.getSampleRate() / 8;
			audioBuffer = new byte[audioBufferSize];
		}
	}

	/**
	 * Same steps as openPrimary for the second input, filling the secondary fields and
	 * secondAudioBuffer.
	 */
	public void openSecondary(String path) {
		AVFileReader reader = new AVFileReader();
		reader.initialize(); // 初始化
		reader.loadFile(path);
		// 修正宽与高
		int rotate = reader.getVideoRotate();
		hasSecondaryAudio = reader.haveAudio() == 1;
		secondaryAudioType = reader.getAudioType();
		secondaryDuration = reader.getDuration();
		VideoMediaType mediaType = reader.getRawVideoType();
		int width = mediaType.getWidth();
		int height = mediaType.getHeight();
		Size imageSize = VideoHelper.createDefaultImageSize();
		int sh = Math.max(imageSize.height, imageSize.width);
		int sw = Math.min(imageSize.height, imageSize.width);
		double rw = Math.max(width, height) * 1.0 / sh;
		double rh = Math.min(width, height) * 1.0 / sw;
		double rate = Math.max(rw, rh);
		if (rate <= 1)
			rate = 1;
		int targetWidth = (int) (width / rate);
		int targetHeight = (int) (height / rate);
		reader.setOutputSize(targetWidth, targetHeight);
		secondaryReader = reader;
		secondaryFrameWidth = targetWidth;
		secondaryFrameHeight = targetHeight;
		if (rotate == 90 || rotate == 270) {
			secondaryFrameWidth = targetHeight;
			secondaryFrameHeight = targetWidth;
		}
		if (hasSecondaryAudio) {
			secondAudioBufferSize = secondaryAudioType.getBitsPerSample() * secondaryAudioType.getChannels()
					* secondaryAudioType.getSampleRate() / 8;
			secondAudioBuffer = new byte[secondAudioBufferSize];
		}
	}

	/**
	 * Must run after both open calls, since it needs the primary frame shape, both durations and
	 * both audio formats.
	 */
	private void prepareWriter(String outFile) {
		AVFileWriter writer = new AVFileWriter();// 写入视频，音频的库类
		writer.initialize();
		if (layout == SplitLayouts.TOP_BOTTOM) {
			outputWidth = shortSide;
			outputHeight = longSide;
		} else if (layout == SplitLayouts.SIDE_BY_SIDE) {
			outputWidth = longSide;
			outputHeight = shortSide;
		} else {
			// Overlay layouts follow the primary frame's orientation: a 720x1280 primary yields
			// 480x640, and a 1280x720 one yields 640x480.
			if (primaryFrameHeight >= primaryFrameWidth) {
				outputWidth = shortSide;
				outputHeight = longSide;
			} else {
				outputWidth = longSide;
				outputHeight = shortSide;
			}
		}
		int width = outputWidth;
		int height = outputHeight;
		VideoMediaType videoType = new VideoMediaType();
		videoType.setWidth(width);
		videoType.setHeight(height);
		videoType.setFrameRate(VideoHelper.getFrameRate());
		videoType.setType(5);
		VideoMediaType outputVideoType = new VideoMediaType();
		outputVideoType.setWidth(width);
		outputVideoType.setHeight(height);
		outputVideoType.setFrameRate(VideoHelper.getFrameRate());
		outputVideoType.setType(VideoHelper.getOutputVideoType());
		writer.setInputVideoMediaType(videoType);
		writer.setOutputVideoMediaType(outputVideoType);
		writer.setVideoBitrate(VideoHelper.getVideoBitRate());

		// runLoop treats this as seconds; output stops at whichever is smallest, e.g. min(12.5,
		// 30, 15) = 12.5.
		outputDuration = Math.min(Math.min(primaryDuration, secondaryDuration), VideoHelper.getMaxSelectCount());
		if (hasPrimaryAudio && hasSecondaryAudio) {
			audioMode = AUDIO_MIXED;
			// Example: mixPercent 0.01 uses only the secondary track, 0.99 only the primary, and
			// 0.5 mixes both.
			if (mixPercent < 0.02) {
				audioMode = AUDIO_SECONDARY;
			} else if (mixPercent > 0.98) {
				audioMode = AUDIO_PRIMARY;
			}
		} else if (hasPrimaryAudio && !hasSecondaryAudio)
			audioMode = AUDIO_PRIMARY;
		else if (!hasPrimaryAudio && hasSecondaryAudio)
			audioMode = AUDIO_SECONDARY;
		else
			audioMode = AUDIO_NONE;

		if (audioMode == AUDIO_MIXED) {
			// In mixed mode the writer's audio is declared in the primary track's format.
			AudioMediaType inputType = new AudioMediaType(primaryAudioType);
			AudioMediaType outputType = new AudioMediaType(primaryAudioType);
			outputType.setType(1);
			writer.setInputAudioMediaType(inputType);
			writer.setOutputAudioMediaType(outputType);
			int audioBits = VideoHelper.getAudioBitRate();
			// Caps the bitrate at 6 bits per sample per channel (6144/1024); for stereo at 44100
			// Hz the cap is 2*6*44100 = 529200.
			if (audioBits * 1024 / outputType.getSampleRate() > outputType.getChannels() * 6144)
				audioBits = outputType.getChannels() * 6144 * outputType.getSampleRate() / 1024;
			writer.setAudioBitrate(audioBits);
			audioMixer = new AudioMixer();
			audioMixer.initialize();
			audioMixer.setPrimaryAudioType(primaryAudioType);
			audioMixer.setSecondAudioType(secondaryAudioType);
			audioMixer.setPrimaryPercent(mixPercent);
			audioMixer.prepareToMix();
			long mixDuration = (long) (outputDuration * VideoHelper.bitRate);
			audioMixer.setMixedStreamDuration(mixDuration);
			primaryAudioChunks = new LinkedList<byte[]>();
			secondaryAudioChunks = new LinkedList<byte[]>();
			// Room for 10240 sample frames of primary-format audio per mixer read, e.g.
			// 16*10240*2/8 = 40960 bytes.
			mixBuffer = new byte[primaryAudioType.getBitsPerSample() * 10240 * primaryAudioType.getChannels() / 8];
		} else if (audioMode == AUDIO_PRIMARY) {
			AudioMediaType inputType = new AudioMediaType(primaryAudioType);
			AudioMediaType outputType = new AudioMediaType(primaryAudioType);
			outputType.setType(1);
			writer.setInputAudioMediaType(inputType);
			writer.setOutputAudioMediaType(outputType);
			int audioBits = VideoHelper.getAudioBitRate();
			if (audioBits * 1024 / outputType.getSampleRate() > outputType.getChannels() * 6144)
				audioBits = outputType.getChannels() * 6144 * outputType.getSampleRate() / 1024;
			writer.setAudioBitrate(audioBits);
		} else if (audioMode == AUDIO_SECONDARY) {
			AudioMediaType inputType = new AudioMediaType(secondaryAudioType);
			AudioMediaType outputType = new AudioMediaType(secondaryAudioType);
			outputType.setType(1);
			writer.setInputAudioMediaType(inputType);
			writer.setOutputAudioMediaType(outputType);
			int audioBits = VideoHelper.getAudioBitRate();
			if (audioBits * 1024 / outputType.getSampleRate() > outputType.getChannels() * 6144)
				audioBits = outputType.getChannels() * 6144 * outputType.getSampleRate() / 1024;
			writer.setAudioBitrate(audioBits);
		} else {
			// With no audio on either side, the writer gets null audio types.
			writer.setInputAudioMediaType(null);
			writer.setOutputAudioMediaType(null);
		}

		writer.createFile(outFile);// 开始写
		this.writer = writer;// 保存起来，让别人使用
	}

	/**
	 * Runs the whole job synchronously on the calling thread; the order open, open, prepare, loop,
	 * release is needed because each step reads fields that the step before it set.
	 */
	public void compose(String primaryFile, String secondaryFile, String outFile, int layout, float mixPercent) {
		this.layout = layout;
		this.mixPercent = mixPercent;
		openPrimary(primaryFile);
		openSecondary(secondaryFile);
		prepareWriter(outFile);
		runLoop();
		releaseResources();
	}

	private void runLoop() {
		// Example: an outputDuration of 12.5 gives 12,500,000 microseconds; the test below is
		// inclusive, so a frame starting exactly there is still written.
		long durationThreshold = (long) (outputDuration * 1000 * 1000);
		// Continues while each input still has data to read or frames queued and output time has
		// not passed the threshold; a pass that writes no frame just reads more samples.
		while ((!primaryEnded || primaryFrames.size() != 0) && (!secondaryEnded || secondaryFrames.size() != 0)
				&& writtenTimestamp <= durationThreshold) {
			readPrimaryFrame();
			readSecondaryFrame();
			writeNextFrames();
		}
		// Mixed audio still queued, or still inside the mixer, when video stops is written only
		// here.
		if (audioMode == AUDIO_MIXED)
			flushMixedAudio();
	}

	/**
	 * Repeats passes until one moves no data: each queue is fed into its mixer input while the
	 * head chunk fits, then mixed output is drained, which frees room for more. Afterwards both
	 * inputs get a null, zero-length write and the remaining mix is drained; chunks that never fit
	 * stay in the queues.
	 */
	private void flushMixedAudio() {
		boolean progressed = true;
		while (progressed) {
			progressed = false;
			while (primaryAudioChunks.size() > 0 && audioMixer.getBufferFreeSize(0) >= primaryAudioChunks.get(0).length) {
				byte[] data = primaryAudioChunks.remove(0);
				audioMixer.writeAudioData(0, data, data.length);
				progressed = true;
			}
			while (secondaryAudioChunks.size() > 0 && audioMixer.getBufferFreeSize(1) >= secondaryAudioChunks.get(0).length) {
				byte[] data = secondaryAudioChunks.remove(0);
				audioMixer.writeAudioData(1, data, data.length);
				progressed = true;
			}
			int mixLen;
			while ((mixLen = audioMixer.readMixData(mixBuffer, mixBuffer.length)) > 0) {
				writer.writeAudio(mixBuffer, mixLen);
				progressed = true;
			}
		}
		audioMixer.writeAudioData(0, null, 0);
		audioMixer.writeAudioData(1, null, 0);
		int mixLen;
		while ((mixLen = audioMixer.readMixData(mixBuffer, mixBuffer.length)) > 0)
			writer.writeAudio(mixBuffer, mixLen);
	}

	/**
	 * Reads one sample from the primary reader and either queues a video frame or routes audio by
	 * mode.
	 */
	private void readPrimaryFrame() {
		int len = primaryFrameWidth * primaryFrameHeight;
		// A fresh array on each call, because the frame queue keeps a reference to it.
		int[] pixels = new int[len];
		// 由底层库写回结果，必须是新的对象
		Integer type = new Integer(-1);
		Long pts = new Long(0L);
		Long duration = new Long(0L);
		Integer pixelCount = new Integer(len);
		Integer audioLen = new Integer(audioBufferSize);
		int ret = primaryReader.readNextSample2(type, pts, duration, pixels, pixelCount, audioBuffer, audioLen);
		// Return 1 means no data, and it is checked first, so a 1-byte audio sample is also taken
		// as no data; -1 is only logged and the loop keeps reading; 0 or more is a sample, and for
		// audio it is the byte count in audioBuffer.
		if (ret == 1) {
			// 暂无数据
		} else if (ret == -1) {
			Log.v("demo", "read video file error\r\n");
		} else if (ret == -5) {
			Log.v("demo", "read file is eof\r\n");
			primaryEnded = true;
		} else if (ret >= 0) {
			if (type.intValue() == 2) { // 视频
				// Frames that end before the current output time are never queued.
				if (pts + duration >= writtenTimestamp) {
					VideoFrame frame = new VideoFrame();
					frame.pixels = pixels;
					frame.duration = duration;
					frame.timestamp = pts;
					primaryFrames.add(frame);
				}
			} else if (type.intValue() == 1) { // 音频
				// In primary-only mode audio goes straight to the writer; in mixed mode a copy is
				// queued because the next read reuses audioBuffer; in other modes it is dropped.
				if (audioMode == AUDIO_PRIMARY) {
					writer.writeAudio(audioBuffer, ret);
				} else if (audioMode == AUDIO_MIXED) {
					byte[] data = new byte[ret];
					System.arraycopy(audioBuffer, 0, data, 0, ret);
					primaryAudioChunks.add(data);
				}
			}
		}
	}

	/**
	 * Mirrors readPrimaryFrame on the secondary reader; its audio is passed straight through only
	 * in secondary-only mode.
	 */
	private void readSecondaryFrame() {
		int len = secondaryFrameWidth * secondaryFrameHeight;
		int[] pixels = new int[len];
		// 由底层库写回结果，必须是新的对象
		Integer type = new Integer(-1);
		Long pts = new Long(0L);
		Long duration = new Long(0L);
		Integer pixelCount = new Integer(len);
		Integer audioLen = new Integer(secondAudioBufferSize);
		int ret = secondaryReader.readNextSample2(type, pts, duration, pixels, pixelCount, secondAudioBuffer, audioLen);
		if (ret == 1) {
			// 暂无数据
		} else if (ret == -1) {
			Log.v("demo", "read video file error\r\n");
		} else if (ret == -5) {
			Log.v("demo", "read file is eof\r\n");
			secondaryEnded = true;
		} else if (ret >= 0) {
			if (type.intValue() == 2) { // 视频
				if (pts + duration >= writtenTimestamp) {
					VideoFrame frame = new VideoFrame();
					frame.pixels = pixels;
					frame.duration = duration;
					frame.timestamp = pts;
					secondaryFrames.add(frame);
				}
			} else if (type.intValue() == 1) { // 音频
				if (audioMode == AUDIO_SECONDARY) {
					writer.writeAudio(secondAudioBuffer, ret);
				} else if (audioMode == AUDIO_MIXED) {
					byte[] data = new byte[ret];
					System.arraycopy(secondAudioBuffer, 0, data, 0, ret);
					secondaryAudioChunks.add(data);
				}
			}
		}
	}

	/**
	 * Writes at most one 100 ms output frame per call, then moves queued mixed audio into the
	 * mixer and drains whatever mix is ready.
	 */
	private void writeNextFrames() {
		long nwt = 1000l * 100; // 100ms
		VideoFrame primaryFrame = null;
		// Drops head frames that end before writtenTimestamp and stops at the first one ending at
		// or after it; that frame stays queued and can serve later output steps. Example: at
		// 300000, a frame at 250000 lasting 33333 ends at 283333 and is dropped, while the next
		// one, at 283333, ends at 316666 and is used.
		while (primaryFrames.size() > 0) {
			primaryFrame = primaryFrames.get(0);
			if (primaryFrame.timestamp + primaryFrame.duration < writtenTimestamp) {
				primaryFrames.remove(0);
				primaryFrame = null;
			} else if (primaryFrame.timestamp + primaryFrame.duration >= writtenTimestamp)
				break;
		}
		VideoFrame secondaryFrame = null;
		while (secondaryFrames.size() > 0) {
			secondaryFrame = secondaryFrames.get(0);
			if (secondaryFrame.timestamp + secondaryFrame.duration < writtenTimestamp) {
				secondaryFrames.remove(0);
				secondaryFrame = null;
			} else if (secondaryFrame.timestamp + secondaryFrame.duration >= writtenTimestamp)
				break;
		}
		// 如果两帧都存在,
		if (primaryFrame != null && secondaryFrame != null) {
			// 把两帧分别画到一张新画布上
			int[] mergedPixels = blendFrames(primaryFrame.pixels, secondaryFrame.pixels);
			writer.writeVideo(writtenTimestamp, nwt/* duration */, mergedPixels, outputWidth * outputHeight);
			writtenTimestamp += nwt;
			// Progress is a fraction of outputDuration, e.g. 5000000 / 1e6 / 10 = 0.5.
			reportProgress((float) (writtenTimestamp / 1.0e6f / outputDuration));
		}
		if (audioMode == AUDIO_MIXED) {
			while (primaryAudioChunks.size() > 0) {
				byte[] data = primaryAudioChunks.get(0);
				if (audioMixer.getBufferFreeSize(0) < data.length)
					break;
				audioMixer.writeAudioData(0, data, data.length);
				primaryAudioChunks.remove(0);
			}
			while (secondaryAudioChunks.size() > 0) {
				byte[] data = secondaryAudioChunks.get(0);
				if (audioMixer.getBufferFreeSize(1) < data.length)
					break;
				audioMixer.writeAudioData(1, data, data.length);
				secondaryAudioChunks.remove(0);
			}
			// Once an input has ended and its queue is empty, its mixer input gets a null,
			// zero-length write on every later call.
			if (primaryAudioChunks.size() == 0 && primaryEnded)
				audioMixer.writeAudioData(0, null, 0);
			if (secondaryAudioChunks.size() == 0 && secondaryEnded)
				audioMixer.writeAudioData(1, null, 0);
			while (true) {
				int mixLen = audioMixer.readMixData(mixBuffer, mixBuffer.length);
				if (mixLen <= 0)
					break;
				writer.writeAudio(mixBuffer, mixLen);
			}
		}
	}

	/**
	 * Clamps to 1, since the last frames can run past outputDuration, then posts what 0 with a
	 * Float for ProgressHandler.
	 */
	private void reportProgress(float percent) {
		if (percent > 1)
			percent = 1;
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.obj = new Float(percent);
		msg.sendToTarget();
	}

	/**
	 * Builds a new output bitmap for each frame. Layouts 0 and 1 (TOP_BOTTOM, SIDE_BY_SIDE) split
	 * the output into halves; the four corner layouts draw the primary full-size and the secondary
	 * into one quarter. For any other layout value nothing is drawn, and every pixel stays zero.
	 */
	private int[] blendFrames(int[] pixels1, int[] pixels2) {
		Bitmap outputBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(outputBitmap);
		// The pixel arrays must match the frame sizes recorded by the open methods.
		Bitmap input1Bitmap = Bitmap.createBitmap(pixels1, primaryFrameWidth, primaryFrameHeight,
				Bitmap.Config.ARGB_8888);
		Bitmap input2Bitmap = Bitmap.createBitmap(pixels2, secondaryFrameWidth, secondaryFrameHeight,
				Bitmap.Config.ARGB_8888);
		if (layout == 0) {
			// 拿到每个区域的宽高，
			drawFitted(canvas, input1Bitmap, 0, 0, outputWidth, outputHeight / 2);
			// Example at 480x640: the primary fills a 480x320 area at the top, and the secondary
			// fills 480x320 from y 320.
			drawFitted(canvas, input2Bitmap, 0, outputHeight / 2, outputWidth, outputHeight / 2);
		} else if (layout == 1) {
			drawFitted(canvas, input1Bitmap, 0, 0, outputWidth / 2, outputHeight);
			drawFitted(canvas, input2Bitmap, outputWidth / 2, 0, outputWidth / 2, outputHeight);
		} else if (layout == SplitLayouts.TOP_LEFT) {
			drawFitted(canvas, input1Bitmap, 0, 0, outputWidth, outputHeight);
			drawFitted(canvas, input2Bitmap, 0, 0, outputWidth / 2, outputHeight / 2);
		} else if (layout == SplitLayouts.BOTTOM_LEFT) {
			drawFitted(canvas, input1Bitmap, 0, 0, outputWidth, outputHeight);
			drawFitted(canvas, input2Bitmap, 0, outputHeight / 2, outputWidth / 2, outputHeight / 2);
		} else if (layout == SplitLayouts.TOP_RIGHT) {
			drawFitted(canvas, input1Bitmap, 0, 0, outputWidth, outputHeight);
			drawFitted(canvas, input2Bitmap, outputWidth / 2, 0, outputWidth / 2, outputHeight / 2);
		} else if (layout == SplitLayouts.BOTTOM_RIGHT) {
			drawFitted(canvas, input1Bitmap, 0, 0, outputWidth, outputHeight);
			drawFitted(canvas, input2Bitmap, outputWidth / 2, outputHeight / 2, outputWidth / 2, outputHeight / 2);
		}
		int[] pixels = new int[outputWidth * outputHeight];
		outputBitmap.getPixels(pixels, 0, outputWidth, 0, 0, outputWidth, outputHeight);
		return pixels;
	}

	/**
	 * Center-crops the input to the target rectangle's aspect ratio, then scales that crop into
	 * the rectangle. Example: 1280x720 into 480x320 gives 0.5625 < 0.667, so sh = 720 and sw =
	 * 720*480/320 = 1080, and the source runs over x 100 to 1180 and y 0 to 720.
	 */
	private void drawFitted(Canvas canvas, Bitmap inputBitmap, int left, int top, int width, int height) {
		float inputRadio = inputBitmap.getHeight() * 1f / inputBitmap.getWidth();
		float layoutRadio = height * 1f / width;
		int sw, sh;
		if (inputRadio >= layoutRadio) {
			sw = inputBitmap.getWidth();
			sh = sw * height / width;
		} else {
			sh = inputBitmap.getHeight();
			sw = sh * width / height;
		}
		Rect src = new Rect();
		src.left = (inputBitmap.getWidth() - sw)/2;
		src.right = src.left + sw;
		src.top = (inputBitmap.getHeight() - sh)/2;
		src.bottom = src.top + sh;
		canvas.drawBitmap(inputBitmap, src, new Rect(left, top, left + width, top + height), null);
	}

	/**
	 * Closes and releases the writer first, then both readers, then the mixer; each is skipped
	 * when null, and only the mixer field is cleared afterwards.
	 */
	private void releaseResources() {
		if (writer != null) {
			writer.closeFile();
			writer.release();
		}
		if (primaryReader != null) {
			primaryReader.closeFile();
			primaryReader.release();
		}
		if (secondaryReader != null) {
			secondaryReader.closeFile();
			secondaryReader.release();
		}
		if (audioMixer != null) {
			audioMixer.release();
			audioMixer = null;

		}
	}

}
