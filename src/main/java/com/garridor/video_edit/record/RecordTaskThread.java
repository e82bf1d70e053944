/*
 * Serializes recording work onto one thread: producers call postMessage with a type constant and
 * payload, and run takes messages from a locked queue in FIFO order and drives an AVFileWriter.
 * TYPE_START creates the writer and output file and must precede audio. Video frames are written
 * at a fixed frame duration, repeating the previous frame to fill timestamp gaps, while audio
 * re-anchors the video time base. Pause and resume shift that base by the paused interval, and
 * TYPE_STOP or TYPE_CANCEL closes the writer and ends the thread.
 */
package com.garridor.video_edit.record;

import android.hardware.Camera;
import android.util.Log;

import com.garridor.video_edit.VideoHelper;
import com.leyu.media.AVFileWriter;
import com.leyu.media.AudioMediaType;
import com.leyu.media.VideoMediaType;

import java.io.File;
import java.util.LinkedList;

public class RecordTaskThread extends Thread {

	/**
	 * Payloads run expects: START an Integer rotation, VIDEO an EncodedFrame, AUDIO an AudioFrame,
	 * PAUSE and RESUME Long timestamps, CANCEL an optional String path to delete.
	 */
	public final static int TYPE_START = 0;
	public final static int TYPE_VIDEO = 1;
	public final static int TYPE_AUDIO = 2;
	public final static int TYPE_STOP = 3;
	public final static int TYPE_CANCEL = 4;
	public final static int TYPE_PAUSE = 5;
	public final static int TYPE_RESUME = 6;

	private static final String TAG = "TaskThread";

	public interface RecordListener {
		public void onStarted();

		public void onFinished();
	}
	
	public class TaskMessage {
		int type;
		Object payload;
	}

	/**
	 * Shared between posting threads and run; its own monitor guards it and carries the
	 * wait/notify signalling.
	 */
	private LinkedList<TaskMessage> mQueue = new LinkedList<TaskMessage>();
	private Camera.Size mSize;
	private float mFrameRate;
	private String mPath;
	private RecordListener mListener;
	private int mSampleRate;
	private int mChannels;
	private int mBitsPerSample;
	private boolean mWithVideo = true;
	private int mRotation = 0;

	public RecordTaskThread(RecordListener listener, Camera.Size size,
			float framerate, String path, boolean with_video) {
		mListener = listener;
		mSize = size;
		mFrameRate = framerate;
		mPath = path;
		mWithVideo = with_video;
		// Audio format comes from the AudioRecordThread constants, so the writer's input type
		// matches what that thread produces.
		mSampleRate = AudioRecordThread.SAMPLE_RATE;
		mChannels = AudioRecordThread.CHANNEL_COUNT;
		mBitsPerSample = AudioRecordThread.BITS_PER_SAMPLE;
	}

	public String getPath() {
		return mPath;
	}

	/**
	 * Locks the queue, so it can be called from any thread; notifyAll wakes run if it is waiting.
	 */
	public void postMessage(int type, Object payload) {
		synchronized (mQueue) {
			TaskMessage msg = new TaskMessage();
			msg.type = type;
			msg.payload = payload;
			mQueue.add(msg);
			mQueue.notifyAll();
		}
	}

	/**
	 * Drops every pending message, including an unprocessed STOP or CANCEL, after which run keeps
	 * polling for new ones.
	 */
	public void clearQueue() {
		synchronized (mQueue) {
			mQueue.clear();
		}
	}

	public void run() {
		AVFileWriter writer = null;
		EncodedFrame cur_frame = null;
		long begin_time = 0;
		long last_time = 0;
		// Frame duration in microseconds; 25 fps gives 40000, 30 fps truncates to 33333.
		long duration = (long) (1000 * 1000 / mFrameRate);
		long t = 0;
		long video_time = 0;
		long pause_t = 0;

		while (true) {
			TaskMessage msg = null;
			synchronized (mQueue) {
				if (mQueue.size() == 0) {
					try {
						// Waits at most one second, then rechecks; an empty queue loops back
						// without taking anything.
						mQueue.wait(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (mQueue.size() == 0)
					continue;
				msg = mQueue.get(0);
				mQueue.remove(0);
			}

			if (msg == null)
				continue;

			if (msg.type == TYPE_START) {
				// A repeated START replaces the writer, releasing the previous one first.
				if (writer != null) {
					writer.release();
				}
				// Cast unconditionally, so START needs an Integer payload, though rotation is
				// applied only when recording video.
				Integer rotation = (Integer)msg.payload;
				writer = new AVFileWriter();
				writer.initialize();

				if (mWithVideo) {
					VideoMediaType input_vmt = new VideoMediaType();
					input_vmt.setWidth(mSize.width);
					input_vmt.setHeight(mSize.height);
					input_vmt.setFrameRate(mFrameRate);
					input_vmt.setType(4);

					VideoMediaType output_vmt = new VideoMediaType();
					output_vmt.setWidth(mSize.width);
					output_vmt.setHeight(mSize.height);
					output_vmt.setFrameRate(mFrameRate);
					output_vmt.setType(VideoHelper.getOutputVideoType());

					writer.setInputVideoMediaType(input_vmt);
					writer.setOutputVideoMediaType(output_vmt);
				} else {
					writer.setInputVideoMediaType(null);
					writer.setOutputVideoMediaType(null);
				}

				Log.e(TAG,
						String.format("write task_start %d %d %d",
								mBitsPerSample, mChannels, mSampleRate));
				AudioMediaType input_amt = new AudioMediaType();
				input_amt.setBitsPerSample(mBitsPerSample);
				input_amt.setChannels(mChannels);
				input_amt.setSampleRate(mSampleRate);
				input_amt.setType(0);
				
				AudioMediaType output_amt = new AudioMediaType();
				output_amt.setBitsPerSample(mBitsPerSample);
				output_amt.setChannels(mChannels);
				output_amt.setSampleRate(mSampleRate);
				output_amt.setType(1);
				output_amt.setForat("aac");

				writer.setInputAudioMediaType(input_amt);
				writer.setOutputAudioMediaType(output_amt);
				writer.setAudioBitrate(VideoHelper.getAudioBitRate());

				if (mWithVideo) {
					writer.setVideoBitrate(VideoHelper.getVideoBitRate());
					writer.setVideoRotate(rotation);
				}
				
				// Called only after every media type and bitrate is set.
				writer.createFile(mPath);

				if (mListener != null)
					mListener.onStarted();
				Log.e(TAG, "task_start end");
			} else if (msg.type == TYPE_VIDEO) {
				EncodedFrame pts = (EncodedFrame) msg.payload;
				// The first frame only sets begin_time, making its t zero; each frame is written
				// once its successor arrives, because only then is its on-screen length known.
				if (cur_frame == null) {
					begin_time = pts.timestamp;
					t = pts.timestamp - begin_time;
					last_time = t;
					cur_frame = pts;
					continue;
				}
				t = pts.timestamp - begin_time;
				long cost = t - last_time;
				// An out-of-order timestamp is clamped so the previous frame is still written at
				// least once when due.
				if (cost < 0)
					cost = 0;
				// Repeat the previous frame at the fixed frame duration until the new timestamp is reached
				while (last_time + cost >= video_time && writer != null) {
					// With duration 40000 and last_time and video_time both 0, a next frame at t
					// 100000 writes the held frame at 0, 40000 and 80000, then stops at 120000.
					byte[] data = cur_frame.data;
					if (cur_frame.needsRotate && (mRotation == 90 || mRotation == 270)) {
						// Needed only for 90 or 270 degree rotation of frames flagged needsRotate;
						// it returns a new buffer.
						data = flipNV21Horizontal(cur_frame.data, mSize.width, mSize.height);
					}
					if (data == null)
						break;
					writer.writeSample(2, video_time,
							duration, data, cur_frame.data.length);
					video_time += duration;
				}

				last_time = t;
				cur_frame = pts;
			} else if (msg.type == TYPE_AUDIO) {
				// When recording video, audio is discarded until the first video frame has set
				// cur_frame.
				if (mWithVideo && cur_frame == null)
					continue;
				AudioFrame af = (AudioFrame) msg.payload;
				long af_time = af.timestampUs;
				// begin_time becomes the audio timestamp minus what writeAudio returns, so later
				// video times are measured from the audio rather than the first frame.
				long af_diff = writer.writeAudio(af.data, af.length);
				begin_time = af_time - af_diff;
			} else if (msg.type == TYPE_PAUSE) {
				pause_t = (Long) msg.payload;
				Log.e(TAG,
						String.format("pause t=%d begin_time=%d", pause_t,
								begin_time));
			} else if (msg.type == TYPE_RESUME) {
				// Payload must share the frame timestamps' clock: pause_t 5000 and resume 7000
				// move begin_time forward 2000, so the next frame's t skips the gap; a zero
				// begin_time means no base is set yet.
				t = (Long) msg.payload;
				// Shift the time base by the length of the pause
				if (begin_time != 0)
					begin_time += t - pause_t;
				Log.e(TAG,
						String.format("resume t=%d begin_time=%d", t,
								begin_time));
			} else if (msg.type == TYPE_STOP) {
				// onFinished is reported even when no writer was ever created.
				if (writer != null) {
					writer.closeFile();
					writer.release();
				}
				if (mListener != null)
					mListener.onFinished();
				break;
			} else if (msg.type == TYPE_CANCEL) {
				Log.e(TAG, "write task_cancel begin");
				// Without a writer, cancel ends the thread without deleting anything or notifying
				// the listener.
				if (writer == null)
					break;

				writer.closeFile();
				writer.release();
				// The path to delete comes from the payload and need not equal mPath; it is
				// removed only after the file is closed.
				if (msg.payload != null) {
					String path = (String) msg.payload;
					Log.e(TAG, String.format("task_cancel delete %s m=%s", path, mPath));
					File file = new File(path);
					if (file != null) {
						file.delete();
					}
				}

				Log.e(TAG, "write task_cancel end");
				break;
			}
		}
	}
	
	/**
	 * NV21 holds a width*height Y plane followed by interleaved VU pairs at half vertical
	 * resolution, with odd sizes rounded up, e.g. 4x2 gives 8+4=12 bytes. Luma row i moves to row
	 * height-1-i; its chroma row moves to (height-i-1)>>1, rewritten once per row of each pair.
	 */
	public static byte[] flipNV21Vertical(byte[] src_data, int width, int height) {
		int y_size = width * height;
		int total_size = (((width & 1) > 0) ? (width + 1) : (width)) * (((height & 1) > 0) ? ((height + 1)) : (height));
		total_size = total_size / 2 + y_size;
		byte[] dst_data = new byte[total_size];
		int p1 = 0;
		
		for (int i = 0; i < height; ++i) {
			int p2 =  y_size + (i >> 1) * width;
			int p3 = (height - i - 1) * width;
			int p5 = y_size + ((height - i - 1 ) >> 1) * width;

			for (int j = 0; j < width; ++j) {
				dst_data[p3 + j] = src_data[p1++];
				if ((j & 1) == 0) {
					dst_data[p5++] = src_data[p2++];
					dst_data[p5++] = src_data[p2++];
				}
			}
		}
		
		return dst_data;
	}
	
	/**
	 * Reverses each row in place of its index; chroma pairs move as whole pairs keeping their V,U
	 * order. With width 4, pixel 0 lands at 3 and the pair at j 0 lands at 2 and 3.
	 */
	public static byte[] flipNV21Horizontal(byte[] src_data, int width, int height) {
		int y_size = width * height;
		int total_size = (((width & 1) > 0) ? (width + 1) : (width)) * (((height & 1) > 0) ? ((height + 1)) : (height));
		total_size = total_size / 2 + y_size;
		byte[] dst_data = new byte[total_size];
		int p1 = 0;
		
		for (int i = 0; i < height; ++i) {
			int p2 = y_size + (i >> 1) * width;
			int p3 = i * width;
			int p5 = y_size + (i >> 1) * width;

			for (int j = 0; j < width; ++j) {
				dst_data[p3 + width - j - 1] = src_data[p1++];
				if ((j & 1) == 0) {
					dst_data[p5 + width - j - 2] = src_data[p2++];
					dst_data[p5 + width - j - 1] = src_data[p2++];
				}
			}
		}
		
		return dst_data;
	}

	/**
	 * Only 90 and 270 change output, by enabling the horizontal flip in run.
	 */
	public void setRotation(int rotation) {
		 mRotation = rotation;
	}
}
