/*
 * Lets the user mark video frames for removal and writes a trimmed copy of the video. onCreate
 * opens the video named by the "path" extra in a FrameManager, which reports back through
 * onLoadBegin and onLoadEnd; onLoadEnd fills the grid with the frames and a thumbnail aspect
 * ratio. The OK button gathers the marked frames from the grid. If there are any, doSave runs
 * SaveThread to export to a new temp path, and SaveHandler then returns that path as the result.
 * With nothing marked, the screen closes without setting a result.
 */
package com.garridor.video_edit.excerpt;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.decorate.FrameManager;
import com.garridor.video_edit.decorate.FrameManager.Frame;
import com.garridor.video_edit.decorate.FrameManager.FrameListener;

import java.util.ArrayList;

public class ExcerptActivity extends BaseActivity implements View.OnClickListener, FrameListener {
	
	private ExcerptGrid mGrid;
	/**
	 * Package-private so that SaveThread can reach it and run the export off the main thread.
	 */
	FrameManager mFrameManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_excerpt_activity);
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);
		mGrid = (ExcerptGrid) findViewById(R.id.grid);
		
		String path = getIntent().getStringExtra("path");
		mFrameManager = new FrameManager(this, this);
		mFrameManager.open(path);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.button_back) {
			this.finish();
		} else if(id == R.id.button_ok) {
			onClickOk();
		}
	}

	private void doSave(ArrayList<Frame> items) {
		VideoHelper.showProgress(this, "正在删除所选帧...0%");
		final String path = VideoHelper.newTempVideoPath();
		// The handler is built here on the main thread, so its handleMessage, which finishes the
		// activity, also runs on that thread after the worker posts to it.
		final Handler handler = new SaveHandler(this, path);
		new SaveThread(this, items, path, handler).start();
	}
	
	private void onClickOk() {
		ArrayList<Frame> items = mGrid.getDelArray();
		if(items.size() > 0) {
			doSave(items);
		} else {
			this.finish();
		}
	}
	
	@Override
	public void onLoadBegin() {
		VideoHelper.showProgress(this, "正在加载...");
	}

	@Override
	public void onLoadEnd() {
		VideoHelper.dismissProgress();
		// The ratio is height over width, so the grid can derive thumbnail height from thumbnail
		// width. For 90 or 270 degree rotation the displayed frame is turned, so the ratio is
		// inverted: 1920x1080 rotated 90 gives 1080/1920 = 0.5625, which becomes about 1.78,
		// giving tall thumbnails.
		float ratio = ((float)mFrameManager.getVideoHeight() / (float)mFrameManager.getVideoWidth());
		int deg = mFrameManager.getRotation();
		if(deg==90 || deg==270) {
			ratio = 1.f / ratio;
		}
		mGrid.init(mFrameManager.getFrames(), ratio);
	}

	@Override
	public void onGetBitmap(int index, Bitmap bitmap) {
	}

	@Override
	public void onThumbDirty(int pos) {
	}

	@Override
	public void onSaveProgress(int value) {
		// Only the upper bound is clamped, so a reported 104 is shown as 100%.
		if (value > 100) {
			value = 100;
		}
		String text = String.format("正在删除所选帧%d%%", value);
		VideoHelper.updateProgressText(text);
	}
	
	
	class PathTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return processPaths((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String str = (String) result;
			showResult(str);
		}
		
		protected String processPaths(String... paths) {
			return null;
		}
		
		protected void showResult(String result) {
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
