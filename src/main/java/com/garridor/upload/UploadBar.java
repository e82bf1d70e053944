/*
 * A bar that registers with the UploadManager2 singleton once inflated and unregisters when
 * detached from the window. It shows upload state through its status text and the level of a
 * ClipDrawable background. Progress callbacks show the bar only if the user has not tapped it
 * away. Success and failure always show it, set a message, reset the progress and hide the bar
 * after two seconds.
 */
package com.garridor.upload;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.dto.PublishVideoDto;
import com.garridor.upload.UploadManager2.UploadListener;
import com.garridor.util.LogUtil;

public class UploadBar extends LinearLayout implements UploadListener {

	private View mProgressBar;
	private TextView mText;

	private static final String TAG = "UploadBar";
	/**
	 * Only onUploadProgress checks this flag; the success, failure and token callbacks show the
	 * bar even after a tap.
	 */
	boolean custSetGone = false;

	public UploadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LogUtil.info(TAG, "onFinishInflate");
		mProgressBar = findViewById(R.id.progress_bar);
		mText = (TextView) findViewById(R.id.text);
		// This registration is paired with the removal in onDetachedFromWindow, so a detached bar
		// stops receiving callbacks.
		UploadManager2.getInstance().addListener(this);
		setOnClickListener(new BarDismissListener(this));
	}

	/**
	 * Highest progress drawn so far. Lower values are ignored, except 0, which resets the bar for
	 * the next upload.
	 */
	private float maxProcess = 0f;

	private void setUploadProgress(float progress) {
		// After 0.6 has been drawn, a late 0.5 is dropped, while 0 always passes and lowers the
		// maximum again.
		if (progress != 0 && progress < maxProcess) {
			return;
		}
		maxProcess = progress;
		ClipDrawable drawable = (ClipDrawable) mProgressBar.getBackground();
		// ClipDrawable levels run from 0 to 10000, so progress is expected in 0..1; for example,
		// 0.42 becomes level 4200.
		drawable.setLevel((int) (10000 * progress));
		mProgressBar.invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		UploadManager2.getInstance().removeListener(this);
	}

	@Override
	public void onUploadStart(String filePath) {
		LogUtil.info(TAG, "onUploadStart...path:" + filePath);
	}

	@Override
	public void onUploadProgress(String filePath, float progress) {
		if (!custSetGone) {
			setVisibility(VISIBLE);
		}
		setUploadProgress(progress);
	}

	@Override
	public void onUploadSuc(PublishVideoDto dto) {
		setVisibility(VISIBLE);
		mText.setText("作品已飞到，快刷新看看~手机相册里也有哦");
		setUploadProgress(0);
		delayHide();
	}

	@Override
	public void onUploadFail(String filePath, String errMsg) {
		setVisibility(VISIBLE);
		mText.setText(errMsg);
		setUploadProgress(0);
		delayHide();
	}

	private void delayHide() {
		// The Handler is bound to the looper of the thread running this callback, and the hide
		// task runs there.
		Handler handler = new Handler();
		handler.postDelayed(new BarHideTask(this), 2000);
	}

	@Override
	public void onUploadTokenRes(String filePath, boolean needToken) {
		// The bar is shown only when a token is needed; a false value changes nothing.
		if (needToken) {
			setVisibility(VISIBLE);
			setUploadProgress(0);
			mText.setText("让作品飞一会儿，表急哦~");
		}
	}

}
