/*
 * Entry screen of the import flow. It shows scanned videos grouped by date and passes the source
 * extra to the list, so a tapped video opens VideoCutActivity with it. A loading dialog stays up
 * from onCreate until VideoScanner calls onInitFinish, which hands the scanned sections to the
 * list. When a child screen returns RESULT_OK for request 0, the result is passed up and this
 * screen closes.
 */
package com.garridor.video_edit.import_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.record.VideoRecordActivity;

import java.io.Serializable;

public class VideoListActivity extends BaseActivity implements View.OnClickListener,
		VideoScanner.InitListener {

	private Button mButtonCancel;
	private VideoScanner mVideoListMgr;
	private VideoListByTime mList;
	private Serializable mSrc = VideoRecordActivity.src_normal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		mButtonCancel = (Button) findViewById(R.id.button_cancel);
		mButtonCancel.setOnClickListener(this);
		mList = (VideoListByTime) findViewById(R.id.list);
		mVideoListMgr = new VideoScanner(this);
		mVideoListMgr.init(this, this);
		VideoHelper.showProgress(this, "正在加载...");
		Intent it = getIntent();
		// The list reads the source only when a thumbnail is tapped, so setting it after scanning
		// has started is enough.
		mSrc = it.getSerializableExtra("src");
		mList.setSrc(mSrc);
	}

	public static void start(Activity activity, Serializable src,
			int requestCode) {
		Intent it = new Intent(activity, VideoListActivity.class);
		it.putExtra("src", src);
		activity.startActivityForResult(it, requestCode);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_cancel) {
			finish();
		}
	}

	@Override
	public void onInitFinish() {
		mList.setData(mVideoListMgr.getSections());
		VideoHelper.dismissProgress();
	}

	/**
	 * Drops the list's cached thumbnails whenever the screen leaves the foreground; the list also
	 * clears them when it is detached.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mList.clearCache();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0
				&& resultCode == RESULT_OK) {
			setResult(resultCode);
			finish();
		}
	}
}
