package com.garridor.video_edit.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's pictures from the media store, grouped into albums by folder, newest first.
 */
public class ImageManager {

	public static class ImageInfo {
		public String path;
	}

	public static class AlbumInfo {
		public String name;
		public ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
	}

	private final Context mContext;

	public ImageManager(Context context) {
		mContext = context;
	}

	/**
	 * Pictures whose file is gone are left out. No media store answer gives no albums.
	 */
	public ArrayList<AlbumInfo> getAlbums() {
		LinkedHashMap<String, AlbumInfo> albums = new LinkedHashMap<String, AlbumInfo>();
		Cursor cursor = mContext.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null || !new File(path).isFile()) {
					continue;
				}
				String name = cursor.getString(1);
				if (name == null) {
					name = new File(path).getParentFile().getName();
				}
				AlbumInfo album = albums.get(name);
				if (album == null) {
					album = new AlbumInfo();
					album.name = name;
					albums.put(name, album);
				}
				ImageInfo image = new ImageInfo();
				image.path = path;
				album.images.add(image);
			}
			cursor.close();
		}
		return new ArrayList<AlbumInfo>(albums.values());
	}
}
