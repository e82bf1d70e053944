/*
 * Builds the scanner's video list in three steps. It queries the media store, then scans fixed
 * folders under external storage, merging files by date and path, and finally groups the list into
 * per-day sections.
 */
package com.garridor.video_edit.import_video;

import java.util.LinkedList;
import java.util.List;

class ScanTask implements Runnable {
	final VideoScanner scanner;
	
	ScanTask(VideoScanner scanner) {
		this.scanner = scanner;
	}
	
	public void run() {
		List<VideoScanner.VideoItem> data = new LinkedList<VideoScanner.VideoItem>();
		scanner.queryMediaStore(data);

		String[] paths = new String[] {
					"/tencent/QQfile_recv", "/Movies", "/DCIM", "/DCIM/Camera",  "/gifshow", "/tencent/MicroMsg/Download"
			};
		
		scanner.scanDirectories(data, paths);

		scanner.groupByDate(data);
	}
}
