/*
 * Lets the user move and zoom an image under a fixed border and saves the part inside the border
 * to a temporary file. Callers start it with an image path and, optionally, a maximum height and
 * width. onCreate loads a bitmap scaled to the screen into a PhotoView and sets the border height
 * to the screen width. OK draws the view into a bitmap the size of the border, optionally
 * compresses and scales it, writes it out and returns its path as "path". Cancel and load failures
 * finish without setting a result.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.garridor.activity.fragment.BaseFragment;
import com.garridor.app.XKApplication;
import com.garridor.util.FileUtil;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.ImageLoader2;
import com.garridor.video_edit.album.Size;
import com.garridor.view.photoview.PhotoView;
import com.garridor.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCutActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = ImageCutActivity.class.getSimpleName();

    /**
     * The context must be an Activity, since it is cast for startActivityForResult.
     */
    public static void start(Context context, int requestCode, String path, int comMaxH, int comMaxW) {
        LogUtil.info(TAG, "[start]...start.path:" + path + ",compressH:" + comMaxH + ",compressW:" + comMaxW);
        Intent intent = new Intent((Activity) context, ImageCutActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("MAX_H", comMaxH);
        intent.putExtra("MAX_W", comMaxW);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Without MAX_H and MAX_W both limits read as 0, so the crop is saved as a full-quality JPEG
     * with no scaling.
     */
    public static void start(Context context, int requestCode, String path) {
        Intent intent = new Intent((Activity) context, ImageCutActivity.class);
        intent.putExtra("path", path);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * start activity
     *
     * @param requestCode
     * @param path
     */
    public static void startFromFragment(Context context, BaseFragment fragment, int requestCode, String path, int comMaxH, int comMaxW) {
        LogUtil.info(TAG, "[start]...start.path:" + path + ",compressH:" + comMaxH + ",compressW:" + comMaxW);
        Intent intent = new Intent(context, ImageCutActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("MAX_H", comMaxH);
        intent.putExtra("MAX_W", comMaxW);
        // The result goes to the fragment's onActivityResult rather than the activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Context context, BaseFragment fragment, int requestCode, String path) {
        Intent intent = new Intent(context, ImageCutActivity.class);
        intent.putExtra("path", path);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Intent keys matching the literal strings used by the start helpers.
     */
    public static final String MAX_H = "MAX_H";
    public static final String MAX_W = "MAX_W";


    private PhotoView mImage;
    private View mBorder;
    private PhotoViewAttacher mImageAttacher;

    /**
     * A value of 0 in either field turns off compression in onClickOk.
     */
    private int imag_h = 0;
    private int imag_w = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);
        mImage = (PhotoView) findViewById(R.id.image);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
        mBorder = findViewById(R.id.border);

        // The attacher must be set up before initData, which hands it the bitmap.
        mImageAttacher = new PhotoViewAttacher(mImage);
        mImage.SetAttacher(mImageAttacher);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        imag_h = intent.getIntExtra(MAX_H, 0);
        imag_w = intent.getIntExtra(MAX_W, 0);
        LogUtil.info(TAG,"[initData]...path:"+path+",imag_h:"+imag_h+",imag_w:"+imag_w);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read into opts, and no pixels are loaded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        Size screenSize = AlbumUtils.getScreenSize(this);
        Bitmap bm = ImageLoader2.loadScaledBitmap(
                path, screenSize.width, screenSize.height, opts.outWidth, opts.outHeight);
        // A failed load shows a toast and closes with no result, so the caller gets
        // RESULT_CANCELED.
        if (bm == null) {
            XKApplication.toastMsg("请重新选择图片");
            finish();
        } else {
            mImageAttacher.SetBitmap(bm);
            // Changed in onCreate before the first layout pass, so the new height is applied
            // without a requestLayout call.
            mBorder.getLayoutParams().height = screenSize.width;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                finish();
                break;
            case R.id.button_ok:
                onClickOk();
                break;
        }
    }

    private void onClickOk() {
        mImageAttacher.getDisplayRect();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 border gives a bitmap of about 4.7
        // MB.
        Bitmap croppedImage = Bitmap.createBitmap(mBorder.getWidth(), mBorder.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedImage);
        Matrix m = new Matrix();
        // Moves drawing up by the border's top offset, so the view row at that height becomes row
        // 0. For example, with a top of 300 and a height of 1080, rows 300 to 1379 are kept and
        // the rest is clipped.
        m.setTranslate(0, -mBorder.getTop());
        canvas.setMatrix(m);
        mImage.draw(canvas);
        // The view then shows the cropped bitmap it was just drawn from.
        mImage.setImageBitmap(croppedImage);
        FileOutputStream out = null;
        try {
            String imgPath = VideoHelper.newTempImagePath();
            LogUtil.info(TAG,"[onClickOk]...imag_h:"+imag_h+",image_w:"+imag_w);
            // Both limits must be positive to take the scaled PNG path, and otherwise the bitmap
            // is written as a JPEG at quality 100.
            if(imag_h > 0 && imag_w > 0){
                LogUtil.info(TAG,"[onClickOk]..image_compress,.imag_h:"+imag_h+",image_w:"+imag_w);
                croppedImage = FileUtil.compressAndScaleBitmap(croppedImage,imag_w,imag_h);
                FileUtil.saveBitmapAsPng(imgPath, croppedImage);
            }else {
                LogUtil.info(TAG,"[onClickOk]...do not compress image.");
                out = new FileOutputStream(new File(imgPath));
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // The finally block closes the stream as well, which covers a compress call that
                // throws before this line.
                out.close();
            }
            // Callers read the saved file's location from the "path" extra.
            Intent intent = new Intent();
            intent.putExtra("path", imgPath);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
            XKApplication.toastMsg("请重新选择图片");
            finish();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.printException(TAG, e);
                }
            }
        }
    }
}
