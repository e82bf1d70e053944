/*
 * Shared helpers for the video editing screens: fixed encoding settings, time-stamped file paths
 * in app directories, media probing through AVFileReader, and one modal dialog at a time held in
 * the static progressDialog field. The show methods post runnables that create the dialog later on
 * a looper thread, and each runnable's dismiss listener clears the field. getVideoSize and
 * getVideoFrame follow the same reader lifecycle: initialize, load, check for a video track and
 * type, then close and release on every exit.
 */
package com.garridor.video_edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.util.FileUtil;
import com.garridor.video_edit.album.Size;
import com.leyu.media.AVFileReader;
import com.leyu.media.VideoMediaType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoHelper {
    /**
     * Dialog that consumes the back key, so the user cannot back out of it and it ends only
     * through dismiss().
     */
    static class MessageDialog extends Dialog {

        public MessageDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                return true;
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Expects the content view to contain a TextView with id text, so it must be called after
         * setContentView with such a layout.
         */
        public void setMessage(String message) {
            TextView textView = (TextView) findViewById(R.id.text);
            textView.setText(message);
        }
    }


    public static int bitRate = 1000000;
    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNEL_COUNT = 2;
    public static final int CHANNEL_COUNT_OUT = 2;
    private static final int MAX_SELECT_COUNT = 15;

    public static int getMaxSelectCount() {
        return MAX_SELECT_COUNT;
    }

    public static int getMinSelectCount() {
        return 5;
    }

    static MessageDialog progressDialog;

    /**
     * Year, month and day are zero-padded, but hour, minute and second are not. The value changes
     * once per second, so calls within one second collide.
     */
    public static String getTimeString() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_H_m_s");
        return formatter.format(now);
    }

    /**
     * Creates the temp directory if needed. A name already taken by a file, e.g. the input of a
     * step made within the same second, gets a number: 2015_6_1_9_5_3_1.mp4.
     */
    public static String newTempVideoPath() {
        final String dir = XKApplication.getApp().getTempDir();
        FileUtil.createDir(dir);
        return freePath(dir, ".mp4");
    }

    /**
     * Tries name plus ext first, then name_1, name_2 and so on until no file exists at the path.
     * The file is only checked, not created, so the path stays free only until something writes to
     * it.
     */
    private static String freePath(String dir, String ext) {
        String name = getTimeString();
        String path = dir + "/" + name + ext;
        for (int i = 1; new File(path).exists(); i++) {
            path = dir + "/" + name + "_" + i + ext;
        }
        return path;
    }

    public static String newRoughBoxVideoPath() {
        final String dir = XKApplication.getApp().getRoughtBoxDir();
        FileUtil.createDir(dir);
        return freePath(dir, ".mp4");
    }

    public static String newTempAudioPath() {
        final String dir = XKApplication.getApp().getTempDir();
        FileUtil.createDir(dir);
        return freePath(dir, ".mp3");
    }

    /**
     * Lists the temp directory on the calling thread and deletes its direct entries in the
     * background. It returns before the deletion finishes.
     */
    public static void cleanTempFiles() {
        final File files[] = new File(XKApplication.getApp().getTempDir())
                .listFiles();

        new TempFileCleaner(files).start();
    }

    public static String newTempImagePath() {
        final String dir = XKApplication.getApp().getTempDir();
        FileUtil.createDir(dir);
        return freePath(dir, ".jpg");
    }

    /**
     * 新建照片时的默认照片尺寸
     */
    public static Size createDefaultImageSize() {
        return new Size(640, 480);
    }

    /**
     * 获取视频帧率
     */
    public static int getFrameRate() {
        return 10;
    }

    /**
     * 获取输出视频的类型 (VideoMediaType 101)
     */
    public static int getOutputVideoType() {
        return 101;
    }

    public static int getVideoBitRate() {
        return 750000;
    }

    public static int getAudioBitRate() {
        return 96000;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static class VideoSize {
        public int width;
        public int height;
        public int rotation;
        public double duration; // 时长
    }

    /**
     * Returns null if the file does not load, has no video track, or has no readable video type.
     */
    public static VideoSize getVideoSize(String path) {
        Log.e("VideoHelper", "getVideoSize begin");
        AVFileReader reader = new AVFileReader();
        reader.initialize();

        int ret = reader.loadFile(path);
        Log.e("VideoHelper", String.format("getVideoSize loadFile ret=%d", ret));
        if (ret != 0) {
            reader.release();
            return null;
        }

        if (reader.haveVideo() == 0) {
            reader.closeFile();
            reader.release();
            return null;
        }

        VideoMediaType videoType = reader.getRawVideoType();
        if (videoType == null) {
            reader.closeFile();
            reader.release();
            return null;
        }

        int rotation = reader.getVideoRotate();
        VideoSize s = new VideoSize();
        s.width = videoType.getWidth();
        s.height = videoType.getHeight();

        // Width and height are swapped for quarter turns so they describe the picture as
        // displayed. For example, a 1920x1080 stream with rotation 90 gives width 1080 and height
        // 1920.
        if (rotation == 90 || rotation == 270) {
            s.width = videoType.getHeight();
            s.height = videoType.getWidth();
        }

        s.rotation = rotation;
        s.duration = reader.getDuration();

        reader.closeFile();
        reader.release();
        Log.e("VideoHelper", "getVideoSize end");

        return s;
    }

    /**
     * A dialog that is not showing keeps its reference. Any exception from dismiss clears the
     * field so a later show starts fresh.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            progressDialog = null;
            e.printStackTrace();
        }

    }

    /**
     * new Handler() binds to the calling thread's looper, so call this from a looper thread. The
     * new dialog appears only after the posted runnable runs, once any current dialog has been
     * dismissed.
     */
    public static void showProgress(Context context, String message) {
        dismissProgress();
        Handler handler = new Handler();
        handler.post(new ProgressRunnable(context, message));
    }

    /**
     * Has no effect while the field is null, which includes the gap between showProgress and its
     * runnable actually running.
     */
    public static void updateProgressText(String text) {
        if (progressDialog != null) {
            progressDialog.setMessage(text);
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread. Unlike showProgress it does
     * not dismiss a current dialog; its runnable just replaces the static reference.
     */
    public static void showNotice(Context context, String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NoticeRunnable(context, msg));
    }

    public static void showLoading(Context context, String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LoadingRunnable(context, msg));
    }

    public static Bitmap getVideoFrame(String path) {
        AVFileReader reader = new AVFileReader();
        reader.initialize();
        int ret = reader.loadFile(path);
        if (ret != 0) {
            reader.release();
            return null;
        }

        if (reader.haveVideo() == 0) {
            reader.closeFile();
            reader.release();
            return null;
        }

        VideoMediaType videoType = reader.getRawVideoType();
        if (videoType == null) {
            reader.closeFile();
            reader.release();
            return null;
        }

        reader.setOutputStream(2);

        int rotation = reader.getVideoRotate();
        int videoWidth = videoType.getWidth();
        int videoHeight = videoType.getHeight();

        if (rotation == 90 || rotation == 270) {
            videoWidth = videoType.getHeight();
            videoHeight = videoType.getWidth();
        }

        // One int per pixel in display orientation, so 640x480 needs 307200 ints.
        int[] int_v = new int[videoWidth * videoHeight];
        // Each call that returns 1 overwrites int_v, and the loop stops on the first other return
        // code.
        while (true) {
            ret = reader.readNextSample2(new Integer(-1), new Long(0),
                    new Long(0), int_v, new Integer(int_v.length), null, 0);
            if (ret != 1) {
                break;
            }
        }

        Bitmap bmp = null;
        // -1 and -5 are logged and yield null. Other non-negative codes turn the buffer's last
        // contents into an ARGB_8888 bitmap, and remaining negative codes also yield null.
        if (ret == -1) {
            Log.v("demo", "read video file error\r\n");
        } else if (ret == -5) {
            Log.v("demo", "read file is eof\r\n");
        } else if (ret >= 0) {
            bmp = Bitmap.createBitmap(int_v, videoWidth, videoHeight,
                    Bitmap.Config.ARGB_8888);
        }

        reader.closeFile();
        reader.release();
        return bmp;

    }

}
