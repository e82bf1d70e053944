/*
 * Reads the device's external audio media store, newest modified first, and builds a list of
 * tracks with path, title, artist and duration in milliseconds. Loading runs once, in the
 * constructor, and getCount and getMusicList then read that same list.
 */
package com.garridor.video_edit.music;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class MusicLoader {
	private Context context;
	private ArrayList<MusicInfo> music = new ArrayList<MusicInfo>();
	
	class MusicInfo{
		String  path;
		String  title;
		String  artist;
		int     duration;
	}
	
	public MusicLoader(Context cxt){
		loadMusic(cxt);
	}

	private void loadMusic(Context cxt) {
		context = cxt;
		Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		ContentResolver cr = this.context.getContentResolver();
		String[] OUTPUT_MEDIA_RECORD = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DATE_MODIFIED };
		String[] whereClauseArgs = { "audio/mp3" };
		// No projection or selection is passed, so every column of every audio row comes back, and
		// only four of them are read below.
		Cursor cur = cr.query(audioUri, null, null, null,
				MediaStore.Audio.Media.DATE_MODIFIED + " desc");
		int pathColumn = cur.getColumnIndex(MediaStore.Audio.Media.DATA);
		int titleColumn = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
		int artistColumn = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
		int durationColumn = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);

		while (cur.moveToNext()) {
			MusicInfo item = new MusicInfo();
			// the stored path blob ends with a terminating zero byte
			byte[] path = cur.getBlob(pathColumn);
			item.path = new String(path, 0, path.length - 1);
			item.title = cur.getString(titleColumn);
			item.artist = cur.getString(artistColumn);
			item.duration = cur.getInt(durationColumn);
			// Rows whose file is missing or whose duration is zero or negative are skipped, so
			// each kept entry points at an existing file with a positive length.
			if (!new File(item.path).exists() || item.duration <= 0) {
				continue;
			}
			music.add(item);
		}
		cur.close();
	}

	public int getCount() {
		return music.size();
	}

	/**
	 * This returns the live list itself, so any change a caller makes also changes getCount.
	 */
	public ArrayList<MusicInfo> getMusicList() {
		return music;
	}
}
