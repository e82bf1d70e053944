/*
 * Loads a video through AVFileReader into a list of Frame records with small thumbnails, decodes
 * full-size frames on demand, and writes edited or trimmed copies through AVFileWriter. loadFrames
 * fills the frame list and the media types that every later call reads, so it must finish before
 * decodeFrame, exportVideo or exportTrimmed run. Full-size decodes run on a single-thread executor
 * and come back as messages to FrameMessageHandler, as export progress does, and that handler
 * passes them to each FrameListener. The reader is shared: BitmapTask locks it while decoding, and
 * both exports close and release it when they finish.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garridor.activity.R;
import com.garridor.video_edit.BitmapUtils;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.leyu.media.AVFileReader;
import com.leyu.media.AVFileWriter;
import com.leyu.media.AudioMediaType;
import com.leyu.media.VideoMediaType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameManager {
	/**
	 * These message codes must match the values FrameMessageHandler and BitmapTask test for.
	 */
	private static final int MSG_PROGRESS = 0;
    private static final int MSG_BITMAP = 1;

    private static final String TAG = "FrameManager";
    
    public static interface FrameListener {
    	public abstract void onLoadBegin();
    	public abstract void onLoadEnd();
    	public abstract void onThumbDirty(int i);
    	public abstract void onGetBitmap(int i, Bitmap bitmap);
    	public abstract void onSaveProgress(int i);
    }
    
    /**
     * One decoded sample, with timestamp and duration as the reader reported them; index equals
     * the frame's position in the list.
     */
    public class Frame {
    	public Bitmap bitmap;
    	public Bitmap scaledBitmap;
    	public FrameEditor editor;
    	public long timestamp;
    	public long duration;
    	public int index;
    	/**
    	 * Set by markThumbDirty.
    	 */
    	public boolean dirty = false;
    }
    
    private Context context;
    ArrayList<FrameListener> listeners = new ArrayList<FrameManager.FrameListener>();
    
	/**
	 * Package-private so BitmapTask can lock on it while a decode seeks and reads.
	 */
	AVFileReader reader;
    private VideoMediaType rawVideoType;
    private AudioMediaType rawAudioType;
    private AudioMediaType audioType;
    
    private boolean hasAudio;
    
    private ArrayList<Frame> frames = new ArrayList<Frame>();
    private int rotation = 0;
    private String videoPath;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Thumbnail size stays 0 until loadFrames has sized it from the video.
     */
    private int thumbWidth = 0;
    private int thumbHeight = 0;

    /**
     * Created on the thread that builds FrameManager, so listener callbacks from messages run on
     * that thread's Looper.
     */
    Handler handler = new FrameMessageHandler(this);
    /**
     * Starts at -1 so that the first requestThumbnail call for any valid index submits a task.
     */
    private Integer pendingIndex = new Integer(-1);
    private final Object pendingLock = new Object();

	public FrameManager(Context context, FrameListener listener) {
		this.context = context;
		addListener(listener);
	}
	
	public void addListener(FrameListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(FrameListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Posts rather than calls the listeners directly, so onSaveProgress runs on the handler's
	 * thread even while an export loops on another one.
	 */
	private void sendProgress(int progress) {
		Message msg = new Message();
		msg.what = MSG_PROGRESS;
		msg.obj = Integer.valueOf(progress);
		handler.sendMessage(msg);
	}

	final void loadFrames() {
		reader = new AVFileReader();
		
		reader.initialize();
		// A failed load leaves the frame list empty and the media types null.
		if (reader.loadFile(videoPath) != 0) {
			return;
		}
		
		reader.setOutputVideoType(5);
		
		hasAudio = reader.haveAudio() != 0;

		if (reader.haveVideo() != 0) {
			rawAudioType = reader.getRawAudioType();

			rawVideoType = reader.getRawVideoType();
			audioType = reader.getAudioType();
			
			reader.setOutputStream(2);

			rotation = reader.getVideoRotate();
			getRotation();

			// For sideways video the fixed thumb size becomes the width. Example: a raw 1280x720
			// video rotated 90 with a thumb size of 100 gives thumbWidth 100 and thumbHeight
			// 720*100/1280 = 56, and the reader is asked for 56x100.
			if (rotation == 90 || rotation == 270) {
				thumbWidth = (int) context.getResources().getDimension(R.dimen.frame_thumb_size);
				thumbHeight = rawVideoType.getHeight() * thumbWidth / rawVideoType.getWidth();
				reader.setOutputSize(thumbHeight, thumbWidth);
			} else {
				// Unrotated video keeps the fixed height. Example: 1280x720 with a thumb size of
				// 100 gives a thumbWidth of 1280*100/720 = 177 after integer division.
				thumbHeight = (int) context.getResources().getDimension(R.dimen.frame_thumb_size);
				thumbWidth = rawVideoType.getWidth() * thumbHeight / rawVideoType.getHeight();
				reader.setOutputSize(thumbWidth, thumbHeight);
			}
			
			int[] outbuf = new int[thumbWidth * thumbHeight];

			while (true) {
				Integer stream = new Integer(-1);
				Long timestamp = new Long(0);
				Long duration = new Long(0);
				// outbuf is reused for every sample, and createBitmap copies the pixels out before
				// the next read.
				int ret = reader.readNextSample2(stream, timestamp, duration, outbuf, outbuf.length, null, 0);
				// 1: read again
				if (ret == 1) {
					continue;
				}
				if (ret == -1) {
                    Log.v("demo", "read video file error\r\n");
				} else if (ret == -5) {
                    Log.v("demo", "read file is eof\r\n");
				} else if (ret >= 0) {
					Bitmap bitmap = Bitmap.createBitmap(outbuf, thumbWidth, thumbHeight, Bitmap.Config.RGB_565);
					Frame frame = new Frame();
					frame.bitmap = bitmap;
					frame.duration = duration;
					frame.timestamp = timestamp;
					// Taking the size before the add makes index equal the frame's list position.
					frame.index = frames.size();
					frames.add(frame);
					continue;
				}
				// Any negative result other than "read again", including the logged error and
				// end-of-file cases, ends the scan.
				break;
			}
			
			// Restores the full output size, so later decodeFrame calls get full-resolution pixels
			// instead of thumbnails.
			reader.setOutputSize(rawVideoType.getWidth(), rawVideoType.getHeight());
		}
	}
	
	public void open(String path) {
		// Stored for loadFrames, which LoadTask runs. The begin and end tasks notify listeners
		// around that load.
		videoPath = path;

		AlbumUtils.execute(new LoadBeginTask(this), new LoadTask(this), new LoadEndTask(this));
	}
	
	public int getFrameCount() {
		return frames.size();
	}
	
	public Frame getFrame(int i) {
		// A negative index gives null. An index at or past the frame count throws
		// IndexOutOfBoundsException from ArrayList.
		if (i < 0) return null;
		return frames.get(i);
	}
	
	/**
	 * Returns the live list, not a copy, so callers' changes affect export and hasBubbles.
	 */
	public ArrayList<Frame> getFrames() {
		return frames;
	}
	
	public String exportVideo() {
		AVFileWriter recorder = new AVFileWriter();
		recorder.initialize();

		String outFile;
		// For 90 or 270 the raw width and height are swapped, so the writer receives upright
		// dimensions.
		int rotation = getRotation();
		
		int inWidth, inHeight;
		if (rotation == 90 || rotation == 270) {
			inWidth = rawVideoType.getHeight();
			inHeight = rawVideoType.getWidth();
		} else {		
			inWidth = rawVideoType.getWidth();
			inHeight = rawVideoType.getHeight();
		}

		float fps = VideoHelper.getFrameRate();

		//Set input video media type
		VideoMediaType inputVideoType = new VideoMediaType();
		inputVideoType.setWidth(inWidth);
		inputVideoType.setHeight(inHeight);
		inputVideoType.setFrameRate(fps);
		inputVideoType.setType(5);
		
		//Set output video media type
		VideoMediaType outputVideoType = new VideoMediaType();
		outputVideoType.setWidth(inWidth);
		outputVideoType.setHeight(inHeight);
		outputVideoType.setFrameRate(fps);
		outputVideoType.setType(VideoHelper.getOutputVideoType());

		recorder.setInputVideoMediaType(inputVideoType);
		recorder.setOutputVideoMediaType(outputVideoType);
		
		if(hasAudio) {
			//Set input audio media type
			AudioMediaType inputAudioType = new AudioMediaType();
			inputAudioType.setBitsPerSample(audioType.getBitsPerSample());
			inputAudioType.setChannels(audioType.getChannels());
			inputAudioType.setSampleRate(audioType.getSampleRate());
			inputAudioType.setType(0);

			//Set output audio media type
			AudioMediaType outputAudioType = new AudioMediaType();
			outputAudioType.setType(1);
			outputAudioType.setChannels(audioType.getChannels());
			outputAudioType.setBitsPerSample(16);
			outputAudioType.setSampleRate(inputAudioType.getSampleRate());

			recorder.setInputAudioMediaType(inputAudioType);
			recorder.setOutputAudioMediaType(outputAudioType);
			
			int audioBitrate = VideoHelper.getAudioBitRate();
			// Caps the audio bitrate at channels*6144 bits per frame of 1024 samples. Example:
			// stereo at 44100 Hz allows 2*6144*44100/1024 = 529200, so a requested 128000 is kept.
			if(audioBitrate * 1024 / outputAudioType.getSampleRate() > outputAudioType.getChannels() * 6144)
			{
				audioBitrate = outputAudioType.getChannels() * 6144 * outputAudioType.getSampleRate() / 1024;
			}
			recorder.setAudioBitrate(audioBitrate);
		} else {
			recorder.setInputAudioMediaType(null);
			recorder.setOutputAudioMediaType(null);
		}

		recorder.setVideoBitrate(VideoHelper.getVideoBitRate());
		outFile = VideoHelper.newTempVideoPath();
		recorder.createFile(outFile);

		reader.setOutputStream(3);
		reader.seek(0);

		int inSize = inWidth * inHeight;
		int[] outbuf = new int[inSize];
		byte[] audioBuf = null;
		int audioSize = 0;

		if (hasAudio) {
			// Sized for one second of raw audio. Example: 16 bits, 2 channels and 44100 Hz give
			// 16*2*44100/8 = 176400 bytes.
			audioSize = rawAudioType.getBitsPerSample() * rawAudioType.getChannels() * rawAudioType.getSampleRate() / 8;
			audioBuf = new byte[audioSize];
		}


		int frameIndex = 0;
		while(true)
		{
			Integer stream = new Integer(-1);
			Long timestamp = new Long(0);
			Long duration = new Long(0);

			int ret = reader.readNextSample2(stream, timestamp, duration, outbuf, inSize, audioBuf, audioSize);

			// 1: read again
			if(ret == 1)
				continue;

			if(ret == -1)
			{
				Log.v("demo", "read video file error\r\n");
			}
			else if(ret == -5)
			{
				Log.v("demo", "read file is eof\r\n");
			}
			else if(ret >= 0)
			{
				// Video samples are matched to Frame records by read order, with frameIndex
				// counting only video samples.
				if(stream == 2)	//video stream
				{
					Bitmap ret2;
					FrameEditor editor = frames.get(frameIndex).editor;
					// The bubble overlay is drawn only when the frame's editor has bubbles and
					// drawBubble returns a bitmap; otherwise the decoded pixels are written
					// unchanged.
					if(editor != null && editor.getBubbleCount() > 0 
							&& (ret2 = editor.drawBubble(outbuf, inWidth, inHeight)) != null) {
						recorder.writeVideo(timestamp, duration, BitmapUtils.getPixels(ret2), inSize);
					} else {
						recorder.writeVideo(timestamp, duration, outbuf, inSize);
					}

					// Progress is reported before the increment. Example: frame 45 of 90 reports
					// 100*45/90 = 50.
					sendProgress(100 * frameIndex / frames.size());
					frameIndex++;
				}
				else //audio stream
				{
					// For audio samples ret is passed on as the byte count to write from audioBuf.
					recorder.writeAudio(audioBuf, ret);
				}
				continue;
			}
			break;
		}

		recorder.closeFile();
		recorder.release();

		// The reader is closed and released here along with the writer.
		reader.closeFile();
		reader.release();

		return outFile;
	}

	/**
	 * Scales both axes by ratio. Example: 0.5 turns 200x100 into 100x50. It returns null if
	 * creation throws, including on out-of-memory.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, float ratio, int inSize) {
		Bitmap bitmap2 = null;
		
		try {
			Matrix matrix = new Matrix();
			matrix.postScale(ratio, ratio);
			bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap2;
	}

	/**
	 * Seeks to the frame's timestamp, then reads forward until a sample at or after it arrives,
	 * because the seek may land earlier. It returns null on a reader error or end of file.
	 */
	public Bitmap decodeFrame(int i) {
		Frame frame = frames.get(i);
		long timestamp = frame.timestamp;
		
		reader.seek(timestamp);
		
		int inWidth, inHeight;
		// Swaps the bitmap dimensions for sideways video. The pixel count, and so the buffer size,
		// is the same either way.
		if (getRotation() == 90 || getRotation() == 270) {
			inWidth = rawVideoType.getHeight();
			inHeight = rawVideoType.getWidth();
		} else {
			inWidth = rawVideoType.getWidth();
			inHeight = rawVideoType.getHeight();			
		}

		int inSize = getVideoHeight() * getVideoWidth();
		Integer stream = new Integer(-1);
		Long outTimestamp = new Long(0);
		Long duration = new Long(0);
		Integer count = new Integer(inSize);
		int[] outbuf = new int[inSize];
		
		Bitmap bitmap = null;
		
		while(true)
		{
			int ret = reader.readNextSample2(stream, outTimestamp, duration, outbuf, count, null, 0);
			Log.d("present", String.format("present %d %d %d", frame.timestamp, outTimestamp, ret));
			
			// 1: read again
			if (ret == 1) {
				continue;
			} else if (ret < 0) {
				break;
			} else if (ret > 0 && outTimestamp >= frame.timestamp) {
				bitmap = Bitmap.createBitmap(outbuf, inWidth, inHeight, Bitmap.Config.ARGB_8888);
				break;
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Read by BitmapTask on the executor thread and written on the caller's thread, so both sides
	 * go through pendingLock.
	 */
	final int getPendingIndex() {
		synchronized (pendingLock) {
			return pendingIndex;
		}
	}
	
	private void setPendingIndex(int i) {
		synchronized (pendingLock) {
			pendingIndex = i;
		}
	}
	
	/**
	 * Only one task is queued per change of index. Since pendingIndex keeps its value after the
	 * decode, a second request for the same index in a row submits nothing.
	 */
	public void requestThumbnail(int i) {
		if (getPendingIndex() != i) {
			setPendingIndex(i);
			executor.submit(new BitmapTask(this, i));
		}
	}

	public int getVideoWidth() {
		return rawVideoType.getWidth();
	}

	public int getVideoHeight() {
		return rawVideoType.getHeight();
	}
	
	public int getRotation() {
		return rotation;
	}
	
	public int getThumbWidth() {
		return thumbWidth;
	}
	
	public int getThumbHeight() {
		return thumbHeight;
	}

	public double getDuration() {
		return reader.getDuration();
	}

	public void exportTrimmed(ArrayList<Frame> selected, String tempVideoPath) {
		AVFileWriter recorder = new AVFileWriter();
		recorder.initialize();
		
		int rotation = getRotation();
		
		int inWidth, inHeight;
		// Unlike exportVideo, frames are written in raw orientation, and the source rotation is
		// copied to the writer through setVideoRotate.
		inHeight = rawVideoType.getHeight();
		inWidth = rawVideoType.getWidth();
		float fps = VideoHelper.getFrameRate();

		//Set input video media type
		VideoMediaType inputVideoType = new VideoMediaType();
		inputVideoType.setWidth(inWidth);
		inputVideoType.setHeight(inHeight);
		inputVideoType.setFrameRate(fps);
		inputVideoType.setType(5);

		//Set output video media type
		VideoMediaType outputVideoType = new VideoMediaType();
		outputVideoType.setWidth(inWidth);
		outputVideoType.setHeight(inHeight);
		outputVideoType.setFrameRate(fps);
		outputVideoType.setType(VideoHelper.getOutputVideoType());

		recorder.setInputVideoMediaType(inputVideoType);
		recorder.setOutputVideoMediaType(outputVideoType);
		
		// Reader duration is scaled by 1,000,000 so that the selected frames' durations can be
		// subtracted, leaving the audio length the trimmed video needs.
		long audioDuration = (long)(reader.getDuration() * 1000000) ;
		for(Frame frame : selected) {
			audioDuration -= frame.duration;
		}
		
		if(hasAudio) {
			//Set input audio media type
			AudioMediaType inputAudioType = new AudioMediaType();
			inputAudioType.setBitsPerSample(audioType.getBitsPerSample());
			inputAudioType.setChannels(audioType.getChannels());
			inputAudioType.setSampleRate(audioType.getSampleRate());
			inputAudioType.setType(0);

			//Set output audio media type
			AudioMediaType outputAudioType = new AudioMediaType();
			outputAudioType.setType(1);
			outputAudioType.setChannels(audioType.getChannels());
			outputAudioType.setBitsPerSample(16);
			outputAudioType.setSampleRate(inputAudioType.getSampleRate());

			recorder.setInputAudioMediaType(inputAudioType);
			recorder.setOutputAudioMediaType(outputAudioType);
			
			int audioBitrate = VideoHelper.getAudioBitRate();
			if(audioBitrate * 1024 / outputAudioType.getSampleRate() > outputAudioType.getChannels() * 6144)
			{
				audioBitrate = outputAudioType.getChannels() * 6144 * outputAudioType.getSampleRate() / 1024;
			}
			recorder.setAudioBitrate(audioBitrate);
		} else {
			recorder.setInputAudioMediaType(null);
			recorder.setOutputAudioMediaType(null);
		}
		
		recorder.setVideoRotate(reader.getVideoRotate());
		recorder.setVideoBitrate(VideoHelper.getVideoBitRate());
		recorder.createFile(tempVideoPath);
		
		reader.setOutputStream(3);
		reader.setAutoRotate(0);
		reader.seek(0);
		
		int inSize = inWidth * inHeight;
		int[] outbuf = new int[inSize];
		byte[] audioBuf = null;
		int audioSize = 0;

		if (hasAudio) {
			audioSize = rawAudioType.getBitsPerSample() * rawAudioType.getChannels() * rawAudioType.getSampleRate() / 8;
			audioBuf = new byte[audioSize];
		}

		long videoTimestamp = 0;
		long videoDuration = (long)(reader.getDuration() * 1000000);
		long audioTimestamp = 0;
		while (true)
		{
			Integer stream = new Integer(-1);
			Long timestamp = new Long(0);
			Long duration = new Long(0);
			Integer count1 = new Integer(inSize);
			Integer count2 = new Integer(audioSize);
			
			int ret = reader.readNextSample2(stream, timestamp, duration, outbuf, count1, audioBuf, audioSize);
			
			// 1: read again
			if (ret == 1) {
				continue;
			}
			if (ret == -1) {
				Log.v("demo", "read video file error\r\n");
			} else if (ret == -5) {
				Log.v("demo", "read file is eof\r\n");
			} else if (ret >= 0) {
				if (stream == 2) {
					boolean selectedFrame = false;
					// Selected frames are the ones dropped. The scan stops at the first selected
					// timestamp that is larger, so a match is found only if the list is in
					// ascending timestamp order.
					for (Frame frame : selected) {
						if (frame.timestamp == timestamp.longValue()) {
							selectedFrame = true;
							break;
						} else if (frame.timestamp > timestamp){
							selectedFrame = false;
							break;
						}
					}
					
					if (!selectedFrame) {
						// Kept frames are restamped with the running videoTimestamp, which closes
						// the gaps left by dropped frames.
						recorder.writeVideo(videoTimestamp, duration, outbuf, ret);
						// Example: 2,000,000 written out of 8,000,000 total reports 25.
						sendProgress((int)(100 * ((double)videoTimestamp / videoDuration)));
						videoTimestamp += duration;
					}
				} else {
					// Audio is written only until the writer's returned timestamp reaches the
					// shortened duration, so the audio tail is cut to roughly match the trimmed
					// video.
					if(audioTimestamp < audioDuration) {
						audioTimestamp = recorder.writeAudio(audioBuf, ret);
					}
				}
				continue;
			}
			break;
		}
		
		recorder.closeFile();
		recorder.release();
		reader.closeFile();
		reader.release();
	}

	public float getAspectRatio() {
		// Returns height over width, inverted for sideways video. Example: 1280x720 gives 0.5625,
		// and 1.777… when rotated 90 or 270.
		float aspect = (float) getVideoHeight() / getVideoWidth();
		return (getRotation() == 90 || getRotation() == 270) ? 1 / aspect : aspect;
	}

	/**
	 * Listeners are called directly on the caller's thread, not through the handler.
	 */
	public void markThumbDirty(int index) {
		frames.get(index).dirty = true;
		for (FrameListener listener : listeners) {
			listener.onThumbDirty(index);
		}
	}

	/**
	 * True as soon as any frame has an editor with at least one bubble.
	 */
	public boolean hasBubbles() {
		for (Frame frame : frames) {
			if (frame.editor != null && frame.editor.getBubbleCount() > 0) {
				return true;
			}
		}
		return false;
	}
}
