/*
 * Holds one video frame's bytes, its timestamp and a flip request flag.
 */
package com.garridor.video_edit.record;

public class EncodedFrame {
	public byte[] data;
	public long timestamp;
	public boolean needsRotate;
}
