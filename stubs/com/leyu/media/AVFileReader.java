package com.leyu.media;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside media library's demuxer/decoder com.leyu.media.AVFileReader (native,
 * not served by any registry). Reads the stand-in's own file format (see MediaFile) that
 * AVFileWriter writes: samples come back in the order written, video as ARGB ints (scaled to
 * setOutputSize, turned by the rotation tag unless setAutoRotate(0)), audio as the stored PCM.
 * A file of any other kind does not load (loadFile gives -1): it has no tracks, and getAudioType
 * still gives the default PCM format.
 *
 * The read calls keep the library's conventions: the stream type (1 audio, 2 video), pts and
 * duration (microseconds) are written into the Integer and Long objects passed for them (see
 * MediaFile.set), never into the capacity arguments; the return value is the pixel count of a
 * frame or the byte count of audio, 1 for "nothing yet, read again", -1 for an error and -5 at
 * the end of the file.
 */
public class AVFileReader {
	private static final int DEFAULT_SAMPLE_RATE = 44100;
	private static final int DEFAULT_CHANNELS = 2;
	private static final int DEFAULT_BITS = 16;

	/** One record of the file: where its payload starts, and its kind, pts, duration, length. */
	private static class Record {
		long offset;
		int kind;
		long pts;
		long duration;
		int length;
	}

	private RandomAccessFile file;
	private final List<Record> records = new ArrayList<Record>();
	private int next;
	private boolean hasVideo;
	private boolean hasAudio;
	private int width;
	private int height;
	private float frameRate;
	private int rotate;
	private AudioMediaType audio;
	private double duration;

	private int outputStream = 3;
	private boolean autoRotate = true;
	private int outputWidth;
	private int outputHeight;

	/** An audio record handed out in parts because it is larger than the caller's buffer. */
	private byte[] pending;
	private int pendingOffset;
	private long pendingPts;

	public void initialize() {
	}

	/** 0 when the file is in the stand-in's format, -1 otherwise. */
	public int loadFile(String path) {
		closeFile();
		records.clear();
		next = 0;
		hasVideo = false;
		hasAudio = false;
		audio = null;
		duration = 0;
		try {
			file = new RandomAccessFile(path, "r");
			byte[] head = new byte[MediaFile.HEADER_SIZE];
			if (file.length() < head.length) {
				closeFile();
				return -1;
			}
			file.readFully(head);
			ByteBuffer b = ByteBuffer.wrap(head);
			if (b.getInt() != MediaFile.MAGIC || b.getInt() != MediaFile.VERSION) {
				closeFile();
				return -1;
			}
			hasVideo = b.get() != 0;
			width = b.getInt();
			height = b.getInt();
			frameRate = b.getFloat();
			rotate = b.getInt();
			hasAudio = b.get() != 0;
			int rate = b.getInt();
			int channels = b.getInt();
			int bits = b.getInt();
			if (hasAudio) {
				audio = new AudioMediaType();
				audio.setSampleRate(rate);
				audio.setChannels(channels);
				audio.setBitsPerSample(bits);
			}
			outputWidth = width;
			outputHeight = height;
			scan();
			return 0;
		} catch (IOException e) {
			closeFile();
			hasVideo = false;
			hasAudio = false;
			audio = null;
			return -1;
		}
	}

	/** Indexes the records; a record cut short at the end of the file is left out. */
	private void scan() throws IOException {
		long length = file.length();
		long pos = MediaFile.HEADER_SIZE;
		byte[] head = new byte[MediaFile.RECORD_HEADER_SIZE];
		long end = 0;
		while (pos + head.length <= length) {
			file.seek(pos);
			file.readFully(head);
			ByteBuffer b = ByteBuffer.wrap(head);
			Record r = new Record();
			r.kind = b.get();
			r.pts = b.getLong();
			r.duration = b.getLong();
			r.length = b.getInt();
			r.offset = pos + head.length;
			if (r.length < 0 || r.offset + r.length > length)
				break;
			records.add(r);
			end = Math.max(end, r.pts + r.duration);
			pos = r.offset + r.length;
		}
		duration = end / 1e6;
	}

	public void closeFile() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			file = null;
		}
		pending = null;
	}

	public void release() {
		closeFile();
		records.clear();
	}

	public int haveVideo() {
		return hasVideo ? 1 : 0;
	}

	public int haveAudio() {
		return hasAudio ? 1 : 0;
	}

	/** The stored frame size, before any rotation; null without a video track. */
	public VideoMediaType getRawVideoType() {
		if (!hasVideo)
			return null;
		VideoMediaType t = new VideoMediaType();
		t.setWidth(width);
		t.setHeight(height);
		t.setFrameRate(frameRate);
		return t;
	}

	/** The PCM format the audio samples come in. */
	public AudioMediaType getAudioType() {
		AudioMediaType t = new AudioMediaType();
		t.setSampleRate(audio != null ? audio.sampleRate : DEFAULT_SAMPLE_RATE);
		t.setChannels(audio != null ? audio.channels : DEFAULT_CHANNELS);
		t.setBitsPerSample(audio != null ? audio.bitsPerSample : DEFAULT_BITS);
		t.setType(0);
		return t;
	}

	/** The stored audio format, which here is the same PCM. */
	public AudioMediaType getRawAudioType() {
		return getAudioType();
	}

	public int getVideoRotate() {
		return rotate;
	}

	/** Seconds, up to the end of the last sample. */
	public double getDuration() {
		return duration;
	}

	/** 1 audio only, 2 video only, 3 both. */
	public void setOutputStream(int streams) {
		outputStream = streams;
	}

	/** 5 and 2 both give ARGB ints, one per pixel. */
	public void setOutputVideoType(int type) {
	}

	public void setAutoRotate(int on) {
		autoRotate = on != 0;
	}

	/** The frame size to scale to, in the stored (unrotated) orientation. */
	public void setOutputSize(int w, int h) {
		outputWidth = w;
		outputHeight = h;
	}

	/** Goes to the first sample that has not ended by the given time (microseconds). */
	public void seek(long micros) {
		pending = null;
		next = 0;
		while (next < records.size()) {
			Record r = records.get(next);
			if (r.pts + r.duration > micros)
				break;
			next++;
		}
	}

	public int readNextSample2(Integer type, Long pts, Long duration, int[] pixels, Integer pixelCount,
			byte[] audioBuffer, Integer audioSize) {
		if (file == null)
			return -1;
		boolean wantVideo = (outputStream & 2) != 0 && pixels != null;
		boolean wantAudio = (outputStream & 1) != 0 && audioBuffer != null && audioSize != null
				&& audioSize.intValue() > 0;
		if (pending != null && wantAudio)
			return givePending(type, pts, duration, audioBuffer, audioSize.intValue());
		while (next < records.size()) {
			Record r = records.get(next++);
			try {
				if (r.kind == MediaFile.KIND_VIDEO && wantVideo) {
					return giveFrame(r, type, pts, duration, pixels, pixelCount);
				}
				if (r.kind == MediaFile.KIND_AUDIO && wantAudio && r.length > 0) {
					pending = payload(r);
					pendingOffset = 0;
					pendingPts = r.pts;
					return givePending(type, pts, duration, audioBuffer, audioSize.intValue());
				}
			} catch (IOException e) {
				return -1;
			}
		}
		return -5;
	}

	/** Audio only, as PCM. */
	public int readNextSample(Integer type, Long pts, Long duration, byte[] buffer, Integer size) {
		return readNextSample2(type, pts, duration, null, null, buffer, size);
	}

	/** The next video payload as stored; the write into size and keyFrame follows the library. */
	public int readNextRawSample(Integer type, Long pts, Long duration, byte[] buffer, Integer size,
			Integer keyFrame) {
		if (file == null)
			return -1;
		while (next < records.size()) {
			Record r = records.get(next++);
			if (r.kind != MediaFile.KIND_VIDEO)
				continue;
			if (r.length > buffer.length)
				return -1;
			try {
				file.seek(r.offset);
				file.readFully(buffer, 0, r.length);
			} catch (IOException e) {
				return -1;
			}
			MediaFile.set(type, MediaFile.KIND_VIDEO);
			MediaFile.set(pts, r.pts);
			MediaFile.set(duration, r.duration);
			MediaFile.set(size, r.length);
			MediaFile.set(keyFrame, 1);
			return r.length;
		}
		return -5;
	}

	private byte[] payload(Record r) throws IOException {
		byte[] data = new byte[r.length];
		file.seek(r.offset);
		file.readFully(data);
		return data;
	}

	private int giveFrame(Record r, Integer type, Long pts, Long duration, int[] pixels, Integer pixelCount)
			throws IOException {
		int[] frame = MediaFile.unpackFrame(payload(r), r.length, width, height);
		if (frame == null)
			return -1;
		int w = width;
		int h = height;
		if (outputWidth > 0 && outputHeight > 0 && (outputWidth != w || outputHeight != h)) {
			frame = MediaFile.scale(frame, w, h, outputWidth, outputHeight);
			w = outputWidth;
			h = outputHeight;
		}
		if (autoRotate && (rotate == 90 || rotate == 180 || rotate == 270)) {
			frame = MediaFile.rotate(frame, w, h, rotate);
		}
		int count = w * h;
		int room = pixelCount != null ? Math.min(pixelCount.intValue(), pixels.length) : pixels.length;
		if (count > room)
			return -1;
		System.arraycopy(frame, 0, pixels, 0, count);
		MediaFile.set(type, MediaFile.KIND_VIDEO);
		MediaFile.set(pts, r.pts);
		MediaFile.set(duration, r.duration);
		return count;
	}

	private int givePending(Integer type, Long pts, Long duration, byte[] buffer, int size) {
		int n = Math.min(Math.min(size, buffer.length), pending.length - pendingOffset);
		System.arraycopy(pending, pendingOffset, buffer, 0, n);
		MediaFile.set(type, MediaFile.KIND_AUDIO);
		MediaFile.set(pts, pendingPts + MediaFile.micros(pendingOffset, audio));
		MediaFile.set(duration, MediaFile.micros(n, audio));
		pendingOffset += n;
		if (pendingOffset >= pending.length)
			pending = null;
		return n;
	}
}
