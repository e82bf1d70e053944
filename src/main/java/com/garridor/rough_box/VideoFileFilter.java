/*
 * Accepts file names ending in .mp4 or .mov, ignoring case, for the directory scan in
 * RoughBoxManager.reload.
 */
package com.garridor.rough_box;

import java.io.File;
import java.io.FilenameFilter;

class VideoFileFilter implements FilenameFilter {
	final RoughBoxManager manager;

	VideoFileFilter(RoughBoxManager rbmanager) {
		manager = rbmanager;
	}

	@Override
	public boolean accept(File file, String filename) {
		return filename.toLowerCase().endsWith(".mp4")
				|| filename.toLowerCase().endsWith(".mov");
	}
}
