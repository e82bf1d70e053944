package com.leyu.media;

import java.lang.reflect.Field;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Part of the stand-in for the outside media library com.leyu.media (no counterpart there): the
 * stand-in's own file format, shared by AVFileWriter and AVFileReader, and the pixel helpers.
 *
 * The format, all numbers big-endian:
 * header  int magic "LYAV", int version 1,
 *         byte hasVideo, int width, int height, float frameRate, int rotate (the rotation tag),
 *         byte hasAudio, int sampleRate, int channels, int bitsPerSample;
 * records, in the order written, until the end of the file:
 *         byte kind (1 audio, 2 video), long pts, long duration (microseconds), int length, payload.
 * Audio payloads are PCM in the header's format. A video payload is one frame of width x height
 * pixels as R,G,B bytes, deflated when that makes it smaller (so a payload of exactly
 * width * height * 3 bytes is stored plain).
 */
final class MediaFile {
	static final int MAGIC = 0x4C594156;
	static final int VERSION = 1;
	static final int HEADER_SIZE = 38;
	static final int RECORD_HEADER_SIZE = 21;
	static final int KIND_AUDIO = 1;
	static final int KIND_VIDEO = 2;

	/*
	 * The library's read calls hand their results back in the Integer and Long objects the callers
	 * pass for them: the callers make each with new, then read it after the call (type == 2,
	 * pts + duration, ...). Boxes are immutable to Java code, so, like the original native library
	 * writing the value field through JNI, the stand-in writes that field by reflection. On JDK 17
	 * that needs --add-opens java.base/java.lang=ALL-UNNAMED (pom.xml's surefire argLine).
	 */
	private static final Field INTEGER_VALUE = valueField(Integer.class);
	private static final Field LONG_VALUE = valueField(Long.class);

	private MediaFile() {
	}

	private static Field valueField(Class<?> box) {
		try {
			Field f = box.getDeclaredField("value");
			f.setAccessible(true);
			return f;
		} catch (Exception e) {
			throw new IllegalStateException("com.leyu.media writes results into the caller's "
					+ box.getSimpleName() + " objects: run with --add-opens java.base/java.lang=ALL-UNNAMED", e);
		}
	}

	/**
	 * A box from the valueOf cache is shared by the whole program, so writing it would change that
	 * number everywhere: the library wants a new object there.
	 */
	static void set(Integer box, int value) {
		if (box == Integer.valueOf(box.intValue()))
			throw new IllegalArgumentException("result Integer must be a new object, not a cached box");
		try {
			INTEGER_VALUE.setInt(box, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static void set(Long box, long value) {
		if (box == Long.valueOf(box.longValue()))
			throw new IllegalArgumentException("result Long must be a new object, not a cached box");
		try {
			LONG_VALUE.setLong(box, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One frame of opaque ARGB pixels as a video payload. */
	static byte[] packFrame(int[] argb, int width, int height) {
		int n = width * height;
		byte[] rgb = new byte[n * 3];
		for (int i = 0, j = 0; i < n; i++) {
			int p = argb[i];
			rgb[j++] = (byte) (p >> 16);
			rgb[j++] = (byte) (p >> 8);
			rgb[j++] = (byte) p;
		}
		Deflater deflater = new Deflater(Deflater.BEST_SPEED);
		deflater.setInput(rgb);
		deflater.finish();
		byte[] packed = new byte[rgb.length];
		int len = deflater.deflate(packed);
		boolean whole = deflater.finished();
		deflater.end();
		if (!whole || len >= rgb.length)
			return rgb;
		byte[] out = new byte[len];
		System.arraycopy(packed, 0, out, 0, len);
		return out;
	}

	/** A video payload back to width x height opaque ARGB pixels; null if it is damaged. */
	static int[] unpackFrame(byte[] payload, int len, int width, int height) {
		int n = width * height;
		byte[] rgb = payload;
		if (len != n * 3) {
			rgb = new byte[n * 3];
			Inflater inflater = new Inflater();
			inflater.setInput(payload, 0, len);
			try {
				if (inflater.inflate(rgb) != rgb.length)
					return null;
			} catch (DataFormatException e) {
				return null;
			} finally {
				inflater.end();
			}
		}
		int[] argb = new int[n];
		for (int i = 0, j = 0; i < n; i++, j += 3) {
			argb[i] = 0xff000000 | (rgb[j] & 0xff) << 16 | (rgb[j + 1] & 0xff) << 8 | (rgb[j + 2] & 0xff);
		}
		return argb;
	}

	/** Nearest-neighbour scaling of the first sw x sh pixels of src. */
	static int[] scale(int[] src, int sw, int sh, int dw, int dh) {
		int[] dst = new int[dw * dh];
		for (int y = 0; y < dh; y++) {
			int row = (int) ((long) y * sh / dh) * sw;
			for (int x = 0; x < dw; x++) {
				dst[y * dw + x] = src[row + (int) ((long) x * sw / dw)];
			}
		}
		return dst;
	}

	/** Turns a w x h frame clockwise by 90, 180 or 270 degrees; for 90 and 270 the result is h x w. */
	static int[] rotate(int[] src, int w, int h, int degrees) {
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = src[y * w + x];
				if (degrees == 90)
					dst[x * h + (h - 1 - y)] = p;
				else if (degrees == 180)
					dst[(h - 1 - y) * w + (w - 1 - x)] = p;
				else
					dst[(w - 1 - x) * h + y] = p;
			}
		}
		return dst;
	}

	/** An NV21 camera frame (Y plane, then interleaved V,U at half resolution) to ARGB. */
	static int[] nv21ToArgb(byte[] nv21, int w, int h) {
		int[] argb = new int[w * h];
		for (int y = 0; y < h; y++) {
			int uv = w * h + (y >> 1) * w;
			for (int x = 0; x < w; x++) {
				int yy = Math.max((nv21[y * w + x] & 0xff) - 16, 0) * 1192;
				int v = (nv21[uv + (x & ~1)] & 0xff) - 128;
				int u = (nv21[uv + (x & ~1) + 1] & 0xff) - 128;
				int r = clamp(yy + 1634 * v);
				int g = clamp(yy - 833 * v - 400 * u);
				int b = clamp(yy + 2066 * u);
				argb[y * w + x] = 0xff000000 | (r << 6 & 0xff0000) | (g >> 2 & 0xff00) | (b >> 10 & 0xff);
			}
		}
		return argb;
	}

	private static int clamp(int c) {
		return c < 0 ? 0 : (c > 262143 ? 262143 : c);
	}

	/** Microseconds that bytes of PCM last in the given format. */
	static long micros(long bytes, AudioMediaType t) {
		int perSecond = t.bytesPerSecond();
		return perSecond <= 0 ? 0 : bytes * 1000000L / perSecond;
	}
}
