/*
 * Screen for picking a local music track from MusicLoader's list. OK returns the selected track's
 * path, a start offset and type "local", and does nothing when no track is selected. Leaving the
 * screen stops the preview playback.
 */
package com.garridor.video_edit.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;

public class MusicListActivity extends BaseActivity implements View.OnClickListener {
	private MusicLoader mMusicManager;
	private MusicList mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);
		
		mList = (MusicList) findViewById(R.id.list);
		
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);
		
		mMusicManager = new MusicLoader(this);
		
		mList.init(mMusicManager.getMusicList());
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_back) {
			finish();
		} else if (id == R.id.button_ok) {
			onClickOk();
		}
	}

	private void onClickOk() {
		MusicLoader.MusicInfo info = mList.getSelMusic();
		if (info != null) {
			int seek = mList.getSelSeek();
			// Converts the seek percentage into an offset in the duration's units, multiplying
			// before dividing so that seek 30 of duration 90 gives 27 rather than 0.
			int progress = seek * info.duration / 100;
			
			Intent data = new Intent();
			data.putExtra("path", info.path);
			data.putExtra("progress", progress);
			data.putExtra("type", "local");
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops and releases the preview player so playback does not continue after the screen is
		// left.
		mList.stopMusic();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
