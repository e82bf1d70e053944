/*
 * Two-level bitmap cache for Volley's ImageLoader: an in-memory LRU measured in kilobytes and a
 * DiskLruCache under the app's cache directory. putBitmap stores every bitmap in memory, then
 * writes a JPEG copy to disk if none exists yet. From the main thread that disk write is queued on
 * a two-thread pool; from other threads it runs inline. The constructor opens the disk cache, and
 * if that fails diskCache stays null and disk work is skipped.
 */
package com.garridor.db.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.garridor.app.XKApplication;
import com.garridor.db.image.disk.DiskLruCache;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.album.LruMemoryCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLruCache extends LruMemoryCache<String, Bitmap> implements
		ImageCache {
	public static String TAG = "LruBitmapCache";
	/**
	 * 1024 * 1024 * 400 = 419,430,400 bytes, the size limit handed to DiskLruCache.open.
	 */
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 400;
    protected ExecutorService executor = Executors
            .newFixedThreadPool(2);

	DiskLruCache diskCache = null;
	public BitmapLruCache(int maxSize) {
		super(maxSize);
		this.initDiskCache(XKApplication.getContext());
	}

	/**
	 * Memory budget in kilobytes, the unit sizeOf returns: one sixteenth of the heap limit, e.g. a
	 * 256 MB maxMemory gives 262,144 KB / 16 = 16,384 KB.
	 */
	public static int calculateMemoryCacheSize() {
		return (int) (Runtime.getRuntime().maxMemory()/1024)/16;
	}

	public BitmapLruCache() {
		this(calculateMemoryCacheSize());
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		LogUtil.info(TAG, "FFImageLoader--LruCache--sizeOf--size:"+this.size());
		LogUtil.info(TAG, "FFImageLoader--LruCache--sizeOf--map.size:"+this.map.size());
		LogUtil.info(TAG, "FFImageLoader--LruCache--sizeOf--map.maxsize:"+this.maxSize());
		LogUtil.info(TAG, "FFImageLoader--LruCache--sizeOf--map.createcnt:"+this.createCount());
		LogUtil.info(TAG, "FFImageLoader--LruCache--sizeOf--map.putcnt:"+this.putCount());
		// Kilobytes, rounded down, to match calculateMemoryCacheSize; a 100 x 100 ARGB_8888 bitmap
		// is 40,000 bytes and counts as 39.
		return bitmap.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap rs  = this.get(url);
		LogUtil.info(TAG, "[getBitmap]...end.url:"+url+",rs:"+rs);
		return rs;
	}

	public boolean isMainThread(){
		return Looper.myLooper() == Looper.getMainLooper();
	}
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		LogUtil.info(TAG, "[putBitmap]...start.url:"+url+",bitmap:"+bitmap);
		// The bitmap goes into the memory LRU on every thread.
		this.put(url, bitmap);
		final String key = getDiskKey(url);
		// Each key is written to disk once; existing entries are left alone, and a null diskCache
		// skips disk entirely.
		if(diskCache!=null){
			if(diskCache.containsKey(key)){
				LogUtil.info(TAG, "[putBitmap]...exist.url:" + key);
			}else{
				// Compression and file I/O are queued off the main thread; threads already off it
				// write inline.
				if(isMainThread()){
					executor.execute(new DiskPutTask(this,url,bitmap));
				}else{
					this.writeDiskBitmap(url, bitmap);
				}
			}
		}
	}
	
	public void flushDiskCache(){
		if(diskCache == null) return;
		try {
			diskCache.flush();
		} catch (IOException e) {
		}
	}
	/**
	 * Any exception here is swallowed and leaves diskCache null, which the other methods treat as
	 * no disk cache.
	 */
	public void initDiskCache(Context context){
		try {
			final String cacheDir = "bitmap";
            File cacheFile = getDiskCacheDir(context, cacheDir);
            LogUtil.info(TAG, "cacheDir:"+cacheFile);
            if(!cacheFile.exists()){
            	boolean rs = cacheFile.mkdirs();
            	LogUtil.info(TAG, "initDiskCache mkdirs rs:"+rs);
            }
            // One value per entry, read and written at index 0; the app version code is passed as
            // the cache version.
            diskCache = DiskLruCache.open(
            		cacheFile, getAppVersion(context), 1, DISK_CACHE_SIZE);
        } catch (Exception e) {
        }
	}
	
	

    public File getDiskCacheDir(Context context, String uniqueName) {
        final String cachePath;
        // Internal cache when external storage is unmounted and removable; otherwise the external
        // cache directory, falling back to internal when that is null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            cachePath = context.getCacheDir().getPath();
        } else if (context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }

    public int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
                e.printStackTrace();
        }
        return 1;
    }
    public boolean writeDiskBitmap(String url,Bitmap bitmap) {
		boolean rs = false;
		final String key = getDiskKey(url);
		DiskLruCache.Editor editor = null;
		OutputStream os = null;
		try {
			editor = diskCache.edit(key);
			// A null editor drops the write and returns false.
			if (editor == null) {
				return rs;
			}
			os = editor.newOutputStream(0);
			// Quality-100 JPEG; the edit is committed only when compression succeeds, otherwise
			// aborted.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
				rs = true;
				editor.commit();
			} else {
				editor.abort();
				rs = false;
			}
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			rs = false;
			// On any exception the stream is closed and the edit aborted, each guarded so a second
			// failure cannot escape.
			if (os != null) {
				try {
					os.close();
				} catch (Exception ignored) {
				}
			}
			if (editor != null) {
				try {
					editor.abort();
				} catch (Exception ignored) {
				}
			}
		}
		LogUtil.info(TAG, "[putDiskBitMap]...end"+"...key:"+key+"..rs:"+rs);
		return rs;
	}

	public Bitmap getDiskBitmap(String url) {
		final String key = getDiskKey(url);
		Bitmap rsBitmap = null;
		try {
			// Returns null with no disk cache, no entry for the key, or a read or decode failure.
			if (diskCache == null) return rsBitmap;
				DiskLruCache.Snapshot snapshot = diskCache.get(key);
				if(snapshot==null){
					LogUtil.info(TAG, "getDisk...snapshot:null");
					return rsBitmap;
				}
				InputStream is1 = snapshot.getInputStream(0);
				rsBitmap = BitmapFactory.decodeStream(is1);
				is1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.info(TAG, "getDisk...end.rsBitmap:"+rsBitmap);
		return rsBitmap;
	}
	private String getDiskKey(String url){
		// Disk writes and reads both derive keys here, so suffix and hashing must stay unchanged
		// for stored entries to be found.
		return CommonUtils.md5OrHash(url+"_bitmap");
	}
	
	public void clear() {
		// Empties the memory LRU only; disk entries remain.
		this.evictAll();
	}
}
