/*
 * Lets the user pick photos from device albums and turn them into a video. Tapping an album fills
 * the grid and switches to photo mode, which hides the album list; tapping a grid photo adds it to
 * the selection strip up to VideoHelper's maximum. Selection changes update the counter and the OK
 * button. OK shows a progress dialog, reserves a temp video path and starts an export thread that
 * reports to a PhotoSelectHandler.
 */
package com.garridor.video_edit.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.record.VideoRecordActivity;

import java.io.Serializable;

public class PhotoActivity extends BaseActivity implements View.OnClickListener,
        AlbumList.AlbumClickCallback, PhotoGrid.PhotoAddObserver, PhotoSelList.SelChangeListener {
    private AlbumList mList;
    private PhotoGrid mGrid;
    private ImageLoader2 mImageLoader;
    private ImageManager mImageMgr;

    static final int mode_album = 0;
    static final int mode_photo = 1;
    private int mMode = mode_album;

    PhotoSelList mSelList;
    private TextView mSelCount;
    private Button mButtonOk;

    private static int mMinCount = 2;

    /**
     * onCreate replaces this with the src extra, and if the intent lacks that extra,
     * getSerializableExtra returns null.
     */
    Serializable mSrc = VideoRecordActivity.src_normal;

    /**
     * The int is boxed to an Integer in the extras, which onCreate reads back as a Serializable.
     */
    public static void start(Context context, int src) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoActivity.class);
        intent.putExtra("src", src);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_photo);

        mList = (AlbumList) findViewById(R.id.list);
        mGrid = (PhotoGrid) findViewById(R.id.grid);
        mGrid.setObserver(this);
        mSelList = (PhotoSelList) findViewById(R.id.sel_list);
        mSelList.setObserver(this);
        mSelCount = (TextView) findViewById(R.id.sel_count);
        mButtonOk = (Button) findViewById(R.id.button_ok);

        View backButton;
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        mButtonOk.setOnClickListener(this);

        mImageMgr = new ImageManager(this);
        mImageLoader = new ImageLoader2(this);

        // The image loader goes to the list, grid and selection strip before they are bound to
        // data, so the first cells they build can load thumbnails.
        mList.init(mImageLoader, this);
        mList.setData(mImageMgr.getAlbums());
        mGrid.setImageLoader(mImageLoader);
        mSelList.setImageLoader(mImageLoader);
        // Sets the button's starting state, since no selection change has fired yet.
        updateButtonState();

        Intent intent = getIntent();
        mSrc = intent.getSerializableExtra("src");
    }

    @Override
    public void onAddPhoto(ImageManager.ImageInfo image) {
        // A tap after 15 photos are selected is ignored without feedback.
        if (mSelList.getCount() < VideoHelper.getMaxSelectCount()){
            mSelList.addImage(image);
        }
    }

    /**
     * Returns early when the mode is unchanged, so repeated calls leave visibility alone.
     */
    private void setMode(int mode) {
        if (mMode == mode)
            return;
        mMode = mode;
        if (mMode == mode_photo) {
            mList.setVisibility(View.GONE);
        } else {
            mList.setVisibility(View.VISIBLE);
        }

    }

    private int getMode() {
        return mMode;
    }

    /**
     * With mMinCount at 2, zero or one selected photo leaves OK disabled and grey; two or more
     * enable it in white.
     */
    private void updateButtonState() {
        if (mSelList.getCount() < mMinCount) {
            mButtonOk.setEnabled(false);
            mButtonOk.setTextColor(Color.GRAY);
        } else {
            mButtonOk.setEnabled(true);
            mButtonOk.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onSelChange() {
        int count = mSelList.getCount();
        // For example, 3 selected photos show "3/15".
        mSelCount.setText(String.format("%d/%d", count, VideoHelper.getMaxSelectCount()));
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_back:
                handleBack();
                break;

            case R.id.button_ok:
                makeVideo();
                break;

            default:
                break;
        }
    }

    /**
     * Back first leaves photo mode for the album list, and finishes the activity only from album
     * mode.
     */
    private void handleBack() {
        if (getMode() == mode_photo) {
            setMode(mode_album);
        } else {
            finish();
        }
    }

    /**
     * Back is handled on key up and always consumed, so it never reaches the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            bRet = true;
        } else {
            bRet = super.onKeyUp(keyCode, event);
        }
        return bRet;
    }

    private void makeVideo() {

        // The dialog is posted, so it appears after this method returns, while the export thread
        // starts at once.
        VideoHelper.showProgress(PhotoActivity.this, "正在生成视频...");
        final String videoPath = VideoHelper.newTempVideoPath();
        PhotoSelectHandler h = new PhotoSelectHandler(PhotoActivity.this,
                videoPath);
        new ExportThread(PhotoActivity.this, videoPath, h).start();

    }

    @Override
    public void onAlbumItemClick(ImageManager.AlbumInfo album) {
        mGrid.setData(album.images);
        setMode(mode_photo);
    }

    /**
     * A RESULT_OK for request code 0 is passed on to this activity's caller and closes this
     * screen; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                this.setResult(resultCode);
                finish();

            }
        }
    }

}
