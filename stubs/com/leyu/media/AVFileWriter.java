package com.leyu.media;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the outside media library's encoder/muxer com.leyu.media.AVFileWriter (native, not
 * served by any registry). Not a codec: it writes the stand-in's own file format (see MediaFile)
 * that AVFileReader reads back, keeping the frames and samples it is given with their timestamps.
 * Media types and settings come first, then createFile, the writes, closeFile and release.
 * Video arrives as ARGB ints (input types 5 and 2) or NV21 bytes (input type 4) at the input size
 * and is stored at the output size, through the filter graph when one is set; audio is stored as
 * the PCM it arrives as, with the volume applied. Bitrates and the compressed output type codes
 * have no use here.
 */
public class AVFileWriter {
	private VideoMediaType inputVideo;
	private VideoMediaType outputVideo;
	private AudioMediaType inputAudio;
	private int rotate;
	private float volume = 1f;
	private String vfilter;
	private FilterGraph graph;
	private DataOutputStream out;
	private long audioBytes;

	public void initialize() {
	}

	public void setInputVideoMediaType(VideoMediaType t) {
		inputVideo = t;
	}

	public void setOutputVideoMediaType(VideoMediaType t) {
		outputVideo = t;
	}

	public void setInputAudioMediaType(AudioMediaType t) {
		inputAudio = t;
	}

	public void setOutputAudioMediaType(AudioMediaType t) {
		// The audio is kept as the PCM of the input type.
	}

	public void setVideoBitrate(int bitrate) {
	}

	public void setAudioBitrate(int bitrate) {
	}

	/** The rotation tag the reader reports and, when it auto-rotates, applies. */
	public void setVideoRotate(int degrees) {
		rotate = degrees;
	}

	/** Gain on the PCM written from now on. */
	public void setVolume(float volume) {
		this.volume = volume;
	}

	/** A filter graph (movie, scale, crop, pad, rotate, overlay) run on each video frame. */
	public void setVFilter(String filter) {
		vfilter = filter;
	}

	/** 0 when the file is open for writing, -1 if it cannot be made. */
	public int createFile(String path) {
		closeFile();
		audioBytes = 0;
		graph = vfilter == null ? null : new FilterGraph(vfilter);
		try {
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path), 1 << 16));
			out.writeInt(MediaFile.MAGIC);
			out.writeInt(MediaFile.VERSION);
			out.writeByte(inputVideo != null ? 1 : 0);
			out.writeInt(inputVideo != null ? outWidth() : 0);
			out.writeInt(inputVideo != null ? outHeight() : 0);
			out.writeFloat(inputVideo != null ? inputVideo.frameRate : 0);
			out.writeInt(rotate);
			out.writeByte(inputAudio != null ? 1 : 0);
			out.writeInt(inputAudio != null ? inputAudio.sampleRate : 0);
			out.writeInt(inputAudio != null ? inputAudio.channels : 0);
			out.writeInt(inputAudio != null ? inputAudio.bitsPerSample : 0);
			return 0;
		} catch (IOException e) {
			out = null;
			return -1;
		}
	}

	private int outWidth() {
		return outputVideo != null ? outputVideo.width : inputVideo.width;
	}

	private int outHeight() {
		return outputVideo != null ? outputVideo.height : inputVideo.height;
	}

	/** A frame of ARGB ints at the input size, taken from the start of argb. */
	public int writeVideo(long pts, long duration, int[] argb, int count) {
		if (inputVideo == null)
			return -1;
		return writeFrame(pts, duration, argb);
	}

	/** Stream 2: one NV21 camera frame at the input size. */
	public int writeSample(int stream, long pts, long duration, byte[] data, int length) {
		if (stream != MediaFile.KIND_VIDEO || inputVideo == null)
			return -1;
		return writeFrame(pts, duration, MediaFile.nv21ToArgb(data, inputVideo.width, inputVideo.height));
	}

	/** Stream 2: a video payload as AVFileReader.readNextRawSample gave it, stored unchanged. */
	public int writeCompressSample(int stream, Long pts, Long duration, byte[] data, Integer length,
			Integer keyFrame) {
		if (stream != MediaFile.KIND_VIDEO || inputVideo == null)
			return -1;
		return writeRecord(MediaFile.KIND_VIDEO, pts, duration, data, length);
	}

	/**
	 * Appends PCM in the input audio format and returns how long all the audio written so far
	 * lasts, in microseconds.
	 */
	public long writeAudio(byte[] pcm, int length) {
		if (inputAudio == null)
			return 0;
		byte[] data = pcm;
		if (volume != 1f) {
			data = new byte[length];
			System.arraycopy(pcm, 0, data, 0, length);
			applyVolume(data, length);
		}
		writeRecord(MediaFile.KIND_AUDIO, MediaFile.micros(audioBytes, inputAudio),
				MediaFile.micros(length, inputAudio), data, length);
		audioBytes += length;
		return MediaFile.micros(audioBytes, inputAudio);
	}

	private void applyVolume(byte[] data, int length) {
		if (inputAudio.bitsPerSample == 8) {
			for (int i = 0; i < length; i++) {
				int s = Math.round(((data[i] & 0xff) - 128) * volume);
				data[i] = (byte) (Math.max(-128, Math.min(127, s)) + 128);
			}
		} else if (inputAudio.bitsPerSample == 16) {
			for (int i = 0; i + 1 < length; i += 2) {
				int s = Math.round((short) ((data[i + 1] << 8) | (data[i] & 0xff)) * volume);
				s = Math.max(-32768, Math.min(32767, s));
				data[i] = (byte) s;
				data[i + 1] = (byte) (s >> 8);
			}
		}
	}

	private int writeFrame(long pts, long duration, int[] pixels) {
		int w = outWidth();
		int h = outHeight();
		int[] frame;
		if (graph != null) {
			frame = graph.apply(pixels, inputVideo.width, inputVideo.height, w, h);
		} else if (inputVideo.width != w || inputVideo.height != h) {
			frame = MediaFile.scale(pixels, inputVideo.width, inputVideo.height, w, h);
		} else {
			frame = pixels;
		}
		byte[] payload = MediaFile.packFrame(frame, w, h);
		return writeRecord(MediaFile.KIND_VIDEO, pts, duration, payload, payload.length);
	}

	private int writeRecord(int kind, long pts, long duration, byte[] payload, int length) {
		if (out == null)
			return -1;
		try {
			out.writeByte(kind);
			out.writeLong(pts);
			out.writeLong(duration);
			out.writeInt(length);
			out.write(payload, 0, length);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public void closeFile() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			out = null;
		}
	}

	public void release() {
		closeFile();
		graph = null;
	}
}
