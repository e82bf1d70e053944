/*
 * Runs a photo-selection flow for an Activity. showMenu opens a dialog whose capture and import
 * buttons reach startCamera or startGallery through PickClickListener. The host Activity must pass
 * its onActivityResult calls to handleActivityResult. That method turns the camera file or gallery
 * URI into a file path and hands it to startCrop. The crop screen's result then goes to
 * PathCallback and, if one is set, to the ImageView. cameraPath carries the capture target from
 * startCamera to the camera result, so the same instance must receive that result.
 */
package com.garridor.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridor.activity.ImageCutActivity;
import com.garridor.activity.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class ImagePicker {
    private Activity activity;
    private static final String TAG = "SelectPicUtils";

    /**
     * Public and not final. handleActivityResult compares against the current values, so the three
     * codes must stay distinct.
     */
    public static int REQUEST_CAMERA = 1100;
    public static int REQUEST_PICK = 1101;
    public static int REQUEST_CROP = 1102;

    private ImageView imageView;

    /**
     * Passed as both the width and the height to ImageCutActivity.start. It is 0 unless
     * setCropSize runs first.
     */
    private int cropSize = 0;
    private PathCallback callback;

	/**
	 * Empty until startCamera runs. After that it holds the file the camera was told to write to.
	 */
	String cameraPath = "";

	public static interface PathCallback {
        public void onPicked(String path);
    }

    public ImagePicker(Activity activity, PathCallback callback, ImageView imageView) {
        this.activity = activity;
        this.callback = callback;
        this.imageView = imageView;
    }

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }
    
    public void showSelectMenu() {
        showMenu();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or gallery, are dropped without
        // a callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                try {
					// new File never yields null. The exists and isFile checks skip cropping when
					// the camera app wrote no file.
					File file = new File(cameraPath);
					if (file != null && file.exists() && file.isFile()) {
						startCrop(cameraPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            } else if (requestCode == REQUEST_PICK) {
                // A "file" URI gives its path directly. A "content" URI is looked up through the
                // MediaStore DATA column. Any other scheme leaves path null, and nothing further
                // happens.
                Uri contentUri = data.getData();
                if (contentUri != null) {
                    String path = null;
                    String scheme = contentUri.getScheme();
                    if (scheme.equals("file")) {
                        path = contentUri.getPath();
                    } else if (scheme.equals("content")) {
                    	Cursor cursor = activity.getContentResolver().query(contentUri, null, null,
                                null, null);
		                if (cursor != null) {
		                    int column_index = cursor
		                            .getColumnIndex(MediaStore.Images.Media.DATA);
		                    cursor.moveToFirst();
		                    path = cursor.getString(column_index);
		                    cursor.close();
		                }
                    }
                    if (path != null) {
                        startCrop(path);
                    }
                }
            } else if (requestCode == REQUEST_CROP) {
                // The crop screen returns its output in the "path" extra. The callback runs before
                // the ImageView is updated.
                String path = data.getStringExtra("path");
                if (callback != null) {
                    callback.onPicked(path);
                }
                if (imageView != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static void showImage(ImageView imageView, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
    }

    private void showMenu() {
        // All three buttons share one listener, which tells them apart by view id. WRAP_CONTENT is
        // negative (-2), so showStyledDialog uses it as the height without scaling.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.edit_head_menu, null);

        PickClickListener listener = new PickClickListener(ImagePicker.this);
        View.OnClickListener onClickListener = listener;
        View capture = popupView.findViewById(R.id.button_capture);
        capture.setOnClickListener(onClickListener);
        View imprt = popupView.findViewById(R.id.button_import);
        imprt.setOnClickListener(onClickListener);
        View cancel = popupView.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(onClickListener);

        PopupHelper.showDialog(popupView, activity, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds DCIM/Camera/<yyyyMMdd_HHmmss>.jpg under external storage, creating any missing
     * folders. Two calls within the same second return the same name.
     */
    private String newCameraFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        CharSequence time = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
        String filename = time + ".jpg";
        String filepath = dir + "/" + filename;
        return filepath;
    }

    final void startCamera() {
		boolean storageAvaiable = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// When storage is not mounted, only a debug line is logged, no camera starts, and
		// cameraPath keeps its old value.
		if (!storageAvaiable) {
			Log.d("MainActivity", "SD card is not avaiable/writeable right now.");
		} else {
			try {
				cameraPath = newCameraFilePath();
				File file = new File(cameraPath);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to this file. That is why
				// handleActivityResult reads cameraPath instead of the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// A chooser with no title lets the user pick among camera apps.
				Intent chooser = Intent.createChooser(intent, null);
				activity.startActivityForResult(chooser, ImagePicker.REQUEST_CAMERA);
			} catch (Exception e) {
				LogUtil.printException(TAG, e);
			}
		}
    }
    
    final void startGallery() {
        Intent intentPic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentPic.setType("image/*");
        activity.startActivityForResult(intentPic, REQUEST_PICK);
    }
    
    /**
     * Paths that FileUtil.isImageFile rejects are only logged. Otherwise ImageCutActivity opens
     * with a square target of cropSize, and its result comes back as REQUEST_CROP.
     */
    public void startCrop(String path) {
        String filepath = newCameraFilePath();
        if (!FileUtil.isImageFile(path)) {
            LogUtil.info(TAG, "[startPhotoZoom]...not image,path:" + path);
        } else {
            ImageCutActivity.start(activity, REQUEST_CROP, path, this.cropSize, this.cropSize);
        }
    }
}
