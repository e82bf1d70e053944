/*
 * Collects video files of at least minSeconds and splits them into per-day sections for a list.
 * init stores the context and listener and hands a ScanTask to AlbumUtils.runInBackground; that
 * task calls queryMediaStore, then scanDirectories, then groupByDate. The constructor does not
 * keep its argument, so init must set the context before queryMediaStore runs. sections starts
 * empty and groupByDate replaces it whole, so the getters see an empty list until grouping has
 * run.
 */
package com.garridor.video_edit.import_video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garridor.video_edit.album.AlbumUtils;
import com.leyu.media.AVFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class VideoScanner {

	/**
	 * Shortest kept duration in seconds, compared as minSeconds * 1000 against millisecond
	 * durations, so videos under 5000 ms are dropped.
	 */
	private static int minSeconds = 5;
	private static int maxDurationSeconds = 600;

	private Context context;
	private ArrayList<Section> sections = new ArrayList<VideoScanner.Section>();
	
	/**
	 * One row of the grouped list: a header row carries only a date, while a content row also
	 * holds up to getGroupSize() items; index is the row's own position in sections.
	 */
	public class Section {
		public Date date;
		public boolean header;
		public ArrayList<VideoItem> items;
		public int index;
	}
	
	/**
	 * groupByDate opens a new content section once the current one holds this many items.
	 */
	public static int getGroupSize() {
		return 4;
	}
	
	public interface InitListener {
		void onInitFinish();
	}

	/**
	 * duration is in milliseconds; index is the item's position in the flat list given to
	 * groupByDate.
	 */
	public class VideoItem {
		public String path;
		public Date date;
		public int index;
		public int duration;
	}

	/**
	 * The context is supplied later by init.
	 */
	public VideoScanner(Context context) {
	}
	
	/**
	 * query media store to get video files
	 * @param videoFiles
	 */
	void queryMediaStore(List<VideoItem> videoFiles) {
		Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = this.context.getContentResolver();
		// Rows are requested newest-modified first, matching the newest-first order that
		// addVideoFile keeps when it inserts scanned files.
		Cursor cursor = contentResolver.query(uri, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        int colIndexPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int colIndexDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        // Without either column no item can be built, so the cursor is closed and the list is left
        // unchanged.
        if (colIndexPath < 0 || colIndexDuration < 0) {
        	cursor.close();
        	return;
        }
        
        Date date;
        String path;
        int duration;
        try {
			while (cursor.moveToNext()) {
				byte[] binary = cursor.getBlob(colIndexPath);
				// Decodes all but the last byte of the DATA blob, so an 11-byte blob gives a
				// 10-byte path; an empty blob makes the length negative and throws, which ends the
				// loop through the catch below.
				path = new String(binary, 0, binary.length - 1);
				File file = new File(path);
				duration = cursor.getInt(colIndexDuration);
				// Skips rows whose file is gone or whose millisecond duration is under minSeconds
				// * 1000.
				if (!file.exists() || duration < minSeconds * 1000) {
					continue;
				}
				VideoItem item = new VideoItem();
				item.path = path;
				item.duration = duration;
				// The date comes from the file itself, as in addVideoFile, so both sources compare
				// on the same clock.
				long dateLong = file.lastModified();
				date = new Date(dateLong);
				item.date = date;
				videoFiles.add(item);
				
			}
		} catch (Exception e) {
			// A failure stops reading further rows but keeps the items already added, and the
			// finally block still closes the cursor.
			e.printStackTrace();
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Each entry in paths is appended to the external storage root. Missing folders, non-folders
	 * and null listings are skipped, and each file directly inside a folder that passes
	 * VideoFileFilter goes through addVideoFile.
	 */
	void scanDirectories(List<VideoItem> videoFiles, String[] paths) {
		VideoFileFilter filterVideo = new VideoFileFilter(this);
		String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		File[] files;
		File d;
		for (int i=0; i<paths.length; i++) {
			String path = externalDir + paths[i];
			d = new File(path);
			if (!d.exists() || !d.isDirectory()) {
				continue;
			}
			files = d.listFiles(filterVideo);
			if (files == null) {
				continue;
			}
			for (int j=0; j<files.length; j++) {
				addVideoFile(videoFiles, files[j]);
			}
		}
	}
	
	/**
	 * Inserts the file so the list stays ordered newest first,
	 * skipping files already listed and videos that are too short.
	 */
	private void addVideoFile(List<VideoItem> videoFiles, File file) {
		String path = file.getAbsolutePath();
		long dateLong = file.lastModified();
		int index = -1;
		// Finds the first entry older than the file; equal dates count as newer, so ties go after
		// existing entries. For dates [30, 20, 10] and a file dated 20, index becomes 2. Only
		// entries before that point are checked for the same path.
		for (int i=0; i<videoFiles.size(); i++) {
			VideoItem cur = videoFiles.get(i);
			if (cur.path.equals(path)) {
				return;
			}
			if (cur.date.getTime() >= dateLong) {
				continue;
			}
			
			index = i;
			break;
		}

		VideoItem item = new VideoItem();

		item.date = new Date(dateLong);
		item.path = path;
		
		// Reads the duration in seconds from the file and converts it to milliseconds, e.g. 12.5
		// becomes 12500.
		AVFileReader fileReader = new AVFileReader();
		fileReader.initialize();
		fileReader.loadFile(path);
		double duration = fileReader.getDuration();
		item.duration = (int) (duration * 1000);
		fileReader.closeFile();
		fileReader.release();
		
		// The length check comes after the reader is released, so the reader is closed whether or
		// not the file is kept.
		if (item.duration < minSeconds * 1000) {
			return;
		}
		
		// No older entry was found, so the file goes at the end.
		if (index == -1) {
			index = videoFiles.size();
		}
		
		videoFiles.add(index, item);
	}
	
	/**
	 * Builds one header section per day, each followed by content
	 * sections holding at most getGroupSize() items.
	 */
	final void groupByDate(List<VideoItem> videoFiles) {
		// The capacity is only a size hint; 10 items give 2, though the result usually holds more
		// sections.
		sections = new ArrayList<VideoScanner.Section>(videoFiles.size() / getGroupSize());
		Section sectionHeader = null;
		Section sectionContent = null;
		
		VideoItem item;
		VideoItem header = null;
		
		GregorianCalendar calHeader = null, calItem;
		for (int i=0; i<videoFiles.size(); i++) {
			item = videoFiles.get(i);
			item.index = i;
			if (header != null) {
				calItem = new GregorianCalendar();
				calItem.setTime(item.date);
				// A day changes when the year or day-of-year differs from the header's, in the
				// default time zone. Only consecutive items are compared, so same-day videos share
				// a group only when they are adjacent in the list.
				if (calHeader.get(GregorianCalendar.YEAR) != calItem.get(GregorianCalendar.YEAR) ||
						calHeader.get(GregorianCalendar.DAY_OF_YEAR) != calItem.get(GregorianCalendar.DAY_OF_YEAR)) {
					header = null;
					sectionHeader = sectionContent = null;
				}
			}
			// Each day gets a header section followed by a first content section that already
			// holds this item.
			if (header == null) {
				header = item;
				calHeader = new GregorianCalendar();
				calHeader.setTime(header.date);
				sectionHeader = new Section();
				sectionHeader.header = true;
				sectionHeader.date = item.date;
				sectionHeader.index = sections.size();
				sections.add(sectionHeader);
				sectionContent = new Section();
				sectionContent.header = false;
				sectionContent.date = item.date;
				sectionContent.items = new ArrayList<VideoItem>();
				sectionContent.items.add(item);
				sectionContent.index = sections.size();
				sections.add(sectionContent);
			} else {
				// With a group size of 4, a day's fifth item opens another content section; 9
				// items on one day give a header plus sections of 4, 4 and 1.
				if (sectionContent.items.size() == getGroupSize()) {
					sectionContent = new Section();
					sectionContent.header = false;
					sectionContent.date = sectionHeader.date;
					sectionContent.items = new ArrayList<VideoItem>();
					sectionContent.index = sections.size();
					sections.add(sectionContent);
					sectionContent.items.add(item);
				} else {
					sectionContent.items.add(item);
				}
			}
		}
	}
	
	InitListener listener;
	
	/**
	 * Stores the context and listener before scheduling, since ScanTask reads the context and
	 * InitFinishTask reads the listener; calling init again starts another scan that replaces
	 * sections.
	 */
	public void init(Context context, InitListener listener) {
		this.context = context;
		this.listener = listener;
		
		AlbumUtils.runInBackground(null, new ScanTask(this), new InitFinishTask(this));
	}

	public int getSectionCount() {
		return sections.size();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getSectionCount() - 1.
	 */
	public Section getSection(int sectionIndex) {
		return sections.get(sectionIndex);
	}

	/**
	 * Returns the live list, not a copy; a later groupByDate assigns a new list, which a held
	 * reference will not see.
	 */
	public ArrayList<Section> getSections() {
		
		return sections;
	}
	
}
