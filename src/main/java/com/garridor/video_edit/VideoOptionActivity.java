/*
 * Previews the video file named by the "path" intent extra: it plays the file, sizes the player
 * container and titles the screen with the file name. Buttons close the screen, open a
 * save/delete/cancel popup, continue into editing, or go to publishing when the file is no larger
 * than 5 MB. The player is resumed, paused and stopped along with the activity.
 */
package com.garridor.video_edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.VideoHelper.VideoSize;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.media.xplayer.XPlayerContainer;
import com.media.xplayer.XPlayerView;

import java.io.File;

public class VideoOptionActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView mTitle;
	private XPlayerContainer mContainer;
	
	@Override		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_option);
		
		mContainer = (XPlayerContainer) findViewById(R.id.container);
		mPlayer = (XPlayerView) findViewById(R.id.player);
		mTitle = (TextView) findViewById(R.id.title);
		
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_menu).setOnClickListener(this);
		findViewById(R.id.button_continue).setOnClickListener(this);
		findViewById(R.id.button_share).setOnClickListener(this);
		
		mPath = getIntent().getStringExtra("path");
		
		mPlayer.play(mPath);
		
		VideoSize videoSize = VideoHelper.getVideoSize(mPath);
		// When the size cannot be read, the container is not told a video size.
		if(videoSize != null)
			mContainer.setVideoSize(videoSize.width, videoSize.height);
		
		// The title is the text after the last slash; with no slash lastIndexOf gives -1 and the
		// whole path is shown.
		final int sep = mPath.lastIndexOf('/');
		mTitle.setText(mPath.substring(sep + 1));
	}
	
	protected void playVideo()
	{
	}
	
	final String getVideoPath() { 
		return mPath; 
	}
	
	private String mPath;
	private XPlayerView mPlayer;
	
	

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
		if(id == R.id.button_back)
		{
			finish();
		}
		else if(id == R.id.button_menu)
		{
			showMenu();
		}
		else if(id == R.id.button_continue)
		{
			VideoEditActivity.start(this, getVideoPath(), VideoRecordActivity.src_normal, 4);
			EventReporter.reportEvent(this, "roughbox_video_edit_click");
		}
		else if(id == R.id.button_share)
		{
			File f = new File(getVideoPath());
			// 5 * 1024 * 1024 is 5,242,880 bytes; a file of exactly that size may still be shared.
			int MAX_FILE_SIZE = 5 * 1024 * 1024;
			// File.length gives 0 for a missing file, so that case passes the size check.
			long len = f.length();
			if(len > MAX_FILE_SIZE)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("亲，不能分享5M以上的视频哦~")
				.setPositiveButton("确定", new VideoOptionDismissListener(this)).show();
			}
			else
			{
				Intent intent = new Intent(v.getContext(),  VideoPublishActivity.class);
				intent.putExtra("path", getVideoPath());
				intent.putExtra("record_type", 4);
				v.getContext().startActivity(intent);
				// This screen closes once publishing starts, while the continue path leaves it
				// open.
				this.finish();
				EventReporter.reportEvent(this, "roughbox_video_publish_click");
			}
		}
	}
	
	private void showMenu()
	{
		View layout = LayoutInflater.from(this).inflate(R.layout.menu_video_option, null);
		// One listener instance handles all three popup buttons.
		VideoOptionClickListener listener = new VideoOptionClickListener(this);
		layout.findViewById(R.id.button_save).setOnClickListener(listener);
		layout.findViewById(R.id.button_delete).setOnClickListener(listener);
		layout.findViewById(R.id.button_cancel).setOnClickListener(listener);
		PopupHelper.showDialog(layout, this, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onResume() {
		super.onResume();
		mPlayer.resume();	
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

}
