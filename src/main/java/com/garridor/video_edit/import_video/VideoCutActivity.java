/*
 * Trim screen for one video file. It previews the clip in an XPlayerView, lets the user pick a
 * begin and end on the trim control, and on OK cuts that span into a temp file. Preview playback
 * stays inside the span, because reaching the end or looping seeks back to the begin. The cut runs
 * as three steps through AlbumUtils.runSequence: show progress, cut, then open the editor, and
 * cutter progress arrives through onProgress. When the next screen returns RESULT_OK for request
 * 0, this screen passes the result up and closes.
 */
package com.garridor.video_edit.import_video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.media.xplayer.XPlayerContainer;
import com.media.xplayer.XPlayerView;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCutActivity extends BaseActivity implements
		View.OnClickListener, TrimControl.TrimObserver, VideoCutter.CutListener,
		XPlayerView.XKPlayerObserver {
	private String mPath;
	private Button mButtonPlay;
	VideoCutter mCutter;
	private TrimControl mCtrl;
	private ImageView mImageView;
	XPlayerView mPlayer;
	private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Span cached from the trim control; an end of 0 means it has not been read yet (see
	 * onPlayProgress).
	 */
	private double mBeginTime = 0;
	private double mEndTime = 0;

	/**
	 * Source handed on to the next screens; onCreate replaces this default with the intent's "src"
	 * extra, which is null when the extra is absent.
	 */
	Serializable mSrc = VideoRecordActivity.src_normal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_cut);
		mImageView = (ImageView) findViewById(R.id.imageview);
		mPlayer = (XPlayerView) findViewById(R.id.player);
		mCtrl = (TrimControl) findViewById(R.id.ctrl);
		XPlayerContainer ct = (XPlayerContainer) findViewById(R.id.container);
		mButtonPlay = (Button) findViewById(R.id.button_play);
		mButtonPlay.setOnClickListener(this);

		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);

		Intent it = getIntent();
		mPath = it.getStringExtra("path");
		mSrc = it.getSerializableExtra("src");

		mCtrl.setObserver(this);

		mCutter = new VideoCutter();
		// open must run before getDuration so init receives the real length; a file that fails to
		// load leaves the duration at 0.
		mCutter.open(mPath, this);

		mCtrl.init(mCutter.getDuration());

		// Single-pass loop so break can skip the preview when no frame is read; otherwise the
		// first frame sizes the player container and stands in until rendering begins.
		do {
			Bitmap bmp = VideoHelper.getVideoFrame(mPath);
			if (bmp == null) {
				break;
			}
			ct.setVideoSize(bmp.getWidth(), bmp.getHeight());
			mImageView.setImageBitmap(bmp);
		} while (false);

		mPlayer.setObserver(this);
		mPlayer.setSupportPlayProgress(true);
		// 设置精确定位
		mPlayer.setSeekExact(true);

		// onPlayStart pauses this playback as soon as the player reports it has started.
		mPlayer.play(mPath);

	}

	public static void start(Activity activity, String path, Serializable src,
			int requestCode) {
		Intent it = new Intent(activity, VideoCutActivity.class);
		it.putExtra("path", path);
		it.putExtra("src", src);
		activity.startActivityForResult(it, requestCode);
	}

	/**
	 * Caches the new span and moves a playing or paused player to the new begin, pausing first if
	 * it was playing; a stopped player is left alone. Begin is scaled by 1000000 for seek, so 2.5
	 * seeks to 2500000.
	 */
	@Override
	public void onSliderChange() {
		mBeginTime = mCtrl.getBegin();
		mEndTime = mCtrl.getEnd();
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			mPlayer.seek((long) (mBeginTime * 1000000));
		} else if (mPlayer.isPause()) {
			mPlayer.seek((long) (mBeginTime * 1000000));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_ok:
			onClickOk();
			break;
		// Resumes from a pause; otherwise starts the file again through play.
		case R.id.button_play:
			// 暂停状态
			if (mPlayer.isPause()) {
				mPlayer.resume();
			} else {
				mPlayer.play(mPath);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the span from the control at click time rather than from the cached fields, then runs
	 * the start, cut and open steps in that order, all sharing one fresh temp output path.
	 */
	void onClickOk() {
		String outpath = VideoHelper.newTempVideoPath();
		double begin = mCtrl.getBegin();
		double end = mCtrl.getEnd();
		AlbumUtils.runSequence(new CutStartRunnable(this), new CutRunnable(
				this, outpath, begin, end),
				new OpenEditRunnable(this, outpath));
	}

	@Override
	public void onDecodeBitmap(Bitmap bitmap) {
		mImageView.setImageBitmap(bitmap);
	}

	/**
	 * Clamps values above 1 and truncates to whole percent, so 0.537 shows 53% and 1.2 shows 100%;
	 * values below 0 pass through unchanged.
	 */
	@Override
	public void onProgress(double progress) {
		if (progress > 1) {
			progress = 1;
		}
		int p = (int) (progress * 100);
		String text = String.format("正在生成视频...%d%%", p);
		VideoHelper.updateProgressText(text);
	}

	@Override
	public void onDownloadProgress(double progress) {

	}

	/**
	 * Reads the span lazily while the end is still 0, then seeks back to the begin once progress
	 * reaches the end, which loops the preview inside the span; an end that is still 0 causes no
	 * seek.
	 */
	@Override
	public void onPlayProgress(double progress) {
		if (mEndTime == 0) {
			mEndTime = mCtrl.getEnd();
			mBeginTime = mCtrl.getBegin();
		}
		if (progress >= mEndTime) {
			// 大于右区间或者等于右区间值都重新定位到左区间位置
			if (mEndTime != 0) {
				mPlayer.seek((long) (mBeginTime * 1000000));
			}
		}

	}

	@Override
	public void onPlayBeginRend() {
		mImageView.setVisibility(View.GONE);
	}

	@Override
	public void onPlayStop() {

	}

	@Override
	public void onPlayPause() {
		mButtonPlay.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPlayResume() {
		mButtonPlay.setVisibility(View.GONE);
		mPlayer.setVolume(1);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		mPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.stop();
	}

	/**
	 * Pauses playback as soon as the player reports a start.
	 */
	@Override
	public void onPlayStart() {
		mPlayer.pause();
	}

	/**
	 * On a player loop, playback returns to the span's begin instead of the file's start.
	 */
	@Override
	public void onPlayLoop() {
		mPlayer.seek((long) (mBeginTime * 1000000));
	}

	/**
	 * RESULT_OK on request 0 is passed up and this screen closes, which unwinds the import chain;
	 * any other result leaves the screen open for another cut.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(resultCode);
			finish();
		}
	}

}
