/*
 * Records camera video through a Recorder, sizes the preview to the screen, and hands each
 * finished take to an editing screen or, for a two-clip shoot, to a side-by-side screen. The
 * activity is the listener for its surface, buttons, touches, frame list and recorder, so recorder
 * callbacks drive the UI state held in mState. Two input styles share the start button:
 * press-and-hold, or release to begin a five-second countdown. In frame mode a frame clip plays in
 * mPlayer and the preview is placed over the frame's crop area. onCreate must run its steps in
 * order, because layout and camera opening depend on the views, the recorder and the selected
 * frame index.
 */
package com.garridor.video_edit.record;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.db.UserProtocol;
import com.garridor.upload.UploadManager2;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.PicFrameHorizontalList;
import com.garridor.video_edit.PicFrameManager;
import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.PhotoActivity;
import com.garridor.video_edit.album.Size;
import com.garridor.video_edit.import_video.VideoListActivity;
import com.garridor.video_edit.shuangpin.ShuangpinActivity;
import com.media.xplayer.XPlayerView;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class VideoRecordActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener,
		PicFrameHorizontalList.PicFrameObserver,
		Recorder.RecorderListener {

	private static final String TAG = "VideoRecordActivity";

	private Button mButtonClose = null;

	private Button mButtonSwithCamera = null;

	/**
	 * Lower limit for enabling the complete button, in the same unit as the value passed to
	 * onRecordProgress.
	 */
	private double mMinDuration = VideoHelper.getMinSelectCount();

	/**
	 * Upper limit at which recording stops itself; onCreate may lower it to the left clip's
	 * duration.
	 */
	private double mMaxDuration = VideoHelper.getMaxSelectCount();

	public Button mButtonStart = null;

	private Recorder mRecorder = null;

	private Surface mSurface = null;
	
	private SurfaceView mSurfaceView = null;

	/**
	 * Camera.CameraInfo facing id; starts at 0 (CAMERA_FACING_BACK) and toggles in
	 * onClickSwitchCamera.
	 */
	private int mCameraId = 0;

	private int mVideoOrientation = 90;

	private OrientationEventListener mEventListener = null;

	/**
	 * True means holding the start button records and releasing it pauses; false means releasing
	 * it starts a countdown.
	 */
	private boolean mManual = true;

	/**
	 * Holds one of the state_* values; it starts at -1 so the first setState(state_preview) counts
	 * as a change and updates the views.
	 */
	private int mState = -1;

	/**
	 * A null source means normal shooting; any other value is cast to UserProtocol.TailOptReq
	 * wherever it is read.
	 */
	public static final Serializable src_normal = null;

	private Serializable mSrc = src_normal;

	private View mRoot = null;
	private View mContainer = null;

	private View mToolbar;
	
	private Button mButtonFlash = null;

	private TextView mTextManual;
	
	private TextView mTextDelay;
	
	private View mCircleLeft;
	
	private View mCircleRight;
	private Button mButtonImportImage;
	
	private Button mButtonImportVideo;
	
	private ProgressCtrl mProgressCtrl;
	
	private Button mButtonDelay;
	
	private Button mButtonComplete;
	
	//区分是从活动带过来的拍摄 还是普通的拍摄
	private Serializable mUploadInfoSrc = null;
	
	private TextView mTextDelayTime;
	
	/**
	 * Sized and positioned by both layout methods to fit the chosen camera preview size.
	 */
	private PreviewCtrl mPreviewView;
	
	/**
	 * UI states, separate from the recorder's own state codes (1 preview, 2 recording, 3 paused).
	 */
	private static final int state_none=-1;
	
	private static final int state_preview=0;
	
	private static final int state_recording=1;
	
	private static final int state_delaying=2;
	

	/**
	 * Builds the views before the recorder, and creates the recorder before the calls that check
	 * its state. It clamps the maximum duration before the progress control reads it, then lays
	 * out and opens camera 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG, "[onCreate]...start.");
		LayoutInflater inflater = LayoutInflater.from(this);
		mRoot = inflater.inflate(R.layout.activity_record, null);
		setContentView(mRoot);
		initCtrl();
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mRecorder = new RecorderImpl(this);
		mRecorder.setListener(this);
		setRecordProgress(0.0);
		setManual(true);
		// Takes effect because mState still holds state_none here.
		setState(state_preview);
		
		Intent data = getIntent();
		mSrc = data.getSerializableExtra("src");
		//如果是双拍进入的
		if (mSrc != null) {
			UserProtocol.TailOptReq soReq = (UserProtocol.TailOptReq)mSrc;
			// Status 1 marks the right-hand clip of a two-clip shoot, with the left clip's path in
			// the keyword. Its duration caps this take; for example, a 60 limit and a 15 left clip
			// give 15.
			if (soReq.getStatus() == 1) {
				String leftPath = soReq.getKeyword();
				//判断内容是否存在
				if (new File(leftPath).exists()) {
					VideoHelper.VideoSize vs = VideoHelper.getVideoSize(leftPath);
					if (vs != null) {
						mMaxDuration = Math.min(mMaxDuration, vs.duration);
					}
				}
			}
		}
		//判断是否是从活动带过来的
		mUploadInfoSrc = data.getSerializableExtra("actionSrc");
		//先置空
		UploadManager2.getInstance().publishSrc = null;
		// The shared publishSrc is cleared first, so a value left by an earlier screen is dropped
		// unless this intent carries an UploadInfo.
		if (mUploadInfoSrc != null && mUploadInfoSrc instanceof UploadManager2.UploadInfo) {
			UploadManager2.getInstance().publishSrc = (UploadManager2.UploadInfo)mUploadInfoSrc;	
		}
		
		mProgressCtrl.setMaxDuration(mMaxDuration);
		
		LogUtil.info(TAG, "[onCreate]...end.");
		mPicFrameList.init(this, mPicFrameManager.getPicFrames());
		mPicFrameList.showCancelButton(false);
		// mMode starts as mode_none, so this applies the normal-mode views. Its setPicFrame(-1)
		// does nothing because the index is already -1, so the next line does the first layout and
		// camera open.
		setMode(mode_normal);
		switchCamera(0);
	}
	
	/**
	 * Bands above and below the frame player; layout_with_picframe gives them equal heights when
	 * the frame is wider than tall and zero otherwise.
	 */
	private View mGifTop;
	
	private View mGifBottom;
	
	private View mGifContainer;

	private PicFrameHorizontalList mPicFrameList;

	private XPlayerView mPlayer;
	
	private static final int mode_none = -1;
	
	private static final int mode_normal = 0;
	
	private static final int mode_picframe = 1;
	
	private int mMode = mode_none;
	
	/**
	 * Index of the selected frame in mPicFrameManager; -1 means no frame and the plain layout.
	 */
	private int mPicFrameIndex = -1;
	
	private PicFrameManager mPicFrameManager = new PicFrameManager();

	/**
	 * Acts only when the index changes. The index is stored before switchCamera because
	 * switchCamera picks the frame or plain layout from mPicFrameIndex.
	 */
	private void setPicFrame(int index) {
		if (mPicFrameIndex != index) {
			if (index < 0) {
				mPlayer.stop();
				mPicFrameIndex = index;
				switchCamera(mCameraId);
			} else {
				mPlayer.stop();
				mPlayer.play(mPicFrameManager.extractPicFrame(this, index));
				mPicFrameIndex = index;
				switchCamera(mCameraId);
			}
		}
	}

	/**
	 * Each size is turned to landscape (long side over short side). A 640x480 size is returned as
	 * soon as it is met. Otherwise the method keeps the size that fits within the given ratio, has
	 * a long side of at most 640, and has the largest raw height. Example: with ratio 1.48,
	 * 800x480 (1.67) is skipped, then 352x288 (1.22) and 320x240 (1.33) both fit and 352x288 wins
	 * on height.
	 */
	private Camera.Size choosePreviewSize(float ratio) {
		List<Camera.Size> allSize = mRecorder.getSupportedPreviewSizes();
		Camera.Size selected = null;
		Camera.Size candidate;
		boolean match;
		// The update clause copies candidate into selected after every pass, even after continue.
		// That is why each pass first sets candidate back to selected, so a skipped size leaves
		// the choice as it was.
		for(Iterator<Camera.Size> i = allSize.iterator(); i.hasNext(); selected = candidate) {
			Camera.Size size = i.next();
			candidate = selected;
			if (size == null)
				continue;
			int width;
			int height;
			if (size.width > size.height) {
				width = size.width;
				height = size.height;
			} else {
				width = size.height;
				height = size.width;
			}
			// 640x480 is taken at once
			match = width == 640 && height == 480;
			if (match)
				return size;
			float r = ((float) width) / height;
			boolean math1 = r <= ratio;
			if (!math1)
				continue;
			boolean match2 = width <= 640;
			if (!match2)
				continue;
			if (selected == null) {
				candidate = size;
				continue;
			}
			candidate = selected;
			// Compares raw heights, not the landscape-normalised ones.
			if (size.height > selected.height)
				candidate = size;
		}
		// When nothing fits, the first supported size is used.
		if (selected == null) {
			selected = allSize.get(0);
		}
		return selected;
	}
	
	/**
	 * Does no switching itself; each layout branch opens the camera through mRecorder.switchCamera
	 * and then sizes the views.
	 */
	private void switchCamera(int cameraId) {
		if (mPicFrameIndex >= 0) {
			layout_with_picframe(cameraId);
		} else {
			layout_widthout_picframe(cameraId);
		}
	}

	/**
	 * Opens the camera, chooses a preview size for the space above the toolbar, and makes the
	 * preview full screen width. Its height is width times size.width/size.height, and both
	 * orientation branches compute the same value. Example: screen 1080 wide and size 352x288 give
	 * 1080 * 1.222 = 1320.
	 */
	private void layout_widthout_picframe(int cameraId) {
		Size screen = AlbumUtils.getScreenSize(this);
		mToolbar.measure(screen.width, screen.height);
		int tollbarHeight = mToolbar.getMeasuredHeight();
		
		boolean result = mRecorder.switchCamera(cameraId);
		//切换失败
		if (!result) {
			mPreviewView.getLayoutParams().height = screen.height
					- tollbarHeight;
			return;
		};

		float ratio = (float) (screen.height - tollbarHeight) / screen.width;
		Camera.Size size = choosePreviewSize(ratio);
		mRecorder.setPreviewSize(size);
		int cameraOrientation = mRecorder.getCameraOrientation();
		float imgRatio = 0;
		if (cameraOrientation == 270 || cameraOrientation == 90) {
			imgRatio = (float) (size.width) / size.height;
		} else {
			imgRatio = (float) (size.width) / size.height;
		}

		final int imgHeight = (int)((double) screen.width * imgRatio);
		final int imgWidth = screen.width;
		
		mGifContainer.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPreviewView.getLayoutParams();
		lp.height = imgHeight;
		lp.width = imgWidth;
		lp.topMargin = 0;
		lp.leftMargin = 0;
		mContainer.getLayoutParams().height = lp.height;
		mContainer.getLayoutParams().width = lp.width;
		
		
		// When the preview is taller than the free space, the toolbar's top margin goes negative
		// by the overflow. For example, screen 1600, preview 1440 and toolbar 320 give 1600 - 1440
		// - 320 = -160.
		if (imgRatio > ratio) {
			LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
			linearLp.setMargins(0, screen.height - imgHeight - tollbarHeight, 0, 0);
		} else {
			LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
			linearLp.setMargins(0, 0, 0, 0);
		}
	
		mRoot.requestLayout();
	}

	/**
	 * Sizes the frame player from the frame's own aspect, opens the camera, and then places the
	 * preview over the frame's crop rectangle. Crop and offset values are in frame pixels and are
	 * scaled to the screen, with multiplication done before integer division to keep precision. It
	 * needs mPicFrameIndex to name a valid frame.
	 */
	private void layout_with_picframe(int cameraId) {
		Size screen = AlbumUtils.getScreenSize(this);

		mToolbar.measure(screen.width, screen.height);
		int toolbarHeight = mToolbar.getMeasuredHeight();

		float ratio = (float) (screen.height - toolbarHeight) / screen.width;
		
		PicFrameManager.PicFrameItem item = mPicFrameManager.getPicFrame(mPicFrameIndex);
		float imgRatio = (float) (item.height) / item.width;
		int imgHeight = (int) ((double) screen.width * imgRatio);
		int playerHeight = imgHeight;
		mPlayer.getLayoutParams().height = playerHeight;

		int gifHeight = playerHeight;
		// Frames wider than tall sit in a 4:3 portrait container with equal bands above and below.
		// Example: screen 1080 and a 480x270 frame give player 607, container 1440 and bands (1440
		// - 607) / 2 = 416.
		if (imgRatio < 1) {
			gifHeight = screen.width * 640 / 480;
			mGifTop.getLayoutParams().height = (gifHeight - playerHeight) / 2;
			mGifBottom.getLayoutParams().height = mGifTop.getLayoutParams().height;
		} else {
			mGifTop.getLayoutParams().height = 0;
			mGifBottom.getLayoutParams().height = 0;
		}
		mContainer.getLayoutParams().height = gifHeight;

		mGifContainer.setVisibility(View.VISIBLE);
		
		if ((float)(gifHeight) / screen.width > ratio) {
			LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
			linearLp.setMargins(0, screen.height - gifHeight - toolbarHeight, 0, 0);
			// The frame list's bottom margin is the negative of the toolbar's top margin, so the
			// list shifts by the same overflow the other way.
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)mPicFrameList.getLayoutParams();
			rl.bottomMargin = -(screen.height - gifHeight - toolbarHeight);
		} else {
			LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
			linearLp.setMargins(0, 0, 0, 0);
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)mPicFrameList.getLayoutParams();
			rl.bottomMargin = 0;
		}

		boolean result = mRecorder.switchCamera(cameraId);
		//切换失败
		if (!result) {
			mPreviewView.getLayoutParams().height = screen.height
					- toolbarHeight;
			return;
		};

		Camera.Size size = choosePreviewSize(ratio);
		mRecorder.setPreviewSize(size);
		int cameraOrientation = mRecorder.getCameraOrientation();
		float imgRatio1 = 0;
		if (cameraOrientation == 270 || cameraOrientation == 90) {
			imgRatio1 = (float) (size.width) / size.height;
		} else {
			imgRatio1 = (float) (size.width) / size.height;
		}
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPreviewView.getLayoutParams();
		float ratio1 = (float)item.cropHeight / (float)item.cropWidth;
		// If the camera image is relatively taller than the crop, the width fits the crop and the
		// extra height is centred on it; otherwise the height fits and the extra width is centred.
		// Example: a 240x240 crop at offset (120,0) with size 352x288 gives width 540, height 660,
		// left 270 and top 416 + 0 - (660 - 539) / 2 = 356.
		if (imgRatio1 >= ratio1) {
			lp.width = screen.width * item.cropWidth / item.width;
			lp.height = (int)(imgRatio1 * lp.width);
			lp.leftMargin = screen.width * item.offsetX / item.width;
			lp.topMargin = mGifTop.getLayoutParams().height + item.offsetY * playerHeight / item.height - (lp.height - playerHeight * item.cropHeight / item.height) / 2;
		} else {
			lp.height = playerHeight * item.cropHeight / item.height;
			lp.width = (int)(lp.height / imgRatio1);
			lp.topMargin = mGifTop.getLayoutParams().height + item.offsetY * playerHeight / item.height;
			lp.leftMargin = screen.width * item.offsetX / item.width - (lp.width - screen.width * item.cropWidth / item.width) / 2;
		}

		mRoot.requestLayout();
	}

	/**
	 * An active or paused take is cancelled before the camera is released. The countdown's timer
	 * is cancelled so no scheduled tick runs after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isRecording()) {
			mRecorder.cancelRecording();
		}
		mRecorder.releaseCamera();

		if (mDelayTimer != null) {
			mDelayTimer.cancel();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only an active take is paused; a paused take stays paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 2: recording
		if (mRecorder.getState() == 2) {
			mRecorder.pauseRecording();
		}
	}

	/**
	 * Every surface change rebinds the holder and restarts the preview.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		if (arg0 != null) {
			mRecorder.setSurfaceHolder(arg0);
			mRecorder.startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Kept so that startRecorder can hand the surface to the recorder.
		mSurface = arg0.getSurface();
		if (arg0 != null) {
			mRecorder.setSurfaceHolder(arg0);
			mRecorder.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		mRecorder.releaseCamera();
	}

	/**
	 * Binds the views and listeners. The start button gets a touch listener rather than a click
	 * listener because press and release have separate meanings, and touches on the surface go to
	 * tap-to-focus.
	 */
	public void initCtrl() {
		mPreviewView = (PreviewCtrl) findViewById(R.id.preview_view);
		mToolbar = findViewById(R.id.toolbar);
		mButtonStart = (Button) findViewById(R.id.button_start);
		mButtonClose = (Button) findViewById(R.id.button_close);
		mButtonSwithCamera = (Button) findViewById(R.id.button_switchcamera);
		mButtonFlash = (Button) findViewById(R.id.button_flash);
		mTextManual = (TextView)findViewById(R.id.text_manual);
		mTextDelay = (TextView)findViewById(R.id.text_delay);
		mCircleLeft = findViewById(R.id.circle_left);
		mCircleRight = findViewById(R.id.circle_right);
		mButtonImportImage = (Button)findViewById(R.id.button_import_image);
		mButtonImportVideo = (Button)findViewById(R.id.button_import_video);
		mProgressCtrl = (ProgressCtrl)findViewById(R.id.progress_ctrl);
		mButtonComplete = (Button)findViewById(R.id.button_complete);
		mTextDelayTime = (TextView)findViewById(R.id.text_delay_time);

		mButtonStart.setOnTouchListener(this);

		mButtonClose.setOnClickListener(this);

		mButtonSwithCamera.setOnClickListener(this);

		mButtonFlash.setOnClickListener(this);
		findViewById(R.id.button_manual).setOnClickListener(this);
		mButtonDelay = (Button)findViewById(R.id.button_delay);
		mButtonDelay.setOnClickListener(this);
		findViewById(R.id.button_qingjing).setOnClickListener(this);
		mButtonImportImage.setOnClickListener(this);
		mButtonImportVideo.setOnClickListener(this);
		mButtonComplete.setOnClickListener(this);
		
		mFocusView = findViewById(R.id.view_focus);
		
		mPlayer = (XPlayerView)findViewById(R.id.player);
		mContainer = findViewById(R.id.container);
		mGifContainer = findViewById(R.id.gif_container);
		mGifTop = findViewById(R.id.gif_top);
		mGifBottom = findViewById(R.id.gif_bottom);
		mPicFrameList = (PicFrameHorizontalList)findViewById(R.id.picframe_list);

		SurfaceView sfv = (SurfaceView) findViewById(R.id.surfaceView1);
		if (sfv != null) {
			sfv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			sfv.getHolder().addCallback(this);
			mSurfaceView = sfv;
			sfv.getHolder().setKeepScreenOn(true);
			sfv.setOnTouchListener(mFocusTouchListener);
		}

		// mRecorder is still null here, so isRecording returns false and the call is not blocked.
		setManual(true);
	}


	/**
	 * Acts only on a change. Normal mode hides the frame list and clears the frame; frame mode
	 * shows the list and applies its current index, which relayouts the preview if the index
	 * differs.
	 */
	private void setMode(int mode) {
		if (mMode != mode) {
			mMode = mode;
			if (mMode == mode_normal) {
				mTextManual.setTextColor(getResources().getColor(R.color.xk_green));
				mTextDelay.setTextColor(Color.WHITE);
				mCircleLeft.setVisibility(View.VISIBLE);
				mCircleRight.setVisibility(View.INVISIBLE);
				mPicFrameList.setVisibility(View.GONE);
				setPicFrame(-1);
			} else if (mMode == mode_picframe) {
				mTextDelay.setTextColor(getResources().getColor(R.color.xk_green));
				mTextManual.setTextColor(Color.WHITE);
				mCircleLeft.setVisibility(View.INVISIBLE);
				mCircleRight.setVisibility(View.VISIBLE);
				mPicFrameList.setVisibility(View.VISIBLE);
				setPicFrame(mPicFrameList.getCurrentIndex());
			} 
		}
	}
	
	/**
	 * Ignored while a take is active, paused or counting down, so the input style cannot change
	 * mid-take; the delay button's image shows the current style.
	 */
	private void setManual(boolean manual) {
		if (isRecording() || mState ==state_delaying) {
			return;
		}
		mManual = manual;
		if (mManual) {
			mButtonDelay.setBackgroundResource(R.drawable.delay);
		} else {
			mButtonDelay.setBackgroundResource(R.drawable.delay_over);
		}
	}

	private boolean isManual() {
		return mManual;
	}

	private void setRecordProgress(double p) {
		mProgressCtrl.setProgress(p);
	}

	/**
	 * Treats a paused take as recording, so every guard built on it also blocks while paused.
	 */
	private boolean isRecording() {
		if (mRecorder != null) {
			int state = mRecorder.getState();
			// 2: recording, 3: paused
			if (state == 2 || state == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each take goes to a new temporary path; the result arrives later through
	 * onRecordCompleteSave.
	 */
	public void startRecorder() {
		if (!isRecording()) {
			String path = VideoHelper.newTempVideoPath();
			mRecorder.setSurface(mSurface);
			mRecorder.setOutputPath(path);
			mRecorder.startRecording();

		}
	}

	private DelayCountdown mDelayTimer;

	/**
	 * Each call makes a new countdown with its own Timer; the field keeps only the latest one for
	 * onDestroy to cancel.
	 */
	public void startDelayRecorder() {
		if (!isRecording()) {
			mDelayTimer = new DelayCountdown();
			mDelayTimer.start();
		}
	}

	public void stopRecorder() {
		if (isRecording()) {
			mRecorder.finishRecording();
		}
	}

	/**
	 * Acts only on a change. The delaying state also disables the complete button, and the
	 * recording state shows the start button only in press-and-hold style.
	 */
	private void setState(int state) {
		if (mState != state) {
			mState = state;
			if (mState == state_preview) {
				mButtonStart.setVisibility(View.VISIBLE);
				mButtonImportImage.setVisibility(View.VISIBLE);
				mButtonImportVideo.setVisibility(View.VISIBLE);
				mButtonComplete.setVisibility(View.GONE);
				mTextDelayTime.setVisibility(View.GONE);
			} else if (mState == state_recording) {
				mButtonImportImage.setVisibility(View.GONE);
				mButtonImportVideo.setVisibility(View.GONE);
				if (mManual) {
					mButtonStart.setVisibility(View.VISIBLE);
				} else {
					mButtonStart.setVisibility(View.GONE);
				}
				mButtonComplete.setVisibility(View.VISIBLE);
				mTextDelayTime.setVisibility(View.GONE);
			} else if (mState == state_delaying) {
				mButtonImportImage.setVisibility(View.GONE);
				mButtonImportVideo.setVisibility(View.GONE);
				mButtonStart.setVisibility(View.GONE);
				mButtonComplete.setVisibility(View.VISIBLE);
				mTextDelayTime.setVisibility(View.VISIBLE);
				enableCompleteButton(false);
			}
		}
	}

	/**
	 * Finishes any take, then releases the camera; the saved file comes back through
	 * onRecordCompleteSave.
	 */
	public void onClickComplete() {
		if (isRecording()) {
			stopRecorder();
		}
		mRecorder.releaseCamera();
	}

	/**
	 * Ids other than back and front are left as they are. The camera is released before the
	 * relayout reopens it, and the preview restarts afterwards.
	 */
	public void onClickSwitchCamera() {
		if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		mRecorder.releaseCamera();
		switchCamera(mCameraId);
		mRecorder.startPreview();
	}

	@Override
	public void onRecordStart() {
		setState(state_recording);
		// The complete button stays off until onRecordProgress reaches the minimum duration.
		enableCompleteButton(false);
	}

	@Override
	public void onRecordStop() {
		VideoHelper.showProgress(this, "正在生成视频...");
	}

	@Override
	public void onRecordCompleteSave(String path) {
		setRecordProgress(0.0);
		VideoHelper.dismissProgress();
		//有左视频 说明是双拍的右边
		if(mSrc != null){
			UserProtocol.TailOptReq soReq = (UserProtocol.TailOptReq)mSrc;
			if (soReq.getStatus() == 1) {
				Intent data = new Intent();
				data.setClass(this, ShuangpinActivity.class);
				data.putExtra("path1", soReq.getKeyword());	
				data.putExtra("path2", path);	
				data.putExtra("src", mSrc);
				startActivityForResult(data, 0);
			} else {
				// 结束录制后，跳转到剪辑界面
				VideoEditActivity.startForResult(this, path, mSrc, 1, 0, mPicFrameIndex);
			}
		}else{
			VideoEditActivity.startForResult(this, path, mSrc, 1, 0, mPicFrameIndex);
		}
		setManual(true);
		setState(state_preview);
	}

	@Override
	public void onRecordCancel() {
		setRecordProgress(0.0);
		setState(state_preview);
	}

	@Override
	public void onRecordPause() {

	}

	@Override
	public void onRecordResume() {
	}

	/**
	 * Finishes the take only if the recorder still reports recording or paused.
	 */
	@Override
	public void onRecordError(int error) {
		stopRecorder();
	}

	/**
	 * Reads the flash state back after toggling rather than assuming the toggle took effect, so
	 * the icon matches the recorder.
	 */
	private void onClickFlash() {
		if (mRecorder.isFlashOn()) {
			mRecorder.turnFlashOff();
		} else {
			mRecorder.turnFlashOn();
		}
		if (mRecorder.isFlashOn()) {
			mButtonFlash.setBackgroundResource(R.drawable.ic_shoot_pic_blacklight_on);
		} else {
			mButtonFlash.setBackgroundResource(R.drawable.ic_shoot_pic_blacklight_off);
		}
	}

	private void onClickClose() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			onClickClose();
			break;
		// The style and mode buttons work only in preview, so they cannot change during a
		// countdown or a take.
		case R.id.button_delay:
			if (mState == state_preview) {
				setManual(!isManual());
			}
			break;
		case R.id.button_switchcamera:
			onClickSwitchCamera();
			break;
		case R.id.button_flash:
			onClickFlash();
			break;
		case R.id.button_manual:
			if (mState == state_preview) {
				setMode(mode_normal);
			}
			break;
		case R.id.button_qingjing:
			if (mState == state_preview) {
				setMode(mode_picframe);
			}
			break;
		case R.id.button_import_image:
			onAlbumClick();
			break;
		case R.id.button_import_video:
			onImportVideo();
			break;
		case R.id.button_complete:
			//结束录制
			onClickComplete();
			break;
		}
	}

	/**
	 * Uses request code 0, so an OK result from the album also closes this screen through
	 * onActivityResult.
	 */
	private void onAlbumClick() {
		Intent intent = new Intent(VideoRecordActivity.this, PhotoActivity.class);
		intent.putExtra("src", mSrc);
		startActivityForResult(intent, 0);
	}

	private void onImportVideo() {
		VideoListActivity.start(this, mSrc, 0);
	}

	private void enableCompleteButton(boolean isEnable) {
		if (isEnable) {
			mButtonComplete.setBackgroundResource(R.drawable.ic_shoot_pic_confirm_hove);
			mButtonComplete.setEnabled(true);
		} else {
			mButtonComplete.setBackgroundResource(R.drawable.ic_shoot_pic_confirm);
			mButtonComplete.setEnabled(false);
		}
	}

	/**
	 * In press-and-hold style, pressing starts a take from preview (1), releasing pauses it (2),
	 * and pressing again resumes from paused (3). In countdown style, release starts the countdown
	 * instead. The event is never consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == R.id.button_start) {
			int action = event.getAction();
			// recorder states: 1 preview, 2 recording, 3 paused
			int state = mRecorder.getState();
			if (action == MotionEvent.ACTION_DOWN) {
				if (state == 1) {
					if (isManual()) {
						startRecorder();
					}
				} else if (state == 3) {
					mRecorder.resumeRecording();
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				if (isManual()) {
					if (state == 2) {
						mRecorder.pauseRecording();
					}
				} else {
					startDelayRecorder();
				}
			}
			return false;
		}

		return false;
	}


	/**
	 * Back while a take is paused discards the take and keeps the screen open; otherwise the
	 * default handling runs.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 3: paused
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mRecorder.getState() == 3) {
			mRecorder.cancelRecording();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	
	View mFocusView;
	
	/**
	 * Builds two areas centred on the raw touch point, one the size of the focus indicator and one
	 * 1.5 times larger, both within the surface's on-screen bounds.
	 */
	public void focusOnTouch(MotionEvent event) {
		int[] surfaceLocation = new int[2];
		mSurfaceView.getLocationOnScreen(surfaceLocation); 
		Rect rect = calculateTapArea(mFocusView.getWidth(), mFocusView.getHeight(), 1f, event.getRawX(), event.getRawY(), surfaceLocation[0], surfaceLocation[0] + mSurfaceView.getWidth(), surfaceLocation[1], surfaceLocation[1] + mSurfaceView.getHeight());
		Rect rect2 = calculateTapArea(mFocusView.getWidth(), mFocusView.getHeight(), 1.5f, event.getRawX(), event.getRawY(), surfaceLocation[0], surfaceLocation[0] + mSurfaceView.getWidth(), surfaceLocation[1], surfaceLocation[1] + mSurfaceView.getHeight());
		mRecorder.setFocusAreas(rect, rect2);
	}

	/**
	 * Maps screen pixels into the camera's -1000..1000 area space, with n/o as the surface's
	 * left/right edges and p/q as its top/bottom. Example: surface 0..1080, area 100, x 540 gives
	 * unit 0.54, left (540 - 50 - 540) / 0.54 = -92 and right -92 + 185 = 93. The right and bottom
	 * edges are built from the already clamped left and top.
	 */
	public Rect calculateTapArea(int cx, int cy, float coefficient, float x, float y, int n, int o, int p, int q) {
		int areaWidth = (int)(cx * coefficient);
		int areaHeight = (int)(cy * coefficient);
		int centerX = (n + o) / 2;
		int centerY = (p + q) / 2;
		double unitx = ((double) o - n) / 2000d;
		double unity = ((double) q - p) / 2000d;
		int left = clamp((int)((x - areaWidth / 2 - centerX) / unitx), -1000, 1000);
		int top = clamp((int)((y - areaHeight / 2 - centerY) / unity), -1000, 1000);
		int right = clamp((int)(left + areaWidth / unitx), -1000, 1000);
		int buttom = clamp((int)(top + areaHeight / unity), -1000, 1000);
		return new Rect(left, top, right, buttom);  
	}

	public int clamp(int x, int min, int max){
		if(x > max) {
			return max;
		}
		if(x < min) {
			return min;
		}
		return x;
	}
	
	@Override
	public void onAutoFocus(boolean arg0) {
		// new Handler() binds to the calling thread's looper, so the hide runs after the current
		// callback returns.
		new Handler().postDelayed(new HideFocusRunnable(this), 0);
	}
	
	/**
	 * Field initialisers run at construction, so this listener exists before initCtrl attaches it.
	 */
	View.OnTouchListener mFocusTouchListener = new TouchFocusListener(this);

	/**
	 * At or past the maximum the take is finished and the progress bar is not updated. Below it,
	 * the complete button turns on once the minimum is reached and the bar shows the fraction.
	 * Example: max 15 and current 6 give 0.4.
	 */
	@Override
	public void onRecordProgress(double current) {
		//当前时长大于最大值 自动结束拍摄
		if (current >= mMaxDuration) {
			stopRecorder();
		} else {
			if (current < mMinDuration) {
				enableCompleteButton(false);
			} else {
				enableCompleteButton(true);
			}
			setRecordProgress(current / mMaxDuration);
		}
	}

	/**
	 * Countdown before a delayed take. A Timer runs CountdownTask every 200 ms after a 200 ms
	 * start, and the countdown keeps a Handler and a beep player of its own.
	 */
	class DelayCountdown {
		final VideoRecordActivity activity = VideoRecordActivity.this;

		MediaPlayer beepPlayer;

		Timer timer = new Timer();

		long startTime = 0;

		static final long COUNTDOWN_SECONDS = 5;

		Handler handler = new CountdownHandler(this);

		/**
		 * Releases any earlier player first so that only one MediaPlayer is held; the completion
		 * listener is attached after playback starts.
		 */
		void playDelayBeep() {
			if (beepPlayer != null) {
				beepPlayer.release();
			}
			beepPlayer = MediaPlayer.create(VideoRecordActivity.this,
					R.raw.delay);
			beepPlayer.start();
			beepPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							this));
		}

		/**
		 * Shows 5 at once and switches to the delaying state, which hides the start button, before
		 * the first tick is scheduled.
		 */
		void start() {
			startTime = System.currentTimeMillis();
			showCountdown((int) COUNTDOWN_SECONDS);
			setState(state_delaying);
			timer.schedule(new CountdownTask(this), 200, 200);
		}

		void cancel() {
			if (timer != null) {
				timer.cancel();
			}
		}

		void showCountdown(int countDown) {
			mTextDelayTime.setText(String.format("%d", countDown));
		}

	}
	
	/**
	 * Only an OK result for request code 0 is passed back to this screen's caller and closes it;
	 * other results leave the recorder open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		//如果是从录制结束的界面进入
		if (requestCode == 0 && resultCode == RESULT_OK) {
			this.setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onClickPicFrameItem(int index) {
		// The event is reported before the state check, so ignored taps are reported too. During a
		// countdown or take the list is reset to the current frame so it cannot change.
		EventReporter.reportEventKeyValues(this, "video_record_click_qingjing", "name", mPicFrameManager.getPicFrame(index).name);
		if (mState == state_delaying || mState == state_recording) {
			mPicFrameList.setCurrentIndex(mPicFrameIndex);
		} else {
			setPicFrame(index);
		}
	}

	@Override
	public void onCancelPicFrame() {
	}

}
