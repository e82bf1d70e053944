/*
 * Keeps an in-memory, newest-first list of the video files in the application's rough-box
 * directory and tracks each file's upload state from UploadManager2 callbacks. The lazily created
 * singleton registers itself as an upload listener and scans the directory on construction.
 * deleteAll, deleteFile and importVideo each end with reload, which rescans the directory and
 * calls onRoughChange on listeners. Upload callbacks change only entries already in the list and
 * report through onStateChange. Upload state lives only in memory, so it survives a reload by path
 * but not a new instance.
 */
package com.garridor.rough_box;

import android.os.Environment;

import com.garridor.app.XKApplication;
import com.garridor.dto.PublishVideoDto;
import com.garridor.upload.UploadManager2;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class RoughBoxManager implements UploadManager2.UploadListener {
	private static RoughBoxManager instance;
	private ArrayList<RoughBoxEntry> entries;
	private ArrayList<RoughBoxListener> listeners;
	public static final int STATE_NONE = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_UPLOADED = 2;
	public static final int STATE_FAILED = 3;

	/**
	 * The instance is created on the first call, and the constructor's listener registration and
	 * directory scan happen then.
	 */
	public static RoughBoxManager getInstance() {
		if (instance == null) {
			instance = new RoughBoxManager();
		}
		return instance;
	}

	private RoughBoxManager() {
		listeners = new ArrayList<RoughBoxManager.RoughBoxListener>();
		entries = new ArrayList<RoughBoxManager.RoughBoxEntry>();

		UploadManager2.getInstance().addListener(this);
		// At this point the listener list is still empty, so this first scan notifies nobody.
		reload();
	}

	public void reload() {
		// Remember upload states so they survive the reload
		HashMap<String, Integer> states = new HashMap<String, Integer>();
		for (RoughBoxEntry entry : entries) {
			states.put(entry.path, entry.state);
		}
		// The same list object is cleared and refilled. A list obtained earlier from getEntries
		// sees the new contents, but entry objects held from before are detached from it.
		entries.clear();

		String path = XKApplication.getApp().getRoughtBoxDir();
		File dir = new File(path);
		// If the directory is missing, entries stays empty and listeners are still notified below.
		if (dir != null && dir.exists()) {
			// Only names ending in .mp4 or .mov, in any case, pass VideoFileFilter.
			File[] files = dir.listFiles(new VideoFileFilter(this));
			for (int i = 0; i < files.length; ++i) {
				RoughBoxEntry entry = new RoughBoxEntry();
				entry.path = files[i].getAbsolutePath();
				entry.lastModified = files[i].lastModified();
				entry.name = files[i].getName();
				entries.add(entry);
			}
			Collections.sort(entries, new FileTimeComparator(this));
		}

		for (RoughBoxEntry entry : entries) {
			// Files present both before and after the reload keep their state. New files start at
			// STATE_NONE, and the states of vanished files are dropped.
			if (states.containsKey(entry.path)) {
				entry.state = states.get(entry.path);
			}
		}

		// Listeners run synchronously on the caller's thread.
		for (RoughBoxListener listener : listeners) {
			listener.onRoughChange();
		}
	}

	public ArrayList<RoughBoxEntry> getEntries() {
		return entries;
	}

	public void addListener(RoughBoxListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RoughBoxListener listener) {
		listeners.remove(listener);
	}

	/**
	 * File.delete reports failure by returning false, which is ignored here. The rescan that
	 * follows shows whatever remains on disk.
	 */
	public void deleteAll() {
		for (RoughBoxEntry entry : entries) {
			File f = new File(entry.path);
			f.delete();
		}
		reload();
	}

	public void deleteFile(String path) {
		File f = new File(path);
		// Matching compares file names only, not full paths. On a match the file at the given path
		// is deleted, and the list is rescanned either way.
		for (RoughBoxEntry entry : entries) {
			File file = new File(entry.path);
			if (f.getName().equals(file.getName())) {
				f.delete();
				break;
			}
		}
		reload();
	}

	/**
	 * Copies the source to a new path from VideoHelper and rescans so the copy appears in the
	 * list. Returns that new path.
	 */
	public String importVideo(String path) {
		String dstPath = VideoHelper.newRoughBoxVideoPath();

		AlbumUtils.copyFile(path, dstPath);

		reload();
		return dstPath;
	}

	private void clearPending(String path) {

	}

	/**
	 * A linear search by exact absolute path that returns null when nothing matches. Each caller
	 * skips its update in that case.
	 */
	private RoughBoxEntry findEntry(String path) {
		Iterator<RoughBoxEntry> iterator = entries.iterator();
		while (iterator.hasNext()) {
			RoughBoxEntry entry = iterator.next();
			if (entry.path.equals(path)) {
				return entry;
			}
		}
		return null;
	}

	@Override
	public void onUploadStart(String path) {
		// Nothing to do.
	}

	@Override
	public void onUploadProgress(String path, float progress) {
		// Nothing to do.
	}

	@Override
	public void onUploadSuc(PublishVideoDto dto) {
		// Matches the entry by the dto's video path, which must equal the absolute path recorded
		// by reload.
		RoughBoxEntry entry = findEntry(dto.getVideoPath());
		if (entry != null) {
			entry.state = STATE_UPLOADED;
			notifyStateChange(entry);
		}
	}

	@Override
	public void onUploadFail(String path, String code) {
		// A failed upload sets STATE_FAILED, which RoughBoxItem shows with the failure indicator.
		RoughBoxEntry entry = findEntry(path);
		if (entry != null) {
			entry.state = STATE_FAILED;
			notifyStateChange(entry);
		}
	}

	/**
	 * Copies the entry into DCIM/Camera under the same name, asks the media scanner to index the
	 * copy, then removes the original from the rough box. It returns without doing anything when
	 * storage is unavailable, the path is not listed, or the camera folder is not an existing
	 * directory.
	 */
	public void saveToAlbum(String path) {
		RoughBoxEntry entry = findEntry(path);
		if (!AlbumUtils.isStorageAvailable() || entry == null) {
			return;
		}

		String cameraDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "DCIM/Camera";
		File file = new File(cameraDir);
		if (!file.isDirectory()) {
			return;
		}

		String filePath = cameraDir + File.separator + entry.name;
		AlbumUtils.copyToAlbum(path, filePath);

		AlbumUtils.scanMedia(XKApplication.getContext(), filePath);
		// deleteFile also rescans the directory and notifies listeners.
		deleteFile(path);
	}

	private void notifyStateChange(RoughBoxEntry entry) {
		for (RoughBoxListener listener : listeners) {
			listener.onStateChange(entry);
		}
	}

	/**
	 * onRoughChange follows every reload, and onStateChange follows an upload state change for one
	 * entry.
	 */
	public static interface RoughBoxListener {
		void onRoughChange();

		void onStateChange(RoughBoxEntry entry);
	}

	/**
	 * An inner, non-static class, so each entry is created through a manager instance, as reload
	 * does.
	 */
	public class RoughBoxEntry {
		public String path;

		public long lastModified;

		public String name;

		/**
		 * Holds one of the STATE_ constants. Only the upload callbacks and reload's carry-over
		 * change it.
		 */
		public int state = STATE_NONE;
	}

	@Override
	public void onUploadTokenRes(String filePath, boolean isSuc) {
		// Only a successful token response marks the entry as uploading. A token failure leaves
		// its state unchanged.
		if (isSuc) {
			RoughBoxEntry entry = findEntry(filePath);
			if (entry != null) {
				entry.state = STATE_UPLOADING;
				notifyStateChange(entry);
			}
		}
	}
}
