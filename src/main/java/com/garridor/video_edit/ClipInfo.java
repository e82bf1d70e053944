/*
 * Holds one clip's file path and pixel dimensions as plain public fields.
 */
package com.garridor.video_edit;

public class ClipInfo {
	public String path;
	public int width, height;
}
