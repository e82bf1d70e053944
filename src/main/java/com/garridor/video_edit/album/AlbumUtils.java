package com.garridor.video_edit.album;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.garridor.util.FileUtil;

/**
 * Helpers of the video maker: background steps, dp conversion, screen size, toasts and files.
 */
public class AlbumUtils {

	/**
	 * Runs pre (if any) at once on the calling thread, work on a new thread, and then post on the
	 * calling thread's looper. If work throws, post does not run.
	 */
	private static void runSteps(Runnable pre, Runnable work, Runnable post) {
		if (pre != null) {
			pre.run();
		}
		new RunnableThread(work, new RunnableHandler(post)).start();
	}

	public static void process(Runnable pre, Runnable work, Runnable post) {
		runSteps(pre, work, post);
	}

	public static void runSequence(Runnable pre, Runnable work, Runnable post) {
		runSteps(pre, work, post);
	}

	public static void exportVideo(Runnable pre, Runnable work, Runnable post) {
		runSteps(pre, work, post);
	}

	public static void runInBackground(Runnable pre, Runnable work, Runnable post) {
		runSteps(pre, work, post);
	}

	public static void execute(Runnable pre, Runnable work, Runnable post) {
		runSteps(pre, work, post);
	}

	/** dp to pixels, rounded to the nearest pixel: 20 dp at density 3 gives 60. */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/** The screen size in pixels. */
	public static Size getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Size(dm.widthPixels, dm.heightPixels);
	}

	public static Size getScreenInfo(Context context) {
		return getScreenSize(context);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Deletes everything inside dir; the folder itself stays. */
	public static void deleteFile(String dir) {
		if (dir != null) {
			FileUtil.deletePath(dir, false);
		}
	}

	public static boolean copyFile(String src, String dst) {
		return FileUtil.copyFileByPath(src, dst);
	}

	public static boolean copyToAlbum(String src, String dst) {
		return FileUtil.copyFileByPath(src, dst);
	}

	/** Has the media scanner index the file, from a background thread. */
	public static void scanMedia(Context context, String path) {
		new Thread(new ContextPathRunnable(context, path)).start();
	}

	/** Asks the media scanner to index the file at path. */
	static void processPath(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
