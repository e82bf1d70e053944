/*
 * Screen that records audio while playing a video at volume 0. Pressing the start button starts or
 * resumes the recorder depending on its state, releasing the button pauses it, and the stop button
 * ends recording. Recorder callbacks drive the player, so playback starts, pauses, resumes and
 * stops together with recording. parseVideo takes the video's duration as the recording cap and
 * decodes its first frame as a still image shown until playback renders. After a completed save,
 * the output path is returned to the caller.
 */
package com.garridor.video_edit.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.record.ProgressCtrl;
import com.leyu.media.AVFileReader;
import com.leyu.media.VideoMediaType;
import com.media.xplayer.XPlayerContainer;
import com.media.xplayer.XPlayerView;

public class AudioRecordActivity extends BaseActivity implements View.OnClickListener,  
	View.OnTouchListener, RecorderController.RecorderStateListener, XPlayerView.XKPlayerObserver {
    /**
     * Shortest recording, in seconds, before the stop button is enabled.
     */
    private double mMinSeconds = 1;
    /**
     * Recording cap in seconds; parseVideo replaces it with the video's duration truncated to
     * whole seconds, e.g. 14.8 becomes 14.
     */
    private double mMaxSeconds = 15;
	private RecorderController mRecorder;
	private ProgressCtrl mProgressCtrl;
	private XPlayerContainer mContainer;
	private XPlayerView mPlayer;
	private Button mButtonStart, mButtonStop;
	private String mPath;
	private ImageView mImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_record);

		mContainer = (XPlayerContainer)findViewById(R.id.container);
		mPlayer = (XPlayerView)findViewById(R.id.player);
		
		mImageView = (ImageView)findViewById(R.id.imageview);
		
		mButtonStart = (Button)findViewById(R.id.button_start);
		mButtonStop = (Button)findViewById(R.id.button_stop);
		mProgressCtrl = (ProgressCtrl)findViewById(R.id.progress_ctrl);
		
		findViewById(R.id.button_back).setOnClickListener(this);
		
		mProgressCtrl.setShowEnableLine(false);
		mButtonStop.setOnClickListener(this);
		mRecorder = new MusicRecorder();
		mRecorder.setListener(this);
		mButtonStart.setOnTouchListener(this);
		resetProgress();
		// The video path comes from the starting intent's "path" extra and is used both for the
		// still frame and for playback.
		mPath = getIntent().getStringExtra("path");
		mPlayer.setObserver(this);
		mPlayer.setVolume(0);
		mPlayer.setLoop(false);
		parseVideo(mPath);
		enableCompleteButton(false);
	}

    public void parseVideo(String src) {
		AVFileReader video_reader = new AVFileReader();

		video_reader.initialize();
		video_reader.loadFile(src);
		// A file with no video track keeps the default cap of 15 seconds and shows no still image;
		// the reader is still closed and released.
		if (video_reader.haveVideo() == 0) {
			video_reader.closeFile();
			video_reader.release();
			return;
		}

		VideoMediaType video_config = video_reader.getRawVideoType();
		
		int media_type = 2;
		video_reader.setOutputStream(media_type);

		mMaxSeconds = (int) video_reader.getDuration();
		
		int degrees = video_reader.getVideoRotate();
		int frame_width = video_config.getWidth();
		int frame_height = video_config.getHeight();
		// For a rotation of 90 or 270 degrees the bitmap is sized with width and height swapped,
		// so a 1920x1080 frame becomes 1080x1920; the buffer holds one int pixel per position.
		if (degrees == 90 || degrees == 270) {
			frame_width = video_config.getHeight();
			frame_height = video_config.getWidth();
		}

		int iFrameSize = frame_width * frame_height;
		int[] iPixels = new int[iFrameSize];

		int eof = 0;
		
		// read samples until the first video frame is decoded
		do {
			eof = video_reader.readNextSample2(new Integer(-1), new Long(0),
					new Long(0),
					iPixels, new Integer(iFrameSize), null,
					0);
		} while (eof == 1);
		
		
		Bitmap bitmap = null;

		// Results -1 and -5 are only logged. A non-negative result builds an ARGB bitmap from the
		// buffer, and any other result leaves bitmap null, which clears the image view.
		if (eof == -1) {
			Log.v("demo", "read video file error\r\n");
		} else if (eof == -5) {
			Log.v("demo", "read file is eof\r\n");
		} else {
			if (eof >= 0) {
				bitmap = Bitmap.createBitmap(iPixels, frame_width, frame_height,
						Bitmap.Config.ARGB_8888);
			}
		}
		
		video_reader.closeFile();
		video_reader.release();

		mImageView.setImageBitmap(bitmap);
		if (bitmap != null) {
			// The container is sized from the decoded frame only when a frame was obtained.
			mContainer.setVideoSize(bitmap.getWidth(), bitmap.getHeight());
		}
    }
	
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mRecorder.pause();
    }
    
    /**
     * Cancels any recording in progress and stops the player when the screen is torn down.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (mRecorder != null) {
    		mRecorder.cancel();
    	}
    	mPlayer.stop();
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_stop) {
			mRecorder.stop();
		} else if (id == R.id.button_back) {
	    	finish();
	    }
	}

	/**
	 * These callbacks mirror recorder state onto the player: start plays mPath, pause and resume
	 * follow the recorder, and stop and cancel stop playback, with cancel also clearing the
	 * progress bar.
	 */
	@Override
	public void onRecordStart() {
		mPlayer.play(mPath);
	}

	@Override
	public void onRecordStop() {
		mPlayer.stop();
	}

	@Override
	public void onRecordCancel() {
		resetProgress();
		mPlayer.stop();
	}

	@Override
	public void onRecordCompleteSave() {
		// Returns the recorder's output path with type "record", which sets it apart from the
		// "local" result that MusicListActivity returns.
		String path = mRecorder.getOutputPath();
		Intent data = new Intent();
		data.putExtra("path", path);
		data.putExtra("type", "record");
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * Empties the progress bar and disables the stop button; runs at creation and when a recording
	 * is cancelled.
	 */
	private void resetProgress() {
		mProgressCtrl.setProgress(0);
		enableCompleteButton(false);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		int action = event.getAction();
		int state = mRecorder.getState();

		if (action == MotionEvent.ACTION_DOWN) {
			// Each press in state 0 starts a recording into a new temporary path; a press in state
			// 2 resumes, and a release or cancelled gesture pauses only in state 1.
			if (state == 0) {
				String path = VideoHelper.newTempVideoPath();
				mRecorder.setOutputPath(path);
				mRecorder.start();
			} else if (state == 2) {
				mRecorder.resume();
			}
		} else if (action == MotionEvent.ACTION_UP 
				|| action == MotionEvent.ACTION_CANCEL) {
			if (state == 1) {
				mRecorder.pause();
			}
		}
		return false;
	}

	@Override
	public void onRecordPause() {
		mPlayer.pause();
	}

	@Override
	public void onRecordResume() {
		mPlayer.resume();
	}
	
	/**
	 * The stop button serves as the confirm button, and its drawable switches together with its
	 * enabled state.
	 */
	private void enableCompleteButton(boolean enable) {
		if (enable) {
			mButtonStop.setBackgroundResource(R.drawable.ic_shoot_pic_confirm_hove);
			mButtonStop.setEnabled(true);
		} else {
			mButtonStop.setBackgroundResource(R.drawable.ic_shoot_pic_confirm);
			mButtonStop.setEnabled(false);
		}
	}

	
	private void updateProgress() {

	}

	@Override
	public void onPlayStart() {
		
	}

	/**
	 * The still frame hides once playback renders and reappears when playback stops.
	 */
	@Override
	public void onPlayBeginRend() {
		mImageView.setVisibility(View.GONE);
	}

	@Override
	public void onPlayProgress(double interval) {
		
	}

	@Override
	public void onPlayStop() {
		mImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPlayLoop() {
		
	}

	@Override
	public void onPlayPause() {
		
	}

	@Override
	public void onPlayResume() {
		
	}

	@Override
	public void onRecordProgress(double seconds) {
		// Reaching mMaxSeconds stops the recorder. Otherwise progress is seconds / mMaxSeconds,
		// e.g. 6 of 15 gives 0.4, and the stop button is enabled from mMinSeconds on. A video
		// shorter than one second truncates the cap to 0, so any non-negative report stops
		// recording.
		if (seconds >= mMaxSeconds) {
			mRecorder.stop();
		} else {
			mProgressCtrl.setProgress(seconds / mMaxSeconds);
			if (seconds < mMinSeconds) {
				enableCompleteButton(false);
			} else {
				enableCompleteButton(true);
			}
		}
	}

	@Override
	public void onDownloadProgress(double interval) {
		
	}
}
