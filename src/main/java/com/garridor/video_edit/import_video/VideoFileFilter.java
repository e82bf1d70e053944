/*
 * Accepts file names ending in .mp4 or .mov in any letter case, so CLIP.MOV passes, for
 * VideoScanner's folder scan.
 */
package com.garridor.video_edit.import_video;

import java.io.File;
import java.io.FilenameFilter;

class VideoFileFilter implements FilenameFilter {
	final VideoScanner scanner;
	
	VideoFileFilter(VideoScanner scanner) {
		this.scanner = scanner;
	}
	public boolean accept(File dir, String filename) {
		filename = filename.toLowerCase();
		return (filename.endsWith(".mp4") || filename.endsWith(".mov"));
	}
};
